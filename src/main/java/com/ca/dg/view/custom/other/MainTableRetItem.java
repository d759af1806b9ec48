package com.ca.dg.view.custom.other;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.ItemRoulleteTableBinding;
import com.ca.dg.viewModel.TableViewModel;

/**
 * Lobby item for one roulette table, bound to the table's view model.
 */
public class MainTableRetItem extends RelativeLayout {
    int tableId;
    View view;
    private ItemRoulleteTableBinding binding;

    public MainTableRetItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.item_roullete_table, this, false);
        binding = DataBindingUtil.bind(view);
        addView(view);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        view.setOnClickListener(l);
    }

    public void setData(int id) {
        TableViewModel tmp = AppVariable.getTableMap().get(id);
        tableId = id;
        if (tmp != null) {
            binding.setTable(tmp);
        }
    }

    public void onLanguageChange() {
        TableViewModel tmp = AppVariable.getTableMap().get(tableId);
        if (tmp != null) {
            if (tmp.getState() == 8) {
                binding.roadStateText.setText(getResources().getString(R.string.shuffle));
            } else {
                binding.roadStateText.setText(getResources().getString(R.string.close_table));
            }
            tmp.setTableName(tmp.getTableName());
            binding.tableName.setText(tmp.getTableName1());
        }
    }
}

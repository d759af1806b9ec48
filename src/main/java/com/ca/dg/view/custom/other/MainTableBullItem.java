/*
 * One bull table card in a table list. setData binds the model stored under the given id, and
 * onLanguageChange rewrites the state and name texts from that same model. Click listeners set on
 * this item go to the inflated inner view.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.ItemBullTableBinding;
import com.ca.dg.viewModel.TableViewModel;

public class MainTableBullItem extends RelativeLayout {
    View view;
    int tableId;

    private ItemBullTableBinding binding;

    public MainTableBullItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.item_bull_table, this, false);

        binding= DataBindingUtil.bind(view);

        addView(view);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener goes on the inflated root rather than on this wrapper, so taps on the card
        // content reach it.
        view.setOnClickListener(l);
    }

    public void setData(int tableId) {
        TableViewModel tableViewModel = AppVariable.getTableMap().get(tableId);
        // The id is kept even when no model exists, so a later onLanguageChange looks it up again.
        this.tableId=tableId;
        if (tableViewModel != null) {
            // The name is passed back through its own setter before binding; onLanguageChange does
            // the same before it reads getTableName1.
            tableViewModel.setTableName(tableViewModel.getTableName());
            binding.setTable(tableViewModel);
        }
    }

    /**
     * 根据语言设置文字
     */
    public void onLanguageChange() {
        TableViewModel tableViewModel = AppVariable.getTableMap().get(tableId);
        if (tableViewModel == null) {
            return;
        }
        // State 8 shows the shuffle text; every other state shows the closed-table text.
        if (tableViewModel.getState() == 8){
            binding.roadStateText.setText(getResources().getString(R.string.shuffle));
        }else {
            binding.roadStateText.setText(getResources().getString(R.string.close_table));
        }
        tableViewModel.setTableName(tableViewModel.getTableName());
        binding.tableName.setText(tableViewModel.getTableName1());
    }
}

/*
 * A lobby tile for one table: the constructor inflates item_sicbo_table, binds it and adds it as
 * the only child, setData hands the TableViewModel stored under an id in AppVariable's table map
 * to that binding, and onLanguageChange looks the same table up again to rewrite the status and
 * name texts. Click listeners go to the inflated child, not to this layout.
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
import com.ca.dg.databinding.ItemSicboTableBinding;
import com.ca.dg.viewModel.TableViewModel;

public class MainTableSicboItem extends RelativeLayout {
    int tableId;
    View view;
    private ItemSicboTableBinding binding;

    public MainTableSicboItem(Context context, AttributeSet attrs){
        super(context,attrs);
        // Inflated with attachToRoot false so DataBindingUtil can bind the view before it is added
        // by hand below.
        view= LayoutInflater.from(context).inflate(R.layout.item_sicbo_table,this,false);
        binding=DataBindingUtil.bind(view);

        addView(view);
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        view.setOnClickListener(l);
    }

    public void setData(int id){
        TableViewModel tmp= AppVariable.getTableMap().get(id);
        // The id is kept even when no table is found yet, so a later onLanguageChange can still
        // look it up.
        tableId =id;
        if(tmp!=null) {
            binding.setTable(tmp);
        }
    }

    public void onLanguageChange(){
        TableViewModel tmp=AppVariable.getTableMap().get(tableId);

        if(tmp!=null){
            // state 8: shuffling
            if(tmp.getState()==8){
                binding.roadStateText.setText(getResources().getString(R.string.shuffle));
            }else {
                // Every state other than 8 shows the closed-table text.
                binding.roadStateText.setText(getResources().getString(R.string.close_table));
            }
            tmp.setTableName(tmp.getTableName());
            binding.tableName.setText(tmp.getTableName1());
        }
    }
}

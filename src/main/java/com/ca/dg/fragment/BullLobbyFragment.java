/*
 * Shows a single bull table entry in the lobby and opens BullActivity for it when tapped. The
 * member's limits map is read in onCreateView. Each tap that passes the 500 ms guard checks for a
 * positive BULL entry and for a table that is not in state 0, then sets AppVariable.userInTable
 * and starts the activity; otherwise a message is shown.
 */
package com.ca.dg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.activity.BullActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.UIHelper;
import com.ca.dg.view.custom.other.MainTableBullItem;

import java.util.Map;

public class BullLobbyFragment extends MainBaseFragment {



    MainTableBullItem item1;

    /**
     * This is taken from the member init data in onCreateView and may be null, which the click
     * handler reports with the no-limit message.
     */
    Map<Integer, Integer> map;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bull_lobby, container,false);
        map = AppVariable.getMemberInit().getLimitsMap();
        initView();
        return view;
    }

    private void initView() {
        item1 = view.findViewById(R.id.item1);
        item1.setData(10701);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on every resume, replacing the previous one.
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //双击防御
                if(UIHelper.isSingleClick500ms()){
                    if(map==null){
                        ((BaseActivity)getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                        return;
                    }
                    // All three conditions must hold: a non-empty map, a BULL key and a value
                    // above 0. For example, a BULL entry of 0 shows the no-limit message.
                    if((map.size()>0)&&(map.keySet().contains(GameId.BULL))&&(map.get(GameId.BULL)>0)){
                        // A table missing from the map is treated as open; only a known table with
                        // state 0 shows the closed message.
                        if ((AppVariable.getTableMap().get(10701) != null) && (AppVariable.getTableMap().get(10701).getState() == 0)) {
                            ((BaseActivity)getActivity()).baseControl.showMessage(getResources().getString(R.string.close_table));
                        } else {
                            Intent intent = new Intent(attachActivity, BullActivity.class);
                            // userInTable is set before the activity starts; the bet and road
                            // fragments look up their table from the table map using this value.
                            AppVariable.userInTable = 10701;
                            startActivity(intent);
                        }
                    }else{
                        ((BaseActivity)getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                    }
                }
            }
        });
    }


    @Override
    public void setValue(int time) {
        super.setValue(time);
    }

    @Override
    public void onLanguageChange() {
        // item1 is null until onCreateView has run, which is why it is checked here.
        if (item1 != null) {
            item1.onLanguageChange();
        }
    }


}

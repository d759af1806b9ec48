/*
 * Lobby page with a single dragon-tiger table tile for table 10301. A click, debounced to 500 ms,
 * opens the game screen only when the member's limits map has a positive entry for the dragon game
 * and the table is not in state 0. When the table is in state 0 it shows the close-table message,
 * and when no such limit exists it shows the no-limit message. The limits map is read once, when
 * the view is created.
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
import com.ca.dg.activity.DragonTigerActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.UIHelper;
import com.ca.dg.view.custom.other.MainTableDtItem;

import java.util.Map;

public class DTLobbyFragment extends MainBaseFragment {

    MainTableDtItem item1;
    Map<Integer, Integer> map;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xc_dt_lobby, container, false);
        map = AppVariable.getMemberInit().getLimitsMap();
        initView();
        return view;
    }

    private void initView() {
        item1 = view.findViewById(R.id.item1);
        item1.setData(10301);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, and each call replaces the previous listener.
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIHelper.isSingleClick500ms()) {
                    if (map != null && map.size() > 0&&map.keySet().contains(GameId.DRAGON) && map.get(GameId.DRAGON) > 0) {
                        if (AppVariable.getTableMap().get(10301) != null && AppVariable.getTableMap().get(10301).getState() == 0) {
                            ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.close_table));
                        } else {
                            Intent intent = new Intent(attachActivity, DragonTigerActivity.class);
                            // The chosen table id is stored globally before the activity starts,
                            // so the game screen can look up this table.
                            AppVariable.userInTable = 10301;
                            startActivity(intent);
                        }
                    } else {
                        ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                    }
                }
            }
        });
    }
    @Override
    public void setValue(int x) {
        super.setValue(x);
    }

    /**
     * Forwards the language change to the tile only once the view exists.
     */
    @Override
    public void onLanguageChange() {
        if(item1!=null){
            item1.onLanguageChange();
        }
    }
}

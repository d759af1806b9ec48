/*
 * Shows six table items from the fragment_main_tables layout, each bound in initView to one fixed
 * table id, and turns a tap on any of them into a visit to BaccaratActivity. onCreateView reads
 * the member's limits map into map before initView runs, and onResume attaches one click listener
 * per item. Each listener passes the same chain of gates: UIHelper.isSingleClick500ms(), a
 * non-empty map with a positive GameId.BACCARAT value, and a table state other than 0. Only then
 * does it store the id in AppVariable.userInTable and start the activity. onLanguageChange
 * forwards to all six items.
 */
package com.ca.dg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.activity.BaccaratActivity;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.UIHelper;
import com.ca.dg.view.custom.other.MainTableItem;

import java.util.Map;

/**
 * 旗舰厅(百家乐)
 */
public class MainFlagLobbyFragment extends MainBaseFragment {
    /**
     * Views for the six tables, found in initView. The listeners and onLanguageChange use them, so
     * both need onCreateView to have run first.
     */
    MainTableItem item1;
    MainTableItem item2;
    MainTableItem item3;
    MainTableItem item4;
    MainTableItem item5;
    MainTableItem item6;
    /**
     * Limits map read in onCreateView. A null or empty map makes every tap end in the nolimit
     * message.
     */
    Map<Integer, Integer> map;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_tables, container, false);
        // The map is read before initView and before onResume, so it is already in place when any
        // listener runs.
        map = AppVariable.getMemberInit().getLimitsMap();
        initView();
        return view;
    }

    private void initView() {
        Log.i("我的信息","initView");
        // The generic findViewById casts to MainTableItem, so the layout must declare item1 to
        // item6 as MainTableItem views or this throws a ClassCastException.
        item1 = view.findViewById(R.id.item1);
        item2 = view.findViewById(R.id.item2);
        item3 = view.findViewById(R.id.item3);
        item4 = view.findViewById(R.id.item4);
        item5 = view.findViewById(R.id.item5);
        item6 = view.findViewById(R.id.item6);
        // Each item's table id must match the id its listener in onResume looks up and stores in
        // userInTable. Changing one means changing the other.
        item1.setData(10101);
        item2.setData(10102);
        item3.setData(10103);
        item4.setData(10105);
        item5.setData(10106);
        item6.setData(10107);
    }


    /**
     * Listeners are set again on every resume. setOnClickListener replaces the previous listener,
     * so they do not pile up.
     */
    @Override
    public void onResume() {
        super.onResume();
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing at all happens, not even a message, unless
                // UIHelper.isSingleClick500ms() returns true.
                if(UIHelper.isSingleClick500ms()) {
                    // The checks run in a fixed order and stop at the first failure. A null or
                    // empty map, a missing GameId.BACCARAT key and a value of zero or less all
                    // show the same nolimit message. Example: a map holding only GameId.BACCARAT
                    // with 0 passes the key check and fails at the value check.
                    if (map != null && map.size() > 0) {
                        if (map.keySet().contains(Integer.valueOf(GameId.BACCARAT))) {
                            // map.get is unboxed for the comparison. The key check on the line
                            // above makes sure the key is present.
                            if (map.get(Integer.valueOf(GameId.BACCARAT)) > 0) {
                                // getState is called on the lookup result, so table 10101 must be
                                // in the table map. State 0 shows close_table; any other state
                                // opens the table.
                                if (AppVariable.getTableMap().get(10101).getState() == 0) {
                                    ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.close_table));
                                } else {
                                    // userInTable is set before startActivity because the table
                                    // screen reads it, as LHRoadFragment does when it creates its
                                    // view. This activity is not finished, so it stays in the back
                                    // stack.
                                    Intent intent = new Intent(attachActivity, BaccaratActivity.class);
                                    AppVariable.userInTable = 10101;
                                    startActivity(intent);
                                }
                            } else {
                                ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                            }
                        } else {
                            ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                        }
                    } else {
                        ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                    }
                }
            }
        });

        // Same gates as item1, with table id 10102 for both the state lookup and userInTable.
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIHelper.isSingleClick500ms()) {
                    if (map != null && map.size() > 0) {
                        if (map.keySet().contains(Integer.valueOf(GameId.BACCARAT))) {
                            if (map.get(Integer.valueOf(GameId.BACCARAT)) > 0) {
                                if (AppVariable.getTableMap().get(10102).getState() == 0) {
                                    ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.close_table));
                                } else {
                                    Intent intent = new Intent(attachActivity, BaccaratActivity.class);
                                    AppVariable.userInTable = 10102;
                                    startActivity(intent);
                                }
                            } else {
                                ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                            }
                        } else {
                            ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                        }
                    } else {
                        ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                    }
                }
            }
        });

        // Same gates as item1, with table id 10103 for both the state lookup and userInTable.
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIHelper.isSingleClick500ms()) {
                    if (map != null && map.size() > 0) {
                        if (map.keySet().contains(Integer.valueOf(GameId.BACCARAT))) {
                            if (map.get(Integer.valueOf(GameId.BACCARAT)) > 0) {
                                if(AppVariable.getTableMap().get(10103).getState() == 0){
                                    ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.close_table));
                                }else {
                                    Intent intent = new Intent(attachActivity, BaccaratActivity.class);
                                    AppVariable.userInTable = 10103;
                                    startActivity(intent);
                                }
                            } else {
                                ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                            }
                        } else {
                            ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                        }
                    } else {
                        ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                    }
                }
            }
        });

        // Same gates as item1, with table id 10105 for both the state lookup and userInTable.
        item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIHelper.isSingleClick500ms()) {
                    if (map != null && map.size() > 0) {
                        if (map.keySet().contains(Integer.valueOf(GameId.BACCARAT))) {
                            if (map.get(Integer.valueOf(GameId.BACCARAT)) > 0) {
                                if(AppVariable.getTableMap().get(10105).getState() == 0){
                                    ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.close_table));
                                }else {
                                    Intent intent = new Intent(attachActivity, BaccaratActivity.class);
                                    AppVariable.userInTable = 10105;
                                    startActivity(intent);
                                }
                            } else {
                                ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                            }
                        } else {
                            ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                        }
                    } else {
                        ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                    }
                }
            }
        });

        // Same gates as item1, with table id 10106 for both the state lookup and userInTable.
        item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIHelper.isSingleClick500ms()) {
                    if (map != null && map.size() > 0) {
                        if (map.keySet().contains(Integer.valueOf(GameId.BACCARAT))) {
                            if (map.get(Integer.valueOf(GameId.BACCARAT)) > 0) {
                                if(AppVariable.getTableMap().get(10106).getState() == 0){
                                    ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.close_table));
                                }else {
                                    Intent intent = new Intent(attachActivity, BaccaratActivity.class);
                                    AppVariable.userInTable = 10106;
                                    startActivity(intent);
                                }
                            } else {
                                ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                            }
                        } else {
                            ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                        }
                    } else {
                        ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                    }
                }
            }
        });

        // Same gates as item1, with table id 10107 for both the state lookup and userInTable.
        item6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIHelper.isSingleClick500ms()) {
                    if (map != null && map.size() > 0) {
                        if (map.keySet().contains(Integer.valueOf(GameId.BACCARAT))) {
                            if (map.get(Integer.valueOf(GameId.BACCARAT)) > 0) {
                                if(AppVariable.getTableMap().get(10107).getState() == 0){
                                    ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.close_table));
                                }else {
                                    Intent intent = new Intent(attachActivity, BaccaratActivity.class);
                                    AppVariable.userInTable = 10107;
                                    startActivity(intent);
                                }
                            } else {
                                ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                            }
                        } else {
                            ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                        }
                    } else {
                        ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                    }
                }
            }
        });
    }

    /**
     * Only delegates to MainBaseFragment, whose setValue has an empty body.
     */
    @Override
    public void setValue(int value) {
        super.setValue(value);
    }

    @Override
    public void onLanguageChange() {
        // Forwards the change to all six items so each handles it itself. The items are set in
        // initView, so this needs onCreateView to have run.
        item1.onLanguageChange();
        item2.onLanguageChange();
        item3.onLanguageChange();
        item4.onLanguageChange();
        item5.onLanguageChange();
        item6.onLanguageChange();
    }
}

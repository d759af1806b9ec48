/*
 * Builds the lobby list in code. initView creates a single MainTableSicboItem, adds it to the list
 * layout, binds it to table 10501 and stores it in tableidItemMap under that id. Each time the
 * fragment resumes, every map entry gets a click listener. After UIHelper.isSingleClick1000ms(),
 * the listener checks for a non-empty limits map with a positive GameId.SICBO value and a table
 * state other than 0. Only then does it store the id in AppVariable.userInTable and start
 * SicBoActivity. onLanguageChange forwards to each stored item.
 */
package com.ca.dg.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.activity.SicBoActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.UIHelper;
import com.ca.dg.view.custom.other.MainTableSicboItem;

import java.util.Map;

/**
 * 骰宝
 */
public class MainSicBoLobbyFragment extends MainBaseFragment {
    /**
     * Limits map read in onCreateView, before initView. A null or empty map turns every tap into
     * the nolimit message.
     */
    Map<Integer, Integer> map;
    /**
     * Ids given to the items created in code. It has a single entry because initView builds a
     * single item.
     */
    private int[] ids = new int[]{R.id.item1};
    /**
     * Table id to item view. The raw SparseArray means values are cast to MainTableSicboItem when
     * read.
     */
    private SparseArray tableidItemMap;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lobby_sicbo, container, false);
        map = AppVariable.getMemberInit().getLimitsMap();
        initView();
        return view;
    }

    private  void initView(){
        LinearLayout linearLayout = view.findViewById(R.id.list);
        Activity context = (Activity) getActivity();
        tableidItemMap = new SparseArray();

        int margin = (int) getResources().getDimension(R.dimen.x7);

        // No attribute set is passed, so the WRAP_CONTENT parameters below alone decide its size.
        MainTableSicboItem item = new MainTableSicboItem(context, null);
        item.setId(ids[0]);
        // 设置参数
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(lp);
        // 添加到布局中
        linearLayout.addView(item);
        item.setData(10501);
        // The listener reads this key back as the table id, so it must equal the id given to
        // setData.
        tableidItemMap.put(10501, item);
    }


    @Override
    public void onResume() {
        super.onResume();
        int size = tableidItemMap.size();
        for(int i = 0; i < size; i++){
            // Held in a final local so the listener captures this entry's table id.
            final int tableId = tableidItemMap.keyAt(i);
            ((MainTableSicboItem)tableidItemMap.valueAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens unless UIHelper.isSingleClick1000ms() returns true.
                    if (UIHelper.isSingleClick1000ms()) {
                        // The map is checked first for null or emptiness, then for the
                        // GameId.SICBO key, then for a positive value. Each failure shows the
                        // nolimit message.
                        if (map != null && map.size() > 0) {
                            if (map.keySet().contains(Integer.valueOf(GameId.SICBO))) {
                                if (map.get(Integer.valueOf(GameId.SICBO)) > 0) {
                                    // tableId must be present in the table map, since getState is
                                    // called on the result. State 0 shows close_table and stops
                                    // there.
                                    if (AppVariable.getTableMap().get(tableId).getState() == 0) {
                                        ((BaseActivity) getActivity()).baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.close_table));
                                    } else {
                                        Intent intent = new Intent(attachActivity, SicBoActivity.class);
                                        // userInTable is stored before startActivity so
                                        // SicBoActivity opens on this table. The lobby activity is
                                        // not finished.
                                        AppVariable.userInTable = tableId;
                                        startActivity(intent);
                                    }
                                } else {
                                    ((BaseActivity) getActivity()).baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.nolimit));
                                }
                            } else {
                                ((BaseActivity) getActivity()).baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.nolimit));
                            }
                        } else {
                            ((BaseActivity) getActivity()).baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.nolimit));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setValue(int value) {
        super.setValue(value);
    }

    @Override
    public void onLanguageChange() {
        // Each stored item gets the change, in ascending table-id order as SparseArray keeps its
        // keys.
        int size = tableidItemMap.size();
        for(int i = 0; i < size; i++){
            ((MainTableSicboItem)tableidItemMap.valueAt(i)).onLanguageChange();

        }
    }
}

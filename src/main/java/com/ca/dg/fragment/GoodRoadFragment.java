/*
 * Shows a vertical list of table ids and opens BaccaratActivity when a listed table is tapped.
 * onCreateView inflates the layout and calls initView, which sets up the RecyclerView, an adapter
 * built from the tableIds list, the ItemOffsetDecoration spacing and the tap handler. updateItem
 * compares each incoming list with the stored one, adds and removes rows through the adapter, then
 * copies the incoming ids into the stored list. The wait text is shown whenever that list is
 * empty. onDestroy clears every field, so updateItem needs initView to have run and onDestroy not
 * to have run yet.
 */
package com.ca.dg.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.adapter.GoodRoadAdapter;
import com.ca.dg.activity.BaccaratActivity;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

public class GoodRoadFragment extends MainBaseFragment {
    private RecyclerView recyclerView;
    private GoodRoadAdapter adapter;
    /**
     * Table ids currently shown. updateItem compares incoming lists against it and then overwrites
     * its contents; the adapter is built from this same list.
     */
    private ArrayList<Integer> tableIds;
    private TextView waitTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_goodroad, container, false);
        initView();
        return view;
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppVariable.currentContext));
        tableIds = new ArrayList<>();
        adapter = new GoodRoadAdapter(tableIds);
        // Spacing read from dimension x10 and truncated to whole pixels. ItemOffsetDecoration
        // applies it around each item.
        int offset = (int) getResources().getDimension(R.dimen.x10);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(offset));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GoodRoadAdapter.GoodRoadClickListener() {
            @Override
            public void onItemClick(View view, int tableId) {
                Map<Integer, Integer> map = AppVariable.getMemberInit().getLimitsMap();
                // Only these twelve table ids react to a tap. Any other id is ignored without a
                // message.
                if(tableId == 10101 || tableId == 10102 || tableId == 10103
                        || tableId == 10105 || tableId == 10106 || tableId == 10107
                        || tableId == 30101 || tableId == 30102 || tableId == 30103
                        || tableId == 30105 || tableId == 40101 || tableId == 40102) {
                    // The limits map must hold a positive value under GameId.BACCARAT. A missing
                    // key, or a value of zero or less, shows the nolimit message instead.
                    if (map.keySet().contains(Integer.valueOf(GameId.BACCARAT)) && map.get(Integer.valueOf(GameId.BACCARAT)) > 0) {
                        AppVariable.userInTable = tableId;
                        Intent intent = new Intent(getActivity(), BaccaratActivity.class);
                        startActivity(intent);
                        // The host activity is finished right after BaccaratActivity is started,
                        // so it leaves the back stack. The lobby fragments below keep their
                        // activity open.
                        getActivity().finish();
                    } else {
                        ((BaseActivity) getActivity()).baseControl.showMessage(getResources().getString(R.string.nolimit));
                    }
                }
            }
        });
        waitTextView = view.findViewById(R.id.waitTextView);
    }


    public void updateItem(ArrayList<Integer> tableIds){
        for(int i = 0; i < tableIds.size(); i++) {
            // Adds each incoming id that is not already stored and is not the table in
            // AppVariable.userInTable. The user's own table still goes into the stored list
            // further down, so it is not added on later calls either while it stays in the
            // incoming lists.
            if(!this.tableIds.contains(tableIds.get(i)) && tableIds.get(i) != AppVariable.userInTable) {
                adapter.addTable(tableIds.get(i));
            }
        }

        // Removes stored ids that are missing from the incoming list. Example: with stored [1, 2]
        // and incoming [2, 3], the loop above adds 3, this loop removes 1, and the stored list
        // then becomes [2, 3].
        for(int i = 0; i < this.tableIds.size(); i++) {
            if(!tableIds.contains(this.tableIds.get(i))) {
                adapter.removeTable(this.tableIds.get(i));
            }
        }

        // Clearing and refilling keeps the same list object the adapter was built with, instead of
        // swapping in the caller's list.
        this.tableIds.clear();
        this.tableIds.addAll(tableIds);
        LogUtil.i("我的信息", "广播接收 add22:" + tableIds.size());
        // An empty list shows the wait text. Otherwise it is set to INVISIBLE, which hides it but
        // keeps its layout space.
        if(this.tableIds.size() == 0){
            waitTextView.setVisibility(View.VISIBLE);
        }else{
            waitTextView.setVisibility(View.INVISIBLE);
        }
    }

    //可以用于控制item 内容之间的显示距离
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int offset;
        public ItemOffsetDecoration(int offset) {
            this.offset = offset;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets left, right and bottom spacing. Only position 0 also gets top
            // spacing, so neighbouring items are separated by one offset, not two.
            outRect.left = offset;
            outRect.right = offset;
            outRect.bottom = offset;
            // Add top margin only for the first item
            if(parent.getChildPosition(view) == 0) {
                outRect.top = offset;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, recyclerView, adapter, tableIds and waitTextView are null, so updateItem
        // must not be called after onDestroy.
        recyclerView = null;
        adapter = null;
        tableIds = null;
        waitTextView =null;
    }
}

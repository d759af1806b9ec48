/*
 * Shows one item per table, each bound to that table's TableViewModel from AppVariable's table
 * map, with a RoadBig road view inside. The table id is stored as the tag of both the item view
 * and its road view, so a tap on either one reaches onClick, which passes that id to the listener.
 * removeTable and addTable change the list and send the matching per-item notifications instead of
 * a full refresh.
 */
package com.ca.dg.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.ItemGoodroadBinding;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.road.RoadBig;
import com.ca.dg.viewModel.TableViewModel;

import java.util.ArrayList;
import java.util.List;

public class GoodRoadAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    @NonNull
    private List<TableViewModel> tableViewModels;
    private GoodRoadClickListener listener;


    public GoodRoadAdapter() {
        tableViewModels = new ArrayList<>();
    }

    /**
     * A null list gives an empty adapter. Otherwise each id is looked up in AppVariable's table
     * map, in the given order.
     */
    public GoodRoadAdapter(List<Integer> tables) {
        tableViewModels = new ArrayList<>();
        if (tables != null) {
            for (int table : tables) {
                tableViewModels.add(AppVariable.getTableMap().get(table));
            }
        }
    }

    @Override
    public GoodRoadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goodroad, parent, false);
        RoadBig bigRoad = v.findViewById(R.id.goodway_bigRoad);
        // The road view is given its enclosing scroll layout and set to show 7 lines.
        bigRoad.setParent((LinearLayout) v.findViewById(R.id.big_road_scroll));
        bigRoad.setVisibleLineNum(7);
        v.setOnClickListener(this);
        // The road view has its own click handler, so it also needs the table id tag set in
        // bindViewHolder.
        bigRoad.setOnClickListener(this);
        return new GoodRoadViewHolder(v);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GoodRoadViewHolder) holder, position);
    }

    public void bindViewHolder(GoodRoadViewHolder holder, int position) {
        holder.bindTable(tableViewModels.get(position));
        int tableId = tableViewModels.get(position).getTableId();
        holder.itemView.setTag(tableId);
        // The same id goes on the road view, because taps on it reach onClick with that view
        // rather than the item view.
        holder.itemView.findViewById(R.id.goodway_bigRoad).setTag(tableId);
    }

    @Override
    public int getItemCount() {
        return tableViewModels.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            LogUtil.i("我的信息", "v.getTag:" + v.getTag());
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public void removeTable(int tableId) {
        LogUtil.i("我的信息", "tableViewModels remove:" + tableViewModels.size());
        // Removes every entry with this id, not just the first; i-- rechecks the index the next
        // element shifted into. For example, with ids [3,5,5] and 5 removed: at i=1 the entry is
        // removed and i returns to 1, so the second 5, now at index 1, is removed too. Each
        // removal sends notifyItemRemoved for its index at that moment.
        for (int i = 0; i < tableViewModels.size(); i++) {
            if (tableViewModels.get(i).getTableId() == tableId) {
                tableViewModels.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    public void addTable(int tableId) {
        tableViewModels.add(AppVariable.getTableMap().get(tableId));
        LogUtil.i("我的信息", "tableViewModels add:" + tableViewModels.size());
        // The table is appended at the end, so the inserted position is size minus 1.
        notifyItemInserted(tableViewModels.size() - 1);
    }

    public void setOnItemClickListener(GoodRoadClickListener listener) {
        this.listener = listener;
    }


    public static class GoodRoadViewHolder extends RecyclerView.ViewHolder {

        private ItemGoodroadBinding binding;

        public GoodRoadViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bindTable(@NonNull TableViewModel tableViewModel) {
            binding.setTable(tableViewModel);
        }

    }

    public interface GoodRoadClickListener {
        void onItemClick(View v, int tableId);
    }

}

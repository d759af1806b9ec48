package org.brasato.wss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.brasato.wss.R;
import org.brasato.wss.enity.RecentKfInfo;
import org.brasato.wss.utils.DateUtil;
import org.brasato.wss.utils.ImageLoader;
import org.brasato.wss.widget.GifTextView;

/**
 * 描述： 客服头像聊天列表
 **/

public class ChatHistoryAdapter extends ArrayAdapter<RecentKfInfo> {

    /**
     * Rows come from mList, not from the list passed to ArrayAdapter, because getCount and getItem
     * are overridden to read mList.
     */
    private Context mContext;
    private List<RecentKfInfo> mList;
    private LayoutInflater mInflater;
    private ListView mListView;
    private OnItemClickListener onDeleteListener;
    private Handler mHandler;

    public ChatHistoryAdapter(Context context, List<RecentKfInfo> List, ListView mListView) {
        // The empty backing list only serves the ArrayAdapter base class; clear and addAll act on
        // it, not on mList.
        super(context, 0, new ArrayList<RecentKfInfo>());
        mContext = context;
        mList = List;
        this.mListView = mListView;
        mInflater = LayoutInflater.from(context);
        mHandler = new Handler();
    }

    private class ViewHolder {
        ImageView headerView;
        TextView titleView;
        TextView timeView;
        GifTextView contentView;
        TextView unreadView;
        TextView deleteView;
        LinearLayout parentLayout;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecentKfInfo getItem(int position) {
        // Returns null on an empty list, and getView then leaves the recycled row unchanged.
        return mList != null && mList.size() > 0 ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_item_history, parent, false);
            holder = new ViewHolder();
            holder.headerView = convertView.findViewById(R.id.chat_iv_header);
            holder.titleView = convertView.findViewById(R.id.chat_tv_title);
            holder.timeView = convertView.findViewById(R.id.chat_tv_time);
            holder.contentView = convertView.findViewById(R.id.chat_tv_content);
            holder.deleteView = convertView.findViewById(R.id.chat_tv_delete);
            holder.unreadView = convertView.findViewById(R.id.chat_tv_unread_hint);
            holder.parentLayout = convertView.findViewById(R.id.ll_parent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecentKfInfo item = getItem(position);
        if (item != null) {
            // The placeholder is set before loading so a recycled row never shows the previous
            // contact's avatar. If getKfName returns null, the tag check fails and only the
            // placeholder shows.
            holder.headerView.setTag(item.getKfName());
            holder.headerView.setImageResource(R.drawable.chat_ic_avatar_kf);
            if (holder.headerView.getTag() != null && holder.headerView.getTag().equals(item.getKfName())){
                ImageLoader.getInstance(mContext).setImage2View(item.getKHeadImg(), holder.headerView);
            }
            holder.titleView.setText(item.getKfName());
            // An empty text is passed on as a single space.
            if (TextUtils.isEmpty(item.getText())) {
                holder.contentView.setSpanText(mHandler, " ", 20);
            } else {
                holder.contentView.setSpanText(mHandler, item.getText(), 20);
            }
            holder.timeView.setText(DateUtil.formatTimeMillis(item.getDate()));
            if (item.getUnreadCount() > 0) {
                holder.unreadView.setVisibility(View.VISIBLE);
                // Counts 1 to 98 show as digits; 99 and above show "99+".
                if (item.getUnreadCount() < 99) {
                    holder.unreadView.setText(String.valueOf(item.getUnreadCount()));
                } else {
                    holder.unreadView.setText("99+");
                }

            } else {
                holder.unreadView.setVisibility(View.GONE);
            }
            // Listeners are recreated on every bind so they capture this row's item and position,
            // not those of the row the view was recycled from. Both callbacks go to the one
            // onDeleteListener.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) onDeleteListener.onDelete(item, position);
                }
            });
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) onDeleteListener.onItemClick(item, position);
                }
            });
        }
        return convertView;
    }

    /**
     * 整体刷新
     * @param mList  数据
     */
    public void notifyDataChanged(List<RecentKfInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 单项刷新
     * @param mList    数据
     * @param position 位置
     */
    public void notifyItemDataChanged(List<RecentKfInfo> mList, int position) {
        // Swaps in the new list but redraws only the given row, and only if it is on screen; no
        // full notifyDataSetChanged.
        this.mList = mList;
        updateItem(position);
    }

    /**
     * 刷新列表
     */
    public void refreshView(List<RecentKfInfo> kfList){
        // Sorts the current list in place by RecentKfInfo's natural order. With the default
        // notify-on-change setting, clear and addAll each notify observers.
        Collections.sort(mList);
        clear();
        addAll(kfList);
    }

    /**
     * 列表项的局部刷新
     * @param position 位置
     */
    private void updateItem(int position) {
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            // Child index is relative to the first visible row; e.g. position 12 with first
            // visible 10 gives child 2.
            View view = mListView.getChildAt(position - firstVisiblePosition);
            getView(position, view, mListView);
        }
    }

    /////////////////////////////////////外部接口用于处理消息删除/////////////////////////////////////

    public void setOnDeleteListener(OnItemClickListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnItemClickListener {
        void onDelete(RecentKfInfo info, int position);
        void onItemClick(RecentKfInfo info, int position);
    }

}

/*
 * Binds chat messages to a ListView as received or sent rows, choosing between two layout sets by
 * oldUI. Each bound sent row starts a 10-second countdown. If updateItemState has not been called
 * for that message when it ends, the message gets state 4 and is re-bound and saved. A call to
 * updateItemState instead cancels the timer, sets state 5, saves and re-binds the visible row.
 * Timers live in a SparseArray keyed by list position so rebinding or updateItemState can cancel
 * the right one, and cancelAllTimers stops them all. Saves use updateCommonInfo when kType is "2"
 * and otherwise updatePayInfo with kfId and usrId, so the setters should run before rows are
 * bound.
 */
package org.brasato.wss.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.brasato.wss.R;
import org.brasato.wss.adapter.viewholder.ChatAcceptViewHolder;
import org.brasato.wss.adapter.viewholder.ChatSendViewHolder;
import org.brasato.wss.enity.MessageInfo;
import org.brasato.wss.utils.DBHelper;

/**
 * 描述： 聊天列表适配器
 **/

public class ChatListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MessageInfo> mList;
    private ListView mListView;
    private LayoutInflater mInflater;
    /**
     * Passed to each holder only when it is created, so set it with addItemClickListener before
     * rows are first inflated; recycled holders keep the listener they were built with.
     */
    private onItemClickListener onItemClickListener;
    private Handler mHandler;

    private DBHelper dbHelper;
    private String kfId;
    private String usrId;
    private String kType;
    /**
     * 0 selects the plain row layouts; any other value selects the game layouts.
     */
    private int oldUI;

    /**
     * One timer per position. Entries for received rows hold whatever timer that holder exposes,
     * possibly null.
     */
    private SparseArray<YLDownTimer> downTimerSparseArray;
    private ClipboardManager mClipboard;
    private String kName;
    private String uName;

    public ChatListAdapter(Context mContext, List<MessageInfo> mList, ListView mListView, DBHelper dbHelper, int oldUI) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListView = mListView;
        this.mInflater = LayoutInflater.from(mContext);
        this.mHandler = new Handler();
        this.dbHelper = dbHelper;
        this.oldUI = oldUI;
        this.downTimerSparseArray = new SparseArray<>();
        // The clipboard is looked up only for oldUI 1; otherwise holders receive null.
        if (oldUI == 1 && mClipboard == null){
            mClipboard = (ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        }
    }

    public void setMsgName(String kName, String uName){
        this.kName = kName;
        this.uName = uName;
    }
    public void setUserInfo(String kfId, String usrId) {
        this.kfId = kfId;
        this.usrId = usrId;
    }

    public void setCommonInfo(String kType){
        this.kType = kType;
    }

    /**
     * 刷新所有
     * @param mList 数据
     */
    public void notifyDataChanged(List<MessageInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
        // Scrolls to the newest message; with an empty list this selects -1.
        mListView.setSelection(getCount() - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageInfo item = getItem(position);
        if (item != null) {
            int typeCurrent = getItemViewType(position);
            if (typeCurrent == 1) { //接收
                ChatAcceptViewHolder itemViewAccept;
                if (convertView == null) {
                    if (oldUI == 0){
                        convertView = mInflater.inflate(R.layout.chat_item_left_chat, parent, false);
                    }else {
                        convertView = mInflater.inflate(R.layout.chat_item_left_chat_game, parent, false);
                    }
                    itemViewAccept = new ChatAcceptViewHolder(mContext, convertView, onItemClickListener, mHandler, oldUI, kName, mClipboard);
                    convertView.setTag(itemViewAccept);
                } else {
                    itemViewAccept = (ChatAcceptViewHolder) convertView.getTag();
                }
                itemViewAccept.setData(item, position);
                downTimerSparseArray.put(position, itemViewAccept.ylDownTimer);
            } else //发送
                if (typeCurrent == 0) {
                ChatSendViewHolder itemViewSend;
                if (convertView == null) {
                    if (oldUI == 0){
                        convertView = mInflater.inflate(R.layout.chat_item_right_chat, parent, false);
                    }else {
                        convertView = mInflater.inflate(R.layout.chat_item_right_chat_game, parent, false);
                    }
                    itemViewSend = new ChatSendViewHolder(mContext, convertView, onItemClickListener, mHandler, oldUI, uName, mClipboard);
                    itemViewSend.setTag(position);
                    convertView.setTag(itemViewSend);
                } else {
                    itemViewSend = (ChatSendViewHolder) convertView.getTag();
                }
                // The view may be recycled from another position, so any timer already running for
                // this position is stopped before a fresh one replaces it.
                cancelCurrDownTimer(position);
                itemViewSend.setData(item, position);
                // 10000 ms in total, ticking every 1000 ms.
                itemViewSend.ylDownTimer = new YLDownTimer(10000, item, itemViewSend, position);
                itemViewSend.ylDownTimer.start();
                downTimerSparseArray.put(position, itemViewSend.ylDownTimer);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on MessageInfo.getType returning 0 or 1, within the two view types declared
        // above.
        return mList.get(position).getType();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public MessageInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 刷新某项目
     * @param position 位置
     */
    private void updateItem(int position) {
        // Re-binds one row in place instead of redrawing the list. The child index is relative to
        // the first visible row, e.g. first visible 10 and position 12 give child 2. Rows off
        // screen are skipped and get bound when scrolled into view.
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = mListView.getChildAt(position - firstVisiblePosition);
            // For a sent row this also starts a new timer, whose onFinish returns at once because
            // the state is now 5.
            getView(position, view, mListView);
        }
    }

    /**
     * 刷新信息的发送状态
     * @param msgId 消息Id
     */
    public void updateItemState(String msgId) {
        if (mList == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        boolean flag;
        // Stops at the first message with this id; later messages with the same id are left alone.
        for (int i = 0; i < mList.size(); i++) {
            flag = false;
            if (msgId.equals(mList.get(i).getMsgId())) {
                cancelCurrDownTimer(i);
                // State 5 makes any later onFinish for this message return without changes.
                mList.get(i).setSendState(5);
                if ("2".equals(kType)){
                    dbHelper.updateCommonInfo(kType, mList.get(i));
                }else {
                    dbHelper.updatePayInfo(kfId, usrId, mList.get(i));
                }
                flag = true;
            }
            if (flag) {
                updateItem(i);
                break;
            }
        }
    }


    /**
     * 取消所有定时器
     */
    public void cancelAllTimers() {
        if (downTimerSparseArray != null) {
            int size = downTimerSparseArray.size();
            for (int index = 0; index < size; index++) {
                // Looks up by key at each index, because positions are sparse keys, not indexes.
                CountDownTimer countDownTimer = downTimerSparseArray.get(downTimerSparseArray.keyAt(index));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
           }
            // Cleared afterwards so no cancelled timer stays in the map.
            downTimerSparseArray.clear();
        }
    }

    /**
     * 取消当前定时器
     * @param position 定时器Index
     */
    private void cancelCurrDownTimer(int position) {
        if (downTimerSparseArray != null && downTimerSparseArray.size() > 0) {
            YLDownTimer currTimer = downTimerSparseArray.get(position);
            if (currTimer != null) {
                currTimer.cancel();
                // The entry is removed so the position is free for the timer that replaces it.
                downTimerSparseArray.delete(position);
            }
        }
    }

    ////////////////////////////////// 发送状态倒计时 //////////////////////////////////////////

    public class YLDownTimer extends CountDownTimer{
        private final MessageInfo info;
        private final Object mViewHolder;
        private final int mPosition;

        YLDownTimer(long millisInFuture, MessageInfo info, ChatSendViewHolder mViewHolder, int mPosition) {
            super(millisInFuture, 1000);
            this.mViewHolder = mViewHolder;
            this.mPosition = mPosition;
            this.info = info;
        }
        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish() {
            // Returns early when the message has reached state 5 in the meantime, or when the
            // holder now carries a different position tag, so a recycled row is not overwritten
            // with this message.
            boolean tagFlag = !(mViewHolder instanceof ChatSendViewHolder)
                    || info.getSendState() == 5;
            tagFlag = tagFlag || ((ChatSendViewHolder) mViewHolder).getTag() != mPosition;
            if (tagFlag)return;
            // State 4 marks the send as timed out. The holder is re-bound to show it, and the
            // change is saved the same way as in updateItemState.
            info.setSendState(4);
            ((ChatSendViewHolder) mViewHolder).setData(info, mPosition);
            if ("2".equals(kType)){
                dbHelper.updateCommonInfo(kType, info);
            }else {
                dbHelper.updatePayInfo(kfId, usrId, info);
            }
        }
    }

    ///////////////////////////////////外部接口用于处理点击事件///////////////////////////////////

    public interface onItemClickListener {
        void onPayClick(String payUrl, String orderId, int position);

        void onFailedClick(MessageInfo msgInfo, int position);

        void onImageClick(View view, int position);

        void onHeaderClick(int position);

        void onVoiceClick(ImageView voicePlay, int position);
    }

    /**
     * Replaces the listener for holders created after this call.
     */
    public void addItemClickListener(onItemClickListener listener) {
        onItemClickListener = listener;
    }

}

/*
 * Binds one outgoing chat message to a row, showing either text or an image, and then shows the
 * send state with a progress bar, a failure icon and, in the alternate layout, a text hint. The
 * constructor caches the row's views once. setData then rebinds content, listeners and date for
 * each message and records the row position. When oldUi is 1 the extra views for the user name,
 * interior date, copy link and image hint are looked up; they stay null otherwise. Taps on the
 * header, image, copy link and failure icon go to the adapter's onItemClickListener.
 */
package org.brasato.wss.adapter.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.brasato.wss.R;
import org.brasato.wss.adapter.ChatListAdapter;
import org.brasato.wss.enity.MessageInfo;
import org.brasato.wss.utils.DateUtil;
import org.brasato.wss.utils.ImageLoader;
import org.brasato.wss.widget.GifTextView;

public class ChatSendViewHolder {
    private TextView tvUsrName;
    private TextView tvMsgDate;
    private ImageView ivHeader;
    private GifTextView tvContent;
    private ImageView ivContent;
    private ImageView ivVoice;
    private LinearLayout llContent;
    private Context mContext;
    private Handler mHandler;
    public ChatListAdapter.YLDownTimer ylDownTimer;
    private ChatListAdapter.onItemClickListener onItemClickListener;
    private int oldUi;
    private RelativeLayout rlImg;
    private TextView tvDateInterior;
    private ClipboardManager mClipboard;
    private TextView tvGameCopy;
    private RelativeLayout rlPayItemTitle;
    private TextView tvItemImgHint;
    private String uName;
    private ImageView ivFailed;
    private ProgressBar progressBar;
    private TextView ivVoiceTime;
    /**
     * Row position from the last bind. setData and setTag write it, and getTag reads it.
     */
    private int position;

    /**
     * Precondition: convertView must be non-null, since otherwise every field stays null and
     * setData throws on the first view access.
     */
    public ChatSendViewHolder(Context mContext, View convertView, ChatListAdapter.onItemClickListener mOnItemClickListener,
                              Handler mHandler, int oldUi, String uName, ClipboardManager mClipboard) {
        if (convertView != null) {
            this.mContext = mContext;
            this.mHandler = mHandler;
            this.onItemClickListener = mOnItemClickListener;
            this.oldUi = oldUi;
            this.uName = uName;
            // Views found only in the alternate layout. In the base layout they remain null, so
            // later code guards them with oldUi == 1 or a null check.
            if (this.oldUi == 1) {
                this.mClipboard = mClipboard;
                this.rlPayItemTitle = convertView.findViewById(R.id.chat_rl_pay_item_title);
                this.tvUsrName = convertView.findViewById(R.id.tv_game_u_name);
                this.tvGameCopy = convertView.findViewById(R.id.tv_game_copy);
                this.rlImg = convertView.findViewById(R.id.chat_rl_img_item);
                this.tvDateInterior = convertView.findViewById(R.id.tv_chat_item_date_interior);
                this.tvItemImgHint = convertView.findViewById(R.id.tv_chat_item_img_hint);
            }
            this.tvMsgDate = convertView.findViewById(R.id.tv_chat_item_date);
            this.ivHeader = convertView.findViewById(R.id.iv_chat_item_header);
            this.tvContent = convertView.findViewById(R.id.chat_tv_item_text);
            this.ivContent = convertView.findViewById(R.id.chat_iv_item_image);
            this.ivFailed = convertView.findViewById(R.id.iv_chat_item_failed);
            this.progressBar = convertView.findViewById(R.id.pb_chat_item);
            this.ivVoice = convertView.findViewById(R.id.chat_iv_item_voice);
            this.llContent = convertView.findViewById(R.id.chat_ll_item);
            this.ivVoiceTime = convertView.findViewById(R.id.iv_chat_item_voice_time);
        }
    }

    public void setData(final MessageInfo info, final int position) {
        // Stored for getTag. The listeners below capture the final parameter, which holds the same
        // value.
        this.position = position;

        ImageLoader.getInstance(mContext).setImage2View(info.getHeader(), ivHeader);
        if (oldUi == 1 && tvUsrName != null) {
            tvUsrName.setText(uName);
        }
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onHeaderClick(position);
            }
        });

        // Text message: the image and voice views are hidden and the text is rendered through
        // mHandler.
        if (info.getMsgType() == 1) {// 文字消息
            tvContent.setSpanText(mHandler, info.getContent(), false);
            ivVoice.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
            ivVoiceTime.setVisibility(View.GONE);
            ivContent.setVisibility(View.GONE);
            // Alternate layout: a positive date goes inside the bubble in tvDateInterior and
            // tvMsgDate is hidden, along with the image area.
            if (oldUi == 1) {
                rlImg.setVisibility(View.GONE);
                tvGameCopy.setVisibility(View.VISIBLE);
                tvGameCopy.setText(Html.fromHtml("<u>复制内容</u>"));
                if (info.getDate() > 0) {
                    tvMsgDate.setVisibility(View.GONE);
                    tvDateInterior.setVisibility(View.VISIBLE);
                    tvDateInterior.setText(DateUtil.getDateToString(info.getDate(), DateUtil.pattern));
                }
                tvGameCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 将文本内容放到系统剪贴板里。
                        mClipboard.setPrimaryClip(ClipData.newPlainText("text", tvContent.getText()));
                        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ivContent.setVisibility(View.GONE);
                if (info.getDate() > 0) {
                    tvMsgDate.setVisibility(View.VISIBLE);
                    tvMsgDate.setText(DateUtil.getDateToString(info.getDate(), DateUtil.pattern));
                }
            }
        } else if (info.getMsgType() == 2) {// 图片
            ivVoice.setVisibility(View.GONE);
            ivVoiceTime.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            ivContent.setVisibility(View.VISIBLE);
            if (oldUi == 1 && rlImg != null) {
                tvGameCopy.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                rlImg.setVisibility(View.VISIBLE);
                if (info.getDate() > 0) {
                    tvMsgDate.setVisibility(View.GONE);
                    tvDateInterior.setVisibility(View.VISIBLE);
                    tvDateInterior.setText(DateUtil.getDateToString(info.getDate(), DateUtil.pattern));
                }
                rlImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onImageClick(ivContent, position);
                    }
                });
            } else {
                llContent.setVisibility(View.GONE);
                if (info.getDate() > 0) {
                    tvMsgDate.setVisibility(View.VISIBLE);
                    tvMsgDate.setText(DateUtil.getDateToString(info.getDate(), DateUtil.pattern));
                }
                ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onImageClick(ivContent, position);
                    }
                });
            }
            ivContent.setTag(info.getImageUrl());
            ivContent.setImageResource(R.drawable.chat_ic_pre_show);
            if ((ivContent.getTag() != null) && (ivContent.getTag().equals(info.getImageUrl()))) {
                // Sent images pass the extra arguments 40 and 0 to the loader, whereas the
                // received holder uses the two-argument form.
                ImageLoader.getInstance(mContext).setImage2View(info.getImageUrl(), ivContent, 40, 0);
            }
        }

        // Send state is applied after the content for every message type. State 3 shows the
        // progress bar, state 4 shows the failure icon with a tap listener, and state 5 hides
        // both. Any other value leaves both views as they were. The hint text changes only when
        // the hint is already visible, because this method never changes the hint's visibility.
        if (info.getSendState() == 3) {
            progressBar.setVisibility(View.VISIBLE);
            ivFailed.setVisibility(View.GONE);
            if (tvItemImgHint != null && tvItemImgHint.getVisibility() == View.VISIBLE && oldUi == 1) {
                tvItemImgHint.setText("发送中");
            }
        } else if (info.getSendState() == 4) {
            progressBar.setVisibility(View.GONE);
            ivFailed.setVisibility(View.VISIBLE);
            // The whole MessageInfo is passed back with the position, so the listener receives the
            // failed message itself and not just its row.
            ivFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onFailedClick(info, position);
                }
            });
            if (tvItemImgHint != null && tvItemImgHint.getVisibility() == View.VISIBLE && oldUi == 1) {
                tvItemImgHint.setText("发送失败");
            }
        } else if (info.getSendState() == 5) {
            progressBar.setVisibility(View.GONE);
            ivFailed.setVisibility(View.GONE);
            if (tvItemImgHint != null && tvItemImgHint.getVisibility() == View.VISIBLE && oldUi == 1) {
                tvItemImgHint.setText("图片已发送");
            }
        }
        // Unlike the received holder, the title bar width is adjusted here for every message type,
        // not only for text.
        setCopyXPosition(info.getDate());
    }

    /**
     * Overwrites the stored position; the next setData call overwrites it again.
     */
    public void setTag(int position) {
        this.position = position;
    }

    public int getTag() {
        return position;
    }

    /**
     * Sets the title bar width to the bubble width minus 10 px after layout, e.g. 300 px gives
     * 290. It does nothing outside the alternate layout or when the bar is missing.
     */
    private void setCopyXPosition(final long date) {
        if (rlPayItemTitle == null | oldUi != 1)
            return;
        llContent.post(new Runnable() {
            @Override
            public void run() {
                int copyViewPadding = 10;
                int width = llContent.getWidth() - copyViewPadding;

                ViewGroup.LayoutParams params = rlPayItemTitle.getLayoutParams();
                rlPayItemTitle.setTag(date);
                if ((rlPayItemTitle.getTag() != null) && (rlPayItemTitle.getTag().equals(date))) {
                    params.width = width;
                    rlPayItemTitle.setLayoutParams(params);
                }
            }
        });
    }
}

/*
 * Binds one incoming chat message to a row's views and chooses what to show from the message type:
 * text, image, or a payment card for types 4 through 25. The constructor caches the row's views
 * once. setData is then called on every bind and resets visibility, text, images and listeners, so
 * a recycled row does not keep the previous message's state. When oldUi is 1 an alternate layout
 * is used, with extra views for an interior date, a copy link and tinted payment backgrounds;
 * those fields stay null otherwise. Taps on the header, image, pay card and copy link go to the
 * adapter's onItemClickListener along with the row position.
 */
package org.brasato.wss.adapter.viewholder;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.brasato.wss.R;
import org.brasato.wss.adapter.ChatListAdapter;
import org.brasato.wss.enity.MessageInfo;
import org.brasato.wss.utils.DateUtil;
import org.brasato.wss.utils.ImageLoader;
import org.brasato.wss.utils.Utils;
import org.brasato.wss.widget.GifTextView;

/**
 * Holds no message data of its own; every bound value comes from the MessageInfo passed to
 * setData.
 */
public class ChatAcceptViewHolder {
    private TextView tvMsgDate;
    private ImageView ivHeader;
    private GifTextView tvContent;
    private ImageView ivContent;
    private ImageView ivVoice;
    private LinearLayout llContent;
    private RelativeLayout payView;
    private RelativeLayout rlPayBg;
    private TextView tvClickPay;
    private RelativeLayout rlItemParent;
    private TextView ivVoiceTime;
    private TextView tvPayTitle;
    private Context mContext;
    private Handler mHandler;
    private ImageView ivPayIcon;
    public ChatListAdapter.YLDownTimer ylDownTimer;
    private ChatListAdapter.onItemClickListener onItemClickListener;
    /**
     * Layout variant flag: only the value 1 selects the alternate layout, and any other value uses
     * the base views alone.
     */
    private int oldUi;
    /**
     * Name written into tvKfName, which exists only in the oldUi 1 layout.
     */
    private String kName;

    private RelativeLayout rlImg;
    private TextView tvDateInterior;
    /**
     * Assigned only when oldUi is 1, because the copy link that uses it exists only in that
     * layout.
     */
    private ClipboardManager mClipboard;
    private TextView tvGameCopy;
    private RelativeLayout rlPayItemTitle;
    private TextView tvKfName;

    /**
     * Precondition: convertView must be non-null, since a null view leaves every field null and
     * setData would then throw. The layout must also contain chat_rl_pay_item, because the pay
     * icon and title are looked up inside it.
     */
    public ChatAcceptViewHolder(Context mContext, View convertView, ChatListAdapter.onItemClickListener mOnItemClickListener,
                                Handler mHandler, int oldUi, String kName, ClipboardManager mClipboard) {
        if (convertView != null) {
            this.mContext = mContext;
            this.mHandler = mHandler;
            this.onItemClickListener = mOnItemClickListener;
            this.oldUi = oldUi;
            this.kName = kName;
            // Views that exist only in the alternate layout are looked up here. In the base layout
            // they stay null, which is why later code tests oldUi == 1 or these fields for null
            // before touching them.
            if (this.oldUi == 1) {
                this.mClipboard = mClipboard;
                this.rlPayItemTitle = convertView.findViewById(R.id.chat_rl_pay_item_title);
                this.tvKfName = convertView.findViewById(R.id.tv_game_kf_name);
                this.tvGameCopy = convertView.findViewById(R.id.tv_game_copy);
                this.rlPayBg = convertView.findViewById(R.id.chat_rl_pay_item_bg);
                this.tvClickPay = convertView.findViewById(R.id.text);
                this.rlImg = convertView.findViewById(R.id.chat_rl_img_item);
                this.tvDateInterior = convertView.findViewById(R.id.tv_chat_item_date_interior);
                rlItemParent = convertView.findViewById(R.id.chat_rl_item_parent);
            }
            this.tvMsgDate = convertView.findViewById(R.id.tv_chat_item_date);
            this.ivHeader = convertView.findViewById(R.id.iv_chat_item_header);
            this.tvContent = convertView.findViewById(R.id.chat_tv_item_text);
            this.ivContent = convertView.findViewById(R.id.chat_iv_item_image);
            this.ivVoice = convertView.findViewById(R.id.chat_iv_item_voice);
            this.llContent = convertView.findViewById(R.id.chat_ll_item);
            this.ivVoiceTime = convertView.findViewById(R.id.iv_chat_item_voice_time);
            this.payView = convertView.findViewById(R.id.chat_rl_pay_item);
            this.ivPayIcon = payView.findViewById(R.id.chat_iv_pay_icon);
            this.tvPayTitle = payView.findViewById(R.id.chat_tv_pay_title);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public void setData(final MessageInfo info, final int position) {
        // The avatar is loaded for every message type, before the type-specific branches run.
        ImageLoader.getInstance(mContext).setImage2View(info.getHeader(), ivHeader);
        if (oldUi == 1 && tvKfName != null) {
            tvKfName.setText(kName);
        }

        // Text message: the GifTextView renders the content through mHandler, and the voice, image
        // and pay views are hidden so a recycled row shows only text.
        if (info.getMsgType() == 1) {// 文字消息
            tvContent.setSpanText(mHandler, info.getContent(), false);
            ivVoice.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
            ivVoiceTime.setVisibility(View.GONE);
            payView.setVisibility(View.GONE);
            // Alternate layout: the date is placed inside the bubble in tvDateInterior and
            // tvMsgDate is always hidden. The base layout shows the date in tvMsgDate instead.
            if (oldUi == 1) {
                rlImg.setVisibility(View.GONE);
                tvGameCopy.setVisibility(View.VISIBLE);
                tvGameCopy.setText(Html.fromHtml("<u>复制内容</u>"));
                // A date of zero or less hides both date views.
                if (info.getDate() > 0) {
                    tvMsgDate.setVisibility(View.GONE);
                    tvDateInterior.setVisibility(View.VISIBLE);
                    tvDateInterior.setText(DateUtil.getDateToString(info.getDate(), DateUtil.pattern));
                } else {
                    tvMsgDate.setVisibility(View.GONE);
                    tvDateInterior.setVisibility(View.GONE);
                }
                // The listener reads tvContent at click time, so it copies whatever text the view
                // holds then. A rebind replaces both the text and this listener.
                tvGameCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 将文本内容放到系统剪贴板里。
                        mClipboard.setPrimaryClip(ClipData.newPlainText("text", tvContent.getText()));
                        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
                // Text rows in the alternate layout are the only rows in this holder that resize
                // the title bar to the bubble width; image and payment rows leave it as last set.
                setCopyXPosition(info.getDate());
            } else {
                ivContent.setVisibility(View.GONE);
                if (info.getDate() > 0) {
                    tvMsgDate.setVisibility(View.VISIBLE);
                    tvMsgDate.setText(DateUtil.getDateToString(info.getDate(), DateUtil.pattern));
                } else {
                    tvMsgDate.setVisibility(View.GONE);
                }
            }
        } else if (info.getMsgType() == 2) {// 图片
            ivVoice.setVisibility(View.GONE);
            ivVoiceTime.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            ivContent.setVisibility(View.VISIBLE);
            // In the alternate layout the image sits inside the content bubble and the whole rlImg
            // area takes the tap. In the base layout the bubble is hidden and taps go to the image
            // view itself.
            if (oldUi == 1 && rlImg != null) {
                tvGameCopy.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                rlImg.setVisibility(View.VISIBLE);
                if (info.getDate() > 0) {
                    tvMsgDate.setVisibility(View.GONE);
                    tvDateInterior.setVisibility(View.VISIBLE);
                    tvDateInterior.setText(DateUtil.getDateToString(info.getDate(), DateUtil.pattern));
                } else {
                    tvMsgDate.setVisibility(View.GONE);
                    tvDateInterior.setVisibility(View.GONE);
                }
                rlImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the final parameter captured when this row was bound, so the
                        // tap reports the position of the message shown at that time.
                        onItemClickListener.onImageClick(ivContent, position);
                    }
                });
            } else {
                llContent.setVisibility(View.GONE);
                if (info.getDate() > 0) {
                    tvMsgDate.setVisibility(View.VISIBLE);
                    tvMsgDate.setText(DateUtil.getDateToString(info.getDate(), DateUtil.pattern));
                } else {
                    tvMsgDate.setVisibility(View.GONE);
                }
                ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onImageClick(ivContent, position);
                    }
                });
            }
            payView.setVisibility(View.GONE);
            // The URL is stored as the view's tag before loading, which ties the view to this
            // message's image.
            ivContent.setTag(info.getImageUrl());
            ivContent.setImageResource(R.drawable.chat_ic_pre_show);
            if ((ivContent.getTag() != null) && (ivContent.getTag().equals(info.getImageUrl()))) {
                ImageLoader.getInstance(mContext).setImage2View(info.getImageUrl(), ivContent);
            }
        } else if (info.getMsgType() <= 25 && info.getMsgType() >= 4) {// 支付消息
            ivVoice.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
            ivVoiceTime.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            if (oldUi == 1 && rlImg != null) {
                tvGameCopy.setVisibility(View.GONE);
                rlImg.setVisibility(View.GONE);
            } else {
                ivContent.setVisibility(View.GONE);
            }
            payView.setVisibility(View.VISIBLE);
            // Unlike text and image rows, payment rows always show the date in tvMsgDate, even in
            // the alternate layout.
            if (info.getDate() > 0) {
                tvMsgDate.setVisibility(View.VISIBLE);
                tvMsgDate.setText(DateUtil.getDateToString(info.getDate(), DateUtil.pattern));
            } else {
                tvMsgDate.setVisibility(View.GONE);
            }
            // In each branch the alternate layout also tints the click label and swaps the
            // gradient background, while the base layout only sets the icon. Types 8, 9, 25 and
            // the fallback share the same tint and background.
            if (info.getMsgType() == 8) {// Visa
                if (rlPayBg != null && oldUi == 1) {
                    tvClickPay.setTextColor(mContext.getResources().getColor(R.color.chat_color_click_pay_bank));
                    rlPayBg.setBackgroundResource(R.drawable.chat_gradient_game_credit_bg);
                    ivPayIcon.setImageResource(R.drawable.chat_ic_game_pay_visa);
                } else {
                    ivPayIcon.setImageResource(R.drawable.chat_ic_visa);
                }
                tvPayTitle.setText(Utils.res2String(mContext, R.string.DEF_R_24));

            } else if (info.getMsgType() == 6) {// 花呗
                if (rlPayBg != null && oldUi == 1) {
                    tvClickPay.setTextColor(mContext.getResources().getColor(R.color.chat_color_click_pay_huabei));
                    rlPayBg.setBackgroundResource(R.drawable.chat_gradient_game_huabei_bg);
                    ivPayIcon.setImageResource(R.drawable.chat_ic_game_pay_huabei);
                } else {
                    ivPayIcon.setImageResource(R.drawable.chat_ic_huabei);
                }
                tvPayTitle.setText(Utils.res2String(mContext, R.string.DEF_R_23));

            } else if (info.getMsgType() == 7) {// 微信支付
                if (rlPayBg != null && oldUi == 1) {
                    tvClickPay.setTextColor(mContext.getResources().getColor(R.color.chat_color_click_pay_wechat));
                    rlPayBg.setBackgroundResource(R.drawable.chat_gradient_game_wechat_bg);
                    ivPayIcon.setImageResource(R.drawable.chat_ic_game_pay_wechat);
                } else {
                    ivPayIcon.setImageResource(R.drawable.chat_ic_wechat);
                }
                tvPayTitle.setText(Utils.res2String(mContext, R.string.DEF_R_22));

            } else if (info.getMsgType() == 5) {// 支付宝
                if (rlPayBg != null && oldUi == 1) {
                    tvClickPay.setTextColor(mContext.getResources().getColor(R.color.chat_color_click_pay_alipay));
                    rlPayBg.setBackgroundResource(R.drawable.chat_gradient_game_alipay_bg);
                    ivPayIcon.setImageResource(R.drawable.chat_ic_game_pay_alipay);
                } else {
                    ivPayIcon.setImageResource(R.drawable.chat_ic_ali);
                }
                tvPayTitle.setText(Utils.res2String(mContext, R.string.DEF_R_21));

            } else if (info.getMsgType() == 9) {// 银行卡转账
                if (rlPayBg != null && oldUi == 1) {
                    tvClickPay.setTextColor(mContext.getResources().getColor(R.color.chat_color_click_pay_bank));
                    rlPayBg.setBackgroundResource(R.drawable.chat_gradient_game_credit_bg);
                    ivPayIcon.setImageResource(R.drawable.chat_ic_game_pay_bank);
                } else {
                    ivPayIcon.setImageResource(R.drawable.chat_ic_bank_card);
                }
                tvPayTitle.setText(Utils.res2String(mContext, R.string.DEF_R_26));

            } else if (info.getMsgType() == 16) {
                if (rlPayBg != null && oldUi == 1) {
                    tvClickPay.setTextColor(mContext.getResources().getColor(R.color.chat_color_click_pay_cloud));
                    rlPayBg.setBackgroundResource(R.drawable.chat_gradient_game_cloud_bg);
                    ivPayIcon.setImageResource(R.drawable.chat_ic_game_pay_cloud);
                } else {
                    ivPayIcon.setImageResource(R.drawable.chat_ic_game_pay_cloud);
                }
                tvPayTitle.setText(Utils.res2String(mContext, R.string.DEF_R_27));

            } else if (info.getMsgType() == 25) {
                if (rlPayBg != null && oldUi == 1) {
                    tvClickPay.setTextColor(mContext.getResources().getColor(R.color.chat_color_click_pay_bank));
                    rlPayBg.setBackgroundResource(R.drawable.chat_gradient_game_credit_bg);
                    ivPayIcon.setImageResource(R.drawable.chat_ic_game_pay_jd);
                } else {
                    ivPayIcon.setImageResource(R.drawable.chat_ic_game_pay_jd);
                }
                tvPayTitle.setText(Utils.res2String(mContext, R.string.DEF_R_28));

            } else {
                // The fallback sets the generic icon and title in both layouts and only tints the
                // background in the alternate one.
                if (rlPayBg != null && oldUi == 1) {
                    tvClickPay.setTextColor(mContext.getResources().getColor(R.color.chat_color_click_pay_bank));
                    rlPayBg.setBackgroundResource(R.drawable.chat_gradient_game_credit_bg);
                }
                ivPayIcon.setImageResource(R.drawable.chat_ic_other);
                tvPayTitle.setText(Utils.res2String(mContext, R.string.DEF_R_25));
            }

            // Returning true consumes every event, so no click listener on payView fires.
            // Only ACTION_UP calls onPayClick. ACTION_CANCEL only clears the animation, so an
            // interrupted gesture reports no pay click.
            payView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Pressing starts a scale animation on the whole row in the alternate
                            // layout. The animation is cleared on release or cancel.
                            if (oldUi == 1) {
                                rlItemParent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.scale_amp));
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // There is no break here: ACTION_UP falls into the ACTION_CANCEL case,
                            // so the animation is cleared after the pay click is reported. The
                            // callback receives the message content, its pay data and the row
                            // position.
                            onItemClickListener.onPayClick(info.getContent(), info.getPayData(), position);
                        case MotionEvent.ACTION_CANCEL:
                            if (oldUi == 1) {
                                rlItemParent.clearAnimation();
                            }
                            break;
                    }
                    return true;
                }
            });
        }
        // Attached after the branches so the header is clickable for every message type, including
        // types that match no branch.
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onHeaderClick(position);
            }
        });
    }

    /**
     * Sets the copy title bar's width to the text bubble's width minus 10 px. It does nothing
     * outside the alternate layout or when the bar is missing.
     */
    private void setCopyXPosition(final long date) {
        if (rlPayItemTitle == null | oldUi != 1)
            return;
        // Posted to the bubble's message queue so it runs after the pending layout pass and
        // getWidth reflects the width measured for the new content. Example: a bubble 300 px wide
        // gives a title width of 290.
        llContent.post(new Runnable() {
            @Override
            public void run() {
                int copyViewPadding = 10;
                int width = llContent.getWidth() - copyViewPadding;

                ViewGroup.LayoutParams params = rlPayItemTitle.getLayoutParams();
                // The row's date is stored as the bar's tag when the width is applied.
                rlPayItemTitle.setTag(date);
                if ((rlPayItemTitle.getTag() != null) && (rlPayItemTitle.getTag().equals(date))) {
                    params.width = width;
                    rlPayItemTitle.setLayoutParams(params);
                }
            }
        });
    }
}

/*
 * Shows a modal prompt built from layout chat_dialog_common, with a content text, an optional
 * title and optional button labels, and reports the pressed button to an OnCloseListener. The
 * setters only store strings, and initView copies them into the views once, during onCreate, so
 * they must be called before the dialog is first shown. Cancel reports false and dismisses the
 * dialog; confirm reports true and leaves it open, so closing it after confirm is up to the
 * listener.
 */
package org.brasato.wss.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.brasato.wss.R;

/**
 * Description: 聊天信息，通用dialog
 */
public class CommonDialog extends Dialog implements View.OnClickListener{

    /**
     * dialog点击监听
     */
    public interface OnCloseListener{
        /**
         * 点击事件
         * @param dialog
         * @param confirm 是否点击确认
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * 控件定义
     */
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    /**
     * 环境上下文
     */
    private Context mContext;
    /**
     * Always written into the content view, even when null; title and button labels fall back to
     * the layout's own text when empty.
     */
    private String content;
    private String title;
    private String positiveName;
    private String negativeName;
    /**
     * May be null; clicks then only run the dismiss on cancel, and confirm does nothing.
     */
    private OnCloseListener listener;

    /**
     * 构造方法
     * @param context 环境上下文
     */
    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 构造方法
     * @param context 环境上下文
     * @param theme 主题类型
     * @param content 提示内容
     */
    public CommonDialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    /**
     * 构造方法
     * @param context 环境上下文
     * @param theme 主题类型
     * @param content 提示内容
     * @param listener 监听对象
     */
    public CommonDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Overloads Dialog's CharSequence version and does not touch the window title; it fills the
     * layout's title view, but only if called before onCreate.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositiveButton(String text) {
        this.positiveName = text;
        return this;
    }

    public CommonDialog setNegativeButton(String text) {
        this.negativeName = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.chat_dialog_common);
        // A tap outside the dialog cannot close it, so closing by touch goes through the buttons
        // and the listener callback.
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView(){
        contentTxt = findViewById(R.id.chat_tv_content);
        titleTxt = findViewById(R.id.chat_tv_title);
        submitTxt = findViewById(R.id.chat_tv_submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.chat_tv_cancel);
        cancelTxt.setOnClickListener(this);

        // Set without an empty check, unlike the title and the two labels below.
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:break;
            // Cancel reports false before dismissing, so the listener still sees the dialog while
            // it is showing.
            case R.id.chat_tv_cancel:   //取消
                if(listener!=null) listener.onClick(this, false);
                dismiss();
                break;
            // Confirm reports true but does not dismiss; the listener must call dismiss itself if
            // the dialog should close.
            case R.id.chat_tv_submit:   //确认
                if(listener!=null) listener.onClick(this, true);
                break;
        }
    }
}

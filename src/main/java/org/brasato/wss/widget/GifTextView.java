package org.brasato.wss.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import org.brasato.wss.utils.Utils;

/**
 * 把文字中的 [表情] 显示成表情图片
 */
public class GifTextView extends TextView {

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanText(Handler handler, String text, boolean isGif) {
        setText(Utils.getEmotionContent(getContext(), this, text == null ? "" : text));
    }

    /**
     * @param maxLength 超过这个长度的文字截断，用于预览
     */
    public void setSpanText(Handler handler, String text, int maxLength) {
        String s = text == null ? "" : text;
        if (s.length() > maxLength) {
            s = s.substring(0, maxLength) + "…";
        }
        setSpanText(handler, s, false);
    }
}

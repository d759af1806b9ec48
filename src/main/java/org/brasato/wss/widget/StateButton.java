package org.brasato.wss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 发送按钮
 */
public class StateButton extends Button {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package org.brasato.wss.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 根据可见区域高度的变化判断软键盘是否弹出，并给出键盘高度
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener mListener;
    private boolean mKeyboardActive;
    private int mKeyboardHeight;

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean active, int keyboardHeight);
    }

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                int height = screenHeight - r.bottom;
                boolean active = height > screenHeight / 4;
                if (active != mKeyboardActive || (active && height != mKeyboardHeight)) {
                    mKeyboardActive = active;
                    mKeyboardHeight = active ? height : mKeyboardHeight;
                    if (mListener != null) {
                        mListener.onKeyboardStateChanged(active, height);
                    }
                }
            }
        });
    }

    public boolean isKeyboardActive() {
        return mKeyboardActive;
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }
}

package cn.pridatra.libs.x5web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatra.games.libs.x5web.R;

/**
 * A round button floating over the web page; it can be dragged, and a tap calls the listener.
 */
public class FloatDragView {
    @SuppressLint("ClickableViewAccessibility")
    public static View addFloatDragView(Activity activity, RelativeLayout layout, View.OnClickListener listener) {
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        TextView button = new TextView(activity);
        button.setId(R.id.float_drag_view);
        button.setText("×");
        button.setTextSize(24);
        button.setTextColor(Color.WHITE);
        button.setGravity(android.view.Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xAA333333);
        button.setBackground(bg);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(button, lp);
        button.setOnClickListener(listener);
        final int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        button.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY, startX, startY;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            dragging = true;
                            v.setTranslationX(startX + dx);
                            v.setTranslationY(startY + dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!dragging) {
                            v.performClick();
                        }
                        break;
                }
                return true;
            }
        });
        return button;
    }
}

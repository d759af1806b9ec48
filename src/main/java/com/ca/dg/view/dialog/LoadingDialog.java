/*
 * Loading dialog showing a message and an icon that spins while it is visible. show() starts a new
 * endless one-second rotation and dismiss() cancels it. release() clears the view references,
 * after which setMessage can no longer be used.
 */
package com.ca.dg.view.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ca.dg.R;

public class LoadingDialog extends BaseDialog {
    ImageView iconView;
    TextView messageView;
    ObjectAnimator animator;
    public LoadingDialog(Context context, String message) {
        super(context, R.style.dialog_ret_hot_num);
        setContentView(R.layout.dialog_normal);
        iconView = findViewById(R.id.iv);
        messageView = findViewById(R.id.tv);
        messageView.setText(message);

    }

    @Override
    public void show() {
        super.show();
        // A fresh animator is built on each show and replaces the reference to the earlier one.
        animator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 360f );
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // One full turn per 1000 ms at constant speed.
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The spin is infinite; show() starts a new one.
        if (animator != null) {
            animator.cancel();
        }
    }
    public void setMessage(String message){
        messageView.setText(message);
    }
    public void release(){
        if (iconView != null){
            iconView.clearAnimation();
        }
        iconView = null;
        messageView = null;
    }

}

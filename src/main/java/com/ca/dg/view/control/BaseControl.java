package com.ca.dg.view.control;

import android.widget.Toast;

import com.ca.dg.activity.BaseActivity;
import com.ca.dg.view.dialog.LoadingDialog;

/**
 * Per-screen UI helper: short messages, the win and bet banners, and the progress dialog.
 */
public class BaseControl {
    private BaseActivity activity;
    private LoadingDialog progressDialog;
    private Toast toast;

    public BaseControl(BaseActivity activity) {
        this.activity = activity;
    }

    public void showMessage(final String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                // One toast per screen: a new message replaces the one still showing.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public void showToast(String message) {
        showMessage(message);
    }

    /** Winnings banner, only for the screen in front. */
    public void showWinMessage(String message, boolean isOnFront) {
        if (isOnFront) {
            showMessage(message);
        }
    }

    /** Start and stop of betting, only for the screen in front. */
    public void showBetMessage(String message, boolean isOnFront) {
        if (isOnFront) {
            showMessage(message);
        }
    }

    public void showProgress(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity, message);
        } else {
            progressDialog.setMessage(message);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onStart() {
    }

    public void onStop() {
        // A finishing screen drops its progress dialog; messages already shown stay up.
        if (activity != null && activity.isFinishing()) {
            dismissProgress();
        }
    }

    public void onDestroy() {
        dismissProgress();
        if (progressDialog != null) {
            progressDialog.release();
            progressDialog = null;
        }
        activity = null;
    }
}

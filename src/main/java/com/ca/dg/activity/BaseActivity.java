/*
 * Common base for the app's activities. onCreate keeps the screen on, forces landscape, hides the
 * system bars in sticky immersive mode and reapplies that mode whenever bar visibility changes. It
 * also registers the activity with AppManager and as an EventCenter observer, and builds a
 * BaseControl. Events reach update(), which turns them into messages on a WeakHandler; the
 * handler's callback feeds dispatchMessage, where message 100 opens a LogoutDialog and message 0
 * passes a server error code to ErrorHandler. onStart and onStop keep AppVariable's foreground
 * count and isOnFront in step. finish and onDestroy unregister the observer and null the handler,
 * so later events are dropped.
 */
package com.ca.dg.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ca.dg.app.AppManager;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.ErrorHandler;
import com.ca.dg.event.EventCenter;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.WeakHandler;
import com.ca.dg.view.control.BaseControl;
import com.ca.dg.view.dialog.LogoutDialog;

import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends FragmentActivity implements Observer {
    /**
     * Created in onCreate and set to null in onDestroy. Most methods here check it for null before
     * use.
     */
    public BaseControl baseControl;
    protected AudioManager audioManager;
    /**
     * True between onStart and onStop. Subclasses pass it on so that sounds play only in the
     * foreground.
     */
    public boolean isOnFront;
    /**
     * The callback only forwards to dispatchMessage, so subclasses change message handling by
     * overriding that method.
     */
    protected WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dispatchMessage(msg);
            return false;
        }
    });

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int UI_OPTION;
        // Both branches hide the status and navigation bars with sticky immersive mode. Below
        // KitKat the low-profile flag is added as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            UI_OPTION = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            UI_OPTION = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(UI_OPTION);
        // Reapplies the same flags on every system UI visibility change, so the bars are hidden
        // again each time they reappear.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new
                                                                                 View.OnSystemUiVisibilityChangeListener() {
                                                                                     @Override
                                                                                     public void onSystemUiVisibilityChange(int visibility) {
                                                                                         int UI_OPTION;
                                                                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                                                             UI_OPTION = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                                                     | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                                                                     | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                                                                                         } else {
                                                                                             UI_OPTION = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                                                     | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                                                                     | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                                                                     | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                                                                                         }
                                                                                         getWindow().getDecorView().setSystemUiVisibility(UI_OPTION);
                                                                                     }
                                                                                 });
        super.onCreate(savedInstanceState);
        // currentContext is reset in onCreate, onStart and onResume, so it points at whichever of
        // these activities ran one of those most recently.
        AppVariable.currentContext = this;
        // Registered here and again in onRestart, and unregistered in finish and onDestroy.
        EventCenter.registerObserver(this, this);
        baseControl = new BaseControl(this);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        EventCenter.unregisterObserver(this, this);
        // Nulled here, ahead of onDestroy, so update() and dispatchMessage ignore events that
        // arrive while the activity is finishing.
        handler = null;
        if (baseControl != null) {
            baseControl.onStop();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        EventCenter.registerObserver(this, this);
    }

    public void showProgressDialog(String info) {
        if (baseControl != null) {
            baseControl.showProgress(info);
        }
    }

    public void showProgressDialog(String info, String thread) {
        baseControl.showProgress(info);
    }

    public void hideProgressDialog() {
        if (baseControl != null) {
            baseControl.dismissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        EventCenter.unregisterObserver(this, this);
        handler = null;
        if (baseControl != null) {
            baseControl.onDestroy();
            baseControl = null;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reads the field once so that the null check and the send below use the same reference,
        // even if finish or onDestroy clears the field meanwhile.
        WeakHandler currentHandler = handler;
        if (currentHandler == null) {
            return;
        }
        // A payload whose text is CLOSE becomes message 100, which opens the logout dialog. Any
        // other payload must be a PublicBean, because it is cast without a check.
        if ("CLOSE".equals(data.toString())) {
            Log.i("bitch", "" + data.toString());
            currentHandler.sendEmptyMessage(100);
        } else {
            int errorCode = ((PublicBeanProto.PublicBean) data).getCodeId();
            // Code 0 is ignored. Any other code is sent as message 0 with the code in arg1; for
            // example, code 5 gives what 0 and arg1 5, then ErrorHandler.handleErrorCode(5, this).
            if (errorCode != 0) {
                Message message = new Message();
                message.what = 0;
                message.arg1 = errorCode;
                currentHandler.sendMessage(message);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppVariable.currentContext = this;
    }


    /**
     * Consumes every key event without calling super. Volume up and down move the music stream one
     * step and show the system volume UI. All other keys are reported as handled with no action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int direction = 1;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                direction = -1;
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with setForegroundCount(1) in onStart.
        AppVariable.setForegroundCount(-1);
        isOnFront = false;
        if (baseControl != null) {
            baseControl.onStop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppVariable.currentContext = this;
        AppVariable.setForegroundCount(1);
        isOnFront = true;
        if (baseControl != null) {
            baseControl.onStart();
        }
    }

    /**
     * Returns whether the message was handled here. With baseControl present, what 0 goes to
     * ErrorHandler and returns true, while any other what returns false, including 100 after its
     * dialog is shown. With baseControl null, every message returns true. Both actions are skipped
     * once handler is null.
     */
    protected boolean dispatchMessage(Message msg) {
        boolean dispatched = true;
        if (msg.what == 100 && handler != null) {

            new LogoutDialog(this).show();

        }
        if (baseControl != null) {
            if (msg.what == 0 && handler != null) {
                ErrorHandler.handleErrorCode(msg.arg1, this);
            } else {
                dispatched = false;
            }
        }
        return dispatched;
    }


}

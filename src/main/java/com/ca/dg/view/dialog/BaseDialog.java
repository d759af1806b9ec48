/*
 * Base for the app's dialogs that keeps their windows in full-screen immersive mode. show() sets
 * the decor view's system UI flags before the window appears, and a visibility listener puts the
 * same flags back each time the system changes them, for instance when a swipe brings the
 * navigation bar back. On KitKat and later the flags include IMMERSIVE_STICKY; older releases lack
 * that flag and get LOW_PROFILE instead.
 */
package com.ca.dg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.ca.dg.util.LogUtil;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * Each call replaces the decor view's visibility listener, so calling it on every show()
     * leaves only one listener in place.
     */
    protected void applyFullScreenFlags() {
        int uiVisibility;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }else {
            uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiVisibility);

        // Without this listener the bars would stay visible once the system reveals them; the flag
        // sets here must be kept equal to the ones above.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                LogUtil.i("window","dialog visibility = "+i);
                int uiVisibility;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                }else {
                    uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE;

                }
                getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
            }
        });
    }

    @Override
    public void show() {
        // Flags go on before super.show() so the window first appears already full screen.
        applyFullScreenFlags();
        super.show();
    }
}

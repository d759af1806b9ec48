package com.ca.dg.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ca.dg.app.AppVariable;

/**
 * Toasts through the application context, from any thread.
 */
public class ToastUtil {

    public static void normalToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppVariable.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

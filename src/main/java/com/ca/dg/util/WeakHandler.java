package com.ca.dg.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the main looper that holds its callback, so anonymous callbacks stay alive and
 * messages sent from worker threads are handled on the UI thread.
 */
public class WeakHandler {

    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper(), callback);
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }
}

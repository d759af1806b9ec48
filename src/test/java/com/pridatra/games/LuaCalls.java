package com.pridatra.games;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** What Lua receives through the engine's bridge, as "function:value" or "function:released". */
public class LuaCalls implements Cocos2dxLuaJavaBridge.Observer {
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

    public LuaCalls() {
        Cocos2dxLuaJavaBridge.setObserver(this);
    }

    @Override
    public void onCallLuaFunction(int luaFunctionId, String value) {
        calls.add(luaFunctionId + ":" + value);
    }

    @Override
    public void onReleaseLuaFunction(int luaFunctionId) {
        calls.add(luaFunctionId + ":released");
    }

    /** The next call, running the UI thread's queue while waiting; null after 10 s. */
    public String next() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String call = calls.poll(50, TimeUnit.MILLISECONDS);
            if (call != null) {
                return call;
            }
        }
        return null;
    }
}

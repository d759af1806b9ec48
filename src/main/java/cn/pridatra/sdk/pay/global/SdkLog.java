package cn.pridatra.sdk.pay.global;

import android.util.Log;

public class SdkLog {
    private static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void log(String msg) {
        log("GameSdk", msg);
    }
}

// Stand-in for the JPush push SDK: no push service; initialising only records the debug flag.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug = false;

    public static void init(Context context) {
        if (debug) Log.d("JPush", "init " + context.getPackageName());
    }

    public static void setDebugMode(boolean isDebug) {
        debug = isDebug;
    }
}

// Stand-in for the OpenInstall attribution SDK: no attribution server; installs carry no parameters, a wake-up carries its link's query.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter, int timeout) {
        adapter.onInstall(new AppData());
    }

    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) return false;
        AppData appData = new AppData();
        appData.data = uri.getEncodedQuery() == null ? "" : uri.getEncodedQuery();
        adapter.onWakeUp(appData);
        return true;
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
        Log.d("OpenInstall", "effect point " + pointId + " = " + pointValue);
    }
}

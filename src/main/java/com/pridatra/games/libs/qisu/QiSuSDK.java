/*
 * Thin wrapper that forwards calls to the static Qsu API and keeps a Context and a QiSuSDKListener
 * set by init. qiSuAsynInit reports success through that listener, so init should run first;
 * otherwise the success callback skips the notification.
 */
package com.pridatra.games.libs.qisu;

import android.app.Activity;
import android.content.Context;

import com.InitCallBack;
import com.Qsu;

public class QiSuSDK {
    private QiSuSDKListener qiSuSDKListener = null;
    private Context context = null;

    /**
     * Prints and swallows any failure, so the action is dropped when the cast or call fails.
     */
    public void runOnUiThread(Runnable action) {
        try {// context 可能为空或不是 Activity
            ((Activity) context).runOnUiThread(action);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void init(Context context, QiSuSDKListener listener){
        this.context = context;
        this.qiSuSDKListener = listener;
    }

    /**
     * Returns the result of Qsu.Initialize directly; the listener field is read only when
     * onSuccess fires, not when this is called.
     */
    public int qiSuAsynInit(String appId) {
        return Qsu.Initialize(appId, new InitCallBack() {
            @Override
            public void onSuccess() {
                if(qiSuSDKListener != null){
                    qiSuSDKListener.OnInitListener();
                }
            }
        });
    }

    public int qiSuSyncInit(String appId) {
        return Qsu.SyncInitialize(appId);
    }

    public int qiSuOpen(String id, int port) {
        return Qsu.CreateSisle(id, port);
    }

    public void qiSuOpenByLocalPort(String id, int port, int localPort) {
        Qsu.CreateSisle(id, port, localPort);
    }

    public String qiSuGetIp() {
        return Qsu.GetUserIP();
    }
}

package com.pridatra.games.libs.dg;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ca.dg.activity.DGDataListener;
import com.ca.dg.activity.DGLoadUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * DGSDK类
 */
public class DGSDK {
    /**
    * 私有变量
     */
    private Context context = null;
    /**
     * Must be set by init before openDGSDK, because the event callbacks call this listener without
     * a null check.
     */
    private DGSDKListener dgSDKListener = null;

    /**
     * DG SDK 的消息事件
     */
    public final int DGSDK_EVENT_WillEnterGame = 0;
    /**
     * Together with WillEnterGame = 0 above, these are the eventId values sent to the listener in
     * the JSON string.
     */
    public final int DGSDK_EVENT_EnteredGame = 1;
    public final int DGSDK_EVENT_EnterGameFail = 2;
    public final int DGSDK_EVENT_ExitedGame = 3;

    /**
     * 直接在ui线程中执行
     * @param action
     */
    public void runOnUiThread(Runnable action)
    {
        // The context must be an Activity. Otherwise the cast fails, the error is only printed,
        // and the action never runs.
        try {
            ((Activity) context).runOnUiThread(action);
        }catch (Exception ex){
            ex.printStackTrace();
        }catch (Error error){
            error.printStackTrace();
        }
    }

    /**
     * 初始化DG SDK
     * @param context
     * @param dgSDKListener
     */
    public void init(Context context, DGSDKListener dgSDKListener) {
        this.context = context;
        this.dgSDKListener = dgSDKListener;
    }

    /**
     * 获取DGSDKListener
     * @return DGSDKListener
     */
    public DGSDKListener getDGSDKListener() {
        return this.dgSDKListener;
    }

    public static void stopDGSDKNet(Context context)
    {

    }

    /**
     * 打开DG游戏大厅
     * @param gameId 游戏id
     * @param token token
     * @param strData 数据
     * */
    public void openDGSDK(int gameId, String token, String strData){
        //用于Runnable
        final Context context = this.context;

        //DG SDK 游戏事件监听器
        DGDataListener listener = new DGDataListener() {
            @Override
            public void onLoadFinish() {
                Log.i("DGSDK-Listener", "onLoadFinish");
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("eventId", DGSDK_EVENT_WillEnterGame);
                DGSDK.this.getDGSDKListener().openDGSDKListener(new Gson().toJson(dataMap));
            }

            @Override
            public void onLoadError(int errId) {
                Log.i("DGSDK-Listener", "onLoadError errId="+errId);
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("eventId", DGSDK_EVENT_EnterGameFail);
                dataMap.put("errorId", errId);
                // For errId 5 this sends {"eventId":2,"errorId":5}. Key order is not fixed because
                // a HashMap is used.
                DGSDK.this.getDGSDKListener().openDGSDKListener(new Gson().toJson(dataMap));
            }
            @Override
            public void onEnter() {
                Log.i("DGSDK-Listener", "onEnter");
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("eventId", DGSDK_EVENT_EnteredGame);
                DGSDK.this.getDGSDKListener().openDGSDKListener(new Gson().toJson(dataMap));
            }
            @Override
            public void onExit() {
                Log.i("DGSDK-Listener", "onExit");
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("eventId", DGSDK_EVENT_ExitedGame);
                DGSDK.this.getDGSDKListener().openDGSDKListener(new Gson().toJson(dataMap));
            }

        };
        /**
         * 直接在ui线程中执行
         */
        runOnUiThread(new Runnable() {
            public void run()
            {
                // Runs on the UI thread of the Activity captured when openDGSDK was called.
                DGLoadUtil.loadDGGameNoLoading(context, token, gameId, strData, listener);
            }
        });
    }

}

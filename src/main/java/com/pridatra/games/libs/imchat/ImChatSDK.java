package com.pridatra.games.libs.imchat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.brasato.wss.IMChat;
import org.brasato.wss.interfaces.OnCommonUnreadDataListener;
import org.brasato.wss.interfaces.OnKfListener;
import org.brasato.wss.interfaces.OnUnreadDataListener;

/**
 * IMChatSDK类
 */

public class ImChatSDK {
    /**
     * 私有变量
     */
    private Context context = null;
    private ImChatSDKListener imChatSDKListener = null;

    /**
     * IMChat SDK 实例
     */
    private IMChat imChat = null;
    private OnKfListener imChatListener = null;

    /**
     * 直接在ui线程中执行
     * @param action
     */
    public void runOnUiThread(Runnable action)
    {
        // Every UI call depends on this. If the context is not an Activity, the cast fails, only a
        // stack trace is printed, and the action is dropped.
        try {
            ((Activity) context).runOnUiThread(action);
        }catch (Exception ex){
            ex.printStackTrace();
        }catch (Error error){
            error.printStackTrace();
        }
    }

    /**
     * 初始化Im Chat SDK
     * @param context
     * @param imChatSDKListener
     */
    public void init(Context context, ImChatSDKListener imChatSDKListener){
        this.context = context;
        this.imChatSDKListener = imChatSDKListener;

        // imChat stays null until init runs, and every other method here uses it without a check.
        imChat = IMChat.getInstance(context);
        imChat.setOnUnreadDataListener(new OnUnreadDataListener() {
            @Override
            public void onUnreadNumber(boolean isUnread) {
                if (null != imChatSDKListener)
                {
                    // The isUnread flag is not passed on, so the listener must ask
                    // imChatHasUnReadMessage for the state.
                    imChatSDKListener.OnUnReadListener();
                }
            }
        });

        imChat.setOnCommonUnreadDataListener(new OnCommonUnreadDataListener() {
            @Override
            public void onCommonUnreadNumber(boolean isUnread) {
                if (null != imChatSDKListener)
                {
                    // Same as above, using imChatHasCommonUnReadMessage.
                    imChatSDKListener.OnCommonUnReadListener();
                }
            }
        });
    }

    /**
     * IMChat SDK 初始化
     * @param host
     */
    public void imChatInit(String host){
        //用于Runnable
        final String hostURL = host;
        /**
         * 直接在ui线程中执行
         */
        runOnUiThread(new Runnable() {
            public void run() {
                // Requires init first. The call is posted, so it has not run yet when imChatInit
                // returns.
                imChat.initIMService(hostURL, true);
            }
        });
    }

    /**
     * 打开客服聊天页面
     * @param jsonStr 拉起客服页面需要的数据，传json字符串，格式：
     *{
     *     "apiInit"    : "wss地址，必填",
     *     "apiChat"    : "接口地址，必填",
     *     "apiReceipt" : "回执地址，必填",
     *     "userType"   : "用户类型",
     *     "kfType"     : "客服类型，2为普通客服",
     *     "kfId"       : "客服Id",
     *     "kfName"     : "客服昵称",
     *     "kfHead"     : "客服头像",
     *     "userId"     : "用户Id",
     *     "userName"   : "用户昵称",
     *     "userHead"   : "用户头像",
     *     "userLevel"  : "用户等级",
     *     "accesToken" : "用户token",
     *     "groupId"    : "组id",
     *     "data"       : "载带的数据，补充信息",
     *}
     */
    public void imChatSelKF(String jsonStr) {
        // Gson returns null for empty input and throws on malformed JSON, which is not caught
        // here. With a raw HashMap, numbers become Double, and getMapValue turns those into null, so
        // every value must be a JSON string.
        Map<String, String> map = new Gson().fromJson(jsonStr, HashMap.class);
        if (null == map)
        {
            Log.e("SDK-ImChat", "function imChatSelKF analysis jsonStr failed !!");
            return;
        }


        String apiInit = getMapValue(map, "apiInit");
        String apiChat = getMapValue(map, "apiChat");
        String apiReceipt = getMapValue(map, "apiReceipt");
        String userType = getMapValue(map, "userType");
        String kfType = getMapValue(map, "kfType");
        String kfId = getMapValue(map, "kfId");
        String kfName = getMapValue(map, "kfName");
        String kfHead = getMapValue(map, "kfHead");
        String userId = getMapValue(map, "userId");
        String userName = getMapValue(map, "userName");
        String userHead = getMapValue(map, "userHead");
        String accesToken = getMapValue(map, "accesToken");
        String groupId = getMapValue(map, "groupId");
        String data = getMapValue(map, "data");
        // userLevel is optional and falls back to 0. For example, "7" gives 7, while "abc" or a
        // JSON number 7 gives 0, because getMapValue returns null for the number.
        String userLevelStr = getMapValue(map, "userLevel");
        int userLevel = 0;
        if (userLevelStr != null){
            try{
               userLevel = Integer.parseInt(userLevelStr);
            }catch (Exception ex){
                Log.e("SDK-ImChat", "function imChatSelKF has null value !!");

            }
        }
        // 所有处理的key值都非null，否则报错。
        if (checkNullValue(new Object[]{
                kfId,
                kfName,
                kfHead,
                userId,
                userName,
                userHead,
                accesToken,
                groupId,
                data,
                apiInit,
                apiChat,
                apiReceipt,
                userType
        })) {
            Log.e("SDK-ImChat", "function imChatSelKF has null value !!");
            return;
        }

        // Reached only when every checked key is present, though an empty string passes. kfType
        // and userLevel may be absent.
        boolean isCommonKf = false;

        final Bundle bundle = new Bundle();
        // 服务器地址根据项目定制
        bundle.putString("req_wss_init", apiInit);
        bundle.putString("req_wss_chat", apiChat);
        bundle.putString("req_wss_receipt", apiReceipt);
        bundle.putString("req_usr_type", userType);
        //客服id
        bundle.putString("kfId", kfId);
        //客服名称
        bundle.putString("kfName", kfName);
        //客服图像
        bundle.putString("kfImg", kfHead);
        // 用户id
        bundle.putString("usrId", userId);
        // 用户名
        bundle.putString("usrName", userName);
        // 用户图片
        bundle.putString("usrImg", userHead);
        // 用户等级
        bundle.putInt("user_level", userLevel);
        // 用户token
        bundle.putString("accessToken", accesToken);
        // 组id
        bundle.putString("group_id", groupId);
        // data
        bundle.putString("data", data);
        // kfType   kf
        if ((null != kfType) && kfType.equals("2")) {
            // Only the exact string "2" selects the common chat. Any other kfType, or none, opens
            // the normal chat.
            isCommonKf = true;
        }
        if (isCommonKf) {
            Log.i("SDK-ImChat", "is common kf !");
            bundle.putInt("im_chat_kf_type", 2);
        }

        // True selects startCommonChatActivity. The value is copied into a final local so the
        // Runnable can read it.
        final boolean commonKf = isCommonKf;
        runOnUiThread(new Runnable() {
            public void run() {
                if (commonKf) {
                    imChat.startCommonChatActivity(bundle);
                } else {
                    imChat.startChatActivity(bundle, "");
                }
            }
        });
    }

    /**
     * 查看对话记录
     * @param jsonStr 拉起客服对话记录页面需要的数据，传json字符串，格式：
     *{
     *     "apiInit"    : "wss地址，必填",
     *     "apiChat"    : "接口地址，必填",
     *     "apiReceipt" : "回执地址，必填",
     *     "userType"   : "用户类型",
     *     "userId"     : "用户Id",
     *     "accesToken" : "用户token",
     *     "groupId"    : "组id",
     *     "data"       : "载带的数据，补充信息",
     *}
     */
    public void imChatOpenHistory(String jsonStr) {
        // Same parsing rules as imChatSelKF: all values must be JSON strings.
        Map<String, String> map = new Gson().fromJson(jsonStr, HashMap.class);
        if (null == map)
        {
            Log.e("SDK-ImChat", "function imChatOpenHistory analysis jsonStr failed !!");
            return;
        }

        String apiInit = getMapValue(map, "apiInit");
        String apiChat = getMapValue(map, "apiChat");
        String apiReceipt = getMapValue(map, "apiReceipt");
        String userType = getMapValue(map, "userType");
        String userId = getMapValue(map, "userId");
        String accesToken = getMapValue(map, "accesToken");
        String groupId = getMapValue(map, "groupId");
        String data = getMapValue(map, "data");
        String baseUrl = "";
        // 为null则报错
        if (checkNullValue(new Object[]{
                userId,
                accesToken,
                groupId,
                data,
                apiInit,
                apiChat,
                apiReceipt,
                userType
        })) {
            Log.e("SDK-ImChat", "function imChatOpenHistory has null value !!");
            return;
        }
        final Bundle bundle = new Bundle();
        // 服务器地址根据项目定制
        bundle.putString("req_wss_init", apiInit);
        bundle.putString("req_wss_chat", apiChat);
        bundle.putString("req_wss_receipt", apiReceipt);
        bundle.putString("req_usr_type", userType);
        // baseUrl
        bundle.putString("baseUrl", baseUrl);
        // 用户id
        bundle.putString("usrId", userId);
        // 用户token
        bundle.putString("accessToken", accesToken);
        // 组id
        bundle.putString("group_id", groupId);
        // data
        bundle.putString("data", data);

        runOnUiThread(new Runnable() {
            public void run() {
                imChat.startHistoryKFActivity(bundle);
            }
        });
    }

    /**
     * 离线消息
     * @param jsonStr 传json字符串，格式：
     *{
     *     "userId"     : "用户Id",
     *     "userName"   : "用户昵称",
     *     "userHead"   : "用户头像",
     *     "offlineData": "消息内容",
     *}
     */
    public boolean imChatSendOfflineMessage(String jsonStr) {
        boolean isOk = false;
        Map<String, String> map = new Gson().fromJson(jsonStr, HashMap.class);
        if (null == map)
        {
            Log.e("SDK-ImChat", "function imChatSendOfflineMessage analysis jsonStr failed !!");
            return false;
        }

        String userId = getMapValue(map, "userId");
        String userName = getMapValue(map, "userName");
        String userHead = getMapValue(map, "userHead");
        String offlineData = getMapValue(map, "offlineData");
        // 为null则报错
        if (checkNullValue(new Object[]{
                userId,
                userName,
                userHead,
                offlineData
        })) {
            Log.e("SDK-ImChat", "function imChatSendOfflineMessage has null value !!");
            return false;
        }

        String data = "";
        // Unlike the other calls, this runs on the calling thread and returns the SDK's result
        // directly. The empty string goes in as the data argument.
        isOk = imChat.sendOfflineMessage(offlineData, data, userId, userName, userHead);
        return isOk;
    }

    /**
     * 获取版本
     * @return String 版本号
     */
    public static String getVersionInfo(){
        return "1.1.4";
    }

    /**
     * 获取版本
     * @return int 版本号
     */
    public static int getVersionCode(){
        return 4;
    }

    /**
     * 是否有新的未读消息
     */
    public boolean imChatHasUnReadMessage(String userId){
        return imChat.hasUnreadMessageUserId(userId);
    }

    /**
     * 是否有普通消息
     */
    public boolean imChatHasCommonUnReadMessage(String userId){
        return imChat.hasCommonUnreadMessageUserId(userId);
    }

    /**
     * 清除记录缓存
     */
    public void imChatClearRecord(){
        imChat.clearChatRecord();
    }

    /**
     * 保存图片至本地
     * @param path 参数为图片url
     */
    public void imChatSaveImageToAlbum(final String path){
        // The save runs on this worker thread. Only the start() call is posted to the UI thread.
        Thread threadSaveImage = new Thread(){
            @Override
            public void run() {
                super.run();
                final boolean isSave = imChat.saveImageToAlbum(path);
                // A Toast needs a Looper on the thread that creates it, so the result is shown
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (isSave) {
                            showToast("已保存至本地!");
                        } else {
                            showToast("保存失败!");
                        }
                    }
                });
            }
        };

        /**
         * 直接在ui线程中执行
         */
        final Thread t = threadSaveImage;
        runOnUiThread(new Runnable() {
            public void run() {
                t.start();
            }
        });
    }

    /**
     * 返回Map的值
     * @param map
     * @param key
     * @return String
     */
    public String getMapValue(Map<String, String> map, String key)
    {
        String value = null;
        try {
            // A non-String value fails the cast inside this try and the method returns null. For
            // example, Gson gives Double 5.0 for a JSON number 5. A missing key returns null.
            value = map.get(key);
            if (null == value){
                Log.e("SDK-ImChat", "function getMapValue get map value failed, key = " + key);
            }
        }catch (Exception ex){
            Log.e("SDK-ImChat Exception", "function getMapValue get map value failed, key = " + key + ex.getMessage());
        }

        return value;
    }

    /**
     * 判断是否存在null值
     * @param objectArray
     * @return boolean 只要有一个为null则返回true
     */
    public boolean checkNullValue(Object[] objectArray){
        // An empty array returns false.
        for (Object value: objectArray) {
            if (value == null)
            {
                return true;
            }
        }

        return false;
    }

    public void showToast(String msg) {
        // Needs a Looper on the calling thread. The save result is shown from the UI thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}

/*
 * Bridges the Cocos2d-x Lua game to Android services: WeiXin login and sharing, JPush, a payment
 * SDK, DGSDK, a chat SDK, OpenInstall, deep links, file sharing, and QR code scanning and
 * generation. One instance, made by getInstance, registers itself with PlatformAdapter, so calls
 * from the game reach the overriding methods here, which pass them on to the SDKs. Results come
 * back asynchronously: listeners turn them into strings, mostly JSON built with Gson, and hand
 * them to callLuaFunction with the Lua function ids from the inherited getters. init must run
 * before onResume and onPause, because it creates the battery receiver those two register and
 * unregister as a pair.
 */
package com.miretro.heijing.platform;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.pridatra.libs.wxshare.WeiXin;
import cn.pridatra.libs.wxshare.WxListener;
import cn.pridatra.sdk.GameSdk;
import cn.pridatra.sdk.pay.global.ResultListener;

import com.bldn.bldingniubba.R;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pridatra.games.PermissionUtils;
import com.pridatra.games.PlatformAdapter;
import com.pridatra.games.libs.dg.DGSDK;
import com.pridatra.games.libs.dg.DGSDKListener;
import com.pridatra.games.libs.imchat.ImChatSDK;
import com.pridatra.games.libs.imchat.ImChatSDKListener;
import com.pridatra.games.listener.PlatformListener;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

/**
 * The constructor is private, so getInstance is the only way to obtain the object that
 * PlatformAdapter calls into.
 */
public class PlatformDao extends PlatformListener {

    private static PlatformDao instance = null;

    public static final String WEIXIN_APPID = "";
    public static final String WEIXIN_SECRET = "";
    public static final String CHANNEL_ID = "android01";
    public static final String WEIXIN_TOKEY_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    public static final String WEIXIN_INFO_URL = "https://api.weixin.qq.com/sns/userinfo?";

    public static final String WEIXIN_LOGIN_STATE = "wx_sdk_login";

    //支付ID
    public static final int PAY_APPID = 0;
    //支付钥匙
    public static final String PAY_APPKEY = "";

    private ImChatSDK imChatSDK = null;

    public String getServerHost() {
        return "http://localhost";//自己的服务器地址
    }

    /**
     * Holds the last battery level received, and 0 until the first battery event, so a Lua handler
     * registered late can still be given a value.
     */
    private int initBatteryLevel = 0;
    /**
     * Permissions asked for by requestNeedPermission.
     */
    private String[] needPermissions = {
            Manifest.permission.READ_PHONE_STATE
    };

    private DGSDK dgSDK = null;

    /**
     * Receives device events from BatteryChangeReceiver. Only battery changes reach Lua; wifi and
     * mobile changes are only logged.
     */
    private OnDeviceChangeListener deviceListener = new OnDeviceChangeListener() {
        @Override
        public void onBatteryChange(int level) {
            // Goes through the static singleton rather than the enclosing instance. Both refer to
            // the same object once getInstance has run.
            PlatformDao.instance.onBatteryChanged(level);
        }

        @Override
        public void onWifiChange(int level) {
            PlatformDao.this.Log("wifi");
        }

        @Override
        public void onMobileChange(int level) {
            PlatformDao.this.Log("mobile");
        }
    };

    private BatteryChangeReceiver batteryChangeReceiver = null;

    /**
     * Registering here means any object built through getInstance is at once the PlatformAdapter's
     * listener.
     */
    private PlatformDao() {
        PlatformAdapter.setPlatformListener(this);
    }

    /**
     * super.init runs first, then each SDK is initialised with a listener that forwards its events
     * to a Lua function. A second call would build new SDK objects and a new battery receiver and
     * replace the old ones.
     */
    public void init(Context context) {
        super.init(context);
        setDebug(false);

        WeiXin.getInstance().init(context, WEIXIN_APPID, WEIXIN_SECRET, new WxListener() {
            @Override
            public void onShare(boolean isSucc, String msg) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Share success is sent as the number 1 or 0 under "result", together with the SDK
                // message. For example, a failure becomes {"result":0,"msg":"..."}.
                int b = isSucc ? 1 : 0;
                map.put("result", b);
                map.put("msg", msg);
                PlatformDao.this.Log("WXShare " + b + ", call lua func!");
                Gson gson = new Gson();
                callLuaFunction(getLuaWxShareFunc(), gson.toJson(map), false);
            }

            @Override
            public void onLoginSucc(String channelUserId, String token, String nickName, String sex, String head, String unionId){
                // The success payload adds the fixed CHANNEL_ID and app id to the user fields, so
                // the Lua side can tell which channel the login came from.
                Map<String, String> map = new HashMap<String, String>();
                map.put("result", "success");
                map.put("channelId", CHANNEL_ID);
                map.put("appid", WEIXIN_APPID);
                map.put("channelUserId", channelUserId);
                map.put("token", token);
                map.put("nickName", nickName);
                map.put("sex", sex);
                map.put("headImgUrl", head);
                map.put("unionId", unionId);

                PlatformDao.this.Log("WXLogin success!");
                Gson gson = new Gson();
                callLuaFunction(getLuaLoginFunc(), gson.toJson(map), false);
            }

            @Override
            public void onLoginFail(String msg){
                Map<String, String> map = new HashMap<String, String>();
                // The failure goes to the same Lua login function as a success. Lua tells them
                // apart only by the "result" value, "success" or "fail".
                map.put("result", "fail");
                map.put("msg", msg);
                PlatformDao.this.Log("WXLogin fail");
                Gson gson = new Gson();
                callLuaFunction(getLuaLoginFunc(), gson.toJson(map), false);
            }
        });

        // Created here but not registered yet. onResume registers it and onPause unregisters it.
        batteryChangeReceiver = new BatteryChangeReceiver(deviceListener);

        JPushInterface.init(context);
        JPushInterface.setDebugMode(false);

        GameSdk.setDebug(false);
        // mResultListener is a field initialiser, so it already exists when init runs. It receives
        // these payment results as well as the Alipay results from payByAlipay.
        GameSdk.init(context, PAY_APPID, PAY_APPKEY, "", mResultListener);

        dgSDK = new DGSDK();
        dgSDK.init(context, new DGSDKListener() {
            @Override
            public void openDGSDKListener(String jsonStr) {
                PlatformDao.this.callLuaFunction(PlatformDao.this.getLuaDGFunc(), jsonStr, false);
            }
        });

        imChatSDK = new ImChatSDK();
        imChatSDK.init(getContext(), new ImChatSDKListener() {

            @Override
            public void OnUnReadListener() {
                // The unread notifications carry no data, so Lua receives an empty string.
                PlatformDao.this.callLuaFunction(getLuaImChatUnReadFunc(), "", false);
            }

            @Override
            public void OnCommonUnReadListener() {
                PlatformDao.this.callLuaFunction(getLuaImChatCommonUnReadFunc(), "", false);
            }
        });
        
        OpenInstall.init(context);

        // A link's parameters (DeepLink leaves out the mw_ ones) go to Lua's magic-window function.
        DeepLink.init(new DeepLink.DeepLinkListener() {
            @Override
            public void pullParams(Map<String, String> params) {
                PlatformDao.this.callLuaFunction(getLuaMagicWindowFunc(), new Gson().toJson(params), false);
            }
        });
    }

    /**
     * Builds the instance lazily on the first call. Every later call returns that same object.
     */
    public static PlatformDao getInstance() {
        if (instance == null) {
            instance = new PlatformDao();
        }
        return instance;
    }

    /**
     * The parameter string is ignored, and the login result arrives later through the WxListener
     * set up in init.
     */
    public void Login(String parms) {
        WeiXin.getInstance().login();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code must match the one qrCodeScan passes to startActivityForResult. If the
        // scan returns an intent with no "result" extra, Lua gets no call. If the intent is null,
        // for example when the user backs out, Lua receives null.
        if (requestCode == 39321) {
            if (data != null) {
                String result = data.getStringExtra("result");
                if (result != null) {
                    callLuaFunction(getLuaQrCodeFunc(), result, false);
                }
            } else {
                callLuaFunction(getLuaQrCodeFunc(), null, false);
            }
        }
    }

    @Override
    public void wxShare(int to, String type, String title, String content, String url, String img) {
        // Every share uses the bundled share icon resource, whatever image argument is passed.
        WeiXin.getInstance().share(to, type, title, content, url, img, R.drawable.wxshare_shareicon);
    }

    public void getRecordPermission() {
        //打开录音权限
        AppActivity app = (AppActivity) getContext();
        app.getRecordPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        WeiXin.getInstance().setActive(true);
        // Paired with the unRegister in onPause, so battery updates reach Lua only while the game
        // is in the foreground.
        batteryChangeReceiver.register(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        WeiXin.getInstance().setActive(true);
        // Passes the current activity to DeepLink each time the activity starts, so links that
        // open the app can be read.
        DeepLink.onStart(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        WeiXin.getInstance().setActive(false);
        batteryChangeReceiver.unRegister(getContext());
    }

    public void onBatteryChanged(int level) {
        initBatteryLevel = level;
        // Caches the level before calling Lua, so setLuaBatteryChangeFunc can replay it later.
        callLuaFunction(getLuaBatteryChangeFunc(), String.valueOf(level), false);
    }

    public void setLuaBatteryChangeFunc(int luaBatteryChangeFunc) {
        super.setLuaBatteryChangeFunc(luaBatteryChangeFunc);
        // Sends the cached level to the new handler at once. If no battery event has arrived yet,
        // the value sent is 0.
        callLuaFunction(getLuaBatteryChangeFunc(), String.valueOf(initBatteryLevel), false);
    }

    public void restartApp() {
        ((Cocos2dxActivity) getContext()).finish();
        Intent i = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(i);
    }

    @Override
    public void getInstall(int time) {
        // The time argument is in seconds and is converted to milliseconds, so 5 becomes 5000.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                PlatformDao.this.callLuaFunction(getluaOpenInstallFunc(), new Gson().toJson(appData), false);
            }
        }, time * 1000);
    }

    /**
     * Wake-up data can arrive before Lua has registered its handler. In that case the JSON is
     * stored in wakeupDataHolder, and a newer wake-up overwrites it.
     */
    public AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            String wakeupData= new Gson().toJson(appData);
            Log.d("openInstall", wakeupData);

            if (!isRegister) {
                Log.d("openInstall", "wakeupCallback not register , wakeupData = " + wakeupData);
                wakeupDataHolder = wakeupData;
            } else {
                PlatformDao.this.callLuaFunction(PlatformDao.this.getluaWakeInstallFunc(), wakeupData, false);
            }
        }
    };

    public void getWakeup(Intent intent) {
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    private boolean isRegister = false;
    private String wakeupDataHolder = null;
    @Override
    public void registerWakeupHandler() {
        isRegister = true;
        if (wakeupDataHolder != null) {
            Log.d("openInstall", "wakeupCallback , wakeupData = " + wakeupDataHolder);
            // wakeupDataHolder already holds the JSON text
            PlatformDao.this.callLuaFunction(PlatformDao.this.getluaWakeInstallFunc(), wakeupDataHolder, false);
        }
    }

    @Override
    public void reportEffectPoint(String pointId, int pointValue) {
        OpenInstall.reportEffectPoint(pointId, pointValue);
    }

    @Override
    public void qrCodeScan(final String soundPath) {
        // The capture activity is started on the UI thread. The scan result comes back through
        // onActivityResult with the same request code.
        runOnUiThread(new Runnable() {
            //扫描二维码
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("sound", soundPath);
                ((Cocos2dxActivity) getContext()).startActivityForResult(intent, 39321);
            }
        });
    }

    public Cocos2dxActivity getActivity() {
        return (Cocos2dxActivity) getContext();
    }

    @Override
    public boolean shareFile(String filePath, String title) {
        return FileShare.shareFile(getActivity(), filePath, title);
    }

    @Override
    public boolean shareImages(String filePaths, String title){
        // Expects a JSON array of path strings. For example, ["a.png","b.png"] becomes a
        // two-element array. Any JSON value that is not an array returns false without sharing.
        JsonElement jObj = JsonParser.parseString(filePaths);
        if (jObj != null && jObj.isJsonArray()){
            JsonArray jArray = jObj.getAsJsonArray();
            String[] path = new String[jArray.size()];
            for(int i = 0; i < jArray.size(); i++){
                String f = jArray.get(i).getAsString();
                path[i] = f;
            }
            return FileShare.shareMultipleImages(getActivity(), path, title);
        }
        return false;
    }

    @Override
    public boolean shareImage(String filePath, String title) {
        return FileShare.shareImage(getActivity(), filePath, title);
    }

    @Override
    public boolean shareSelfApk(String title) {
        return FileShare.shareSelfApk(getActivity(), title);
    }

    @Override
    public boolean shareText(String text, String title) {
        return FileShare.shareText(getActivity(), text, title);
    }

    /**
     * Returns 0 on success and 1 on any failure: the output file cannot be created, compression
     * fails, or an IOException occurs. The bitmaps are recycled and the stream is closed in
     * finally, on every path.
     */
    @Override
    public int createQrCode(String filePath, String format, String content, int width, int height, int margin, int quality, String filePathLogo, int logoWidth) {
        //生成二维码
        Bitmap logoBitmap = null;

        Bitmap qrBitmap = null;
        FileOutputStream fos = null;
        //生成二维码
        try {
            if (filePathLogo != null) {
                // The logo path may point into the APK's assets. substring(7) drops the first
                // seven characters, so "assets/logo.png" is opened as "logo.png".
                if (filePathLogo.startsWith("assets")) {
                    InputStream is = getContext().getAssets().open(filePathLogo.substring(7, filePathLogo.length()));
                    if(is != null) {
                        try {
                            logoBitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    }
                } else {
                    File logoFile = new File(filePathLogo);
                    // If a file logo path does not exist, no logo is loaded and the QR code is
                    // made without one.
                    if(logoFile.exists()) {
                        logoBitmap = BitmapFactory.decodeFile(filePathLogo);
                    }
                }
            }

            // logoWidth is a percentage passed as a fraction, so 20 becomes 0.2f.
            qrBitmap = EncodingUtils.createQRCode(content, width, height, margin, logoBitmap, (float) logoWidth / (float) 100);

            boolean createResult = true;
            File qrFile = new File(filePath);
            // An existing file is reused and overwritten through the stream opened below.
            if(!qrFile.exists()) {
                createResult = qrFile.createNewFile();
            }
            if(!createResult) {
                return 1;
            }
            fos = new FileOutputStream(qrFile);
            // Only the exact string "png" selects PNG. Any other value, including null, gives JPEG
            // at the given quality.
            createResult = qrBitmap.compress(format != null && format.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, fos);

            return createResult ? 0 : 1;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (logoBitmap != null ) {
                logoBitmap.recycle();
            }
            if (qrBitmap != null) {
                qrBitmap.recycle();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return 1;
    }


    @Override
    public void pay(String extendsInfo, String subject, int payType, String productName, String productDetail, int price, boolean isTest, String rechargeType) {

    }

    //支持支付宝支付
    ResultListener mResultListener = new ResultListener() {
        // Codes 100, 101, 201 and 104 map to a payLocalCallback with a fixed message. Any other
        // code causes no callback.
        public void onResult(int resCode, String msg) {
            switch (resCode) {
                case 100: //成功
                    payLocalCallback(true, "支付成功");
                    break;
                case 101: //参数错误
                    payLocalCallback(false, "支付参数错误");
                    break;
                case 201: //取消支付
                    payLocalCallback(false, "用户取消支付");
                    break;
                case 104: //支付异常
                    payLocalCallback(false, "支付异常");
                    break;
            }
        }
    };

    @Override
    public void payByAlipay(String orderInfo) {
        GameSdk.startAliPay(orderInfo, mResultListener);
    }

    @Override
    public void openDGSDK(int gameId, String token, String strData) {
        dgSDK.openDGSDK(gameId, token, strData);
    }

    @Override
    public void requestNeedPermission(){
        // Asks for the permissions listed in needPermissions.
        PermissionUtils.usePermissions(needPermissions, PermissionUtils.NEED_MANUAL_OPEN);
    }

    @Override
    public void imChatInit(String nick) { imChatSDK.imChatInit(nick); }

    @Override
    public void imChatSelKF(String jsonStr) {
        String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        };
        PermissionUtils.usePermissions(permissions, PermissionUtils.NEED_MANUAL_OPEN);
        imChatSDK.imChatSelKF(jsonStr);
    }

    @Override
    public void imChatOpenHistory(String jsonStr) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        PermissionUtils.usePermissions(permissions, PermissionUtils.NEED_MANUAL_OPEN);
        imChatSDK.imChatOpenHistory(jsonStr);
    }

    @Override
    public boolean imChatSendOfflineMessage(String jsonStr) {
        return imChatSDK.imChatSendOfflineMessage(jsonStr);
    }

    @Override
    public boolean imChatHasUnReadMessage(String topNickname) { return imChatSDK.imChatHasUnReadMessage(topNickname); }

    @Override
    public boolean imChatHasCommonUnReadMessage(String userId) { return imChatSDK.imChatHasCommonUnReadMessage(userId); }

    @Override
    public void imChatClearRecord() { imChatSDK.imChatClearRecord(); }

    @Override
    public void imChatSaveImageToAlbum(String data) {
        // Only the storage permission is requested, since saving an image writes to external
        // storage.
        String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionUtils.usePermissions(permissions, PermissionUtils.NEED_MANUAL_OPEN);
        imChatSDK.imChatSaveImageToAlbum(data);
    }
}

package com.pridatra.games.listener;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.pridatra.libs.x5web.LibX5Bridge;
import cn.pridatra.libs.x5web.LibX5BridgeListener;
import cn.pridatra.libs.x5web.LibX5Web;
import cn.pridatra.libs.x5web.X5WebDialog;
import cn.pridatra.libs.x5web.X5WebDialogBridge;
import cn.pridatra.libs.x5web.X5WebDialogConfig;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridatra.games.DeviceInfo;
import com.pridatra.games.PermissionUtils;
import com.pridatra.games.PlatformAdapter;
import com.pridatra.games.Tools;
import com.pridatra.games.libs.qisu.QiSuSDK;
import com.pridatra.games.libs.qisu.QiSuSDKListener;
import com.tencent.smtt.sdk.WebView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What Lua reaches through PlatformAdapter. The app subclass (PlatformDao) adds the services it
 * links; every body here also runs in the fallback listener, whose context is null.
 */
public abstract class PlatformListener {
    private static final String TAG = "PlatformListener";

    private Context context = null;
    private boolean debug = false;
    private QiSuSDK qiSuSDK = null;
    private final Map<Integer, X5WebDialog> webViewDialogs = new ConcurrentHashMap<Integer, X5WebDialog>();
    private final AtomicInteger webViewDialogId = new AtomicInteger(0);

    private int luaInitFunc, luaLoginFunc, luaExitFunc, luaPayFunc, luaTransitionFunc, luaMagicWindowFunc;
    private int luaWxShareFunc, luaShareSdkFunc, luaQiYuFunc, luaLocationFunc, luaNetStrengthFunc;
    private int luaBatteryChangeFunc, luaQrCodeFunc, luaQQShareFunc, luaXGPushSetFunc, luaXGPushContentFunc;
    private int jsCallListener, luaQiSuInitFunc, luaDGFunc, luaImChatUnReadFunc, luaImChatCommonUnReadFunc;
    private int luaWakeInstallFunc, luaOpenInstallFunc, luaScreenRotationFunc;

    public abstract void pay(String unicronZone, String unicronRoleId, int price, String productName,
                             String productId, int chargeType, boolean supportExchange, String productInfo);

    public abstract String getServerHost();

    public void init(Context context) {
        this.context = context;
        PermissionUtils.getInstance().init(context);
        LibX5Web.getInstance().init(context.getApplicationContext());
        qiSuSDK = new QiSuSDK();
        qiSuSDK.init(context, new QiSuSDKListener() {
            @Override
            public void OnInitListener() {
                callLuaFunction(luaQiSuInitFunc, "", false);
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public void runOnUiThread(Runnable action) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(action);
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void Log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public void callLuaFunction(int luaFunc, String value) {
        callLuaFunction(luaFunc, value, false);
    }

    /**
     * Calls the Lua function on the GL thread. release frees the function afterwards, for one-shot
     * callbacks.
     */
    public void callLuaFunction(final int luaFunc, final String value, final boolean release) {
        if (luaFunc <= 0 || !(context instanceof Cocos2dxActivity)) {
            return;
        }
        ((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, value == null ? "" : value);
                if (release) {
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
                }
            }
        });
    }

    protected String result(boolean success, String msg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("result", success ? 1 : 0);
        map.put("msg", msg);
        return new Gson().toJson(map);
    }

    public void payLocalCallback(boolean success, String msg) {
        callLuaFunction(luaPayFunc, result(success, msg), false);
    }

    // lifecycle, forwarded by the activity
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        callLuaFunction(luaScreenRotationFunc, newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape", false);
    }

    // channel hooks: this build has no channel SDK
    public void platformInit() {
        callLuaFunction(luaInitFunc, result(true, ""), false);
    }

    public void Login(String name) {
    }

    public void Logout(String tag) {
    }

    public void Exit() {
        callLuaFunction(luaExitFunc, result(true, ""), false);
    }

    public boolean isMusicEnabled() {
        return true;
    }

    public void setRoleData(String level, String serverId, String serverName, String roleId, String roleName) {
    }

    public void setDataInt(String key, int value) {
    }

    public void setDataBoolean(String key, boolean value) {
    }

    public void setDataString(String key, String value) {
    }

    public void setDataFloat(String key, float value) {
    }

    // services that no library of this build serves
    public void wxShare(int to, String type, String title, String content, String url, String img) {
    }

    public void showShare(int sceneId, String type, String title, String content, String imagePath, String platfromString, String url) {
    }

    public void xlShare(int id, String appId, String path, String shareTitle, String content, String url, String roomID, String roomToken) {
    }

    public void shareToQQ(int sceneId, String type, String title, String content, String url, String platfromString) {
    }

    public void QiYuOpenActivity(String icon, String unicronZone, String unicronRoleId, String defaultUrl, String sourceTitle, String title, String cc) {
    }

    public void startLocation(int interval) {
    }

    public void stopLocation() {
    }

    public void getLocationByIp(String ip) {
    }

    public void setXGPush(String text, String json) {
    }

    public void payByAlipay(String orderInfo) {
    }

    public void payByWeiXin(String orderInfo) {
    }

    public void openDGSDK(int gameId, String token, String strData) {
    }

    public void openHBSDK(int teamId, String jid, String dept) {
    }

    public void qrCodeScan(String soundPath) {
    }

    public void getInstall(int time) {
    }

    public void registerWakeupHandler() {
    }

    public void reportEffectPoint(String pointId, int pointValue) {
    }

    public void imChatInit(String host) {
    }

    public void imChatSelKF(String json) {
    }

    public void imChatOpenHistory(String json) {
    }

    public boolean imChatSendOfflineMessage(String json) {
        return false;
    }

    public boolean imChatHasUnReadMessage(String userId) {
        return false;
    }

    public boolean imChatHasCommonUnReadMessage(String userId) {
        return false;
    }

    public void imChatClearRecord() {
    }

    public void imChatSaveImageToAlbum(String data) {
    }

    public boolean shareSelfApk(String title) {
        return false;
    }

    public boolean shareFile(String filePath, String title) {
        return false;
    }

    public boolean shareImage(String filePath, String title) {
        return false;
    }

    public boolean shareImages(String filePaths, String title) {
        return false;
    }

    public boolean shareText(String text, String title) {
        return false;
    }

    public int createQrCode(String filePath, String format, String content, int width, int height, int margin, int quality, String filePathLogo, int logoWidth) {
        return 1;
    }

    // permissions
    public int getIsHaveRecordPermission() {
        return context != null && PermissionUtils.checkPermission(Manifest.permission.RECORD_AUDIO) ? 1 : 0;
    }

    public void getRecordPermission() {
        if (context != null) {
            PermissionUtils.usePermission(Manifest.permission.RECORD_AUDIO, PermissionUtils.RECORD_AUDIO);
        }
    }

    public void getLocationPermission() {
        if (context != null) {
            PermissionUtils.usePermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionUtils.NEED_MANUAL_OPEN);
        }
    }

    public void requestNeedPermission() {
        if (context != null) {
            PermissionUtils.usePermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PermissionUtils.NEED_MANUAL_OPEN);
        }
    }

    // device
    public String getDeviceUUID() {
        return PlatformAdapter.getUniquePsuedoID();
    }

    public String getDeviceInfo() {
        return context == null ? null : DeviceInfo.getDeviceInfo(context);
    }

    public String getDeviceCPUInfo() {
        JsonObject json = new JsonObject();
        DeviceInfo.getCPUInfo(context, json);
        return json.toString();
    }

    public String getDeviceBuildInfo() {
        JsonObject json = new JsonObject();
        DeviceInfo.getBuildInfo(context, json);
        return json.toString();
    }

    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public String getMetaData(String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean appOpenByUri(String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean appOpenByPackagename(String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean appIsInstallByUri(String uri) {
        try {
            return !context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean deviceHasBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean deviceHasLightSensor() {
        if (context == null) {
            return false;
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    /** Metres between two points given in degrees. */
    public float calculateLineDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public void setClipboard(final String text) {
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public String getClipboardStr() {
        if (context == null) {
            return "";
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public void vibrationAlert(int time) {
        if (context != null) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(time);
        }
    }

    public void guideSystemUi(String tag) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    public void setScreenRotationStatic(int screenRotationStatic) {
        setOrientation(screenRotationStatic != 0 ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void setForceScreenOrientation(String orientation) {
        if ("portrait".equals(orientation)) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if ("landscape".equals(orientation)) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void setOrientation(final int orientation) {
        if (context instanceof Activity) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).setRequestedOrientation(orientation);
                }
            });
        }
    }

    // QiSu tunnel
    public int qiSuSyncInit(String appId) {
        return qiSuSDK == null ? -1 : qiSuSDK.qiSuSyncInit(appId);
    }

    public int qiSuAsynInit(String appId) {
        return qiSuSDK == null ? -1 : qiSuSDK.qiSuAsynInit(appId);
    }

    public int qiSuOpen(String id, int port) {
        return qiSuSDK == null ? -1 : qiSuSDK.qiSuOpen(id, port);
    }

    public void qiSuOpenByLocalPort(String id, int port, int localPort) {
        if (qiSuSDK != null) {
            qiSuSDK.qiSuOpenByLocalPort(id, port, localPort);
        }
    }

    public String qiSuGetIp() {
        return qiSuSDK == null ? null : qiSuSDK.qiSuGetIp();
    }

    // full-screen web activity (deprecated in PlatformAdapter)
    public void setJsCallListener(int listenerFunction) {
        jsCallListener = listenerFunction;
        LibX5Bridge.getInstance().setListener(new LibX5BridgeListener() {
            @Override
            public void onJavaCall(String data) {
                callLuaFunction(jsCallListener, data, false);
            }

            @Override
            public void onLuaCall(String data) {
                callLuaFunction(jsCallListener, data, false);
            }
        });
    }

    public void callJs(final String func, final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LibX5Bridge.getInstance().callJs(func, new Object[]{json});
            }
        });
    }

    public boolean openX5WebView(String url, String json) {
        if (!(context instanceof Activity)) {
            return false;
        }
        JsonObject o = Tools.parserJson(json);
        if (o == null) {
            o = new JsonObject();
        }
        LibX5Web.getInstance().openX5WebView((Activity) context, url,
                o.has("orientation") ? o.get("orientation").getAsInt() : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                o.has("showStatusBar") && o.get("showStatusBar").getAsBoolean(),
                !o.has("showTittle") || o.get("showTittle").getAsBoolean(),
                o.has("hiddenVirtualkey") && o.get("hiddenVirtualkey").getAsBoolean(),
                !o.has("showLoadingBar") || o.get("showLoadingBar").getAsBoolean(),
                o.has("fullScreen") && o.get("fullScreen").getAsBoolean());
        return true;
    }

    // web view dialogs, by the id that showWebViewDialog returns
    private X5WebDialogConfig parseConfig(String json) {
        try {
            X5WebDialogConfig config = new Gson().fromJson(json, X5WebDialogConfig.class);
            return config == null ? new X5WebDialogConfig() : config;
        } catch (Exception e) {
            return new X5WebDialogConfig();
        }
    }

    private String dialogEvent(int id, String event, String info) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("event", event);
        if (info != null) {
            map.put("info", info);
        }
        return new Gson().toJson(map);
    }

    /**
     * Returns the dialog's id, or -1 without an activity. showStatusListener hears "show",
     * "call" (with the page's info), "back" and finally "dismiss", after which it is released.
     */
    public int showWebViewDialog(final int showStatusListener, final String url, String json) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        final int id = webViewDialogId.incrementAndGet();
        final X5WebDialogConfig config = parseConfig(json);
        final X5WebDialogBridge bridge = new X5WebDialogBridge() {
            @Override
            public void onCallPlatform(String info) {
                callLuaFunction(showStatusListener, dialogEvent(id, "call", info), false);
            }

            @Override
            public Boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (config.intentRegex != null && url != null && url.matches(config.intentRegex)) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log(e.toString());
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onShow(X5WebDialog x5WebDialog) {
                callLuaFunction(showStatusListener, dialogEvent(id, "show", null), false);
            }

            @Override
            public void onDismiss(X5WebDialog x5WebDialog) {
                webViewDialogs.remove(id);
                callLuaFunction(showStatusListener, dialogEvent(id, "dismiss", null), true);
            }

            @Override
            public void onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    callLuaFunction(showStatusListener, dialogEvent(id, "back", null), false);
                }
            }
        };
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                X5WebDialog dialog = new X5WebDialog((Activity) context, bridge, config);
                webViewDialogs.put(id, dialog);
                dialog.show();
                dialog.loadUrl(url);
            }
        });
        return id;
    }

    private void onWebViewDialog(final int id, final DialogAction action) {
        onWebViewDialog(id, action, 0);
    }

    private void onWebViewDialog(final int id, final DialogAction action, final int missingLuaFunc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                X5WebDialog dialog = webViewDialogs.get(id);
                if (dialog != null) {
                    action.run(dialog);
                } else {
                    callLuaFunction(missingLuaFunc, "0", true);
                }
            }
        });
    }

    private interface DialogAction {
        void run(X5WebDialog dialog);
    }

    public void callWebViewDialogJs(int id, final String json) {
        onWebViewDialog(id, new DialogAction() {
            @Override
            public void run(X5WebDialog dialog) {
                dialog.callJs("setNativeInfo", new Object[]{json});
            }
        });
    }

    public boolean webViewDialogIsRunning(int id) {
        X5WebDialog dialog = webViewDialogs.get(id);
        return dialog != null && dialog.isShowing();
    }

    public void closeWebViewDialog(int id) {
        onWebViewDialog(id, new DialogAction() {
            @Override
            public void run(X5WebDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    public void resetWebViewDialogConfig(int id, final String json) {
        onWebViewDialog(id, new DialogAction() {
            @Override
            public void run(X5WebDialog dialog) {
                dialog.setConfig(parseConfig(json));
            }
        });
    }

    /** canBack is the Lua function that receives "1" or "0". */
    public void webViewDialogCanGoBack(int id, final int canBack) {
        onWebViewDialog(id, new DialogAction() {
            @Override
            public void run(X5WebDialog dialog) {
                callLuaFunction(canBack, dialog.getWebView().canGoBack() ? "1" : "0", true);
            }
        }, canBack);
    }

    public void webViewDialogCanGoForward(int id, final int canForward) {
        onWebViewDialog(id, new DialogAction() {
            @Override
            public void run(X5WebDialog dialog) {
                callLuaFunction(canForward, dialog.getWebView().canGoForward() ? "1" : "0", true);
            }
        }, canForward);
    }

    public void webViewDialogGoBack(int id) {
        onWebViewDialog(id, new DialogAction() {
            @Override
            public void run(X5WebDialog dialog) {
                dialog.getWebView().goBack();
            }
        });
    }

    public void webViewDialogGoForward(int id) {
        onWebViewDialog(id, new DialogAction() {
            @Override
            public void run(X5WebDialog dialog) {
                dialog.getWebView().goForward();
            }
        });
    }

    public void webViewDialogLoadUrl(int id, final String url) {
        onWebViewDialog(id, new DialogAction() {
            @Override
            public void run(X5WebDialog dialog) {
                dialog.loadUrl(url);
            }
        });
    }

    // Lua function handles (0 = none)
    public void setLuaInitFunc(int f) { luaInitFunc = f; }
    public void setLuaLoginFunc(int f) { luaLoginFunc = f; }
    public int getLuaLoginFunc() { return luaLoginFunc; }
    public void setLuaExitFunc(int f) { luaExitFunc = f; }
    public void setLuaPayFunc(int f) { luaPayFunc = f; }
    public void setLuaTransitionFunc(int f) { luaTransitionFunc = f; }
    public void setLuaMagicWindowFunc(int f) { luaMagicWindowFunc = f; }
    public int getLuaMagicWindowFunc() { return luaMagicWindowFunc; }
    public void setLuaWxShareFunc(int f) { luaWxShareFunc = f; }
    public int getLuaWxShareFunc() { return luaWxShareFunc; }
    public void setLuaShareSdkFunc(int f) { luaShareSdkFunc = f; }
    public void setLuaQiYuFunc(int f) { luaQiYuFunc = f; }
    public void setLuaLocationFunc(int f) { luaLocationFunc = f; }
    public void setLuaNetStrengthFunc(int f) { luaNetStrengthFunc = f; }
    public void setLuaBatteryChangeFunc(int f) { luaBatteryChangeFunc = f; }
    public int getLuaBatteryChangeFunc() { return luaBatteryChangeFunc; }
    public void setLuaQrCodeFunc(int f) { luaQrCodeFunc = f; }
    public int getLuaQrCodeFunc() { return luaQrCodeFunc; }
    public void setLuaQQShareFunc(int f) { luaQQShareFunc = f; }
    public void setLuaXGPushSetFunc(int f) { luaXGPushSetFunc = f; }
    public void setLuaXGPushContentFunc(int f) { luaXGPushContentFunc = f; }
    public void setLuaQiSuInitFunc(int f) { luaQiSuInitFunc = f; }
    public void setLuaDGFunc(int f) { luaDGFunc = f; }
    public int getLuaDGFunc() { return luaDGFunc; }
    public void setLuaImChatUnReadFunc(int f) { luaImChatUnReadFunc = f; }
    public int getLuaImChatUnReadFunc() { return luaImChatUnReadFunc; }
    public void setLuaImChatCommonUnReadFunc(int f) { luaImChatCommonUnReadFunc = f; }
    public int getLuaImChatCommonUnReadFunc() { return luaImChatCommonUnReadFunc; }
    public void setluaWakeInstallFunc(int f) { luaWakeInstallFunc = f; }
    public int getluaWakeInstallFunc() { return luaWakeInstallFunc; }
    public void setluaOpenInstallFunc(int f) { luaOpenInstallFunc = f; }
    public int getluaOpenInstallFunc() { return luaOpenInstallFunc; }
    public void setLuaScreenRotationFunc(int f) { luaScreenRotationFunc = f; }
}

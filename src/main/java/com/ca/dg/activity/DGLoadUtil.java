/*
 * Entry point that host apps call to start the game. It validates a JSON config, looks up a server
 * host and a CDN address in the background, and then either loads the cached native library and
 * runs the connection handshake itself or hands over to DGLoadActivity to download the library
 * first. All state is static (context, listener, game id, token, lookup result, handler and
 * receiver), so a second call overwrites the fields of one still in progress. The lookup fills
 * bean and posts to handler, whose callback applies the addresses, prepares AppVariable and calls
 * initData. Broadcasts then drive joining a table, the lobby request and finally MainDGActivity,
 * and every outcome is reported through DGDataListener.
 */
package com.ca.dg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ca.chat.socket.ServerConfig;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.model.IpBean;
import com.ca.dg.model.LoginBean;
import com.ca.dg.netty.NetConfig;
import com.ca.dg.netty.NetManager;
import com.ca.dg.util.FileUtil;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.WeakHandler;
import com.ca.dg.view.custom.road.ThreadPoolHolder;
import com.ca.dg.view.dialog.LoadingDialog;

import java.io.File;

public class DGLoadUtil {
    /**
     * Assigned only in the handler callback once the lookup finishes; initData, the receiver and
     * the game launch all depend on it.
     */
    public static Context mContext;
    public static int mGameId;
    /**
     * Only the loadDGGame variants create it, which is why every dismiss is guarded by a null
     * check for the NoLoading path.
     */
    static LoadingDialog progressDialog;
    private static String mToken;
    /**
     * Receives onLoadError with one of the codes below, or onLoadFinish; DGLoadActivity calls it
     * too, and destory sets it to null.
     */
    public static DGDataListener mListener;

    /**
     * Codes passed to onLoadError: 0 socket failure, 1 member init failure, 2 stopped member, 3
     * library load or download failure.
     */
    public static int SocketNetError = 0;
    public static int MemberInitError = 1;
    public static int MemberStop = 2;
    public static int ResourceDownloadError = 3;

    /**
     * 加载游戏
     *
     * @param context 上下文
     * @param token   材料
     */
    public static void loadDGGame(Context context, String token, int gameId, String config, DGDataListener listener) {
        // Delegates with a minBetLimit of 0.
        loadDGGame(context, token, gameId, config, listener, 0);
    }

    /**
     * 加载游戏
     *
     * @param context     上下文
     * @param token       材料
     * @param minBetLimit 最小投注额
     */
    public static void loadDGGame(Context context, String token, int gameId, String config, DGDataListener listener, int minBetLimit) {
        // minBetLimit is stored even when the config is rejected.
        AppVariable.minBetLimit = minBetLimit;
        boolean isTrue = verifyConfig(config, context);
        if (isTrue) {
            // The dialog cannot be cancelled and stays up until a result arrives or until initData
            // hands over to DGLoadActivity.
            progressDialog = new LoadingDialog(context, context.getResources().getString(com.ca.dg.R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            loadDGGame(context, token, gameId, listener);
        }

    }

    /**
     * 加载游戏
     *
     * @param context 上下文
     * @param token   材料
     */
    public static void loadDGGameNoLoading(Context context, String token, int gameId, String config, DGDataListener listener) {
        loadDGGameNoLoading(context, token, gameId, config, listener, 0);
    }

    /**
     * 加载游戏
     *
     * @param context     上下文
     * @param token       材料
     * @param minBetLimit 最小投注额
     */
    public static void loadDGGameNoLoading(Context context, String token, int gameId, String config, DGDataListener listener, int minBetLimit) {
        AppVariable.minBetLimit = minBetLimit;
        boolean isTrue = verifyConfig(config, context);
        if (isTrue) {
            loadDGGame(context, token, gameId, listener);
        }

    }

    /**
     * Copies login into NetConfig.siteUrl and bgmVersion into NetConfig.configVersion before
     * checking them, so a rejected config still leaves those fields set. It accepts only a
     * non-empty login and a version of 1 or more; for example, {"login":"x","bgmVersion":0} fails
     * the version check. Each rejection shows a long toast and returns false.
     */
    private static boolean verifyConfig(String config, Context context) {
        boolean isTrue = false;
        if (!TextUtils.isEmpty(config)) {
            try {
                // A parse error, a login value that is not a string, or a missing bgmVersion (a
                // null Integer that throws on unboxing) all end in the Throwable branch.
                JSONObject jsonObject = JSON.parseObject(config);
                NetConfig.siteUrl = (String) jsonObject.get("login");
                NetConfig.configVersion = jsonObject.getInteger("bgmVersion");
                if (TextUtils.isEmpty(NetConfig.siteUrl)) {
                    Toast.makeText(context, "配置json信息有误，login不能为空", Toast.LENGTH_LONG).show();
                    isTrue = false;
                } else {
                    if (NetConfig.configVersion < 1) {
                        Toast.makeText(context, "配置json信息有误，bgmVersion不能小于1", Toast.LENGTH_LONG).show();
                        isTrue = false;
                    } else {
                        isTrue = true;
                    }
                }
            } catch (Throwable e) {
                Log.e("错误配置", "配置json信息有误， 必须含有login 和bgmVersion");
                Toast.makeText(context, "配置json信息有误， 必须含有login 和bgmVersion", Toast.LENGTH_LONG).show();
                isTrue = false;
            }
        } else {
            isTrue = false;
            Toast.makeText(context, "config 配置信息不能为空", Toast.LENGTH_LONG).show();
        }
        return isTrue;

    }

    private void checkSoExist() {

    }

    /**
     * Stores the listener, game id and token, creates the handler, and then starts the IP lookup
     * on the shared thread pool; everything after the lookup runs in the handler callback.
     */
    private static void loadDGGame(Context context, String token, int gameId, DGDataListener listener) {
        mListener = listener;
        Log.i("我的信息", "gameId:" + gameId);
        mGameId = gameId;
        mToken = token;
        // Runs when the lookup posts message 0. If bean is null, NetConfig.serverHost,
        // ServerConfig.host and NetConfig.cdnUrl keep their current values and the load still goes
        // on.
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                if (bean != null) {
                    if (bean.getList() != null && bean.getList().size() > 0 && bean.getList().get(0) != null && bean.getList().get(0).toString().length() > 0) {
                        // Only the first list entry is used, for both NetConfig and ServerConfig.
                        NetConfig.serverHost = bean.getList().get(0);
                        ServerConfig.host = bean.getList().get(0);
                    }
                    if (bean.getObject() != null && bean.getObject().length() > 0) {

                        NetConfig.cdnUrl = bean.getObject().toString();
                    }
                }
                AppVariable.initUserInfo(context.getApplicationContext());
                AppVariable.setLanguage(AppVariable.language, AppVariable.getContext().getResources());
                // The token is copied into AppVariable only when it is not null, not empty and not
                // the literal text "undefined".
                if (mToken != null && !"".equals(mToken) && !"undefined".equals(mToken)) {
                    AppVariable.token = mToken;
                }
                // Assigned just before initData, which reads it straight away.
                mContext = context;
                initData();
                return false;
            }
        });
        /**
         * 获取ip
         */
        ThreadPoolHolder.executor.execute(new Runnable() {
            @Override
            public void run() {

                // Lookup order: saveIp with the token first. If that returns nothing or
                // "netError", fetchCdnIp supplies an IP list and saveIpViaHost is tried with its
                // first entry. The fallback is the dg.siteip system property or its built-in
                // default, used when the list is empty or the CDN lookup failed.
                try {
                    //优先用户通过接口获取ip地址
                    String ipResult = RequestFactory.saveIp(mToken);
                    Log.i("我的信息", "ip:" + ipResult);
                    if (ipResult != null && !"".equals(ipResult) && !"netError".equals(ipResult)) {
                        Log.i("我的信息", "result:" + ipResult);
                        bean = JSON.parseObject(ipResult, LoginBean.class);
                    } else {
                        String ipResults = RequestFactory.fetchCdnIp();
                        // "netError" is the failure marker returned by these requests, so it is
                        // treated as no result instead of being parsed.
                        IpBean ipBean = "netError".equals(ipResults) ? null : JSON.parseObject(ipResults, IpBean.class);
                        if (ipBean != null && !"".equals(ipBean) && !"netError".equals(ipBean)) {
                            String[] ips = ipBean.getIps();
                            String ipReuslt = "";
                            if (ips != null && ips.length > 0) {
                                String realIp = ips[0];
                                Log.i("我的信息", "ip:" + realIp);
                                //通过realIp来获取数据
                                ipReuslt = RequestFactory.saveIpViaHost(mToken, realIp);
                                Log.i("我的信息", "ipResult:" + ipReuslt);
                            } else {
                                ipReuslt = RequestFactory.saveIpViaHost(mToken, System.getProperty("dg.siteip", "203.0.113.10"));
                            }

                            // bean is assigned only from a non-empty, non-netError response.
                            if (ipReuslt != null && !"".equals(ipReuslt) && !"netError".equals(ipReuslt)) {
                                bean = JSON.parseObject(ipReuslt, LoginBean.class);
                            }
                        } else {
                            String ipReuslt = RequestFactory.saveIpViaHost(mToken, System.getProperty("dg.siteip", "203.0.113.10"));
                            if (ipReuslt != null && !"".equals(ipReuslt) && !"netError".equals(ipReuslt)) {
                                bean = JSON.parseObject(ipReuslt, LoginBean.class);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Exceptions, including JSON parse errors, are only logged, and the handler is
                    // still notified below.
                    e.printStackTrace();
                }
                // Posted whether or not the lookup succeeded, so the load continues with whatever
                // bean holds.
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 初始化数据
     */
    private static void initData() {
        AppVariable.initUserInfo(mContext.getApplicationContext());


        try {
            // DGLoadActivity downloads to this same path. When the library is present it is loaded
            // and the handshake runs in this class; otherwise the dialog is dismissed and
            // DGLoadActivity takes over both the download and the handshake.
            File file = new File(mContext.getFilesDir().getAbsolutePath() + "/" + FileUtil.LIB_NAME);
            if (file.exists()) {
                // initReceiver must run before NetManager.init so that the connection broadcasts
                // reach this class.
                System.load(file.getAbsolutePath());
                // 初始化广播接收器
                initReceiver();
                // 网络初始化
                NetManager.init();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The intent carries no extras; DGLoadActivity reads mListener and mGameId
                // directly from this class.
                Intent intent = new Intent(mContext, DGLoadActivity.class);
                mContext.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Catching Throwable also covers UnsatisfiedLinkError from System.load; deleting the
            // file makes the next attempt download it again.
            FileUtil.deleteDir(new File(mContext.getFilesDir().getAbsolutePath() + "/" + FileUtil.LIB_NAME));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Reported before destory, because destory sets mListener to null.
            mListener.onLoadError(ResourceDownloadError);
            destory();
            destoryReceiver();
        }


    }

    /**
     * 初始化广播接收器
     */
    private static void initReceiver() {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        // Same actions and dispatch as DGLoadActivity's receiver, but registered and later
        // unregistered through mContext.
        intentFilter.addAction("com.ca.dg.game.CONNECTION_SUCCESS");
        intentFilter.addAction("com.ca.dg.game.CONNECTION_FAILED");
        intentFilter.addAction("com.ca.dg.game.MEMBERINIT_SUCCEED");
        intentFilter.addAction("com.ca.dg.game.MEMBERINIT_FAILD");
        intentFilter.addAction("com.ca.dg.game.LOBBYINIT_SUCCEED");
        intentFilter.addAction("com.ca.dg.game.CONNECTION_CLOSED");
        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "com.ca.dg.game.CONNECTION_SUCCESS":
                        onConnectionSucceed();
                        break;
                    case "com.ca.dg.game.CONNECTION_FAILED":
                        // When the exception extra is absent, the cast yields null, which is only
                        // logged.
                        onConnectionFailed((Exception) intent.getSerializableExtra("exception"));
                        break;
                    case "com.ca.dg.game.CONNECTION_CLOSED":
                        Log.i("我的信息", "ACTION_CONNECTION_CLOSED11");
                        onConnectionFailed((Exception) intent.getSerializableExtra("exception"));
                        break;
                    case "com.ca.dg.game.MEMBERINIT_SUCCEED":
                        onMemberInitSucceed();
                        break;
                    case "com.ca.dg.game.MEMBERINIT_FAILD":
                        onMemberInitFaild();
                        break;
                    case "com.ca.dg.game.LOBBYINIT_SUCCEED":
                        //在此回调是大厅初始化成功
                        LogUtil.i("我的信息", "大厅信息44：");
                        onLobbyInitSucceed();
                        break;
                }
            }
        };
        // 注册接收广播
        try {
            mContext.registerReceiver(myReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * socket连接成功
     */
    private static void onConnectionSucceed() {
        Log.i("Login", "服务器连接成功");
        // Joins table 1; a member-init broadcast continues the handshake.
        NetManager.send(RequestFactory.buildJoinTable(1));
    }

    /**
     * 服务器连接错误
     *
     * @param exception exception
     */
    private static void onConnectionFailed(Exception exception) {
        Log.i("Login", "服务器连接失败:" + exception);
        // The listener must be called before destory, which sets mListener to null.
        mListener.onLoadError(SocketNetError);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        destoryReceiver();
        destory();
    }

    /**
     * 会员初始化成功
     */
    private static void onMemberInitSucceed() {
        // Requests lobby 0; success arrives as LOBBYINIT_SUCCEED.
        Log.i("Login", "会员初始化成功");
        // 进入大厅
        NetManager.send(RequestFactory.buildLobbyRequest(0));
    }

    /**
     * 会员初始化失败
     */
    private static void onMemberInitFaild() {
        Log.i("Login", "会员初始化失败");

        mListener.onLoadError(MemberInitError);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        destoryReceiver();
        destory();
    }

    /**
     * 大厅初始化成功
     */
    private static void onLobbyInitSucceed() {

        //用户被暂停游戏
        LogUtil.i("userLogin", "" + AppVariable.getMemberInit().getMember());
        // A member status of 0 means the member is stopped and is reported as code 2; any other
        // status starts the game.
        if (AppVariable.getMemberInit().getMember().getStatus() == 0) {
            mListener.onLoadError(MemberStop);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            destoryReceiver();
            destory();
        } else {

            //正常进入游戏流程
            AppVariable.setExitInitFlg(false);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            LogUtil.i("Login", "大厅初始化成功  ----  进入对应的大厅");

            Intent intent = new Intent(mContext,
                    MainDGActivity.class);
            intent.putExtra("gameId", mGameId);
            // On success only the receiver is removed and destory is not called, so mListener and
            // AppVariable stay set after the game starts.
            mContext.startActivity(intent);
            mListener.onLoadFinish();
            destoryReceiver();

        }
    }

    /**
     * Recreated on every load call; destory here and DGLoadActivity.destory set it to null.
     */
    static WeakHandler handler;
    private static BroadcastReceiver myReceiver;
    /**
     * Result of the IP lookup: the first list entry becomes the server host and the object becomes
     * the CDN base URL; it stays null until a lookup succeeds.
     */
    private static LoginBean bean;

    /**
     * Unregisters through mContext, so mContext must still be set. After a successful unregister
     * the field is null, and repeated calls do nothing.
     */
    private static void destoryReceiver() {
        // 取消注册广播
        if (myReceiver != null) {
            try {
                mContext.unregisterReceiver(myReceiver);
                myReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears only the listener and handler and resets AppVariable; mContext, mGameId, the dialog
     * and bean keep their values until the next load overwrites them.
     */
    public static void destory() {
        mListener = null;
        handler = null;
        AppVariable.destory();
    }
}

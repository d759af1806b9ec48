/*
 * Shows a loading screen that downloads a native library into app-private storage when it is
 * missing, loads it, and then runs the same connection handshake as DGLoadUtil. On connect it asks
 * to join a table, on member init it requests the lobby, and on lobby init it either reports a
 * stopped member or starts MainDGActivity. The download runs on a plain thread and reports back
 * through downloadHandler with message codes 3 (failure), 4 (progress) and 5 (finished), which
 * dispatchMessage handles. Results go to the shared listener DGLoadUtil.mListener, so DGLoadUtil
 * must set it before this activity starts, and each failure reported to it is paired with destory.
 */
package com.ca.dg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.netty.NetConfig;
import com.ca.dg.netty.NetManager;
import com.ca.dg.util.FileUtil;
import com.ca.dg.util.ImageLoadUtil;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.ToastUtil;
import com.ca.dg.util.WeakHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DGLoadActivity extends BaseActivity {
    /**
     * Held statically so that destoryReceiver can unregister it and then null it.
     */
    private static BroadcastReceiver recevier;
    /**
     * Error codes passed to DGLoadUtil.mListener.onLoadError; the values match the constants of
     * the same names in DGLoadUtil.
     */
    public static int SocketNetError = 0;
    public static int MemberInitError = 1;
    public static int MemberStop = 2;
    public static int ResourceDownloadError = 3;
    private ProgressBar progressBar;
    private TextView tipsText;
    private ImageView bgImage;
    /**
     * Download percentage written by the download thread and read by dispatchMessage on message 4;
     * the failure path forces it to 100.
     */
    private int progress = 0;
    /**
     * Routes every message posted by the download thread into dispatchMessage.
     */
    protected WeakHandler downloadHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            dispatchMessage(msg);
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_load);
            initView();
            // Registered before NetManager.init is reached on either path, so the connection
            // broadcasts handled in initReceiver already have a receiver.
            initReceiver();
            try {


                // Same path that downloadLib writes to and that the failure paths delete: the app
                // files directory plus FileUtil.LIB_NAME.
                File file = new File(getFilesDir().getAbsolutePath() + "/" + FileUtil.LIB_NAME);
                if (file.exists()) {
                    // A present file is loaded and the network started at once; a missing one
                    // starts downloadLib, and the flow resumes asynchronously on message 5.
                    System.load(file.getAbsolutePath());
                    NetManager.init();
                } else {
                    LogUtil.i("LogUtilLogUtil", getResources().getString(com.ca.dg.R.string.down_loading));
                    tipsText.setText(getResources().getString(com.ca.dg.R.string.down_loading));
                    downloadLib(NetConfig.cdnUrl + "/file/app/android/libNodeMediaClient.so");
                }

            } catch (Throwable e) {
                e.printStackTrace();
                tipsText.setText(getResources().getString(com.ca.dg.R.string.load_fail));
                // Catching Throwable also covers UnsatisfiedLinkError from System.load; the file
                // is deleted so that the next attempt downloads it again instead of loading the
                // same file.
                FileUtil.deleteDir(new File(getFilesDir().getAbsolutePath() + "/" + FileUtil.LIB_NAME));
                finish();
                destory();
                destoryReceiver();
                DGLoadUtil.mListener.onLoadError(ResourceDownloadError);

            }

        } catch (Exception e) {
            // Exceptions from setContentView, initView or initReceiver, or ones thrown inside the
            // inner handler, only close the activity and do not notify the listener.
            finish();
            e.printStackTrace();
        }


    }

    private void initView() {
        LogUtil.i("bean2", "initView");
        progressBar = findViewById(R.id.progressBar);
        tipsText = findViewById(R.id.tips);
        bgImage = findViewById(R.id.bg);
        ImageLoadUtil.loadImage(R.drawable.load_bg, this, bgImage, true);


    }

    /**
     * 初始化广播接收器
     */
    private void initReceiver() {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ca.dg.game.CONNECTION_SUCCESS");
        intentFilter.addAction("com.ca.dg.game.CONNECTION_FAILED");
        intentFilter.addAction("com.ca.dg.game.MEMBERINIT_SUCCEED");
        intentFilter.addAction("com.ca.dg.game.MEMBERINIT_FAILD");
        intentFilter.addAction("com.ca.dg.game.LOBBYINIT_SUCCEED");
        intentFilter.addAction("com.ca.dg.game.CONNECTION_CLOSED");
        recevier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each action maps to one step of the handshake, and CONNECTION_CLOSED is handled
                // exactly like CONNECTION_FAILED.
                switch (intent.getAction()) {
                    case "com.ca.dg.game.CONNECTION_SUCCESS":
                        onConnectionSucceed();
                        break;
                    case "com.ca.dg.game.CONNECTION_FAILED":
                        // When the intent has no exception extra, the cast yields null, which
                        // onConnectionFailed only concatenates into a log line.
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
            registerReceiver(recevier, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * socket连接成功
     */
    private void onConnectionSucceed() {
        Log.i("Login", "服务器连接成功");
        // First request after connecting is to join table 1; the handshake continues when a
        // member-init broadcast arrives.
        NetManager.send(RequestFactory.buildJoinTable(1));
    }

    /**
     * 服务器连接错误
     *
     * @param exception exception
     */
    private void onConnectionFailed(Exception exception) {
        Log.i("Login", "服务器连接失败:" + exception);
        // Code 0 is reported before teardown; destory finishes this activity, clears
        // DGLoadUtil.handler and resets AppVariable.
        DGLoadUtil.mListener.onLoadError(SocketNetError);
        ToastUtil.normalToast(getResources().getString(R.string.connect_fail));
        destoryReceiver();
        destory();
    }

    /**
     * 会员初始化成功
     */
    private void onMemberInitSucceed() {
        // Lobby request 0 is the next step, and its success arrives as LOBBYINIT_SUCCEED.
        Log.i("Login", "会员初始化成功");
        // 进入大厅
        NetManager.send(RequestFactory.buildLobbyRequest(0));
    }

    /**
     * 会员初始化失败
     */
    private void onMemberInitFaild() {
        Log.i("Login", "会员初始化失败");

        DGLoadUtil.mListener.onLoadError(MemberInitError);
        destoryReceiver();
        destory();
    }

    /**
     * 大厅初始化成功
     */
    private void onLobbyInitSucceed() {

        //用户被暂停游戏
        LogUtil.i("userLogin", "" + AppVariable.getMemberInit().getMember());
        // A member status of 0 means the member is stopped, so code 2 is reported and the load is
        // abandoned; any other status enters the game.
        if (AppVariable.getMemberInit().getMember().getStatus() == 0) {
            DGLoadUtil.mListener.onLoadError(MemberStop);
            destoryReceiver();
            destory();
        } else {

            //正常进入游戏流程
            AppVariable.setExitInitFlg(false);
            LogUtil.i("Login", "大厅初始化成功  ----  进入对应的大厅");
            // The loader finishes itself and starts MainDGActivity with the game id stored by
            // DGLoadUtil. destory is not called on this path, so the static listener and
            // AppVariable state stay set; only the receiver is removed.
            finish();
            Intent intent = new Intent(this,
                    MainDGActivity.class);
            intent.putExtra("gameId", DGLoadUtil.mGameId);
            startActivity(intent);
            DGLoadUtil.mListener.onLoadFinish();
            destoryReceiver();

        }
    }


    /**
     * Can be called more than once: after a successful unregister the field is null and later
     * calls do nothing. If unregistering fails, the error is logged and the field stays set.
     */
    private void destoryReceiver() {
        // 取消注册广播
        if (recevier != null) {
            try {
                unregisterReceiver(recevier);
                recevier = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also finishes the activity, so callers that call finish first get the same result.
     */
    public void destory() {
        finish();
        DGLoadUtil.handler = null;
        AppVariable.destory();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on resume, on start and on configuration change, so the resources keep using
        // AppVariable.language.
        AppVariable.setLanguage(AppVariable.language, getResources());
    }

    @Override
    protected void onDestroy() {
        // Unregisters here as well, because the activity can be destroyed without reaching any
        // handshake outcome.
        destoryReceiver();
        super.onDestroy();

    }

    /**
     * 下载库
     *
     * @param urlStr
     */
    public void downloadLib(final String urlStr) {
        Log.i("我的信息", "downUrl:" + urlStr);
        // Runs on a new thread because Android forbids network I/O on the main thread; all UI work
        // is posted back through downloadHandler.
        new Thread() {
            @Override
            public void run() {
                URL url = null;
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                int read = 0;
                try {
                    url = new URL(urlStr);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    float current = 0F;
                    //创建文件，要下载的网络路径文件
                    File file = new File(getFilesDir().getAbsolutePath() + "/" + FileUtil.LIB_NAME);
                    fos = new FileOutputStream(file);
                    // 获取数据
                    is = conn.getInputStream();
                    // Reads in 1024-byte chunks; each chunk is written, flushed and followed by
                    // message 4, so the bar advances once per chunk.
                    byte[] temp = new byte[1024];
                    boolean isEnd = false;
                    //while循环不断读数据
                    while (!isEnd) {
                        //读取流文件,每次读1024个字节
                        read = is.read(temp);
                        // A read of 0 or -1 ends the loop, but only -1 (end of stream) counts as a
                        // finished download below.
                        if (read > 0) {
                            // current is a float so that the division keeps its fraction: with
                            // length 2048 and current 1024, progress is (int)(0.5 * 100) = 50.
                            current += read;
                            //百分比=下载的长度/总长度
                            progress = (int) (current / length * 100);
                            // 写入文件
                            fos.write(temp, 0, read);
                            fos.flush();
                            downloadHandler.sendEmptyMessage(4);

                        } else {
                            isEnd = true;
                        }
                    }
                    //完成下载开始启动
                    if (read == -1) {
                        downloadHandler.sendEmptyMessage(5);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Message 3 reports code 3 and tears the activity down.
                    progress = 100;
                    downloadHandler.sendEmptyMessage(3);
                } finally {
                    // Both streams are closed whatever the outcome, and each is null-checked
                    // because the failure may occur before it is opened.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Handles the codes posted by downloadLib: 4 moves the bar and, at 100, shows the
     * server-connection text; 3 reports a download failure; 5 checks and loads the downloaded
     * library and then starts the network. It always returns false.
     */
    @Override
    protected boolean dispatchMessage(Message msg) {


        if (downloadHandler != null) {
            if (msg.what == 4) {
                progressBar.setProgress(progress);
                if (progress == 100) {
                    Log.i("我的信息", "handler4:");
                    tipsText.setText(getResources().getString(R.string.serverConnection));
                }
            } else if (msg.what == 3) {
                tipsText.setText("文件下载失败");
                finish();
                destory();
                destoryReceiver();
                DGLoadUtil.mListener.onLoadError(ResourceDownloadError);
            } else if (msg.what == 5) {
                Log.i("我的信息", "handler5:");
                // FileUtil.checkLibFile decides whether the download can be used; if it cannot,
                // the same teardown as message 3 runs, but with the load-fail text.
                boolean isExist = FileUtil.checkLibFile(this);
                if (isExist) {
                    // NetManager.init starts the connection whose broadcasts the receiver
                    // registered in onCreate handles.
                    FileUtil.loadSoFile(this);
                    NetManager.init();
                } else {
                    tipsText.setText(getResources().getString(R.string.load_fail));
                    finish();
                    destory();
                    destoryReceiver();
                    DGLoadUtil.mListener.onLoadError(ResourceDownloadError);
                }
            }

        }


        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppVariable.setLanguage(AppVariable.language, getResources());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppVariable.setLanguage(AppVariable.language, getResources());
    }
}

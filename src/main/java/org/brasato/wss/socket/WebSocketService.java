package org.brasato.wss.socket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 持有 WebSocket 连接的服务：回调都在主线程，连接打开前的发送排队，断开后自动重连
 */
public class WebSocketService extends Service {

    private static final String TAG = "wss_socket";
    private static final long RECONNECT_DELAY = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mPending = new ArrayList<>();
    private WebSocketClient mClient;
    private AbsWebSocketActivity mPage;
    private boolean mOpen;
    private boolean mDestroyed;
    private BroadcastReceiver mNetworkReceiver;

    public class LocalBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    private final Runnable mConnectTask = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        connect();
        if (WebSocketSetting.isReconnectWithNetworkChanged()) {
            mNetworkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    connect();
                }
            };
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacks(mConnectTask);
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }
        if (mClient != null) {
            mClient.close();
        }
        super.onDestroy();
    }

    /** 页面绑定后登记；连接已打开时立即通知 */
    void setPage(AbsWebSocketActivity page) {
        mPage = page;
        if (page != null && mOpen) {
            page.onServiceBindSuccess();
        }
    }

    void send(String text) {
        if (mOpen && mClient.isOpen()) {
            mClient.send(text);
        } else {
            mPending.add(text);
        }
    }

    private void connect() {
        if (mDestroyed || (mClient != null && !mClient.isClosed())) {
            return;
        }
        String url = WebSocketSetting.getConnectUrl();
        if (url == null) {
            return;
        }
        mClient = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mOpen = true;
                        if (mPage != null) {
                            mPage.onServiceBindSuccess();
                        }
                        for (String text : mPending) {
                            mClient.send(text);
                        }
                        mPending.clear();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppResponseDispatcher dispatcher = WebSocketSetting.getResponseDispatcher();
                        if (mPage != null && dispatcher != null) {
                            mPage.onMessageResponse(dispatcher.dispatch(message));
                        }
                    }
                });
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mOpen = false;
                        if (mDestroyed) {
                            return;
                        }
                        if (mPage != null) {
                            mPage.onDisconnected();
                        }
                        mHandler.postDelayed(mConnectTask, RECONNECT_DELAY);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                Log.e(TAG, "socket error: " + ex);
            }
        };
        mClient.connect();
    }
}

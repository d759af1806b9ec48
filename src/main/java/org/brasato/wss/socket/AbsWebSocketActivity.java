package org.brasato.wss.socket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定 WebSocketService 的页面基类；所有回调都在主线程
 */
public abstract class AbsWebSocketActivity extends FragmentActivity {

    private WebSocketService mService;

    private final List<String> mPendingTexts = new ArrayList<String>();

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((WebSocketService.LocalBinder) binder).getService();
            mService.setPage(AbsWebSocketActivity.this);
            for (String pending : mPendingTexts) {
                mService.send(pending);
            }
            mPendingTexts.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, WebSocketService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (mService != null) {
            mService.setPage(null);
        }
        unbindService(mConnection);
        super.onDestroy();
    }

    /** 空文本不发送；连接打开前的文本在打开后发出 */
    public void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mService != null) {
            mService.send(text);
        } else {
            mPendingTexts.add(text);
        }
    }

    /** 连接已打开（每次重连后再次调用） */
    public void onServiceBindSuccess() {
    }

    public void onDisconnected() {
    }

    public abstract void onMessageResponse(Response response);
}

/*
 * Sends a heartbeat request built by RequestFactory over ChatSocketManager every 3 minutes,
 * starting 1 minute after the service is created, on a scheduler thread of its own that onDestroy
 * shuts down.
 */
package com.ca.dg.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ca.chat.socket.ChatSocketManager;
import com.ca.dg.biz.RequestFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeartbeatMinuteService extends Service {

    /**
     * One executor per service instance, created with the instance and not restarted after
     * shutdown.
     */
    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("我的信息", "服务已启动");
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Catching here matters: an exception escaping a scheduleAtFixedRate task cancels
                // all its later runs.
                try {
                    ChatSocketManager.sendMessage(RequestFactory.buildHeartbeat());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1, 3, TimeUnit.MINUTES);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown cancels the pending periodic task, so no new heartbeat run starts after the
        // service is destroyed.
        if(!scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        stopSelf();
    }
}

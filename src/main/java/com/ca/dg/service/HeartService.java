/*
 * Sends a heartbeat request built by RequestFactory through NetManager every 10 seconds, starting
 * 1 second after the service is created, on a scheduler thread of its own that onDestroy shuts
 * down.
 */
package com.ca.dg.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ca.dg.biz.RequestFactory;
import com.ca.dg.netty.NetManager;
import com.ca.dg.util.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeartService extends Service {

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
        LogUtil.i("我的信息", "服务已启动");
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Catching here matters: an exception escaping a scheduleAtFixedRate task cancels
                // all its later runs.
                try {
                    NetManager.send(RequestFactory.buildHeartbeat());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1, 10, TimeUnit.SECONDS);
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

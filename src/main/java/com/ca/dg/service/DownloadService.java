/*
 * Downloads a zipped set of background tracks from NetConfig.cdnUrl + NetConfig.bgmPath on a
 * worker thread each time the service is started, saves it as bgm.zip in the app's files directory
 * and unzips it there. Only after the whole stream has been read and extracted does the thread
 * send message 4, whose callback starts the background music and records NetConfig.configVersion
 * under "bgmVersion". An exception at any step is printed and ends the thread without sending the
 * message.
 */
package com.ca.dg.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.netty.NetConfig;
import com.ca.dg.util.FileUtil;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.SPManager;
import com.ca.dg.util.WeakHandler;
import com.ca.dg.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            LogUtil.i("DownloadService", "showUpdateDialog what = " + message.what);
            // Only what == 4, sent after a complete download and unzip, does anything here; the
            // callback returns false for every message.
            switch (message.what) {
                case 4:
                    MusicController.startBackgroundMusic(DownloadService.this);
                    // The version is stored only on this path, so it is written only after
                    // extraction has finished without an exception.
                    SPManager.getInstance(AppVariable.getContext()).put("bgmVersion", NetConfig.configVersion);

                    break;
            }

            return false;
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("CheckVersion", "onCreate");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        LogUtil.i("CheckVersion", "onStartCommand context = ");
        // Each start call spawns a new download thread, so two quick starts run two downloads
        // writing the same file.
        downloadBgm(NetConfig.cdnUrl + NetConfig.bgmPath);
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    public void downloadBgm(final String url) {

        new Thread() {
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    URL apkUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
                    conn.connect();
                    conn.getContentLength();
                    // FileOutputStream truncates an existing bgm.zip, so each download replaces
                    // the previous file instead of appending to it.
                    File file = new File(getFilesDir().getAbsolutePath() + "/bgm.zip");
                    fos = new FileOutputStream(file);

                    is = conn.getInputStream();
                    int count;
                    byte buf[] = new byte[1024];
                    float len = 0;

                    boolean downloadBool = true;
                    // Copies in 1 KB chunks until read returns -1 at end of stream; a read of 0
                    // would also end the loop.
                    do {
                        count = is.read(buf);
                        if (count > 0) {
                            len += count;
                            fos.write(buf, 0, count);
                            fos.flush();
                        } else {
                            downloadBool = false;
                        }
                    } while (downloadBool);
                    // Only a loop that ended at end of stream unzips and notifies; an exception
                    // while reading jumps to the catch instead.
                    if(count == -1) {
                        ZipUtils.UnZipFolder(getFilesDir().getAbsolutePath() + "/bgm.zip", getFilesDir().getAbsolutePath());
                        FileUtil.getAllFile(DownloadService.this);
                        handler.sendEmptyMessage(4);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed here on success and on failure alike.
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

}

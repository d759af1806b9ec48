/*
 * Plays a looping playlist of background tracks from the URI strings in AppVariable.bgmList, one
 * MediaPlayer at a time, driven by start-service intents. onStartCommand reads the "start" extra
 * to restart playback through playBgm, or otherwise the "isPause" extra to pause or resume the
 * current player. playBgm releases any old player, opens the track at trackIndex and re-enters
 * itself from the completion listener, so tracks follow one another until onDestroy releases the
 * player.
 */
package com.ca.dg.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.ca.dg.app.AppVariable;
import com.ca.dg.util.LogUtil;

public class BackgroudMuzicService extends Service {

    /**
     * Static, so the playlist position outlives one service instance; a restarted service begins
     * at the track where the last one stopped.
     */
    private static int trackIndex = 0;

    private MediaPlayer mediaPlayer = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil.i("backgroudMusic", "onDestroy");
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A missing "start" extra counts as false and falls to the pause/resume branch, where a
        // missing "isPause" means resume.
        boolean isStart = intent.getBooleanExtra("start", false);
        if(isStart) {
            try {
                playBgm();
                LogUtil.i("fontCount", "start");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            boolean isPause = intent.getBooleanExtra("isPause", false);
            if(isPause) {
                pauseBgm();
                LogUtil.i("fontCount", "pause");
            } else {
                resumeBgm();
                LogUtil.i("fontCount", "reStart");
            }
        }
        LogUtil.i("backgroudMusic", "onStartCommand  flags = " + flags + "  startId = " + startId);
        return START_NOT_STICKY;
    }

    public void playBgm() {
        // Releasing first keeps at most one player alive; without it each restart would leave the
        // previous track still playing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            if (AppVariable.bgmList != null && !AppVariable.bgmList.isEmpty()) {
                // wrap around to the first track after the last one
                if (trackIndex >= AppVariable.bgmList.size()) {
                    trackIndex = 0;
                }
                Uri uri1 = Uri.parse(AppVariable.bgmList.get(trackIndex));
                mediaPlayer = MediaPlayer.create(getApplicationContext(), uri1);
                // Skips tracks whose player cannot be created (MediaPlayer.create gives null),
                // trying each other track at most once with wraparound; e.g. with 3 tracks and
                // trackIndex 2 failing it tries 0, then 1, and returns silently if all fail.
                for (int i = 1; mediaPlayer == null && i < AppVariable.bgmList.size(); i++) {
                    trackIndex = (trackIndex + 1) % AppVariable.bgmList.size();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(AppVariable.bgmList.get(trackIndex)));
                }
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Advancing before re-entering makes playBgm open the next track; its wrap
                        // check turns an index equal to the list size back into 0.
                        trackIndex++;
                        try {
                            playBgm();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }});
                mediaPlayer.setVolume(0.3f, 0.3f);
                mediaPlayer.start();
                LogUtil.i("backgroudMusic", "playBackgroudMuzic  index = " + trackIndex);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void pauseBgm() {
        if (mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                LogUtil.i("backgroudMusic", "playBackgroudMuzic");
            }
        }
    }

    public void resumeBgm() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            LogUtil.i("backgroudMusic", "playBackgroudMuzic");
        }
    }
}

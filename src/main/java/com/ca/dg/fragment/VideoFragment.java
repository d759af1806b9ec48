/*
 * Live video panel built on NodePlayer, with a spinning loading indicator over the picture.
 * configVideo creates the player on playSurface. The player's event callbacks become empty
 * messages on a WeakHandler, which toggles the indicator and keeps isPlaying in step with those
 * events. startVideo skips a start while isPlaying is true, and stopVideo skips a stop while it is
 * false. changeLine stops the player on a pool thread, then posts a message that restarts it with
 * the new URL if video is switched on in AppVariable; onDestroy drops the handler, releases the
 * player off the calling thread and clears the views.
 */
package com.ca.dg.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.WeakHandler;
import com.ca.dg.view.custom.road.ThreadPoolHolder;

public class VideoFragment extends MainBaseFragment implements NodePlayerDelegate {
    protected NodePlayerView playSurface;
    protected TextView tvLoadText;
    protected ImageView ivLoadAnim;
    protected RelativeLayout loading_rl;
    protected RelativeLayout load_anim_rl;
    protected ValueAnimator loadAnim;
    protected ImageView ivLoadBg;
    /**
     * Set only from handler messages: true on event 1102, false on event 1004.
     */
    protected boolean isPlaying;
    protected String videoUrl;
    private NodePlayer nodePlayer;
    /**
     * False while changeLine is inside nodePlayer.stop on the pool thread, true otherwise.
     */
    public boolean isStoped = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);

        initView();

        return view;
    }

    private void initView() {
        playSurface = view.findViewById(R.id.play_surface);
        tvLoadText = view.findViewById(R.id.video_loading);
        ivLoadAnim = view.findViewById(R.id.video_loading_iv);
        loading_rl = view.findViewById(R.id.loading_rl);
        load_anim_rl = view.findViewById(R.id.load_anim_rl);
        ivLoadBg = view.findViewById(R.id.load_iv_bg);
        loadAnim = ObjectAnimator.ofFloat(ivLoadAnim, "rotation", 0f, 360f);
        loadAnim.setRepeatMode(ValueAnimator.RESTART);
        loadAnim.setRepeatCount(ValueAnimator.INFINITE);
        loadAnim.setInterpolator(new LinearInterpolator());
        loadAnim.setDuration(1000);
        configVideo();
    }

    /**
     * Restart code for changeLine; it differs from the player event codes 1000, 1004 and 1102 that
     * share this handler.
     */
    private final int CHANGE_START = 1;
    /**
     * onEventCallback turns player events into messages handled here, so view changes happen on
     * the handler's thread rather than inside the player callback.
     */
    protected  WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    startLoading();
                    break;
                case 1004:
                    isPlaying = false;
                    stopAnim();
                    break;
                case 1102:
                    isPlaying = true;
                    stopLoading();
                    break;
                case CHANGE_START:
                    // The restart is dropped when video is switched off or the URL has been
                    // cleared, for example by onDestroy.
                    if (AppVariable.isVideoOn) {
                        if (nodePlayer != null) {
                            if (videoUrl != null && !"".equals(videoUrl)) {
                                nodePlayer.setInputUrl(videoUrl);
                                nodePlayer.start();
                                LogUtil.i("videoFragment", "changeLine newPath = " + videoUrl);
                            }
                        }
                    }
                    break;

            }
            return false;
        }
    });
//缩放模式
    protected void configVideo() {
        playSurface.setRenderType(NodePlayerView.RenderType.SURFACEVIEW);
        NodePlayerView.UIViewContentMode scale = null;
        // The constant 0 always picks ScaleToFill; 1 would give aspect fit and 2 aspect fill.
        switch (0) {
            case 0: scale = NodePlayerView.UIViewContentMode.ScaleToFill; break;
            case 1: scale = NodePlayerView.UIViewContentMode.ScaleAspectFit; break;
            case 2: scale = NodePlayerView.UIViewContentMode.ScaleAspectFill; break;
        }
        playSurface.setUIViewContentMode(scale);
        //播放对象
        nodePlayer = new NodePlayer(this.getActivity(),"YOUR_NODEPLAYER_LICENSE_KEY");
        nodePlayer.setNodePlayerDelegate(this);//设置播放监听代理
        nodePlayer.setPlayerView(playSurface);//设置媒体容器
        nodePlayer.setBufferTime(300);//设置缓冲时间为300ms
        nodePlayer.setMaxBufferTime(1000);//设置最大缓冲时间为1000ms
        nodePlayer.setHWEnable(true);//启用硬解码
    }

    /**
     * The URL is stored even when playback does not start, so reStartVideo and the CHANGE_START
     * message can use it later.
     */
    public void startVideo(String videoUrl) {
        this.videoUrl = videoUrl;
        if (this.videoUrl != null) {
            if (nodePlayer != null && !isPlaying) {
                nodePlayer.setInputUrl(videoUrl);
                nodePlayer.start();
            }
        }
    }

    public void stopVideo() {
        // A stop is sent only after event 1102 has arrived with no 1004 since.
        if (nodePlayer != null && isPlaying) {
            nodePlayer.stop();
            LogUtil.i("videoFragment", "stopVideo1");
        }
    }

    public void changeLine(final String newPath) {

        // A null or empty path is ignored and the current URL is kept.
        if (newPath != null && !"".equals(newPath)) {
            videoUrl = newPath;
            // stop runs on a pool thread, and the restart is posted through the handler only after
            // stop returns, so the new URL starts after the stop has finished.
            ThreadPoolHolder.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (nodePlayer != null) {
                        isStoped = false;
                        LogUtil.i("videoFragment", "changeLine stopVideo start" + System.currentTimeMillis());
                        nodePlayer.stop();
                        LogUtil.i("videoFragment", "changeLine stopVideo stop" + System.currentTimeMillis());
                        isStoped = true;
                        sendEmptyMsg(CHANGE_START);
                    }
                }
            });
        }
    }

    /**
     * The argument is used only for starting. A playing video is stopped when it is switched off
     * in AppVariable; an idle one is started when it is switched on and a URL is given.
     */
    public void switchVideo(String videoUrl) {
        if (isPlaying) {
            if (!AppVariable.isVideoOn && nodePlayer != null) {
                stopVideo();
                LogUtil.i("videoFragment", "switchVideo stopVideo");
            }
        } else {
            if (AppVariable.isVideoOn && videoUrl != null) {
                startVideo(videoUrl);
                LogUtil.i("videoFragment", "switchVideo startVideo");
            }
        }
    }

    public void reStartVideo() {
        // Restarts with the last stored URL; startVideo still does nothing while isPlaying is
        // true.
        if (videoUrl != null) {
            startVideo(videoUrl);
            LogUtil.i("videoFragment", "Video reStart videoUrl = " + videoUrl);
        }
    }

//播放代理回调
    @Override
    public void onEventCallback(NodePlayer nodePlayer, int event, String msg) {
        // Only 1000, 1004 and 1102 change the UI; 1001 to 1003 are only logged, and other codes
        // are dropped.
        switch (event) {
            case 1000://开始连接

                sendEmptyMsg(1000);

                LogUtil.i("NodeMediaEventCall", "code = 1000");
                break;
            case 1001:

                LogUtil.i("NodeMediaEventCall", "code = 1001");
                break;
            case 1002:

                LogUtil.i("NodeMediaEventCall", "code = 1002");
                break;
            case 1003:

                LogUtil.i("NodeMediaEventCall", "code = 1003");
                break;
            case 1004://播放结束
                sendEmptyMsg(1004);
                LogUtil.i("NodeMediaEventCall", "code = 1004");
                break;
            case 1102:
                sendEmptyMsg(1102);
                LogUtil.i("NodeMediaEventCall", "code = 1102");
                break;
            default:

                break;
        }
    }

    /**
     * Once onDestroy has set handler to null, late player events and the changeLine restart are
     * discarded here.
     */
    private void sendEmptyMsg(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Runs when playback ends: the spinner is stopped and hidden while the loading layer and
     * background stay visible. Each view must be non-null, so this does nothing after onDestroy
     * has cleared them.
     */
    public void stopAnim() {
        if (loadAnim != null) {
            if (load_anim_rl != null) {
                if (loading_rl != null) {
                    if (ivLoadBg != null) {
                        loadAnim.end();
                        load_anim_rl.setVisibility(View.INVISIBLE);
                        loading_rl.setVisibility(View.VISIBLE);
                        ivLoadBg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Runs on event 1102: it hides the loading layer and background and ends the spin.
     */
    public void stopLoading() {
        if (loading_rl != null) {
            if (ivLoadBg != null) {
                if (loadAnim != null) {
                    loading_rl.setVisibility(View.INVISIBLE);
                    ivLoadBg.setVisibility(View.INVISIBLE);
                    loadAnim.end();
                }
            }
        }
    }

    public void startLoading() {
        if (loading_rl != null) {
            if (ivLoadBg != null) {
                if (load_anim_rl != null) {
                    if (loadAnim != null) {
                        loading_rl.setVisibility(View.VISIBLE);
                        ivLoadBg.setVisibility(View.VISIBLE);
                        // stopAnim may have hidden the spinner layout, so it is shown again before
                        // the animation restarts.
                        if (load_anim_rl.getVisibility() == View.INVISIBLE) {
                            load_anim_rl.setVisibility(View.VISIBLE);
                        }
                        loadAnim.start();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler first keeps further player events from being posted to views that
        // are cleared below.
        handler = null;
        // stop and release run on a pool thread, so onDestroy does not wait for the player to shut
        // down.
        ThreadPoolHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("videoFragment", "onDestroy " + System.currentTimeMillis());
                nodePlayer.stop();
                nodePlayer.release();
                LogUtil.i("videoFragment", "onDestroy " + System.currentTimeMillis());
            }
        });

        // With videoUrl null, a CHANGE_START message still in the queue starts nothing.
        videoUrl = null;
        tvLoadText = null;
        if (loading_rl != null) {
            loading_rl.clearAnimation();
            loading_rl = null;
        }
        if (ivLoadAnim != null) {
            ivLoadAnim.clearAnimation();
            ivLoadAnim = null;
        }
        if (load_anim_rl != null) {
            load_anim_rl.clearAnimation();
            load_anim_rl = null;
        }
        if (loadAnim != null) {
            // Listeners are removed before end(), so ending the animation triggers no callbacks.
            loadAnim.removeAllListeners();
            loadAnim.end();
            loadAnim = null;
        }
        if (ivLoadBg != null) {
            ivLoadBg.clearAnimation();
            ivLoadBg = null;
        }
    }

}

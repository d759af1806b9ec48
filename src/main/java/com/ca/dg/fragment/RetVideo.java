/*
 * Builds the roulette video view. It chooses one of two layouts depending on whether
 * AppVariable.userInTable is 30401, and fills the inherited player and loading-view fields. It
 * then builds the loading spinner and hands the rest to configVideo().
 */
package com.ca.dg.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nodemedia.NodePlayerView;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;

/**
 * 轮盘视频界面
 */

public class RetVideo extends VideoFragment  {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout file differs between the two branches; every view id looked up below has
        // to exist in both.
        if (30401==AppVariable.userInTable) {
            view = inflater.inflate(R.layout.fragment_ret_video1, container, false);
        }else {
            view = inflater.inflate(R.layout.fragment_ret_video, container, false);
        }
        playSurface = view.findViewById(R.id.video_view);
        tvLoadText = view.findViewById(R.id.video_loading);
        ivLoadAnim = view.findViewById(R.id.video_loading_iv);
        loading_rl = view.findViewById(R.id.loading_rl);
        load_anim_rl = view.findViewById(R.id.load_anim_rl);
        ivLoadBg = view.findViewById(R.id.load_iv_bg);

        loadAnim = ObjectAnimator.ofFloat(ivLoadAnim, "rotation", 0f, 360f);//动画，前者代表View，后者代表属性，还可以是alpha  scalex scaley等
        loadAnim.setRepeatMode(ObjectAnimator.RESTART);//动画重复模式
        // Combined with RESTART and a linear interpolator, each turn ends at 360 degrees and
        // starts again at 0 at the same speed, so the spin looks continuous.
        loadAnim.setRepeatCount(ObjectAnimator.INFINITE);//重复次数-1代表无线循环
        loadAnim.setInterpolator(new LinearInterpolator());

        loadAnim.setDuration(1000);//动画完成一次的时间，默认300毫秒
        // Runs last, after every inherited view field and the animator have been set.
        configVideo();
        return view;
    }

}

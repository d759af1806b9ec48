/*
 * Sic bo video panel: it inflates its own layout, fills the inherited player and loading-indicator
 * fields, and builds the same endless one-second rotation for the loading icon as the base. It
 * then calls configVideo to attach the player. The base onCreateView is not called, so the base
 * layout and its play_surface id are not used here.
 */
package com.ca.dg.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.ca.dg.view.custom.other.SicBoVideoScaleLayout;

public class SicBoVideo extends VideoFragment {
    SicBoVideoScaleLayout sicboLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sicbo_video, container, false);
        // configVideo reads playSurface, so this field must be set before the call at the end.
        playSurface = view.findViewById(R.id.video_view);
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

        return view;
    }
}

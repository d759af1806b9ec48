/*
 * Settings panel with four toggles for music, sound, video and barrage, each preset from the
 * matching AppVariable flag when the view is built. Changes take effect only when the button is
 * pressed. Its handler copies every toggle back into AppVariable and writes the music, sound and
 * video flags through SPManager. It then starts or stops background music to match and shows a
 * success toast through the current activity.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.service.BackgroudMuzicService;
import com.ca.dg.util.SPManager;

public class SetOtherView extends RelativeLayout{
   ToggleButton music_bt,sound_bt,video_bt,barrage_bt;

    Button bt;
    public SetOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.dialog_set_other,this);
        initView();
    }

    private void initView() {
        music_bt = findViewById(R.id.music_bt);
        sound_bt = findViewById(R.id.sound_bt);
        video_bt = findViewById(R.id.video_bt);
        barrage_bt = findViewById(R.id.barrage_bt);
        // The toggles reflect the flags as they stand when this view is inflated; later changes to
        // AppVariable are not shown here.
        music_bt.setChecked(AppVariable.isMusicOn);
        sound_bt.setChecked(AppVariable.isSoundOn);
        video_bt.setChecked(AppVariable.isVideoOn);
        barrage_bt.setChecked(AppVariable.isBarrageOn);
        bt = findViewById(R.id.bt);
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppVariable.isMusicOn = music_bt.isChecked();
                SPManager.getInstance(getContext()).put("isMusicOn", music_bt.isChecked());
                if(!music_bt.isChecked()){
                    //暂停
                    MusicController.stopService(getContext(), BackgroudMuzicService.class);
                }else{
                    //启动
                    MusicController.startBackgroundMusic(getContext());
                }


                AppVariable.isSoundOn = sound_bt.isChecked();
                SPManager.getInstance(getContext()).put("isSoundOn", sound_bt.isChecked());

                // Video and barrage go through AppVariable setters that take a context, unlike the
                // plain field writes used for music and sound.
                AppVariable.setIsVideoOn(video_bt.isChecked(),getContext());
                SPManager.getInstance(getContext()).put("isVideoOn", video_bt.isChecked());

                // The toast goes through AppVariable.currentContext, which must be a BaseActivity
                // at that moment or the cast fails.
                AppVariable.setIsBarrageOn(barrage_bt.isChecked(),getContext());
                ((BaseActivity)AppVariable.currentContext).baseControl.showToast(getResources().getString(R.string.set_other_suc));
            }
        });
    }

}

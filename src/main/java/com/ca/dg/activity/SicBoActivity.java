/*
 * Runs one sic bo table on top of GameBaseActivity in the same way as the roulette screen. It
 * binds the layout, points the inherited fields at its views and fragments, calls initCommonViews,
 * and sends a seat request. The round bet and win totals live in two int fields and are shown
 * through the inherited betTextView and winAmountView. A sliding pane hides the video when results
 * arrive and shows it again when an uncommitted bet is cleared, but only while video is on.
 */
package com.ca.dg.activity;

import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.databinding.ActivitySicBoBinding;
import com.ca.dg.fragment.SicBoBetFragment;
import com.ca.dg.fragment.SicBoVideo;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.netty.NetManager;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.dialog.ChatDialog;

import java.util.ArrayList;

public class SicBoActivity extends GameBaseActivity {
    private ActivitySicBoBinding binding;
    /**
     * These are this round's totals, reset in resetBetRound. Because they are ints, += truncates
     * fractional amounts.
     */
    private int betAmount;
    private int winAmount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sic_bo);
        logTag = "SicBoActivity";
        binding.setMember(AppVariable.getMemberInit().getMember());
        // tableId is not assigned in this class. initViews and the seat request use the
        // inherited value as it stands.
        initViews();
        NetManager.send(RequestFactory.buildSeatRequest(tableId,0));
    }
    private void initViews() {
        fragmentManager = getFragmentManager();
        // Alpha 88 of 255 lightly dims the covered panel and the slider.
        binding.slidePane.setCoveredFadeColor(Color.argb(88, 0, 0, 0));
        binding.slidePane.setSliderFadeColor(Color.argb(88, 0, 0, 0));
        betTextView = binding.oneRoundBetNum;
        winAmountView = binding.oneRoundWinNum;
        /**
         * 弹幕View
         */
        danmakuView = binding.danmakuView;
        danmuList =new ArrayList<>();
        danmakuView.addItem(danmuList,false);
        chatDialog = new ChatDialog(this, danmakuView,false);
        // The cast requires that the fragment at R.id.bet in this layout is a SicBoBetFragment.
        betFragment = (SicBoBetFragment)fragmentManager.findFragmentById(R.id.bet);
        betFragment.TAG = logTag;
        videoFragment = (SicBoVideo) fragmentManager.findFragmentById(R.id.video_fragment);
        /**
         * 视频线路Label
         */
        lineSwitchView = binding.lineSwitchView;

        initCommonViews();
        // The URL is chosen from the table map entry for tableId by the member's video line.
        videoUrl = AppVariable.getTableMap().get(tableId).getVideoUrl(AppVariable.getMemberInit().getVideoLine());
        LogUtil.i("videoUrl","url = "+videoUrl);
        binding.slidePane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
                // A slide only logs its offset, and the button text changes only on open and
                // close.
                LogUtil.i("PanelSlideListener","onPanelSlide  slideOffset = "+v);

            }

            @Override
            public void onPanelOpened(View view) {
                binding.openVideo.setText(AppVariable.getContext().getResources().getString(R.string.hide_video));
            }

            @Override
            public void onPanelClosed(View view) {
                binding.openVideo.setText(AppVariable.getContext().getResources().getString(R.string.show_video));
            }
        });/**
         * 控制是否打开视频的按钮
         */
        binding.openVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the video pane and updates the button text through the listener above.
                if (binding.slidePane.isOpen()){
                    binding.slidePane.closePane();
                }else {
                    binding.slidePane.openPane();
                }
            }
        });
/*
*控制是否打开聊天框的按钮
       */
  binding.chat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          // The pane is opened before the chat dialog is shown.
          binding.slidePane.openPane();
          chatDialog.show();
      }
  });
        winLossView = binding.winLossView;
    }
    /*
    绑定table数据
     */
    @Override
    public void setTableData() {
        super.setTableData();
        binding.setTable(AppVariable.getTableMap().get(tableId));
    }
    /**
     * 初始化游戏
     */
    @Override
    protected void initGame() {
        // Gives the bet fragment the current tableId.
        betFragment.setTable(tableId);
    }
    @Override
    protected void resetBetRound() {
        super.resetBetRound();
        MusicController.playFrontSoundIf(FrontMuzicService.ROUND_START_SOUND, this, isOnFront);
        betAmount=0;
        winAmount=0;
        // These inherited views are the binding's fields assigned in initViews.
        betTextView.setText("0");
        winAmountView.setText("0");
    }

    @Override
    protected void showWinAmount(float winMoney) {
        super.showWinAmount(winMoney);
        // Adding a float to the int truncates, so 0 plus 12.5 gives 12.
        winAmount += winMoney;
        winAmountView.setText(winAmount+"");
    }

    @Override
    protected void handleBetResult(double amount) {
        super.handleBetResult(amount);
        LogUtil.i("sicboBet","betFragment.getBetedMoney() = "+betFragment.getBetedMoney()+"  betMoney = "+amount);
        LogUtil.i("sicboBet","oneRoundBetNum = "+betAmount);
        // Bet money held by the fragment is added once together with this amount and then cleared.
        // For example, 200 held and 20 bet adds 220.
        if(betFragment.getBetedMoney()>0){
            betAmount += betFragment.getBetedMoney()+amount;
            betFragment.setBetedMoney(0);
        }else{
            betAmount += amount;
        }
        binding.oneRoundBetNum.setText(betAmount+"");
    }

    @Override
    protected void onShowResultTable(PublicBeanProto.Table resultTable) {
        // While video is on, the pane is closed before the result goes to the bet fragment.
        if (AppVariable.isVideoOn){
            binding.slidePane.closePane();
        }
        betFragment.showResult(resultTable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppVariable.setLanguage(AppVariable.language, getResources());
    }
    @Override
    protected void onStop(){
        super.onStop();
        // The video stops whenever the screen stops.
        stopVideo();
    }
    @Override
    protected void clearUncommittedBet() {
        super.clearUncommittedBet();
        if (AppVariable.isVideoOn){
            // After an uncommitted bet is cleared, the pane opens again while video is on.
            binding.slidePane.openPane();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppVariable.setLanguage(AppVariable.language, getResources());
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The enter sound plays only when isOnFront allows it.
        MusicController.playFrontSoundIf(FrontMuzicService.SICBO_ENTER_SOUND, this, isOnFront);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is released on destroy and the field is cleared.
        binding.unbind();
        binding = null;
    }
 }

/*
 * Runs one roulette table on top of GameBaseActivity. onCreate binds the layout and member, takes
 * tableId from AppVariable.userInTable, and points the inherited fields at this layout's views and
 * fragments before initCommonViews. It then sends a seat request. The overridden hooks keep this
 * round's bet and win totals in two int fields. They also move a sliding pane that hides the video
 * when results arrive and shows it again when an uncommitted bet is cleared, but only while video
 * is on.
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
import com.ca.dg.databinding.ActivityRouletteBinding;
import com.ca.dg.fragment.RetRectBetFragment;
import com.ca.dg.fragment.RetVideo;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.netty.NetManager;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.view.dialog.ChatDialog;
import com.ca.dg.view.dialog.RouletteDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouletteActivity extends GameBaseActivity {
    private ActivityRouletteBinding binding;
    /**
     * These are this round's totals, and resetBetRound sets them to 0. Because they are ints, +=
     * truncates fractional amounts.
     */
    private int betAmount;
    private int winAmount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_roulette);
        logTag = "RouletteActivity";
        // tableId must be set before initViews, which reads the table map and the video URL
        // with it.
        tableId = AppVariable.userInTable;
        binding.setMember(AppVariable.getMemberInit().getMember());
        initViews();
        NetManager.send(RequestFactory.buildSeatRequest(tableId,0));
    }

    private void initViews() {
        fragmentManager = getFragmentManager();
        // Alpha 0 keeps the covered panel and the slider from being dimmed.
        binding.slidePane.setCoveredFadeColor(Color.argb(0, 0, 0, 0));
        binding.slidePane.setSliderFadeColor(Color.argb(0, 0, 0, 0));
        /**
         * 单词下注金额显示
         */
        betTextView = binding.oneRoundBetNum;
        /**
         * 单局赢取筹码数显示
         */
        winAmountView = binding.oneRoundWinNum;

        /**
         * 弹幕View
         */
        danmakuView = binding.danmakuView;
        danmuList =new ArrayList<>();
        danmakuView.addItem(danmuList,false);
        chatDialog = new ChatDialog(this, danmakuView,false);
        /**
         * 投注Fragment
         */

        betFragment = (RetRectBetFragment)fragmentManager.findFragmentById(R.id.bet);
        // The bet fragment logs with the same tag as this activity.
        betFragment.TAG = logTag;
        /**
         * 视频视图
         */
        videoFragment = (RetVideo) fragmentManager.findFragmentById(R.id.video_fragment);
        rootLayout = binding.showPacketRl;
        /**
         * 视频线路Label
         */
        lineSwitchView = binding.lineSwitchView;
        // Called only after the inherited view fields above have been assigned.
        initCommonViews();
        // The URL comes from this table's map entry for the member's video line, so tableId must
        // already be in the table map.
        videoUrl = AppVariable.getTableMap().get(tableId).getVideoUrl(AppVariable.getMemberInit().getVideoLine());

        binding.slidePane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {

            }

            // The button text follows the pane: opened offers hide, closed offers show.
            @Override
            public void onPanelOpened(View view) {
                binding.openVideo.setText(AppVariable.getContext().getResources().getString(R.string.hide_video));
            }

            @Override
            public void onPanelClosed(View view) {
                binding.openVideo.setText(AppVariable.getContext().getResources().getString(R.string.show_video));
            }
        });
/**
 * 控制是否打开视频的按钮
 */
        binding.openVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        /**
         * 游戏路珠
         */
        winLossView = binding.winLossView;

    }

    /**
     * binding桌台信息
     */
    @Override
    public void setTableData() {
        super.setTableData();
        binding.setTable(AppVariable.getTableMap().get(tableId));
    }

    @Override
    protected void initGame() {
        // Gives the bet fragment the table this activity seated at.
        betFragment.setTable(tableId);
    }
    public void retOnClick(View v){
        if (v.getId() == R.id.hot_num){
            RouletteDialog dialog = new RouletteDialog(this);
            List<String> ext = AppVariable.getTableMap().get(tableId).getExt();

            ArrayList<Integer> lists = new ArrayList<>();
            // The first ext string loses its first and last characters and is split on commas.
            // Empty pieces are skipped, so "[3,17,,25]" gives 3, 17 and 25. A piece that is not a
            // number makes parseInt throw. The dialog is shown even when no numbers were set.
            if (!ext.isEmpty()) {
                String s = ext.get(0);
                String substring = s.substring(1, s.length() - 1);
                String[] split = substring.split(",");

                List<String> strings = Arrays.asList(split);
                for (String item:strings) {
                    if (item.isEmpty()) {
                        continue;
                    }
                    lists.add(Integer.parseInt(item));
                }
                if (!lists.isEmpty()){
                    dialog.setNumbers(lists);
                }
            }


            dialog.show();
        }
    }

    @Override
    protected void onShowResultTable(PublicBeanProto.Table resultTable){
        // While video is on, the pane is closed so the result on the bet fragment can be seen.
        if (AppVariable.isVideoOn){
            binding.slidePane.closePane();
        }
        betFragment.showResult(resultTable);
    }

    /**
     * 每一局开始重置下注金额和赢钱
     */
    @Override
    protected void resetBetRound() {
        super.resetBetRound();
        // The round-start sound plays only when isOnFront allows it.
        MusicController.playFrontSoundIf(FrontMuzicService.ROUND_START_SOUND, this, isOnFront);
        betAmount = 0;
        winAmount = 0;
        binding.oneRoundWinNum.setText("0");
        binding.oneRoundBetNum.setText("0");
    }

    /**
     * 累加并显示本局赢钱
     */
    @Override
    protected void showWinAmount(float winMoney) {
        super.showWinAmount(winMoney);
        // Adding a float to the int truncates, so 0 plus 37.5 gives 37.
        winAmount += winMoney;
        binding.oneRoundWinNum.setText(winAmount+"");
    }

    /**
     * 累加并显示本局下注金额
     */
    @Override
    protected void handleBetResult(double amount){
        super.handleBetResult(amount);
        // If the fragment holds earlier bet money, it is added once together with this amount and
        // then cleared. With 100 held and 50 bet, the total grows by 150, and later bets add only
        // their own amount.
        if(betFragment.getBetedMoney()>0){
            betAmount += betFragment.getBetedMoney()+amount;
            betFragment.setBetedMoney(0);
        }else{
            betAmount += amount;
        }
        binding.oneRoundBetNum.setText(betAmount+"");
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
        // After an uncommitted bet is cleared, the pane opens again while video is on.
        if (AppVariable.isVideoOn){
            binding.slidePane.openPane();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppVariable.setLanguage(AppVariable.language, AppVariable.getContext().getResources());
    }

    @Override
    protected void onStart() {
        super.onStart();
        MusicController.playFrontSoundIf(FrontMuzicService.ROULETTE_ENTER_SOUND, this, isOnFront);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is released on destroy and the field is cleared.
        binding.unbind();
        binding = null;
    }
}

/*
 * Runs the baccarat table screen on top of GameBaseActivity. onCreate inflates activity_baccarat
 * through data binding, wires the video, road, bet and card-display fragments, and then sends a
 * seat request for tableId. Round hooks overridden from the base class (resetRound, resetBetRound,
 * onPokerPush, clearUncommittedBet, onShowResultTable) send their work to the card fragment, the
 * road fragment and the bet fragment. The card panel starts hidden, and most hooks that drive it
 * make it visible first. hide() toggles the user info, pool and bet areas together, and onDestroy
 * releases the binding and the fragment references.
 */
package com.ca.dg.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.databinding.ActivityBaccaratBinding;
import com.ca.dg.fragment.BacRoadFragment;
import com.ca.dg.fragment.BaccaratBetFragment;
import com.ca.dg.fragment.ShowPokerFragment;
import com.ca.dg.fragment.VideoFragment;
import com.ca.dg.model.BetInfoBjl;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.netty.NetManager;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.bet.BetHideable;
import com.ca.dg.view.dialog.ChatDialog;

import java.util.ArrayList;

public class BaccaratActivity extends GameBaseActivity implements BetHideable {

    /**
     * Fixed tag for this class's own log lines. The inherited logTag is also copied into the bet
     * fragment.
     */
    private String logTag2 = "BaccaratActivity";
    private ActivityBaccaratBinding binding;
    BacRoadFragment roadFragment;


    ShowPokerFragment showPokerFragment;

    /**
     * Bet totals that initGame hands to the bet fragment. That step is skipped while this is null.
     */
    protected BetInfoBjl betInfo2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup closes the activity, so a half-built screen is never left
        // open.
        try {
            super.onCreate(savedInstanceState);
            binding = DataBindingUtil.setContentView(this, R.layout.activity_baccarat);
            // logTag must be set before initViews, which copies it into the bet fragment.
            logTag = "BaccaratActivity";
            binding.setMember(AppVariable.getMemberInit().getMember());
            initViews();
            // Sent only after initViews has succeeded. If setup throws, the catch finishes the
            // activity and no seat request goes out.
            NetManager.send(RequestFactory.buildSeatRequest(tableId, 0));
            // Only these two table ids get a timer maximum of 15. Every other table keeps the
            // timer view's own setting.
            if (tableId == 10101 || tableId == 10102) {
                binding.timerView.setMaxTime(15);
            }
            LogUtil.i(logTag2, logTag + "  onCreate = " + this.hashCode());
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Copies views and fragments into the inherited fields that GameBaseActivity works with.
     * initLayout runs only after drawerLayout and lineSwitchView are set.
     */
    private void initViews() {
        fragmentManager = getFragmentManager();
        rootLayout = binding.showPacketRl;
        danmakuView = binding.danmakuView;
        danmuList = new ArrayList<>();
        danmakuView.addItem(danmuList, false);
        chatDialog = new ChatDialog(BaccaratActivity.this, danmakuView, false);
        //游戏相关
        videoFragment = (VideoFragment) fragmentManager.findFragmentById(R.id.video_fragment);
        roadFragment = (BacRoadFragment) fragmentManager.findFragmentById(R.id.road);
        betFragment = (BaccaratBetFragment) fragmentManager.findFragmentById(R.id.bet_fragment);
        betFragment.TAG = logTag;
        betFragment.setHideCallBack(this);
        // The background flag depends on the road entry count of the table the user sits at
        // (AppVariable.userInTable, not tableId). 31 or more entries gives true, and 30 or fewer
        // gives false.
        betFragment.setBjlBg(AppVariable.getTableMap().get(AppVariable.userInTable).getLuzi().size() > 30);
        showPokerFragment = (ShowPokerFragment) fragmentManager.findFragmentById(R.id.fragment_showPoker);
        // Hidden until the first card event. Every caller that shows cards sets it back to visible
        // first.
        showPokerFragment.view.setVisibility(View.INVISIBLE);

        drawerLayout = binding.drawer;
        lineSwitchView = binding.lineSwitchView;
        initLayout();
        // The stream URL for this table is chosen by the member's video line setting.
        videoUrl = AppVariable.getTableMap().get(tableId).getVideoUrl(AppVariable.getMemberInit().getVideoLine());
        poolView = binding.poolView;
        winLossView = poolView.winLossView;
    }

    @Override
    public void setTableData() {
        super.setTableData();
        binding.setTable(AppVariable.getTableMap().get(tableId));
    }

    /**
     * Restores a round that is already under way. If a card result is known, the panel is shown
     * and filled at once, and any stored bet totals are pushed to the bet fragment.
     */
    @Override
    protected void initGame() {
        betFragment.setTable(tableId);

        if (pokerResult != null && pokerResult.length() > 0) {
            if (showPokerFragment.view.getVisibility() == View.INVISIBLE) {
                showPokerFragment.view.setVisibility(View.VISIBLE);
            }
            showPokerFragment.initShowPoker(pokerResult);
        }
        if (betInfo2 != null) {
            betFragment.initBetNum(betInfo2);
        }
    }

    /**
     * Each of the two views flips on its own current state. If they ever differ, they stay out of
     * step after every toggle.
     */
    @Override
    public void hide() {
        if (binding.userInfo.getVisibility() == View.VISIBLE) {
            binding.userInfo.setVisibility(View.INVISIBLE);
        } else {
            binding.userInfo.setVisibility(View.VISIBLE);
        }
        if (binding.poolView.getVisibility() == View.VISIBLE) {
            binding.poolView.setVisibility(View.INVISIBLE);
        } else {
            binding.poolView.setVisibility(View.VISIBLE);
        }
        betFragment.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved language to the resources each time the screen returns, then resumes
        // the danmaku view.
        AppVariable.setLanguage(AppVariable.language, getResources());
        danmakuView.show();
        LogUtil.i(logTag2, logTag + "  onResume = " + this.hashCode());
    }

    @Override
    protected void clearUncommittedBet() {
        super.clearUncommittedBet();
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE) {
            showPokerFragment.view.setVisibility(View.VISIBLE);
        }
        showPokerFragment.openPoker();
    }

    @Override
    protected void onShowResultTable(PublicBeanProto.Table table) {
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE) {
            showPokerFragment.view.setVisibility(View.VISIBLE);
        }
        showPokerFragment.showResult();
        betFragment.showResult(table);
    }

    @Override
    protected void resetBetRound() {
        super.resetBetRound();
        // The round-start sound plays only while isOnFront, set by BaseActivity between onStart
        // and onStop, is true.
        MusicController.playFrontSoundIf(FrontMuzicService.roundStartSound, this, isOnFront);
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE) {
            showPokerFragment.view.setVisibility(View.VISIBLE);
        }
        showPokerFragment.closeShowPoker();
        // Stops the shuffle display that resetRound started on the road fragment.
        roadFragment.stopShuffle();
        // Re-evaluated each bet round with the same more-than-30 rule as initViews, so the
        // background follows the current road length.
        betFragment.setBjlBg(AppVariable.getTableMap().get(AppVariable.userInTable).getLuzi().size() > 30);
    }

    @Override
    protected void resetRound() {
        super.resetRound();
        // Starts the road's shuffle display. It runs until the next resetBetRound stops it.
        roadFragment.shuffle();
    }

    @Override
    protected void onPokerPush(String pokerResult) {
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE) {
            showPokerFragment.view.setVisibility(View.VISIBLE);
        }
        showPokerFragment.showPoker(pokerResult);
    }

    /**
     * openPoker, showResult and closeShowPoker forward straight to the card fragment without
     * changing its visibility.
     */
    @Override
    public void openPoker() {
        showPokerFragment.openPoker();
    }

    @Override
    public void showPoker(String pokerResult) {
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE) {
            showPokerFragment.view.setVisibility(View.VISIBLE);
        }
        showPokerFragment.initShowPoker(pokerResult);
    }

    @Override
    public void showResult() {
        showPokerFragment.showResult();
    }

    @Override
    public void closeShowPoker() {
        showPokerFragment.closeShowPoker();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The video stops every time the activity leaves the screen, after the base class's own
        // stop handling.
        stopVideo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks let onDestroy run even when onCreate failed before the binding was set.
        if (binding != null) {
            if (binding.timerView != null) {
                binding.timerView.destroy();
            }
            if (binding.poolView != null) {
                binding.poolView.destroy();
            }
            binding.unbind();
            // Dropping the binding and fragment references keeps them from being reached through
            // this destroyed activity.
            binding = null;
        }
        roadFragment = null;
        showPokerFragment = null;
        LogUtil.i(logTag2, logTag + "  onDestroy = " + this.hashCode());
    }


}

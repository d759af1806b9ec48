/*
 * Runs the dragon-tiger table screen. It binds the layout, wires the video, road, bet and
 * card-display fragments, and sends a seat request for the current table. The overridden
 * GameBaseActivity hooks (initGame, resetBetRound, onPokerPush, clearUncommittedBet,
 * onShowResultTable, resetRound) forward each round stage to those fragments. Each hook makes the
 * card panel visible first, because initViews starts it invisible. The BetHideable callbacks let
 * the bet fragment toggle the info panels and drive the card panel. onDestroy releases the custom
 * views and drops the binding and fragment references.
 */
package com.ca.dg.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.databinding.ActivityDragonTigerBinding;
import com.ca.dg.fragment.DragonTigerBetFragment;
import com.ca.dg.fragment.LHRoadFragment;
import com.ca.dg.fragment.ShowPokerFragment;
import com.ca.dg.fragment.VideoFragment;
import com.ca.dg.model.BetInfoLH;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.netty.NetManager;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.bet.BetHideable;
import com.ca.dg.view.dialog.ChatDialog;

import java.util.ArrayList;

public class DragonTigerActivity extends GameBaseActivity implements BetHideable {
    private ActivityDragonTigerBinding binding;
    LHRoadFragment roadFragment;
    ShowPokerFragment showPokerFragment;
    BetInfoLH betInfo3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate also sits inside the try, so an exception anywhere in setup, such as a
        // null table entry or a missing fragment, finishes the activity and prints the trace
        // instead of propagating.
        try {
            super.onCreate(savedInstanceState);
            binding = DataBindingUtil.setContentView(this, R.layout.activity_dragon_tiger);
            // Set before initViews, which copies logTag into the bet fragment's TAG; moving
            // it later leaves that tag unset.
            logTag = "DragonTigerActivity";
            binding.setMember(AppVariable.getMemberInit().getMember());
            initViews();
            // The seat request goes out only after initViews, so the fragments it populates
            // already exist when replies arrive.
            NetManager.send(RequestFactory.buildSeatRequest(tableId, 0));
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void setTableData() {
        super.setTableData();
        // The table is rebound after the base class updates its data, so layout expressions read
        // the current table entry.
        binding.setTable(AppVariable.getTableMap().get(tableId));
    }

    private void initViews() {
        // Every fragment is looked up by id from the inflated layout, so these ids must match
        // activity_dragon_tiger.
        fragmentManager = getFragmentManager();
        danmakuView = binding.danmakuView;
        danmuList = new ArrayList<>();
        danmakuView.addItem(danmuList, false);
        chatDialog = new ChatDialog(this, danmakuView, false);
        rootLayout = binding.showPacketRl;
        videoFragment = (VideoFragment) fragmentManager.findFragmentById(R.id.video_fragment);
        roadFragment = (LHRoadFragment) fragmentManager.findFragmentById(R.id.road);

        betFragment = (DragonTigerBetFragment) fragmentManager.findFragmentById(R.id.bet_fragment);
        betFragment.TAG = logTag;
        betFragment.setHideCallBack(this);
        // the bet background depends on whether the road holds more than 30 results
        betFragment.setBjlBg(AppVariable.getTableMap().get(AppVariable.userInTable).getLuzi().size() > 30);

        showPokerFragment = (ShowPokerFragment) fragmentManager.findFragmentById(R.id.fragment_showPoker);
        showPokerFragment.setDragonTiger();
        // The card panel stays hidden until the first card, result or round event; each of those
        // paths reveals it before use.
        showPokerFragment.view.setVisibility(View.INVISIBLE);

        drawerLayout = binding.drawer;
        lineSwitchView = binding.lineSwitchView;
        initDrawer();
        videoUrl = AppVariable.getTableMap().get(tableId).getVideoUrl(AppVariable.getMemberInit().getVideoLine());
        winLossView = binding.poolView.winLossView;
    }

    @Override
    protected void initGame() {
        betFragment.initBetAreas();
        betFragment.setTable(tableId);
        // A non-empty pokerResult means cards were already dealt for this round, so they are shown
        // at once without waiting for the next push.
        if (pokerResult != null && pokerResult.length() > 0) {
            if (showPokerFragment.view.getVisibility() == View.INVISIBLE)
                showPokerFragment.view.setVisibility(View.VISIBLE);
            showPokerFragment.initShowDTPoker(pokerResult);
        }
        // Restores bet amounts already placed this round, if any were received.
        if (betInfo3 != null) betFragment.initBetNum(betInfo3);
    }

    @Override
    protected void clearUncommittedBet() {
        super.clearUncommittedBet();
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE)
            showPokerFragment.view.setVisibility(View.VISIBLE);
        // After uncommitted bets are cleared, the dealt cards are revealed.
        showPokerFragment.openPoker();
    }

    @Override
    protected void onShowResultTable(PublicBeanProto.Table table) {
        super.onShowResultTable(table);
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE)
            showPokerFragment.view.setVisibility(View.VISIBLE);
        showPokerFragment.showResult();
        betFragment.showResult(table);
    }

    @Override
    protected void resetBetRound() {
        super.resetBetRound();
        // The start-bet sound plays only when isOnFront allows it.
        MusicController.playFrontSoundIf(FrontMuzicService.startBetSoundId, this, isOnFront);
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE)
            showPokerFragment.view.setVisibility(View.VISIBLE);
        showPokerFragment.closeShowPoker();
        roadFragment.stopShuffle();
        // The background is recomputed each bet round because the road grows; this keeps the same
        // threshold as initViews.
        betFragment.setBjlBg(AppVariable.getTableMap().get(AppVariable.userInTable).getLuzi().size() > 30);
    }

    @Override
    protected void onPokerPush(String pokerResult) {
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE)
            showPokerFragment.view.setVisibility(View.VISIBLE);
        // Each push carries the card string for this round, passed straight to the dragon-tiger
        // renderer.
        showPokerFragment.showDTPoker(pokerResult);
    }

    @Override
    public void hide() {
        // Each call flips both panels, so two calls restore the original layout; the bet fragment
        // is toggled as well.
        if (binding.userInfo.getVisibility() == View.VISIBLE) {
            binding.userInfo.setVisibility(View.INVISIBLE);
        } else
            binding.userInfo.setVisibility(View.VISIBLE);
        if (binding.poolView.getVisibility() == View.VISIBLE)
            binding.poolView.setVisibility(View.INVISIBLE);
        else
            binding.poolView.setVisibility(View.VISIBLE);
        betFragment.hide();
    }

    @Override
    public void openPoker() {
        showPokerFragment.openPoker();
    }

    @Override
    public void showPoker(String pokerLine) {
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE)
            showPokerFragment.view.setVisibility(View.VISIBLE);
        showPokerFragment.initShowDTPoker(pokerLine);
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
    protected void resetRound() {
        super.resetRound();
        // The road shuffle animation started here runs until resetBetRound calls stopShuffle.
        roadFragment.shuffle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Video stops whenever the screen is no longer visible, not only on destroy.
        stopVideo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Custom views are destroyed before unbind, while the binding still reaches them.
        if (binding.timerView != null) {
            binding.timerView.destroy();
        }
        if (binding.poolView != null) {
            binding.poolView.destroy();
        }
        binding.unbind();
        binding = null;
        roadFragment = null;
        showPokerFragment = null;
        // hashCode tells apart several instances of this activity in the lifecycle log.
        LogUtil.i("MyLife", logTag + "  onDestroy = " + hashCode());
    }
}

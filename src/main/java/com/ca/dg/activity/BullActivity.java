/*
 * Runs the bull table screen on GameBaseActivity. onCreate binds activity_bull, wires the video,
 * bet and card-display fragments, and sends a seat request for tableId; any exception during setup
 * closes the activity. The round hooks overridden from the base class pass through to the card
 * fragment and the bet fragment, and each one first makes the card panel visible. talkHeadCard
 * turns a card number into a round-start sound plus a suit sound, played only in the foreground.
 */
package com.ca.dg.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.databinding.ActivityBullBinding;
import com.ca.dg.fragment.BullBetFragment;
import com.ca.dg.fragment.BullShowPokerFragment;
import com.ca.dg.fragment.VideoFragment;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.netty.NetManager;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.view.custom.bet.BetHideable;
import com.ca.dg.view.dialog.ChatDialog;

import java.util.ArrayList;

public class BullActivity extends GameBaseActivity implements BetHideable {
    private ActivityBullBinding binding;
    private BullShowPokerFragment showPokerFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            binding = DataBindingUtil.setContentView(this, R.layout.activity_bull);
            // logTag must be set before initViews, which copies it into the bet fragment.
            logTag = "BullActivity";
            binding.setMember(AppVariable.getMemberInit().getMember());
            initViews();
            NetManager.send(RequestFactory.buildSeatRequest(tableId, 0));
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Fills the inherited fields that GameBaseActivity uses. initLayout runs after drawerLayout
     * and lineSwitchView are set, and the bet fragment receives the logTag that onCreate set just
     * before.
     */
    private void initViews() {
        fragmentManager = getFragmentManager();
        danmakuView = binding.danmakuView;
        danmuList = new ArrayList<>();
        danmakuView.addItem(danmuList, false);
        chatDialog = new ChatDialog(BullActivity.this, danmakuView, false);

        rootLayout = binding.showPacketRl;
        //游戏相关
        betFragment = (BullBetFragment) fragmentManager.findFragmentById(R.id.bet_fragment);
        betFragment.TAG = logTag;
        betFragment.setHideCallBack(this);
        showPokerFragment = (BullShowPokerFragment) fragmentManager.findFragmentById(R.id.show_poker_fragment);
        videoFragment = (VideoFragment) fragmentManager.findFragmentById(R.id.video_fragment);
        drawerLayout = binding.drawer;
        lineSwitchView = binding.lineSwitchView;
        initLayout();
        videoUrl = AppVariable.getTableMap().get(tableId).getVideoUrl(AppVariable.getMemberInit().getVideoLine());
        // Only the win/loss view inside the pool view is kept. The pool view itself is reached
        // through binding in hide and onDestroy.
        winLossView = binding.poolView.winLossView;

    }

    @Override
    protected void initGame() {
        showPokerFragment.initAnimator();
        betFragment.setTable(tableId);
        betFragment.initBetAreas();
    }

    @Override
    public void setTableData() {
        super.setTableData();
        binding.setTable(AppVariable.getTableMap().get(tableId));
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
        // Unlike the baccarat screen, the base result handling runs first. The card fragment then
        // gets getResult() from this table's entry in AppVariable.
        super.onShowResultTable(table);
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE) {
            showPokerFragment.view.setVisibility(View.VISIBLE);
        }
        showPokerFragment.showResult(AppVariable.getTableMap().get(tableId).getResult());
        betFragment.showResult(table);
    }


    @Override
    protected void resetBetRound() {
        super.resetBetRound();
        if (showPokerFragment.view.getVisibility() == View.INVISIBLE) {
            showPokerFragment.view.setVisibility(View.VISIBLE);
        }
        showPokerFragment.closeShowPoker();
    }

    /**
     * The suit comes from (startPoker - 1) / 13, so cards 1-13 give spades, 14-26 hearts, 27-39
     * diamonds and 40-52 clubs. For example, 27 gives 26 / 13 = 2, which is diamonds. A result
     * outside 0-3, such as from 53 up, adds no suit sound, but the round-start sound is still
     * added first.
     */
    @Override
    public void talkHeadCard(int startPoker) {
        ArrayList<Integer> muziks = new ArrayList<>();
        int point = startPoker % 13;
        int color = (startPoker - 1) / 13;
        muziks.add(FrontMuzicService.roundStartSound);
        switch (color) {
            case 0:
                muziks.add(FrontMuzicService.spadeSound);
                break;
            case 1:
                muziks.add(FrontMuzicService.heartSound);
                break;
            case 2:
                muziks.add(FrontMuzicService.diamondSound);
                break;
            case 3:
                muziks.add(FrontMuzicService.clubSound);
                break;
        }
        // The sounds are passed in list order, start sound first, and are not played when
        // isOnFront is false.
        MusicController.playFrontSoundsIf(muziks, this, isOnFront);
    }


    @Override
    protected void onPokerPush(String cards) {
        // The base handling runs before the card panel is touched.
        super.onPokerPush(cards);
        if (showPokerFragment != null) {
            if (showPokerFragment.view.getVisibility() == View.INVISIBLE) {
                showPokerFragment.view.setVisibility(View.VISIBLE);
            }
            // Cards are drawn only when the table's state is not 1. In state 1 the panel is made
            // visible but its cards are left unchanged.
            if (AppVariable.getTableMap().get(tableId).getState() != 1) {
                showPokerFragment.showPoker(cards);
            }
        }
    }

    /**
     * Each view flips on its own current state, the same as on the baccarat screen.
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
    protected void onStop() {
        super.onStop();
        stopVideo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding.timerView != null) {
            binding.timerView.destroy();
        }
        if (binding.poolView != null) {
            binding.poolView.destroy();
        }
        binding.unbind();
        if (betFragment != null) {
            // Clears the hide callback so the bet fragment no longer points back at this destroyed
            // activity.
            betFragment.setHideCallBack(null);
        }
        binding = null;
        fragmentManager = null;
    }


}

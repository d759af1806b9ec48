/*
 * Shared betting behaviour for the game bet fragments. Each button action and round event is
 * forwarded to the BetControl that a subclass creates, and the BetButtonListener callbacks turn
 * button state into images, clickability and the visibility of the send layout. Subclasses must
 * set control, customChipsView and the cancel, repeat and commit buttons before these methods run,
 * since most use them without a null check. commitSuc saves each area's amount and confirms, while
 * commitFail resets the round; the other no-op methods are hooks for subclasses to override.
 */
package com.ca.dg.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.BetInfoFactory;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.bet.BetArea;
import com.ca.dg.view.custom.bet.BetButtonListener;
import com.ca.dg.view.custom.bet.BetChipHistory;
import com.ca.dg.view.custom.bet.BetControl;
import com.ca.dg.view.custom.bet.BetHideable;
import com.ca.dg.view.custom.other.CustomChipsView;

import java.util.Map;

public class BetBaseFragment extends MainBaseFragment implements BetButtonListener {
    /**
     * undoBt may be left null by a subclass, which updateUndo checks for; the other three buttons
     * are used without a check.
     */
    protected ImageButton undoBt, cancelBt, repeatBt, commitBt;
    public CustomChipsView customChipsView;
    protected RelativeLayout betSend;
    public BetControl control;
    protected BetChipHistory chipHistory;
    /**
     * The value of TAG is passed to BetInfoFactory.createBetInfo in getBetInfo and is also used as
     * the log tag.
     */
    public String TAG = "BetBaseFragment";
    public boolean canUndo ,//撤销键是否可以继续按
    canCancel,//取消键是否可以继续按
    canRepeat,//重复键是否可以继续按
    canCommit ;//提交键是否可以继续按

    public void initBetAreas() {
    }

    public void setCanBet(boolean canBet) {
        control.setBetsOpen(canBet);
    }


    public void undo(){
        control.undo();
    }
    public void cancel(){
        control.cancel();
    }

    public void clearUnCommit(){
        control.clearAfterCommit();
    }

    public void clearAll() {
        control.clearAllBets();
        // Besides clearing the bets, this sets the bet view's already-bet amount back to 0;
        // setBetedMoney writes the same field.
        control.betView.initBetedMoney = 0;
    }

    public void betRepeat() {
        control.repeatBets();
    }



    /**
     * 本局投注成功
     */
    public void commitSuc(){
        // Each area in the bet view saves its current amount first, and then the control confirms
        // the round.
        for (BetArea area : control.betView.mAllAreas) {
            area.saveAmount();
        }
        control.confirmOnce() ;
    }

    /**
     * 本局投注成功,上局金额不能重复投注的
     */
    public void commitSucAndNotRepeat(){
        control.clearPending();
    }
    /**
     * 本局投注失败
     */
    public void commitFail(){
        control.resetRound();
    }


    public void win() {
        control.showWin();
    }

    public void lose() {
        control.showLose();
    }

    public void setTable(int tableIndex) {
    }

    public void initBetNum(BetInfo betInfo) {
    }

    public BetInfo getBetInfo() {
        LogUtil.i("我的信息","tag:"+TAG) ;
        // When control.commit returns null, no BetInfo is created and null is returned, so callers
        // must handle null.
        Map<BetArea,Integer> areaMap = control.commit();
        BetInfo betInfo = null;
        if (areaMap != null) {
            betInfo = BetInfoFactory.createBetInfo(TAG);
            betInfo.setBetNum(areaMap);
        }
        return betInfo;
    }


    public int getCommitBetNum(String areaId) {
        return control.getTotalBetOn(areaId);
    }

    @Override
    public void updateCancel(boolean isNotHidden) {
        // Cancel state also drives the send layout: enabled shows it and disabled hides it.
        // updateCommit sets the same layout, so whichever of the two runs last decides its
        // visibility. betSend is null-checked here.
        canCancel = isNotHidden;
        if (canCancel) {
            cancelBt.setBackgroundResource(R.drawable.bet_cancel);
            if (betSend != null) {
                betSend.setVisibility(View.VISIBLE);
            }
        } else {
            cancelBt.setBackgroundResource(R.drawable.bet_cancel_cant);
            if (betSend != null) {
                betSend.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void updateUndo(final boolean isCanClick) {
        // When undoBt is null, canUndo is not updated either.
        if (undoBt != null) {
            canUndo = isCanClick;
            if (isCanClick) {
                undoBt.setBackgroundResource(R.drawable.bet_undo);
            } else {
                undoBt.setBackgroundResource(R.drawable.bet_undo_cant);
            }
        }
    }

    @Override
    public void updateRepeat(boolean isNotHidden) {
        canRepeat = isNotHidden;
        //重复键
        if (canRepeat) {
            repeatBt.setBackgroundResource(R.drawable.bet_rebet);
        } else {
            repeatBt.setBackgroundResource(R.drawable.bet_repeat_cant);
        }
    }

    @Override
    public void updateCommit(boolean isNotHidden) {
        canCommit = isNotHidden;
        //提交键
        if (canCommit) {
            commitBt.setBackgroundResource(R.drawable.bet_commit);
            // Clickability is switched along with the image, so a disabled commit button ignores
            // taps.
            commitBt.setClickable(true);
            if (betSend != null) {
                betSend.setVisibility(View.VISIBLE);
            }
        } else {
            commitBt.setBackgroundResource(R.drawable.bet_commit_cant);
            commitBt.setClickable(false);
            if (betSend != null) {
                betSend.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showResult(PublicBeanProto.Table table) {
    }

    public void setHideCallBack(BetHideable hideable) {

    }

    @Override
    public void hide() {
        // Each call flips the chip selector between visible and invisible.
        if(customChipsView.getVisibility()==View.VISIBLE){
            customChipsView.setVisibility(View.INVISIBLE);
        }else{
            customChipsView.setVisibility(View.VISIBLE);
        }
    }

    public void setBjlBg(boolean isGray) {
    }

    public void setMiPaiBg(boolean isGray) {
    }

    public void setOtherIsHide(boolean isEnable){
        // This writes the control's enabled flag directly.
        control.enabled = isEnable;
    }

    public void setTipView(TextView tipView) {
    }

    public int getBetedMoney() {
        return 0;
    }

    public void setBetedMoney(int betedNum) {
        control.betView.initBetedMoney = betedNum;
    }

    public void showBetBid() {

    }

    @Override
    public void onDestroy() {
        // super.onDestroy clears view first. The bet objects are then dropped and the chip view
        // destroyed, so the forwarding methods cannot be used after this.
        super.onDestroy();
        chipHistory = null;
        control = null;
        if(customChipsView!=null){
            customChipsView.destroy();
            customChipsView = null;
        }
        cancelBt = null;
        undoBt = null;
        repeatBt = null;
        commitBt = null;
        betSend = null;
    }


}

/*
 * Keeps the betting board's chips and its undo, cancel, commit and repeat buttons in step with a
 * BetChipHistory, which holds the amounts, and a BetChipAnimator, which moves the chip images.
 * Each placement is split into chip denominations, appended to pendingBets and recorded as one
 * batch in batchSizes, so undo can take it back whole. Commit moves the pending chips to
 * onceCommitBets and sets isBack to false, which blocks button updates until confirmOnce,
 * resetRound or clearPending restores it. confirmOnce then moves the committed chips on to
 * settledBets. The button setters notify the listener, so setController must be called before any
 * of them runs.
 */
package com.ca.dg.view.custom.bet;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.ToastUtil;
import com.ca.dg.util.UIHelper;

import java.util.ArrayList;
import java.util.Map;

public class BetControl {
    /**
     * Read through isBetsOpen; setBetsOpen also resets the buttons.
     */
    private boolean betsOpen = false;
    private boolean hasChip = false;
    private boolean canUndo;
    private boolean canCancel;
    private boolean canCommit;
    private boolean canRepeat;
    public boolean enabled = true;
    public BetBaseView betView;
    private RelativeLayout tipLayout;
    private BetButtonListener controlListener;
    /**
     * Running total of the chips placed and not yet confirmed. Undo subtracts the removed bet, and
     * cancel, confirmOnce and each reset set it back to 0.
     */
    private int betSum;
    /**
     * Scratch count of the chips made for the placement being processed; it is copied into
     * batchSizes and zeroed right after.
     */
    private int chipCount = 0;
    /**
     * Must stay in descending order, because the split in placeBet and addBetFromData takes the
     * largest value first. The trailing 1 lets any positive amount split with nothing left over.
     */
    private int[] chipValues = new int[]{1000000, 500000,
            100000, 50000, 10000, 5000, 1000, 500, 100, 50, 25, 10, 5, 1};
    /**
     * One entry per placement, holding how many chips it added to the end of pendingBets; undo
     * pops the last entry to know how many chips to take back.
     */
    private ArrayList<Integer> batchSizes;
    /**
     * Chips placed this round and not yet committed, in placement order.
     */
    private ArrayList<ChipBet> pendingBets;
    /**
     * Chips confirmed in this round; while this list is non-empty, repeat stays disabled.
     */
    private ArrayList<ChipBet> settledBets;
    private BetChipHistory betData;
    private BetChipAnimator chipHandler;
    /**
     * Chips sent by commit that are waiting for confirmOnce.
     */
    private ArrayList<ChipBet> onceCommitBets;
    /**
     * False between a commit and its confirmation; while false, new placements leave the buttons
     * as they are.
     */
    private boolean isBack = true;

    /**
     * The animator defaults to a RandomChipAnimator, which setChipHandler can replace. The view
     * gets a reference back to this control.
     */
    public BetControl(BetBaseView betView, BetChipHistory betData) {
        this.betView = betView;
        this.betData = betData;
        betView.setControl(this);
        batchSizes = new ArrayList<>();
        pendingBets = new ArrayList<>();
        settledBets = new ArrayList<>();
        onceCommitBets = new ArrayList<>();
        chipHandler = new RandomChipAnimator(betView);
    }

    /**
     * Asks betData to add the bet on top of betSum and acts on the answer. Null means the area has
     * reached its maximum, amount 0 means over the limit, and -1 means the balance is too low. Any
     * other amount is placed on the board as chips.
     */
    public void placeBet(ChipBet bet) {

        // A minimum of 0 skips the balance check; otherwise the balance must be strictly greater
        // than the minimum.
        if (AppVariable.getMemberInit().getMember().getBalance().intValue() > AppVariable
                .minBetLimit || AppVariable.minBetLimit == 0) {
            ChipBet data = betData.addChips(bet, betSum);
            if (data != null) {
                if (data.amount == 0) {
                    setHasChip(false);
                    // The message is limited to one per 500 ms so rapid taps don't stack messages,
                    // but the sound plays every time.
                    if (UIHelper.isSingleClick500ms()) {
                        ((BaseActivity) betView.getContext()).baseControl.showMessage(AppVariable
                                .getContext()
                                .getResources().getString(R.string.over_big_limit));
                    }
                    MusicController.playFrontSoundIf(FrontMuzicService.betLimitSoundId, betView
                            .getContext(), ((BaseActivity) betView
                            .getContext()).isOnFront);
                } else if (data.amount == -1) {
                    setHasChip(false);
                    if (UIHelper.isSingleClick500ms()) {
                        ((BaseActivity) betView.getContext()).baseControl.showMessage
                                (AppVariable.getContext().getResources().getString(R.string
                                        .nobalance));
                    }
                    MusicController.playFrontSoundIf(FrontMuzicService.balanceSoundId, betView
                            .getContext(), ((BaseActivity) betView.getContext()).isOnFront);
                } else {

                    // Places the tip above the board, centred on the area's label and pinned to
                    // the left padding when centring would cross it. When the tip would run past
                    // the image width, it is pinned near the right edge instead.
                    if (tipLayout != null) {
                        if ((data.area.labelPosition.x + tipLayout.getWidth()) <= (betView
                                .getPaddingLeft() +
                                betView.mImgWidth)) {
                            if (data.area.labelPosition.x - (tipLayout.getWidth() / 2) < betView
                                    .getPaddingLeft()) {
                                tipLayout.setX(betView.getPaddingLeft());
                                tipLayout.setY(betView.getPaddingTop() - tipLayout.getHeight());
                            } else {
                                tipLayout.setX(data.area.labelPosition.x - (tipLayout.getWidth() / 2));
                                tipLayout.setY(betView.getPaddingTop() - tipLayout.getHeight());
                            }

                        } else {
                            // Integer math: a 90-pixel tip gives 90 / 3 * 4 = 120, so it starts
                            // 120 pixels left of the board's right edge.
                            tipLayout.setX(betView.getPaddingLeft() + betView.mImgWidth
                                    - (tipLayout.getWidth() / 3 * 4));
                            tipLayout.setY(betView.getPaddingTop() - tipLayout.getHeight());
                        }
                    }
                    betView.addChipArea(data.area);
                    // An amount other than the selected chip value is split greedily. For example,
                    // 1,260 becomes 1000, 100, 100, 50 and 10, so five chips form one batch.
                    if (data.amount != betView.mCheckChipNum) {
                        int betAmount = data.amount;
                        for (int i = 0; i < chipValues.length; i++) {
                            while (betAmount / chipValues[i] > 0) {
                                addChip(new ChipBet(data.area, chipValues[i]));
                                chipCount++;
                                betSum += chipValues[i];
                                betAmount = betAmount - chipValues[i];
                            }
                        }
                    } else {
                        // An amount equal to the selected chip value is placed as the returned bet
                        // itself, as a single chip.
                        addChip(data);
                        chipCount++;
                        betSum += betView.mCheckChipNum;
                    }

                    setHasChip(true);
                    batchSizes.add(chipCount);
                    chipCount = 0;

                    LogUtil.i("controlControl", "isBack = " + isBack + "  time = " + System
                            .currentTimeMillis());
                    // After a commit, isBack is false, so the buttons stay as they are until the
                    // round is confirmed or reset.
                    if (isBack) {
                        setUndoEnabled(true);
                        setCancelEnabled(true);
                        setCommitEnabled(true);
                        // Repeat is offered only when nothing has been confirmed this round and
                        // betData's redo list is not empty.
                        setRepeatEnabled(!(settledBets.size() > 0 || betData.isRedoEmpty()));
                    }
                }
            } else {
                //对应的下注区域已达到最大金额，不能再继续下注
                setHasChip(false);
                ToastUtil.normalToast(AppVariable.getContext().getResources().getString(R
                        .string.over_big_limit));
                MusicController.playFrontSoundIf(FrontMuzicService.betLimitSoundId, betView
                        .getContext(), ((BaseActivity) betView.getContext()).isOnFront);
            }
        } else {
            //余额不足
            ((BaseActivity) betView.getContext()).baseControl.showMessage(AppVariable.minBetLimit + AppVariable
                    .getContext().getResources().getString(R.string.not_over_min_limit));
        }
    }


    /**
     * Restores a bet without the balance and limit checks. betData.initChip supplies the amount,
     * which is split into chips and recorded as one batch, just as in placeBet; a null result
     * places nothing.
     */
    public void addBetFromData(ChipBet bet) {
        ChipBet data = betData.initChip(bet);
        LogUtil.i("controlControl", "data != null");
        if (data != null) {
            LogUtil.i("controlControl", "data == null");
            betView.addChipArea(data.area);
            if (data.amount != betView.mCheckChipNum) {
                int betAmount = data.amount;
                for (int i = 0; i < chipValues.length; i++) {
                    while (betAmount / chipValues[i] > 0) {
                        addChip(new ChipBet(data.area, chipValues[i]));
                        chipCount++;
                        betSum += chipValues[i];
                        betAmount = betAmount - chipValues[i];
                    }
                }
            } else {
                addChip(data);
                chipCount++;
                betSum += betView.mCheckChipNum;
            }
            setHasChip(true);
            batchSizes.add(chipCount);
            chipCount = 0;
            if (isBack) {
                setUndoEnabled(true);
                setCancelEnabled(true);
                setCommitEnabled(true);
                setRepeatEnabled(!(settledBets.size() > 0 || betData.isRedoEmpty()));
            }
        }
    }

    /**
     * Takes back the last placement. The count popped from batchSizes says how many chips to
     * remove from the end of pendingBets, and betData.undo returns the bet whose amount comes off
     * betSum.
     */
    public void undo() {

        if (canUndo) {

            if (batchSizes.size() > 0) {

                int numChipsToUndo = (batchSizes.remove(batchSizes.size() - 1));
                ChipBet ribbon = betData.undo();
                betSum = betSum - ribbon.amount;
                for (; numChipsToUndo > 0; numChipsToUndo--) {
                    ChipBet betToUndo = pendingBets.remove(pendingBets.size() - 1);
                    if (betToUndo != null) {
                        chipHandler.animateUndo(betToUndo);
                    }
                }

            }

            // Once no batch is left, there is nothing to undo, cancel or commit.
            if (batchSizes.size() == 0) {
                setUndoEnabled(false);
                setCancelEnabled(false);
                setCommitEnabled(false);
            }
        }
    }

    public void cancel() {
        if (canCancel) {
            // The pending chips leave their areas; they are not part of a round to repeat.
            betData.undoAll();
            chipHandler.animateUndoList(pendingBets);
            pendingBets.clear();
            batchSizes.clear();
            betSum = 0;
            setCancelEnabled(false);
            setUndoEnabled(false);
            setCommitEnabled(false);
            // Repeat is checked again now that the pending bets are gone.
            setRepeatEnabled(!(settledBets.size() > 0 || betData.isRedoEmpty()));
        }
    }


    /**
     * Sweeps away both the pending chips and the committed but unconfirmed chips, and resets
     * betData's bets. Unlike resetRound, it leaves isBack unchanged.
     */
    public void clearAfterCommit() {

        betData.cancelBets();
        betData.redoAll();
        LogUtil.i("bitch", "datas.size = " + pendingBets.size() + "   onceCommit.size = " +
                onceCommitBets
                        .size());
        chipHandler.animateUndoList(pendingBets);
        chipHandler.animateUndoList(onceCommitBets);
        onceCommitBets.clear();
        pendingBets.clear();
        batchSizes.clear();
        betSum = 0;
    }

    /**
     * Returns null when commit is disabled. Otherwise it disables all four buttons, moves the
     * pending chips to onceCommitBets and returns betData's commit result.
     */
    public Map<BetArea, Integer> commit() {
        LogUtil.i("bitch", "commit canCommit = " + canCommit);
        Map<BetArea, Integer> betMap = null;

            if (canCommit) {

                //控制按钮
                setCommitEnabled(false);
                setUndoEnabled(false);
                setCancelEnabled(false);
                setRepeatEnabled(false);
                setIsBack(false);

                onceCommitBets.addAll(pendingBets);
                pendingBets.clear();
                betMap = betData.commit();

            }
        return betMap;
    }

    /**
     * Commits and confirms at once without checking canCommit; betData's commit result is
     * discarded.
     */
    public void commitOnce() {
        betData.commit();

        //控制按钮
        setCommitEnabled(false);
        setUndoEnabled(false);
        setCancelEnabled(false);
        setRepeatEnabled(false);
        setIsBack(false);

        onceCommitBets.addAll(pendingBets);
        pendingBets.clear();

        confirmOnce();

    }

    public void confirmOnce() {
        // Only the first confirmation of the round replaces the last round's bets (what repeat
        // places) with this round's, rebuilt from betData's undo history.
        if (settledBets.size() == 0) {
            betData.clearRedo();
            betData.rebuildFromUndo();
        }

        settledBets.addAll(onceCommitBets);
        onceCommitBets.clear();

        // Batches are dropped, so chips placed after the commit stay in pendingBets but undo can
        // no longer take them back.
        batchSizes.clear();
        betSum = 0;

        //控制按钮
        setIsBack(true);
    }

    /**
     * Clears the unconfirmed part of the round, both pending and committed chips, with animations,
     * and lets the buttons respond again; settled chips stay.
     */
    public void resetRound() {
        betData.cancelBets();
        betData.redoAll();
        chipHandler.animateUndoList(pendingBets);
        chipHandler.animateUndoList(onceCommitBets);
        pendingBets.clear();
        onceCommitBets.clear();
        batchSizes.clear();
        betSum = 0;
        setIsBack(true);
    }

    /**
     * Forgets the committed chips without animating them and reopens the buttons; pendingBets is
     * kept.
     */
    public void clearPending() {
        onceCommitBets.clear();
        batchSizes.clear();
        betSum = 0;
        setIsBack(true);
    }

    /**
     * Only ever enables buttons. When isBack is true, betData holds bets and chips are pending, it
     * turns on commit, cancel and undo; otherwise every button keeps its state.
     */
    private synchronized void setIsBack(boolean isBack) {
        LogUtil.i("controlControl", "SetisBack = " + isBack + "  time = " + System
                .currentTimeMillis());
        this.isBack = isBack;
        if (isBack) {
            if (!betData.isBetsEmpty()) {
                //只有注码非0时，回退按钮才会有效
                if (pendingBets.size() > 0) {
                    setCommitEnabled(true);
                    setCancelEnabled(true);
                    setUndoEnabled(true);
                }
            }
        }
    }


    /**
     * Cancels any bets already placed, then replays each of betData's redo bets through placeBet,
     * so each one still goes through the balance and limit checks.
     */
    public void repeatBets() {
        if (canRepeat) {
            if (!betData.isBetsEmpty()) {
                cancel();
            }

            for (ChipBet bet : betData.getRedoBets()) {
                placeBet(bet);
                LogUtil.i("control", bet.area.name + ":" + bet.amount);
            }
            setCommitEnabled(true);

        }
    }

    /**
     * Full reset: all three chip lists, the batches, betData and the view's chip areas are
     * cleared, then the board is redrawn.
     */
    public void clearAllBets() {
        chipHandler.animateUndoList(pendingBets);
        chipHandler.animateUndoList(onceCommitBets);
        pendingBets.clear();
        onceCommitBets.clear();
        batchSizes.clear();
        betSum = 0;
        settledBets.clear();
        betData.reset();
        betView.clearChipAreas();
        refresh();
    }

    /**
     * Appends the chip to pendingBets, which undo and cancel rely on, marks its value on the view,
     * animates it onto the board and redraws.
     */
    public void addChip(ChipBet bet) {

        pendingBets.add(bet);
        betView.setCurrentBitIndex(bet.amount);
        chipHandler.animateBet(bet);
        refresh();
    }

    /**
     * Sends every chip image on the board toward the win point and zeroes each area's stack count
     * and bet amount; areas without chips are left untouched.
     */
    public void showWin() {
        for (BetArea area : betView.mAllAreas) {
            for (int i = 0; i < area.chipLocations.size(); i++) {
                area.stackCount = 0;
                ImgsLocal from = area.chipLocations.get(i);

                chipHandler.createAnimator(from, betView.mWinPoint,
                        from).start();
                area.setBetAmount(0);
            }
        }
    }

    /**
     * Works like showWin, but sends the chips toward the lose point.
     */
    public void showLose() {
        for (BetArea area : betView.mAllAreas) {
            for (int i = 0; i < area.chipLocations.size(); i++) {
                area.stackCount = 0;
                ImgsLocal from = area.chipLocations.get(i);
                chipHandler.createAnimator(from, betView.mLosePoint,
                        from).start();
                area.setBetAmount(0);
            }
        }
    }

    public void refresh() {
        betView.invalidate();
    }

    /**
     * Undo, cancel and commit are always disabled here. Repeat can be enabled only while bets are
     * open.
     */
    public void setBetsOpen(boolean betsOpen) {
        this.betsOpen = betsOpen;
        setCancelEnabled(false);
        setUndoEnabled(false);
        setCommitEnabled(false);
        if (betsOpen) {
            setRepeatEnabled(!(settledBets.size() > 0 || betData.isRedoEmpty()));
        } else {
            setRepeatEnabled(false);
        }
    }

    public boolean isBetsOpen() {
        return betsOpen;
    }

    /**
     * Sums the amounts of every history entry whose area name matches. TextUtils.equals treats two
     * nulls as equal, and no match gives 0.
     */
    public int getTotalBetOn(String areaName) {
        int count = 0;
        for (int j = 0; j < this.betData.getHistory().size(); j++) {
            if (TextUtils.equals(this.betData.getHistory().get(j).area.name, areaName)) {
                count += this.betData.getHistory().get(j).amount;
            }
        }
        return count;
    }

    public void setHasChip(boolean has) {
        this.hasChip = has;
    }

    public boolean hasChip() {
        return this.hasChip;
    }

    public void setChipHandler(BetChipAnimator chipHandler) {
        this.chipHandler = chipHandler;
    }

    public void setTipLayout(RelativeLayout tipLayout) {
        this.tipLayout = tipLayout;
    }

    /**
     * Each button setter stores its flag and pushes the new state to the listener at once, so
     * setController must run first.
     */
    public synchronized void setCommitEnabled(boolean enabled) {
        canCommit = enabled;
        controlListener.updateCommit(enabled);
    }

    public void setUndoEnabled(boolean enabled) {
        canUndo = enabled;
        controlListener.updateUndo(enabled);
    }

    public void setCancelEnabled(boolean enabled) {
        canCancel = enabled;
        controlListener.updateCancel(enabled);
    }

    public void setRepeatEnabled(boolean enabled) {
        canRepeat = enabled;
        controlListener.updateRepeat(enabled);
    }

    public void setController(BetButtonListener controller) {
        this.controlListener = controller;
    }
}

/*
 * Tracks the chip bets of one round. bets holds placed but unconfirmed chips; commit and
 * cancelBets copy them into undoBets, and rebuildFromUndo moves undoBets into redoBets and
 * history. reset resets each touched area and clears every list except redoBets, which clearRedo
 * handles. Each add or undo also changes the BetArea's own total, so the lists and the area totals
 * move together.
 */
package com.ca.dg.view.custom.bet;

import com.ca.dg.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BetChipHistory {
    private Set<BetArea> betAreas; // 下注区域
    private ArrayList<ChipBet> bets; // 下的注
    private ArrayList<ChipBet> redoBets; //  存取操作改变的列表
    private ArrayList<ChipBet> undoBets; // 存取未操作改变的列表
    private ArrayList<ChipBet> history; // 一局下注的历史

    public BetChipHistory() {
        betAreas = new HashSet<>();
        bets = new ArrayList<>();
        redoBets = new ArrayList<>();
        undoBets = new ArrayList<>();
        history = new ArrayList<>();
    }

    /**
     * The amount is replaced by the clamped value, and the ChipBet is returned even when that is 0
     * or -1, so callers must check amount; only positive amounts are recorded.
     */
    public ChipBet addChips(ChipBet chipBet, int maxTotalBet) {
        if (chipBet != null) {
            chipBet.amount = chipBet.area.limitBet(chipBet.amount, maxTotalBet);
            LogUtil.i("chipNum", "chipnum = " + chipBet.amount);
            if (chipBet.amount > 0) {
                bets.add(chipBet);
                betAreas.add(chipBet.area);
            }
        }
        return chipBet;
    }

    /**
     * Bypasses the limits by using addAmount, and returns null for a non-positive amount.
     */
    public ChipBet initChip(ChipBet chipBet) {
        if (chipBet != null) {
            chipBet.amount = chipBet.area.addAmount(chipBet.amount);
            LogUtil.i("initChipNum", "chipnum = " + chipBet.amount);
            if (chipBet.amount > 0) {
                bets.add(chipBet);
                betAreas.add(chipBet.area);
            } else {
                chipBet = null;
            }
        }
        return chipBet;
    }

    public ChipBet undo() {
        ChipBet chipBet = null;
        if (bets.size() > 0) {
            // Takes the most recent chip first; its amount becomes what the area actually gave
            // back, e.g. a whole minBet.
            chipBet = bets.remove(bets.size() - 1);
            int count = chipBet.area.removeAmount(chipBet.amount);
            chipBet.amount = count;
        }
        return chipBet;
    }

    public ChipBet redo() {
        ChipBet chipBet = null;
        if (undoBets.size() > 0) {
            // Pops from undoBets, lowers the area total through removeAmount, and stores the
            // actual reduction.
            chipBet = undoBets.remove(undoBets.size() - 1);
            int count = chipBet.area.removeAmount(chipBet.amount);
            chipBet.amount = count;
        }
        return chipBet;
    }

    /**
     * Sums the chips per area: bets A 10, B 20, A 5 give {A=15, B=20}. An empty list returns null,
     * and bets are copied to undoBets in both cases.
     */
    public Map<BetArea, Integer> commit() {
        int len = bets.size();
        undoBets.addAll(bets);
        if (len > 0) {
            Map<BetArea, Integer> betCount = new HashMap<>();
            int index = len;
            while (index > 0) {
                ChipBet cb = bets.get(index - 1);
                if (betCount.containsKey(cb.area)) {
                    int chips = betCount.get(cb.area);
                    betCount.put(cb.area, chips + cb.amount);
                } else {
                    betCount.put(cb.area, cb.amount);
                }
                index--;
            }
            bets.clear();
            return betCount;
        }
        bets.clear();
        return null;
    }

    public void cancelBets() {
        undoBets.addAll(bets);
        history.addAll(bets);
        bets.clear();
    }

    public void undoAll() {
        while (undo() != null);
    }

    public void redoAll() {
        while (redo() != null);
    }

    public boolean isBetsEmpty() {
        return bets.size() <= 0;
    }

    public void rebuildFromUndo() {
        redoBets.addAll(undoBets);
        history.addAll(undoBets);
        undoBets.clear();
    }

    public void clearRedo() {
        redoBets.clear();
    }

    public ArrayList<ChipBet> getRedoBets() {
        return redoBets;
    }

    public boolean isRedoEmpty() {
        return redoBets.size() <= 0;
    }

    public void reset() {
        for (BetArea ba : betAreas) {
            ba.reset();
        }
        bets.clear();
        betAreas.clear();
        undoBets.clear();
        history.clear();
        LogUtil.i("我的信息", "getOneceCommitStack" + undoBets.size());
    }

    public ArrayList<ChipBet> getHistory() {
        return history;
    }

}

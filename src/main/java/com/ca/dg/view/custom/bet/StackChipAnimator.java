/*
 * Piles chips on an area's label position, each new chip a few pixels higher, with the area's
 * stackCount tracking the pile height. On undo the top chip is added to mCancelPoint and sent back
 * to the view's win point.
 */
package com.ca.dg.view.custom.bet;

import android.animation.ValueAnimator;

import java.util.ArrayList;

// 设置下注区域的下注状态
public class StackChipAnimator extends BetChipAnimator {
    ImgsLocal baseLocal = null;
    ImgsLocal placeholderLocal = null;

    public  StackChipAnimator(BetBaseView v) {
        super(v);
    }

    @Override
    public void animateBet(ChipBet cb) {
        // stackCount is incremented first, so the first chip already sits 3 pixels above the
        // label.
        cb.area.stackCount++;
        baseLocal = cb.area.getLabelPosition();
        ImgsLocal endPoint = stackLocation(cb.area.stackCount);
        cb.area.addChipLocation(endPoint);
        ValueAnimator a = createAnimator(view.mWinPoint, endPoint, endPoint);
        a.start();
    }

    @Override
    public void animateUndo(ChipBet cb) {
        cb.area.stackCount--;
        ImgsLocal startPoint = cb.area.removeChipLocation();
        if (startPoint != null) {
            view.mCancelPoint.add(startPoint);
            ImgsLocal endPoint = startPoint;
            ValueAnimator a = createAnimator(startPoint, view.mWinPoint, endPoint);
            a.start();
        }
    }

    @Override
    public void animateUndoList(ArrayList<ChipBet> undoList) {
        for (ChipBet cb : undoList) {
            animateUndo(cb);
        }
    }

    public ImgsLocal stackLocation(int stackCount) {
        ImgsLocal local = new ImgsLocal();
        local.x = baseLocal.x;
        // The offset grows by 3 per chip, up to 12 at count 4, then stays at 15 from count 5 on;
        // animateBet must set baseLocal before this is called.
        if (stackCount < 5) {
            local.y = baseLocal.y - (stackCount * 3);
        } else {
            local.y = baseLocal.y - 15;
        }
        local.bitIndex = view.currentBitIndex;
        return local;
    }
}

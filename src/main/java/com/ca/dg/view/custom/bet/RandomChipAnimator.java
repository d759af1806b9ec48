/*
 * Scatters each new chip at a random point inside its area and records that point on the area. On
 * undo it adds the most recently placed chip to mCancelPoint and flies it back to the view's win
 * point.
 */
package com.ca.dg.view.custom.bet;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Random;

// 设置下注区域的随机move筹码状态
public class RandomChipAnimator extends BetChipAnimator {
    Random random = new Random();

    RandomChipAnimator(BetBaseView v) {
        super(v);
    }

    @Override
    public void animateBet(ChipBet cb) {
        ImgsLocal endPoint = randomLocation(cb.area);
        cb.area.addChipLocation(endPoint);
        ValueAnimator a = createAnimator(view.mWinPoint, endPoint, endPoint);
        a.start();
    }

    @Override
    public void animateUndo(ChipBet cb) {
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

    public ImgsLocal randomLocation(BetArea area) {
        ImgsLocal local = new ImgsLocal();
        // 下注筹码目标区域的偏移差
        int width = Math.abs(area.right - area.left - view.mChipWidth * 2);
        int height = Math.abs(area.bottom - area.top - view.mChipHeight);
        width = width == 0 ? width + 1 : width;
        height = height == 0 ? height + 1 : height;

        local.x = random.nextInt(width) + area.left + view.mChipWidth / 3;
        local.y = random.nextInt(height) + area.top;
        local.bitIndex = view.currentBitIndex;

        return local;
    }
}

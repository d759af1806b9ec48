/*
 * Base for chip animators that move a chip position to or from a view's points. Subclasses decide
 * where chips land, and createAnimator builds the shared motion, redrawing the owning view on
 * every frame.
 */
package com.ca.dg.view.custom.bet;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

public abstract class BetChipAnimator {
    protected DecelerateInterpolator interpolator = new DecelerateInterpolator(1f);
    BetBaseView view;

    abstract public void animateBet(ChipBet cb);

    abstract public void animateUndo(ChipBet cb);

    abstract public void animateUndoList(ArrayList<ChipBet> undoList);

    BetChipAnimator(BetBaseView v) {
        view = v;
    }

    // 创建动画
    protected ValueAnimator createAnimator(ImgsLocal startPoint, ImgsLocal endPoint, ImgsLocal local) {
        // Start and end are read as ints here, so the target may be the end point itself: it is
        // moved from the start back to its own final coordinates.
        PropertyValuesHolder aniX = PropertyValuesHolder.ofInt("x", startPoint.x, endPoint.x);
        PropertyValuesHolder aniY = PropertyValuesHolder.ofInt("y", startPoint.y, endPoint.y);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(local, aniX, aniY);
        // The animation runs 400 ms and decelerates; the animator is returned unstarted, so
        // callers must call start.
        animator.setDuration(400);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Redrawing on each frame shows the chip at its current animated position.
                view.invalidate();
            }
        });
        return animator;
    }
}

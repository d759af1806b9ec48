/*
 * Ticker that scrolls lists of winners upward in an endless loop using two stacked rows. After the
 * first layout, when the rows have heights, one animator per row moves it from one row height
 * below to one row height above over six seconds, repeating forever. The second row's animator is
 * delayed three seconds so the two alternate. On each repeat a row's text views are refilled from
 * a queue fed by addItem; destroy ends both animators and drops the references.
 */
package com.ca.dg.view.custom.other;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.model.RankBean;
import com.ca.dg.util.LogUtil;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WinLossView extends LinearLayout {
    private LinearLayout child1, child2;//用两个LinearLayout叠加循环滚动
    private ValueAnimator animator1, animator2;
    /**
     * Queue of pending entries: addItem pushes at the front and the repeat handlers take from the
     * back, so entries are shown oldest first and each only once.
     */
    private LinkedList<RankBean> arr = new LinkedList<RankBean>();
    private View view;
    private boolean isStop;
    private TextView hover;

    public WinLossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.win_loss_view, null);
        // Returning true consumes every touch on the inflated layout, so none reaches views behind
        // it.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        child1 = view.findViewById(R.id.child1);
        child2 = view.findViewById(R.id.child2);
        hover = view.findViewById(R.id.win_loss_hover);

        addView(view);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the setup run once; it waits for layout
                // because the row heights are 0 before then.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initAnimator();
                startScroll();
            }
        });
    }

    /**
     * Must only be called after the first layout has created the animators; before that both are
     * null.
     */
    public void startScroll() {
        animator1.start();
        animator2.start();
        isStop=false;
    }

    public void stopScroll() {
        isStop=true;
        if (animator1 != null)
            animator1.cancel();
        if (animator2 != null)
            animator2.cancel();
    }

    public void destroy() {
        // Listeners are removed before end, so no repeat callback refills rows while the
        // references below are cleared.
        destroyAnim(animator1);
        destroyAnim(animator2);
        animator1 = null;
        animator2 = null;
        view = null;
        child1 = null;
        child2 = null;
        arr = null;
    }

    private void destroyAnim(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.end();
        }
    }

    public void addItem(RankBean rankBean) {
        // After destroy, arr is null, so items added then are dropped.
        if (arr != null)
            arr.push(rankBean);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        hover.setOnClickListener(l);
    }

    private void initAnimator() {
        // Both holders use child1's height, so the two rows travel the same distance; with a 60
        // pixel row, each goes from y 60 to y -60.
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("y", child1.getHeight(), -child1.getHeight());
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("y", child1.getHeight(), -child1.getHeight());
        animator1 = ObjectAnimator.ofPropertyValuesHolder(child1, propertyValuesHolder1);
        animator2 = ObjectAnimator.ofPropertyValuesHolder(child2, propertyValuesHolder2);

        animator1.setDuration(1000 * 6);
        animator2.setDuration(1000 * 6);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setInterpolator(new LinearInterpolator());
        // Starting three seconds into a six second cycle puts child2 half a cycle behind child1.
        animator2.setStartDelay(3000);

        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                LogUtil.i("winLossView","anim repeat");
                // Each text view is cleared first, so once the queue runs out the remaining rows
                // stay blank. Any exception from reading or formatting an entry is caught and
                // leaves that row blank.
                for (int i = 0; i < child1.getChildCount(); i++) {
                    ((TextView) child1.getChildAt(i)).setText("");
                    try {
                        RankBean rankBean = arr.pollLast();
                        // The amount is formatted to one decimal in the default locale, so 12.34
                        // becomes 12.3.
                        if (rankBean != null) {
                            ((TextView) child1.getChildAt(i)).setText(replaceBlank(rankBean.getUserName()) + getResources().getString(R.string.win) + String.format("%.1f",rankBean.getNetWinLoss()));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Same refill as for child1, taking the next entries from the same queue.
                for (int i = 0; i < child2.getChildCount(); i++) {
                    ((TextView) child2.getChildAt(i)).setText("");
                    try {
                        RankBean rankBean = arr.pollLast();
                        if (rankBean != null) {
                            ((TextView) child2.getChildAt(i)).setText(replaceBlank(rankBean.getUserName()) + getResources().getString(R.string.win) + String.format("%.1f",rankBean.getNetWinLoss()));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 替换所有空字符,如空格、换行符号
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern matches any run of whitespace, so all of it is removed: "a b" followed
            // by a newline becomes "ab". A null name gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}

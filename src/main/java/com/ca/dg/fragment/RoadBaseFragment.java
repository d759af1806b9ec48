/*
 * Offers helpers that size a road view to its horizontal scroll view once layout has given the
 * scroll view a real width. Before that, getWidth() would be 0.
 */
package com.ca.dg.fragment;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.road.RoadBase;

public class RoadBaseFragment extends BaseFragment {


    /**
     * Also shrinks or widens the scroll view to exactly fit whole columns. With a width of 500 and
     * mLineWidth 30, fit = round(16.67) = 17, so the scroll view becomes 510 wide and keeps its
     * height.
     */
    protected void align(final RoadBase roadBase, final HorizontalScrollView scrollView) {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.i("onGlobalLayout", "onGlobalLayout444");
                //保证这个回调只执行一次
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // fit is how many columns of mLineWidth fit in the scroll view, rounded to the
                // nearest whole number.
                float width = roadBase.mLineWidth;
                int fit = Math.round((float) scrollView.getWidth() / width);
                roadBase.setParent(scrollView);
                roadBase.setVisibleLineNum(fit);
                // Uses LinearLayout parameters, so the scroll view's parent is expected to be a
                // LinearLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (fit * width), scrollView.getHeight());
                scrollView.setLayoutParams(params);
            }
        });
    }
    /**
     * Same column count as align, but the scroll view keeps its laid-out size.
     */
    protected void setParentAndVisibleNum(final RoadBase roadBase, final HorizontalScrollView scrollView) {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.i("onGlobalLayout", "onGlobalLayout555");
                //保证这个回调只执行一次
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float width = roadBase.mLineWidth;
                int fit = Math.round((float) scrollView.getWidth() / width);
                roadBase.setParent(scrollView);
                roadBase.setVisibleLineNum(fit);
            }
        });
    }
}

/*
 * NodePlayerView that crops its video by making itself larger than the space it is given, keeping
 * a 16:9 shape. A set fraction of the picture then falls off the bottom edge, and a left shift
 * pushes another fraction off the left edge.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cn.nodemedia.NodePlayerView;

import com.ca.dg.R;

public class SicBoSurfaceView extends NodePlayerView {
    private float cutLeft,cutBottom;//左和下需要裁掉的比例
          private   float disPlayWidth,disPlayHeight;
          private   float leftMoveWidth;
          private   float finalHeight,finalWidth;

    public SicBoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SicBoSurfaceView,
                0, 0);
        cutLeft = a.getFloat(R.styleable.SicBoSurfaceView_cut_left1,0);
        cutBottom = a.getFloat(R.styleable.SicBoSurfaceView_cut_bottom1,0);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        disPlayWidth = wm.getDefaultDisplay().getWidth();
        disPlayHeight = wm.getDefaultDisplay().getHeight();
        a.recycle();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        disPlayHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        disPlayWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: measured height 900 with cutBottom 0.1 gives a height of 1000 and a width of
        // 1777.8; with cutLeft 0.05 the view shifts left by 88.9 pixels.
        finalHeight = disPlayHeight/(1-cutBottom);
        finalWidth = finalHeight*16/9f;
        leftMoveWidth = (finalWidth*cutLeft);
        setX(-leftMoveWidth);
        // This replaces the size set by super.onMeasure, since the later call is the one that
        // counts.
        setMeasuredDimension((int)finalWidth,(int)finalHeight);
    }
}

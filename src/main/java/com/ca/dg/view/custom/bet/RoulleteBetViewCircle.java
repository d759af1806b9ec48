/*
 * Turns taps on a roulette betting strip into one of four bet callbacks by splitting the width
 * into horizontal bands. onMeasure derives a per-unit scale from the view width, and judgeChipArea
 * uses that scale to pick the band. A tap is a down and up within 10 px of each other while bets
 * are open. setControl and setCallBack must be called before the first tap. The first four
 * children serve as the hover images, one per band.
 */
package com.ca.dg.view.custom.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ca.dg.activity.BaseActivity;
import com.ca.dg.biz.MusicController;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;

/**
 * Summary: 轮盘的移动下注视图
 */
public class RoulleteBetViewCircle extends RelativeLayout
{
    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a
     * drag.
     */
    float x = -1;
    float y = -1;

    private BetControl control;
    private BetAngleListener callBack;
    private float width;
    private float height;
    //  图片宽高比
    private int imgWidthRadio = 1106;
    private int imgHeightRadio = 352;
    //  单位长度
    private float unitCoordX;
    private float unitCoordY;

    private ImageView belowAngle, upSingle, upAngle, upZero;

    public RoulleteBetViewCircle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setControl(BetControl control)
    {
        this.control = control;
    }

    public void setCallBack(BetAngleListener callBack)
    {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            x = event.getX();
            y = event.getY();
            LogUtil.e("xandy", "ACTION_DOWN touch x=" + x + "  touchy=" + y);
            break;

        case MotionEvent.ACTION_UP:
            // Tap test: both axes must stay within 10 px; e.g. down at 100 and up at 112 on x is
            // not a tap.
            if (x >= event.getX() - 10 && x <= event.getX() + 10 && y >= event.getY() - 10 && y <= event.getY() + 10)
            {
                if (control.isBetsOpen())
                {
                    LogUtil.e("xandy", "ACTION_UP touch x=" + x + "  touchy=" + y);
                    judgeChipArea(event.getX(), event.getY());
                    // The band callback has already fired above; the chip sound and redraw follow
                    // only when a chip is held.
                    if (control.hasChip())
                    {
                        MusicController.sendFrontOperationIf(FrontMuzicService.chipFlyingSoundId, getContext(),
                                ((BaseActivity) getContext()).isOnFront);
                        invalidate();
                    }
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, is what makes this view receive the
        // matching ACTION_UP.
        return true;
    }

    /**
     * Splits the width into four areas (belowAngle, upSingle, upAngle, upZero)
     * at 342, 586 and 892 of the 1106 image units.
     */
    private void judgeChipArea(float eventX, float eventY)
    {
        // With width 2212, unitCoordX is 2.0, so the edges fall at 684, 1172 and 1784 px; an x
        // beyond width matches no band.
        if (eventX >= 0 && eventX <= 342 * unitCoordX)
        {
            callBack.belowAngle();
            showHover(0);
        }
        else if (eventX > 342 * unitCoordX && eventX <= 586 * unitCoordX)
        {
            callBack.upSingle();
            showHover(1);
        }
        else if (eventX > 586 * unitCoordX && eventX <= 892 * unitCoordX)
        {
            callBack.upAngle();
            showHover(2);
        }
        else if (eventX > 892 * unitCoordX && eventX <= width)
        {
            callBack.upZero();
            showHover(3);
        }
    }

    private void showHover(final int index)
    {
        for (int j = 0; j < 4; j++)
        {
            // Children 0 to 3 are hidden first so only the chosen band's image shows; showHover
            // needs at least four children.
            getChildAt(j).setVisibility(INVISIBLE);
        }
        getChildAt(index).setVisibility(VISIBLE);
        getChildAt(index).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Hides the hover 100 ms later, giving a brief flash.
                getChildAt(index).setVisibility(INVISIBLE);
            }
        }, 100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec size, not the measured size, and float division, so the scale can be
        // fractional.
        unitCoordX = width / imgWidthRadio;
        unitCoordY = height / imgHeightRadio;
    }
}

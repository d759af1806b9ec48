/*
 * Draws a road that marks each round as odd, even or triple, taking the type from the sum of the
 * three dice digits and drawing a colored text label in each cell.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;

/**
 * 骰点和值的单双路，三个骰子相同时为豹子
 */

public class SicBoRoadEvenOdd extends RetRoadNum{
    public SicBoRoadEvenOdd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSingle(RoadPoint point) {
        // Text is three quarters of the cell size, and its baseline sits one pixel above the cell
        // bottom minus the font descent, so the glyph stays inside the cell.
        textPaint.setTextSize(mEveryWidth/4f*3f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float centerX = point.posX * mEveryWidth + mEveryWidth / 2;
        switch (point.type) {
            case 1: // 单
                textPaint.setColor(Color.RED);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.odd), centerX,
                        (point.posY + 1) * mEveryWidth - 1 - metrics.descent, textPaint);
                break;
            case 2: // 双
                textPaint.setColor(Color.BLUE);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.even), centerX,
                        (point.posY + 1) * mEveryWidth - 1 - metrics.descent, textPaint);
                break;
            case 3: // 豹子
                textPaint.setColor(Color.GREEN);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.bao), centerX,
                        (point.posY + 1) * mEveryWidth - 1 - metrics.descent, textPaint);
                break;
            // Types other than 1 to 3 leave the cell empty.
            default:
                break;
        }
    }

    @Override
    public int getRoadType(int value) {
        int one = value/100;
        int two = value/10%10;
        int thr = value%10;
        int sum = one+two+thr;
        int type1;
        if(sum%2 == 0){//偶数
            type1 = 2;
        } else {
            type1 = 1;
        }
        int type2 = 0;
        // A triple overrides parity: 333 sums to 9, which is odd, but returns 3, while 246 sums to
        // 12 and returns 2.
        if(one == two && two == thr){
            type2 = 3;
        }
        return type2!=0?type2:type1;
    }
}

package com.ca.dg.view.custom.road;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;

/**
 * 骰点和值的大小路，三个骰子相同时为豹子
 */

public class SicBoRoadBigSmall extends RetRoadNum {
    public SicBoRoadBigSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSingle(RoadPoint point) {
        textPaint.setTextSize(mEveryWidth / 4f * 3f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float centerX = point.posX * mEveryWidth + mEveryWidth / 2;
        float baseY = (point.posY + 1) * mEveryWidth - 1 - metrics.descent;
        switch (point.type) {
            case 1: // 大
                textPaint.setColor(Color.RED);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.big), centerX, baseY, textPaint);
                break;
            case 2: // 小
                textPaint.setColor(Color.BLUE);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.small), centerX, baseY, textPaint);
                break;
            case 3: // 豹子
                textPaint.setColor(Color.GREEN);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.bao), centerX, baseY, textPaint);
                break;
            default:
                break;
        }
    }

    /**
     * Totals of 11 or more are big (1), the others small (2); three equal dice are a triple (3).
     */
    @Override
    public int getRoadType(int value) {
        int one = value / 100;
        int two = value / 10 % 10;
        int thr = value % 10;
        if (one == two && two == thr) {
            return 3;
        }
        return one + two + thr >= 11 ? 1 : 2;
    }
}

/*
 * Variant of the big/small grid road that classes each number by parity instead. Even numbers 2-36
 * become type 1 and are drawn as red even text, odd numbers 1-35 become type 2 and are drawn as
 * blue odd text, and 0 maps to ZERO. Both methods of RetRoadBigSmall are overridden, so none of
 * its big/small classing or labels apply here.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;

/**
 * 奇偶0网格路单
 */

public class RetRoadEvenOdd extends RetRoadBigSmall {

    public RetRoadEvenOdd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSingle(RoadPoint rp) {
        // Placement matches the big/small road: text 3/4 of a cell, centred in column posX. Type 3
        // draws green zero text, and any other unlisted type draws nothing.
        textPaint.setTextSize(mEveryWidth / 4 * 3);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        switch (rp.type) {
            case 1:
                textPaint.setColor(Color.RED);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.even), rp.posX * mEveryWidth + mEveryWidth / 2
                        , (rp.posY + 1) * mEveryWidth - 1 - fontMetrics.descent, textPaint);
                break;
            case 2:
                textPaint.setColor(Color.BLUE);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.odd), rp.posX * mEveryWidth + mEveryWidth / 2
                        , (rp.posY + 1) * mEveryWidth - 1 - fontMetrics.descent, textPaint);
                break;
            case 3:
                textPaint.setColor(Color.GREEN);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.zero), rp.posX * mEveryWidth + mEveryWidth / 2
                        , (rp.posY + 1) * mEveryWidth - 1 - fontMetrics.descent, textPaint);
                break;
            default:
                break;
        }
    }

    /**
     * 获取球所在的类型
     *
     * @param position 球所在的位置
     */
    @Override
    public int getRoadType(int position) {
        // Any value below 0 or above 36 reaches the default and stays -1. For example, 14 gives 1
        // (even) and 27 gives 2 (odd).
        int type = -1;
        switch (position) {
            case 0:
                type = ZERO;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 31:
            case 33:
            case 35:
                type = 2;
                break;
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24:
            case 26:
            case 28:
            case 30:
            case 32:
            case 34:
            case 36:
                type = 1;
                break;
            default:
                break;
        }
        return type;
    }
}

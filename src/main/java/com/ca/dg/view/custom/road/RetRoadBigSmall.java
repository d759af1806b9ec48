/*
 * Draws each point of a numbered grid road as big, small or zero text, classing 19-36 as big, 1-18
 * as small and 0 as zero. The canvas, text paint, cell width and ZERO constant all come from
 * RetRoadNum; only point drawing and number classing are replaced here.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;

/**
 * 大小0网格路单
 */
public class RetRoadBigSmall extends RetRoadNum {

    public RetRoadBigSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSingle(RoadPoint rp) {
        // The text is 3/4 of a cell wide, centred on column posX, with its baseline 1 px above the
        // cell bottom less the descent. Types other than 1, 2 and 3 draw nothing.
        textPaint.setTextSize(mEveryWidth / 4 * 3);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        switch (rp.type) {
            case 1:
                textPaint.setColor(Color.RED);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.big), rp.posX * mEveryWidth + mEveryWidth / 2
                        , (rp.posY + 1) * mEveryWidth - 1 - fontMetrics.descent, textPaint);
                break;
            case 2:
                textPaint.setColor(Color.BLUE);
                canvas.drawText(AppVariable.getContext().getResources().getString(R.string.small), rp.posX * mEveryWidth + mEveryWidth / 2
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

    @Override
    public int getRoadType(int t) {
        // Values outside 0-36 stay -1. For example, 25 gives type 1, which is drawn as red big
        // text.
        int type = -1;
        if (t == 0) {
            type = ZERO;
        } else if (t >= 19 && t <= 36) {
            type = 1;
        } else if (t >= 1 && t <= 18) {
            type = 2;
        }
        return type;
    }
}

/*
 * Draws a bar chart of counts for the roulette numbers 0–36 on top of a TextView. onMeasure splits
 * the width into 37 equal columns and derives the height of one count unit, and onDraw paints a
 * coloured square per number along the bottom, then, when setDatas has given counts, a bar, the
 * number label and the count above each column. Bar heights are capped at maxRectHeightNum units.
 * setDatas stores the list and invalidates so the next draw uses it.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class RoulleteHotNum extends TextView {
    private int maxRectHeightNum;
    private ArrayList<Integer> datas;
    private int width;
    private int height;
    private int rectWidth;
    private int rectUnitHeight;
    private Paint paint;

    public RoulleteHotNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Counts above 30 are drawn as 30 units tall; see getRectHeight.
        maxRectHeightNum = 30;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;
        // Base strip: one square of side rectWidth per number, touching the bottom edge.
        while (i < 37) {
            paint.setColor(getColor(i));
            canvas.drawRect(rectWidth * i, height - rectWidth, rectWidth * (i + 1), height, paint);
            i++;
        }

        paint.setColor(Color.argb(0, 0, 0, 0));
        paint.setStrokeWidth(2);
        canvas.drawLine(0, height - rectWidth, width, height - rectWidth, paint);
        // A non-empty list must hold at least 37 entries, since index j is read for every column
        // from 0 to 36; a shorter list throws IndexOutOfBoundsException.
        if (datas != null && datas.size() > 0) {
            for (int j = 0; j < 37; j++) {
                paint.setColor(getColor(j));
                // Each bar ends 2 px above the top of the base strip and rises by getRectHeight of
                // its count.
                canvas.drawRect(rectWidth * j, height - getRectHeight(datas.get(j)) - rectWidth - 2, rectWidth * (j + 1), height - rectWidth - 2, paint);
                paint.setColor(Color.rgb(255,255,209));
                // Integer division: a rectWidth of 20 gives a text size of 15.
                paint.setTextSize((rectWidth / 4) * 3 );
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();

                // The number sits on the bottom edge, its descent lifted into view; Align.CENTER
                // set in the constructor centres it on the column midpoint.
                canvas.drawText(""+j,(rectWidth * j)+((rectWidth )/2),height-fontMetrics.descent, paint);
                // The count is drawn with its baseline just above the top of its bar.
                canvas.drawText(""+datas.get(j),(rectWidth *j)+((rectWidth )/2),height - getRectHeight(datas.get(j)) - rectWidth - 2-fontMetrics.descent, paint);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height come straight from the measure specs, not from the measured size chosen
        // by super.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: width 740 gives rectWidth 20; with height 300, (300 - 60) / 30 gives
        // rectUnitHeight 8, so a count of 12 draws 96 px and a count of 40 is capped at 240 px.
        // Three column widths of height are kept free of bar space.
        rectWidth = width / 37;
        rectUnitHeight = (height - 3 * rectWidth) / maxRectHeightNum;
    }

    private int getRectHeight(int i) {
        // Caps the bar so it never reaches above the space reserved in onMeasure.
        if (i > maxRectHeightNum) {
            return maxRectHeightNum * rectUnitHeight;
        } else {
            return i * rectUnitHeight;
        }
    }

    private int getColor(int i) {
        // Any number outside 0–36 falls through the switch and stays red.
        int color = Color.RED;
        switch (i) {
            case 0:
                color = Color.GREEN;
                break;
            case 1:
                color = Color.RED;
                break;
            case 2:
                color = Color.BLACK;
                break;
            case 3:
                color = Color.RED;
                break;
            case 4:
                color = Color.BLACK;
                break;
            case 5:
                color = Color.RED;
                break;
            case 6:
                color = Color.BLACK;
                break;
            case 7:
                color = Color.RED;
                break;
            case 8:
                color = Color.BLACK;
                break;
            case 9:
                color = Color.RED;
                break;
            case 10:
                color = Color.BLACK;
                break;
            case 11:
                color = Color.BLACK;
                break;
            case 12:
                color = Color.RED;
                break;
            case 13:
                color = Color.BLACK;
                break;
            case 14:
                color = Color.RED;
                break;
            case 15:
                color = Color.BLACK;
                break;
            case 16:
                color = Color.RED;
                break;
            case 17:
                color = Color.BLACK;
                break;
            case 18:
                color = Color.RED;
                break;
            case 19:
                color = Color.RED;
                break;
            case 20:
                color = Color.BLACK;
                break;
            case 21:
                color = Color.RED;
                break;
            case 22:
                color = Color.BLACK;
                break;
            case 23:
                color = Color.RED;
                break;
            case 24:
                color = Color.BLACK;
                break;
            case 25:
                color = Color.RED;
                break;
            case 26:
                color = Color.BLACK;
                break;
            case 27:
                color = Color.RED;
                break;
            case 28:
                color = Color.BLACK;
                break;
            case 29:
                color = Color.BLACK;
                break;
            case 30:
                color = Color.RED;
                break;
            case 31:
                color = Color.BLACK;
                break;
            case 32:
                color = Color.RED;
                break;
            case 33:
                color = Color.BLACK;
                break;
            case 34:
                color = Color.RED;
                break;
            case 35:
                color = Color.BLACK;
                break;
            case 36:
                color = Color.RED;
                break;
        }
        return color;
    }

    /**
     * The list is stored by reference, so later changes to it show on the next redraw.
     */
    public void setDatas(ArrayList<Integer> big) {
        datas = big;
        invalidate();
    }
}

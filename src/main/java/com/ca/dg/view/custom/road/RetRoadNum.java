/*
 * Draws a 6-row, 50-column road from integer result codes, colouring each cell and writing the
 * code inside it. Each code maps to a type: 1 is drawn red, 2 black, 3 green, and codes without a
 * type get no position. The types are placed with the streak layout: a repeat of the last type
 * goes down the column and turns right at the column's limit, and a new type starts the next
 * column. initRoad resets the shared cursor fields inherited from RoadBase and replays the whole
 * list, so getPoint must only be called in sequence after that reset.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ca.dg.util.LogUtil;

import java.util.ArrayList;

public class RetRoadNum extends RoadBase {
    /**
     * Type returned for code 0; drawSingle paints type 3 green.
     */
    protected final int ZERO = 3;
    protected Paint textPaint;

    public RetRoadNum(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(3);
    }

    @Override
    protected void initView() {
        // Runs from the RoadBase constructor, before this constructor's body, so textPaint is
        // still null here. Every column starts with a turn limit of rowNum - 1 = 5, the bottom
        // row.
        ROW = 6;
        COL = 50;
        colNum = 50;
        rowNum = 6;

        startTrun = new int[colNum];
        for (int i = 0; i < startTrun.length; i++) {
            startTrun[i] = rowNum - 1;
        }
    }

    @Override
    protected void drawRoad() {
        canvas.drawColor(Color.WHITE);
        // 画网格
        paint.setColor(Color.rgb(129, 119, 120));
        for (int i = 1; i < ROW; i++) {
            canvas.drawLine(0, i * mLineWidth, mWidth, i * mLineWidth,
                    paint);
        }
        for (int i = 1; i <= COL; i++) {
            canvas.drawLine(i * mLineWidth, 0, i * mLineWidth, mHeight,
                    paint);
        }
        for (RoadPoint roadPoint : mRoadPoints) {
            drawSingle(roadPoint);
        }

        // 滚动到最后一列
        if (mRoadPoints.size() > 0 && visibleLineNum > 0) {
            if (parent != null && mRoadPoints.get(mRoadPoints.size() - 1).posX >= visibleLineNum) {
                int offset = mRoadPoints.get(mRoadPoints.size() - 1).posX - visibleLineNum;
                parent.scrollTo((int) ((offset + 3) * mEveryWidth), 0);
            } else if (parent != null && mRoadPoints.get(mRoadPoints.size() - 1).posX < visibleLineNum) {
                parent.scrollTo(0, 0);
            }
        }
    }

    @Override
    protected void drawSingle(RoadPoint point) {
        switch (point.type) {
            case 1:
                paint.setColor(Color.RED);
                break;
            case 2:
                paint.setColor(Color.BLACK);
                break;
            case 3:
                paint.setColor(Color.GREEN);
                break;
        }
        // The 1-pixel inset on each side leaves the grid lines showing between cells.
        canvas.drawRect(point.posX * mEveryWidth + 1, point.posY * mEveryWidth + 1, (point.posX + 1) * mEveryWidth - 1, (point.posY + 1) * mEveryWidth - 1, paint);

        // The text is three quarters of the cell size, and its baseline is lifted by the descent
        // so the digits sit just above the cell's bottom edge.
        textPaint.setTextSize(mEveryWidth / 4 * 3);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        canvas.drawText(point.bitIndex + "", point.posX * mEveryWidth + mEveryWidth / 2, (point.posY + 1) * mEveryWidth - 1 - fontMetrics.descent, textPaint);
    }

    /**
     * Data-binding entry for the luziRetRoadNum attribute. A null list leaves the current road as
     * it is. Otherwise the road is rebuilt and redrawn.
     */
    @BindingAdapter("luziRetRoadNum")
    public static void initRoad(RetRoadNum roadBead, ArrayList<Integer> list) {
        if (list != null) {
            LogUtil.e("luziretRoad", "data = " + list);
            roadBead.initRoad(list);

            roadBead.invalidate();
        }
    }

    /**
     * Resets every cursor field and column limit to its starting value, because getPoint builds on
     * the previous point. The list is replayed from its last element to its first, so the last
     * element becomes column 0.
     */
    public void initRoad(ArrayList<Integer> list) {
        mRoadPoints.clear();
        mCols = 0;
        mRows = -1;
        mColMore = 0;
        for (int i = 0; i < startTrun.length; i++) {
            startTrun[i] = rowNum - 1;
        }
        mLast = -1;

        for (int i = list.size() - 1; i >= 0; i--)
            addSingle(list.get(i));
    }

    public void addSingle (int code) {
        mRoadPoints.add(getPoint(code));
    }

    /**
     * Codes without a type return the point (-1, -1) of type 0 and leave the cursor untouched.
     * Trace from a reset: six type-1 codes land at (0,0) through (0,5). A seventh reaches
     * startTrun[0] = 5, so it turns right to (1,5) and sets startTrun[1] = 4. A type-2 code then
     * starts at (1,0).
     */
    public RoadPoint getPoint(int code) {
        RoadPoint roadPoint = new RoadPoint(-1, -1, 0);
        int roadType = getRoadType(code);
        if (roadType > 0) {
            if (mLast == -1 || mLast == roadType) {
                // The streak has reached this column's limit, so it extends right along row mRows.
                // The column it enters gets a limit one row higher, so a later streak there stops
                // above this tail. If the limit is row 0, there is no room to turn, and the cursor
                // jumps to a fresh column instead.
                if (mRows == startTrun[mCols]) {
                    mColMore ++;
                    if (mRows > 0) {
                        startTrun[mCols + mColMore] = mRows -1;
                    }else if (mRows == 0){
                        startTrun[mCols + mColMore] = mRows;
                    }
                    mLast = roadType;
                    if (startTrun[mCols] == 0) {
                        mCols += mColMore;
                        mRows = 0;
                        mColMore = 0;
                    }
                } else {
                    mRows++;
                    mLast = roadType;
                }
            } else {
                // A change of type starts at row 0 of the column after the one where the previous
                // streak began, not after its turned tail.
                mCols ++;
                mRows = 0;
                mColMore = 0;
                mLast = roadType;
            }
            roadPoint.posX = mCols + mColMore;
            roadPoint.posY = mRows;
            roadPoint.bitIndex = code;
            roadPoint.type = roadType;
        }
        return roadPoint;
    }

    /**
     * Maps codes 0 to 36 onto types 1, 2 and ZERO, exactly as listed. Any other code gives -1,
     * which getPoint treats as no point.
     */
    public int getRoadType(int data){
        switch (data){
            case 0:
                return ZERO;
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 11:
            case 13:
            case 15:
            case 17:
            case 20:
            case 22:
            case 24:
            case 26:
            case 28:
            case 29:
            case 31:
            case 33:
            case 35:
                return 2;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 12:
            case 14:
            case 16:
            case 18:
            case 19:
            case 21:
            case 23:
            case 25:
            case 27:
            case 30:
            case 32:
            case 34:
            case 36:
                return 1;
            default:
                return -1;
        }
    }
}

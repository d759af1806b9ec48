/*
 * Draws a dice lobby road in which each three-digit result fills one column of six cells:
 * big/small, even/odd, the three dice as bitmaps, and the total as text. addSingle splits the
 * value with getNum and getTotal, adds six RoadPoints and moves the cursor to the next column.
 * initRoad rebuilds the road from a list. drawRoad paints the grid, draws every cell through
 * drawSingle, and scrolls the parent to the newest column; each point's extra field chooses how
 * drawSingle renders it.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;

import java.util.ArrayList;

/**
 * 骰子大厅路单
 */
public class SicBoLobbyRoad extends RetRoadNum {
    public SicBoLobbyRoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        // Six rows match the six cells that addSingle writes per result. colNum also caps how many
        // results initRoad takes.
        ROW = 6;
        COL = 40;
        colNum = 40;
        rowNum = 6;
        startTrun = new int[colNum];
        for (int i = 0; i < startTrun.length; i++) {
            startTrun[i] = rowNum - 1;
        }
        mBitmaps = new Bitmap[6];
        mBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.sz_1);
        mBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.sz_2);
        mBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.sz_3);
        mBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.sz_4);
        mBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.sz_5);
        mBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.sz_6);


        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initBitmaps();
            }
        });
    }

    @Override
    protected void drawRoad() {
        // Turns on antialiasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.rgb(129, 119, 120));

        // 行
        for (int i = 1; i < ROW; i++) {
            // Draws the ROW - 1 inner horizontal lines; the top and bottom edges are not drawn.
            // The grid is spaced by mLineWidth, while cells are placed by mEveryWidth.
            canvas.drawLine(0, i * mLineWidth, mWidth, i * mLineWidth, paint);
        }
        // 列
        for (int i = 1; i <= COL; i++) {
            // Vertical lines fall on every column boundary from 1 to COL, including the right edge
            // of the last column.
            canvas.drawLine(i * mLineWidth, 0, i * mLineWidth, mHeight, paint);
        }

        // Cells are drawn before the empty check, so the grid appears even with no results.
        for (RoadPoint point : mRoadPoints) {
            drawSingle(point);
        }
        if (mRoadPoints.isEmpty() ||  visibleLineNum<=0) {
            return ;
        }

        // Example: visibleLineNum 15 and a newest posX of 20 give more 5 and a scroll of 8 ×
        // mEveryWidth.
        if (parent != null && mRoadPoints.get(mRoadPoints.size() - 1).posX >= visibleLineNum) {
            int more = mRoadPoints.get(mRoadPoints.size() - 1).posX - visibleLineNum;
            parent.scrollTo((int) ((more + 3) * mEveryWidth), 0);
        } else if (parent != null && mRoadPoints.get(mRoadPoints.size() - 1).posX < visibleLineNum) {
            parent.scrollTo(0, 0);
        }
    }

    @Override
    protected void drawSingle(RoadPoint point) {
        // extra 1 marks a die. initBitmaps scales the bitmap to mEveryWidth - 2, so it sits 1
        // pixel inside the cell on each side.
        if (point.extra == 1) {
            canvas.drawBitmap(mBitmaps[point.bitIndex], point.posX * mEveryWidth + 1, point.posY * mEveryWidth + 1, paint);
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Text is 70% of the cell size. The baseline sits 1 pixel plus the font descent above
            // the cell's bottom, so descenders stay inside the cell.
            textPaint.setTextSize(mEveryWidth / 10.0F * 7);// 添文字大小
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            //大、小
            if (point.extra == 2) {
                switch (point.type) {
                    case 1: // 大  红
                        textPaint.setColor(Color.RED);
                        canvas.drawText(AppVariable.getContext().getResources().getString(R.string.big), point.posX * mEveryWidth + mEveryWidth / 2, (point.posY + 1) * mEveryWidth - 1 - fm.descent, textPaint);
                        break;
                    case 2: // 小   蓝
                        textPaint.setColor(Color.BLUE);
                        canvas.drawText(AppVariable.getContext().getResources().getString(R.string.small), point.posX * mEveryWidth + mEveryWidth / 2, (point.posY + 1) * mEveryWidth - 1 - fm.descent, textPaint);
                        break;
                    // 3个一样 豹子   绿
                    case 3:
                        textPaint.setColor(Color.GREEN);
                        canvas.drawText(AppVariable.getContext().getResources().getString(R.string.bao), point.posX * mEveryWidth + mEveryWidth / 2, (point.posY + 1) * mEveryWidth - 1 - fm.descent, textPaint);
                        break;
                }
            } else if (point.extra == 3) {
                switch (point.type) {
                    case 1: // 双        红
                        textPaint.setColor(Color.RED);
                        canvas.drawText(AppVariable.getContext().getResources().getString(R.string.even), point.posX * mEveryWidth + mEveryWidth / 2, (point.posY + 1) * mEveryWidth - 1 - fm.descent, textPaint);
                        break;
                    case 2: // 单     蓝
                        textPaint.setColor(Color.BLUE);
                        canvas.drawText(AppVariable.getContext().getResources().getString(R.string.odd), point.posX * mEveryWidth + mEveryWidth / 2, (point.posY + 1) * mEveryWidth - 1 - fm.descent, textPaint);
                        break;
                }
            } else if (point.extra == 4) {
                // 点数：小红 大蓝 豹子绿
                switch (point.type) {
                    case 1: // 小
                        textPaint.setColor(Color.RED);
                        break;
                    case 2: // 大
                        textPaint.setColor(Color.BLUE);
                        break;
                    case 3: // 豹子
                        textPaint.setColor(Color.GREEN);
                        break;
                }
                // In the total row, bitIndex holds the sum itself (for example 14) rather than a
                // bitmap index.
                canvas.drawText(point.bitIndex + "", point.posX * mEveryWidth + mEveryWidth / 2, (point.posY + 1) * mEveryWidth - 1 - fm.descent, textPaint);
            }
        }
    }


    /**
     * Rebuilds the road from a full list. Only the entries at indices 0 to colNum - 1 are used,
     * and they are added from the highest index down, so data.get(0) ends in the rightmost used
     * column. It does not invalidate; the binding adapter does.
     */
    @Override
    public void initRoad(ArrayList<Integer> data) {
        mRoadPoints.clear();
        mRows = 0;
        mCols = 0;
        if (data != null) {
            ArrayList<Integer> result = new ArrayList<Integer>(data.size());
            result.addAll(data);
            ArrayList<Integer> realResult = new ArrayList<Integer>();
            int length = result.size();
            if (length - colNum > 0) {
                length = colNum;
            }
            for (int i = length - 1; i >= 0; i--) {  // 最后才是最新的开奖
                addSingle(result.get(i));
                realResult.add(result.get(i));
            }
        }
    }

    /**
     * Splits a three-digit value into its hundreds, tens and units digits; for example, 356
     * becomes [3, 5, 6].
     */
    private int[] getNum(int source) {
        int[] result = new int[3];
        result[0] = source / 100;
        int temp = source % 100;
        result[1] = temp / 10;
        result[2] = temp % 10;
        return result;
    }

    /**
     * Adds the digits together; [3, 5, 6] gives 14.
     */
    private int getTotal(int[] data) {
        int total = 0;
        for (int i : data) {
            total += i;
        }
        return total;
    }

    /**
     * Writes six cells down column mCols, starting at mRows, which initRoad and the end of each
     * call reset to 0. Example: 356 gives a total of 14, so the top cell is big (type 1) and the
     * second is even (type 1). The dice use bitmaps 2, 4 and 5, and the bottom cell shows 14 as
     * type 2. Each digit must be 1 to 6 to index the six dice bitmaps.
     */
    @Override
    public void addSingle(int data) {
        int[] com = getNum(data);
        int total = getTotal(com);

        RoadPoint topMost = new RoadPoint();
        topMost.setPosX(mCols);
        topMost.setPosY(mRows);
        topMost.extra = 2;
        // A total of 11 or more counts as big; 10 or less counts as small.
        if (total >= 11) {
            topMost.type = 1;  // 大、红
        } else {
            topMost.type = 2;//2 小、蓝
        }
        mRoadPoints.add(topMost);
        mRows++;

        RoadPoint stMost = new RoadPoint();
        stMost.setPosX(mCols);
        stMost.setPosY(mRows);
        stMost.extra = 3;
        if (total % 2 == 0) {
            stMost.type = 1;  // 双 红
        } else {
            stMost.type = 2;  // 单 蓝
        }
        mRoadPoints.add(stMost);
        mRows++;

        RoadPoint mostLeft = new RoadPoint();
        mostLeft.setPosX(mCols);
        mostLeft.setPosY(mRows);
        mostLeft.bitIndex = com[0] - 1;
        mostLeft.extra = 1;
        mRoadPoints.add(mostLeft);
        mRows++;

        RoadPoint middle = new RoadPoint();
        middle.setPosX(mCols);
        middle.setPosY(mRows);
        middle.bitIndex = com[1] - 1;
        middle.extra = 1;
        mRoadPoints.add(middle);
        mRows++;

        RoadPoint mostRight = new RoadPoint();
        mostRight.setPosX(mCols);
        mostRight.setPosY(mRows);
        mostRight.extra = 1;
        mostRight.bitIndex = com[2] - 1;
        mRoadPoints.add(mostRight);
        mRows++;

        RoadPoint bottomMost = new RoadPoint();
        bottomMost.setPosX(mCols);
        bottomMost.setPosY(mRows);
        bottomMost.extra = 4;
        bottomMost.bitIndex = total;
        // A multiple of 111, such as 444, has three equal digits, and it is marked as a triple
        // before the big/small test.
        if (data % 111 == 0) {
            bottomMost.type = 3;  // 三个骰子相同为豹子
        } else if (total >= 11) {
            bottomMost.type = 2;  // 大 蓝，小 红
        } else {
            bottomMost.type = 1;
        }
        mRoadPoints.add(bottomMost);
        // Resets the row and advances the column, leaving the cursor at the top of the next
        // column.
        mRows = 0;
        mCols++;
    }


    /**
     * Replaces each bitmap with an unfiltered square copy two pixels smaller than a cell, which
     * leaves the 1-pixel margin that drawSingle offsets by. It then redraws.
     */
    @Override
    public void initBitmaps() {
        for (int i = 0; i < mBitmaps.length; i++) {
            mBitmaps[i] = Bitmap.createScaledBitmap(mBitmaps[i], (int) mEveryWidth - 2, (int) mEveryWidth - 2, false);
        }
        invalidate();

    }


    /**
     * Data binding entry for the luziData attribute. It accepts any RetRoadNum, ignores null
     * lists, and invalidates after the rebuild because SicBoLobbyRoad.initRoad does not.
     */
    @BindingAdapter("luziData")
    public static void initRoad(RetRoadNum view, ArrayList<Integer> data) {
        if (data != null) {
            view.initRoad(data);
            view.invalidate();
        }

    }

}

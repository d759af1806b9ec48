/*
 * Draws a bead road: each input code fills the next cell top to bottom, column by column, with a
 * sprite and a label. Codes are stored as bitIndex = code - 1, so code 0 gives -1 and its cell is
 * left blank. When isLH is set, three sprites carry the dragon, tiger and tie labels. Otherwise
 * twelve sprites are grouped in fours as banker, player and tie. Each placement also moves the
 * shared banker and player ask markers to the following cell, so startAsk previews the next bead.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.ca.dg.R;

import java.util.ArrayList;

public class RoadBead extends RoadBase {
    private Paint textPaint;

    public RoadBead(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        // Scales the sprites once, after the first layout, when mEveryWidth holds the measured
        // cell size. The listener removes itself first, so later layouts do not rescale the
        // already scaled bitmaps again.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RoadBead.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initBitmaps();
            }
        });
    }

    @Override
    protected void initView() {
        // Runs inside the RoadBase constructor, after isLH has been read. rowNum keeps its default
        // of 6, which matches ROW.
        ROW = 6;
        COL = 18;
        colNum = 18;

        if (isLH) {
            mBitmaps = new Bitmap[3];
            mBitmaps[0] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_1);
            mBitmaps[1] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_5);
            mBitmaps[2] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_9);

            // These are the sprite indices the ask markers show, and they match the values
            // getAskPoint tests for player and banker.
            playerP.bitIndex = 1;
            bankerP.bitIndex = 0;
        } else {
            mBitmaps = new Bitmap[12];
            mBitmaps[0] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_1);
            mBitmaps[1] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_2);
            mBitmaps[2] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_3);
            mBitmaps[3] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_4);
            mBitmaps[4] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_5);
            mBitmaps[5] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_6);
            mBitmaps[6] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_7);
            mBitmaps[7] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_8);
            mBitmaps[8] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_9);
            mBitmaps[9] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_10);
            mBitmaps[10] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_11);
            mBitmaps[11] = BitmapFactory.decodeResource(
                    getResources(), R.drawable.bjl_bead_12);

            playerP.bitIndex = 4;
            bankerP.bitIndex = 0;
        }
    }

    /**
     * The input is copied into mDatas, so later changes to the caller's list do not affect the
     * road. A null input, or a view that has been destroyed, is ignored.
     */
    public void initRoad(ArrayList<Integer> datas) {
        if (datas == null || mDatas == null)
            return;

        mDatas.clear();
        mDatas.addAll(datas);
        mRoadPoints.clear();
        // If placing a point fails, the points placed so far are kept and still drawn.
        try {
            for (int i = 0; i < mDatas.size(); i ++)
                mRoadPoints.add(getPoint(mDatas.get(i), i));
        } catch (Exception e) {
            e.printStackTrace();
        }

        invalidate();
    }

    /**
     * Data-binding entry for the luziData attribute. Null handling is left to initRoad.
     */
    @BindingAdapter("luziData")
    public static void initRoad(RoadBead roadBead, ArrayList<Integer> list) {
        roadBead.initRoad(list);
    }

    /**
     * This adds the next bead but does not redraw; the caller must invalidate.
     */
    public void addSingle(int bitIndex) {
        mRoadPoints.add(getPoint(bitIndex, mRoadPoints.size()));
    }

    public RoadPoint getPoint(int bitIndex, int posIndex) {
        // Placement is column-major. With ROW 6, index 7 goes to column 1, row 1, and index 6 goes
        // to the top of column 1.
        RoadPoint roadPoint = new RoadPoint(posIndex / ROW, posIndex%ROW, bitIndex - 1);
        // Both ask markers move to the cell after this bead. After index 7, they point to column
        // 1, row 2.
        playerP.posX = bankerP.posX = (posIndex+1) / ROW;
        playerP.posY = bankerP.posY = (posIndex+1) % ROW;
        return roadPoint;
    }

    @Override
    protected void drawRoad() {
        super.drawRoad();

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
        if (point.bitIndex != -1) {
            // The label is 11/16 of the cell size.
            textPaint.setTextSize(11f * mEveryWidth / 16);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

            if (isLH) {
                switch (point.bitIndex) {
                    case 0:
                        // Draws the sprite at its own size from the cell's corner, which depends
                        // on initBitmaps having scaled it to the cell.
                        canvas.drawBitmap(mBitmaps[point.bitIndex], point.posX * mEveryWidth, point.posY * mEveryWidth, paint);
                        // This baseline equals the cell top + cell/2 - (ascent + descent)/2, which
                        // centres the text vertically. For a 32-pixel cell with ascent -20 and
                        // descent 5, the baseline is 23.5 below the top.
                        canvas.drawText(getResources().getString(R.string.dragon), point.posX * mEveryWidth + mEveryWidth / 2, point.posY * mEveryWidth + (mEveryWidth + fontMetrics.ascent) / 2 - fontMetrics.ascent - fontMetrics.descent / 2, textPaint);
                        break;
                    case 1:
                        canvas.drawBitmap(mBitmaps[point.bitIndex], point.posX * mEveryWidth, point.posY * mEveryWidth, paint);
                        canvas.drawText(getResources().getString(R.string.tiger), point.posX * mEveryWidth + mEveryWidth / 2, point.posY * mEveryWidth + (mEveryWidth + fontMetrics.ascent) / 2 - fontMetrics.ascent - fontMetrics.descent / 2, textPaint);
                        break;
                    case 2:
                        canvas.drawBitmap(mBitmaps[point.bitIndex], point.posX * mEveryWidth, point.posY * mEveryWidth, paint);
                        canvas.drawText(getResources().getString(R.string.tie), point.posX * mEveryWidth + mEveryWidth / 2, point.posY * mEveryWidth + (mEveryWidth + fontMetrics.ascent) / 2 - fontMetrics.ascent - fontMetrics.descent / 2, textPaint);
                        break;
                }
            } else {
                // This branch stretches each sprite into the cell's rectangle, so it does not
                // depend on initBitmaps.
                RectF rect = new RectF(point.posX * mEveryWidth, point.posY * mEveryWidth, (point.posX + 1) * mEveryWidth, (point.posY + 1) * mEveryWidth);
                switch (point.bitIndex) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        // Indices 0 to 3 are labelled with the banker string, 4 to 7 with player,
                        // and 8 to 11 with tie.
                        canvas.drawBitmap(mBitmaps[point.bitIndex], null, rect, paint);
                        canvas.drawText(getResources().getString(R.string.banker), rect.left + rect.width() / 2, point.posY * mEveryWidth + (mEveryWidth + fontMetrics.ascent) / 2 - fontMetrics.ascent - fontMetrics.descent / 2, textPaint);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        canvas.drawBitmap(mBitmaps[point.bitIndex], null, rect, paint);
                        canvas.drawText(getResources().getString(R.string.player), point.posX * mEveryWidth + mEveryWidth / 2, point.posY * mEveryWidth + (mEveryWidth + fontMetrics.ascent) / 2 - fontMetrics.ascent - fontMetrics.descent / 2, textPaint);
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        canvas.drawBitmap(mBitmaps[point.bitIndex], null, rect, paint);
                        canvas.drawText(getResources().getString(R.string.tie), point.posX * mEveryWidth + mEveryWidth / 2, point.posY * mEveryWidth + (mEveryWidth + fontMetrics.ascent) / 2 - fontMetrics.ascent - fontMetrics.descent / 2, textPaint);
                        break;
                }

            }
        }
    }
}

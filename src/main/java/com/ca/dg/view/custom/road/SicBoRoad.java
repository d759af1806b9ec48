/*
 * Draws a three-row dice road where each column holds one round's three dice as images. Each
 * result is a three-digit number whose digits are the dice. addSingle splits it into three
 * RoadPoints in the next column, and initRoad rebuilds the whole list from it. drawRoad paints the
 * grid lines and the dice images, then scrolls the parent so the newest column stays in view. The
 * six die images are decoded in initView and rescaled after the first layout.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.ca.dg.R;

import java.util.ArrayList;

/**
 * 骰盅路
 * 每列显示一局的三个骰子，骰子图案使用结果图案123456表示
 * 从左到右按出现时间顺序排列。
 */
public class SicBoRoad extends RetRoadNum{

    public SicBoRoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        ROW = 3;
        COL = 60;
        colNum = 60;
        rowNum = 3;
        startTrun = new int[colNum];
        // Every column's turn row starts at the bottom row, index 2.
        for(int i = 0;i<startTrun.length;i++){
            startTrun[i] = rowNum-1;
        }
        mBitmaps = new Bitmap[6];
        mBitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.sz_1);
        mBitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.sz_2);
        mBitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.sz_3);
        mBitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.sz_4);
        mBitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.sz_5);
        mBitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.sz_6);

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed before scaling, so the images are rescaled only
                        // after the first layout pass and not on every later one.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        initBitmaps();
                    }
                });

    }

    @Override
    protected void drawRoad() {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.rgb(0x81,0x77,0x78));
        // 画行线
        for(int i = 1;i<ROW;i++){
            canvas.drawLine(0,i*mLineWidth,mWidth,i*mLineWidth,paint);
        }

        // 画列线
        for(int i = 1;i<=COL;i++){
            canvas.drawLine(i*mLineWidth,0,mLineWidth*i,mHeight,paint);
        }
        // 画骰子图案
        for(RoadPoint point:mRoadPoints){
            drawSingle(point);
        }

        /**
         * 当画布填满时自动左移
         */
        if(!mRoadPoints.isEmpty() && visibleLineNum>0){
            // Once the newest column reaches visibleLineNum, the parent scrolls three columns past
            // the overflow; with visibleLineNum 20 and a last posX of 25 it scrolls 8 cell widths.
            // Otherwise it scrolls back to the start.
            if (parent!=null && mRoadPoints.get(mRoadPoints.size()-1).posX>=visibleLineNum){
                int moveNum = mRoadPoints.get(mRoadPoints.size()-1).posX-visibleLineNum;
                parent.scrollTo((int)((moveNum+3) * mEveryWidth), 0);
            } else if (parent!=null && mRoadPoints.get(mRoadPoints.size()-1).posX<visibleLineNum){
                parent.scrollTo(0, 0);
            }
        }
    }

    @Override
    protected void drawSingle(RoadPoint point) {
        if(point.bitIndex != -1){
            // The one-pixel offset pairs with images scaled two pixels smaller than the cell,
            // which keeps each die inside the grid lines.
            canvas.drawBitmap(mBitmaps[point.bitIndex],point.posX*mEveryWidth+1,point.posY * mEveryWidth+1,paint);
        }
    }

    /**
     * 初始化路单数据
     */
    @Override
    public void initRoad(ArrayList<Integer> datas){
        mRoadPoints.clear();
        mRows = 0;
        mCols = 0;
        if(datas != null){
            ArrayList<Integer> list = new ArrayList<>();
            list.addAll(datas);
            // Walking the list from its end puts the last element of datas in column 0 and the
            // first element in the rightmost column.
            for (int i = list.size() - 1; i >= 0; i--) {
                addSingle(list.get(i));
            }
        }
    }

    /**
     *
     * 新增结果
     */
    @Override
    public void addSingle(int value){
        RoadPoint point = new RoadPoint();
        point.setPosX(mCols);
        point.setPosY(mRows);
        // The hundreds, tens and units digits each map to an image index by subtracting one, so
        // 356 gives indexes 2, 4 and 5; a zero digit gives -1, which drawSingle skips.
        point.bitIndex =  value/100-1;
        int temp = value%100;
        mRoadPoints.add(point);

        mRows++;
        point = new RoadPoint();
        point.setPosX(mCols);
        point.setPosY(mRows);
        point.bitIndex =  temp/10-1;
        temp = temp%10;
        mRoadPoints.add(point);

        mRows++;
        point = new RoadPoint();
        point.setPosX(mCols);
        point.setPosY(mRows);
        point.bitIndex =  temp-1;
        mRoadPoints.add(point);

        // Reset the row and advance the column so the next result fills a fresh column.
        mRows = 0;
        mCols++;
    }

    @Override
    public void initBitmaps() {
        for(int i = 0;i< mBitmaps.length;i++){
            mBitmaps[i] = Bitmap.createScaledBitmap(mBitmaps[i],(int)mEveryWidth-2,(int)(mEveryWidth)-2,false);
        }
        invalidate();
    }
}

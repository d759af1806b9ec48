/*
 * Draws a six-row, 25-column road of dice sums. Each round's three-digit result becomes a point
 * carrying the sum as its displayed number and a color type, and getPoint fills the cells column
 * by column.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 骰点和值路单
 * 骰点和值是三个骰子结果数字相加得出的和值
 */

public class SicBoRoadSum extends RetRoadNum {

    public SicBoRoadSum(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        ROW = 6;
        COL = 25;
        colNum = 25;
    }

    @Override
    protected void drawSingle(RoadPoint point) {
        textPaint.setTextSize(mEveryWidth/4f*3f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float centerX = point.posX * mEveryWidth + mEveryWidth / 2;
        // The sum is drawn as text: red for small, blue for big and green for a triple; an unknown
        // type keeps the paint's previous color.
        if(point.bitIndex != -1) {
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
                default:
                    break;
            }
            canvas.drawText(point.bitIndex + "", centerX,
                    (point.posY + 1) * mEveryWidth - 1 - metrics.descent, textPaint);

        }
    }
    /**
     * 初始化路单数据
     * @param datas 每局三个骰子的点数，如 123
     */
    @Override
    public void initRoad(ArrayList<Integer> datas) {
        mRoadPoints.clear();
        if(datas != null && !datas.isEmpty()) {
            // Reversed iteration gives the last element of datas index 0, so it lands in the
            // top-left cell.
            for (int i = datas.size() - 1; i >= 0; i--) {
                mRoadPoints.add(getPoint(datas.get(i),(datas.size()-i-1)));
            }
        }
    }

    protected RoadPoint getPoint(int code,int index){
        int one = code/100;
        int two = code/10%10;
        int thr = code%10;
        int sum = one+two+thr;
        // Cells fill down each column first, so with ROW at 6, index 7 goes to column 1, row 1.
        RoadPoint point = new RoadPoint(index/ROW, index%ROW, sum);
        // Multiples of 111, such as 444, are triples; otherwise a sum above 10 is big, so 345 (sum
        // 12) is type 2 and 124 (sum 7) is type 1.
        if(code%111 == 0){
            point.type = 3;
        } else if(sum > 10){
            point.type = 2;
        } else {
            point.type = 1;
        }
        return point;
    }
}

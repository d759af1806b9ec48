/*
 * Draws the bull lobby road: a white grid of 4 rows whose first two columns label the banker row
 * and three player rows. Coloured circles holding a value fill the remaining 24 columns. initRoad
 * turns a flat integer list into RoadLabel points; data binding reaches it through the roadData
 * adapter. onMeasure stores the cell sizes, and onDraw paints the grid and labels, then the
 * points. Drawing relies on a prior measure, since every position comes from those sizes.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ca.dg.R;

import java.util.ArrayList;

public class BullLobbyRoad extends TextView {

    private float unitWidth;
    private float unitHeight;
    private float width;
    private float height;
    private float unitOffset;
    private float circleRadius;

    private boolean horizontal = true;

    private Paint paint = new Paint();
    private Paint textPaint;

    /**
     * Four labels per round, in row order banker, player 1, 2, 3. Point i sits in data column i/4
     * and row i%4.
     */
    private ArrayList<RoadLabel> points;
    private int ROW;
    private int COL;

    public BullLobbyRoad(Context c, AttributeSet attrs) {
        super(c, attrs);
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        points = new ArrayList<>();
        ROW = 4;
        COL = 26;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawRoad(canvas);
    }

    private void drawBg(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.rgb(228, 228, 228));
        // Vertical lines start at column 2, which leaves the two label columns as one cell.
        // Horizontal lines draw the top edge and the row borders but not the bottom edge.
        for (int i = 2; i <= COL; i++) {
            canvas.drawLine(i * unitWidth, 0, i * unitWidth, height, paint);
        }

        for (int i = 0; i < ROW; i++) {
            canvas.drawLine(0, i * unitHeight, width, i * unitHeight, paint);
        }

        textPaint.setColor(Color.RED);
        textPaint.setTextSize(unitHeight * 0.8f);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Labels are centred at x = unitWidth, the middle of the two-column label area, with each
        // baseline at 0.9 of its row less half the descent.
        canvas.drawText(getResources().getString(R.string.banker), unitWidth, unitHeight * 0.9f - fontMetrics.descent / 2, textPaint);
        textPaint.setColor(Color.BLUE);
        canvas.drawText(getResources().getString(R.string.player) + "1", unitWidth, unitHeight * 1.9f - fontMetrics.descent / 2, textPaint);
        canvas.drawText(getResources().getString(R.string.player) + "2", unitWidth, unitHeight * 2.9f - fontMetrics.descent / 2, textPaint);
        canvas.drawText(getResources().getString(R.string.player) + "3", unitWidth, unitHeight * 3.9f - fontMetrics.descent / 2, textPaint);

    }

    private void drawRoad(Canvas canvas) {
        if (points != null && points.size() > 0) {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(getTextSize());
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float h = fontMetrics.descent - fontMetrics.ascent;
            // offset centres the text height within a row: the baseline is the row bottom minus
            // offset minus descent.
            float offset = (unitHeight - h) / 2;

            for (int i = 0; i < points.size(); i++) {
                RoadLabel bp = points.get(i);
                paint.setColor(bp.getIndex());
                if (horizontal) {
                    // When cells are wider than tall, circles touch the top and bottom and shift
                    // right by unitOffset; otherwise they touch the sides and shift down. For
                    // example, 780x80 gives 30x20 cells, radius 10 and offset 5, so point 5
                    // (column 1, row 1) is centred at x 30+60+5+10=105, y 20+10=30.
                    canvas.drawCircle(i / 4 * unitWidth + unitWidth * 2 + unitOffset + circleRadius, i % 4 * unitHeight + circleRadius, circleRadius, paint);
                    canvas.drawText(bp.getLabel(), i / 4 * unitWidth + unitWidth * 2 + circleRadius + unitOffset, (i % 4 + 1) * unitHeight - offset - fontMetrics.descent, textPaint);
                } else {
                    canvas.drawCircle(i / 4 * unitWidth + unitWidth * 2 + circleRadius, i % 4 * unitHeight + unitOffset + circleRadius, circleRadius, paint);
                    canvas.drawText(bp.getLabel(), i / 4 * unitWidth + unitWidth * 2 + circleRadius, (i % 4 + 1) * unitHeight - offset - fontMetrics.descent, textPaint);
                }

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // COL includes the two label columns, so only COL-2 columns are left for data.
        unitWidth = width / COL;
        unitHeight = height / ROW;

        // The radius is half the smaller side so the circle fits the cell. unitOffset is half the
        // difference between the sides and centres the circle along the longer side.
        circleRadius = unitWidth > unitHeight ? unitHeight / 2 : unitWidth / 2;
        horizontal = unitWidth > unitHeight;
        unitOffset = Math.abs((unitWidth - unitHeight) / 2);
    }

    @BindingAdapter("roadData")
    public static void initRoad(BullLobbyRoad brc, ArrayList<Integer> roadDatas) {
        // Null data is ignored, and the previous points stay drawn.
        if (roadDatas != null) {
            brc.initRoad(roadDatas);
        }
    }

    /**
     * 计算圆路应该的位置
     */
    public void initRoad(ArrayList<Integer> rds) {
        // Input is read in groups of seven: the banker value, player 1-3 values, then player 1-3
        // flags. A flag of 1 gives blue and any other value gives grey; the banker is always red.
        // A last group shorter than seven makes roads.get throw IndexOutOfBoundsException.
        points.clear();
        ArrayList<Integer> roads = new ArrayList<>();
        // Works on a copy of the caller's list.
        roads.addAll(rds);
        for (int i = 0; i < roads.size(); ) {
            RoadLabel b = new RoadLabel();
            RoadLabel l1 = new RoadLabel();
            RoadLabel l2 = new RoadLabel();
            RoadLabel l3 = new RoadLabel();

            b.setLabel(getString(roads.get(i)));
            i++;
            // The loop ends when i reaches the next multiple of seven, which is the first entry of
            // the next group.
            while (i % 7 != 0) {
                switch (i % 7) {
                    case 1:
                        l1.setLabel(getString(roads.get(i)));
                        i++;
                        break;
                    case 2:
                        l2.setLabel(getString(roads.get(i)));
                        i++;
                        break;
                    case 3:
                        l3.setLabel(getString(roads.get(i)));
                        i++;
                        break;
                    case 4:
                        if (roads.get(i) == 1) {
                            l1.setIndex(Color.BLUE);
                        } else {
                            l1.setIndex(Color.GRAY);
                        }
                        i++;
                        break;
                    case 5:
                        if (roads.get(i) == 1) {
                            l2.setIndex(Color.BLUE);
                        } else {
                            l2.setIndex(Color.GRAY);
                        }
                        i++;
                        break;
                    case 6:
                        if (roads.get(i) == 1) {
                            l3.setIndex(Color.BLUE);
                        } else {
                            l3.setIndex(Color.GRAY);
                        }
                        i++;
                        break;
                }
            }
            b.setIndex(Color.RED);
            // Each group is inserted at the front in reverse order. The last input group therefore
            // becomes points 0-3 in the leftmost data column, and the first group lands furthest
            // right.
            points.add(0, l3);
            points.add(0, l2);
            points.add(0, l1);
            points.add(0, b);
        }

        invalidate();
    }

    /**
     * Maps a value to its cell text. Both 10 and 11 give the bull_ resource string, 0 gives N, and
     * any other value prints as its number, so 7 gives 7.
     */
    private String getString(int num) {
        String s = "";
        switch (num) {
            case 10:
            case 11:
                s = getResources().getString(R.string.bull_);
                break;
            case 0:
                s = "N";
                break;
            default:
                s = "" + num;
                break;
        }
        return s;
    }
}

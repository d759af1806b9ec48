/*
 * Draws up to three prediction icons for a road view and forwards presses to the added RoadBase
 * objects so they can show what-if results. Each icon uses either the banker or the player
 * prediction of its road. onMeasure derives a unit of width/86 and the icon positions. A one-shot
 * layout listener then scales the six bitmaps to 14 units square, which waits until unit has been
 * set. Roads arrive through addRoads, and refrensh requests a redraw.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ca.dg.R;

import java.util.ArrayList;

/**
 * 询路网体
 */

public class AskRoad extends TextView {

    /**
     * isBanker comes from an XML attribute. It picks whether onDraw reads bankerP or playerP, and
     * whether a press asks with 1 or 2.
     */
    boolean isBanker, isLH;
    private ArrayList<RoadBase> mRoads;
    /**
     * X position of each of the three icon slots; slot i-1 belongs to road i.
     */
    float[] bitXs;
    float bitY;
    Paint paint;

    float width, height;

    /**
     * Three pairs of icons. Road i uses bits[2(i-1)] or bits[2(i-1)+1], chosen by its bitIndex of
     * 0 or 1.
     */
    Bitmap[] bits;
    float unit;

    public AskRoad(Context c, AttributeSet attrs) {
        super(c, attrs);
        TypedArray t = c.getTheme().obtainStyledAttributes(attrs, R.styleable.AskRoad, 0, 0);
        isBanker = t.getBoolean(R.styleable.AskRoad_is_banker, false);
        isLH = t.getBoolean(R.styleable.AskRoad_isLH, false);
        mRoads = new ArrayList<>();
        paint = new Paint();
        bitXs = new float[3];

        bits = new Bitmap[6];
        Resources r = this.getResources();
        bits[0] = BitmapFactory.decodeResource(r, R.drawable.bjl_luzi_1);
        bits[1] = BitmapFactory.decodeResource(r, R.drawable.bjl_luzi_5);
        bits[2] = BitmapFactory.decodeResource(r, R.drawable.bjl_banker_point);
        bits[3] = BitmapFactory.decodeResource(r, R.drawable.bjl_player_point);

        bits[4] = BitmapFactory.decodeResource(r, R.drawable.bjl_luzi_xiexian_banker);
        bits[5] = BitmapFactory.decodeResource(r, R.drawable.bjl_luzi_xiexian_player);

        t.recycle();
        // The listener removes itself on its first call, so the bitmaps are scaled once and the
        // scaled copies are never scaled again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(
                        this);
                initBitmaps();
            }
        });
    }

    /**
     * Must run after onMeasure, because unit is 0 before then and createScaledBitmap rejects a
     * size of 0.
     */
    public void initBitmaps() {
        bits[0] = Bitmap.createScaledBitmap(bits[0], (int) (14 * unit), (int) (14 * unit), false);
        bits[1] = Bitmap.createScaledBitmap(bits[1], (int) (14 * unit), (int) (14 * unit), false);

        bits[2] = Bitmap.createScaledBitmap(bits[2], (int) (14 * unit), (int) (14 * unit), false);
        bits[3] = Bitmap.createScaledBitmap(bits[3], (int) (14 * unit), (int) (14 * unit), false);

        bits[4] = Bitmap.createScaledBitmap(bits[4], (int) (14 * unit), (int) (14 * unit), false);
        bits[5] = Bitmap.createScaledBitmap(bits[5], (int) (14 * unit), (int) (14 * unit), false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only roads 1 to size-2 get an icon; the first and last roads are skipped. The index
        // 2*i-(2-bitIndex) equals 2(i-1)+bitIndex: for i=2 and bitIndex 1 it is 3, drawn at
        // bitXs[1].
        if (mRoads.size() > 0) {
            for (int i = 1; i < mRoads.size() - 1; i++) {
                RoadBase r = mRoads.get(i);
                if (isBanker) {
                    // A bitIndex of -1 means this road has no prediction, so nothing is drawn for
                    // it.
                    if (r.bankerP.bitIndex == -1) {
                        continue;
                    }
                    try {
                        // The range check keeps the index inside the six bitmaps. Any exception
                        // while drawing is printed, and the loop goes on to the next road.
                        if (2 * i - (2 - r.bankerP.bitIndex) >= 0 && ((2 * i - (2 - r.bankerP.bitIndex)) < bits.length)) {
                            canvas.drawBitmap(bits[2 * i - (2 - r.bankerP.bitIndex)], bitXs[i - 1], bitY, paint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (r.playerP.bitIndex == -1) {
                        continue;
                    }
                    try {
                        if (2 * i - (2 - r.playerP.bitIndex) >= 0 && ((2 * i - (2 - r.playerP.bitIndex)) < bits.length)) {
                            canvas.drawBitmap(bits[2 * i - (2 - r.playerP.bitIndex)], bitXs[i - 1], bitY, paint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算 bitmap 的 位置
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Layout uses an 86-unit-wide grid. With a width of 860 px, unit is 10, the slots sit at
        // 180, 360 and 530, and the icons become 140 px.
        unit = width / 86;

        bitXs[0] = unit * 18;
        bitXs[1] = unit * 36;
        bitXs[2] = unit * 53;
        // The icon top is 30/52 of the height, for example 300 for a height of 520.
        bitY = height / 52 * 30;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press starts asking on every road (1 for banker, 2 for player); a release or a cancel
        // ends it.
        // Returning true keeps the gesture, so ACTION_UP is delivered.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isBanker) {
                    for (RoadBase r : mRoads) {
                        r.startAsk(1);
                    }
                } else {
                    for (RoadBase r : mRoads) {
                        r.startAsk(2);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (RoadBase r : mRoads) {
                    r.endAsk();
                }
                break;
        }
        return true;
    }

    public void addRoads(RoadBase roadBase) {
        // The order in which roads are added decides which road is index 0, 1, 2 in onDraw, so it
        // decides which icon slot each road gets.
        if (mRoads != null) {
            mRoads.add(roadBase);
        }
    }

    /**
     * Adding roads does not redraw, so callers invoke this after road data changes.
     */
    public void refrensh() {
        this.invalidate();
    }
}

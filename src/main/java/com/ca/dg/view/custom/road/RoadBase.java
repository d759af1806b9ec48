/*
 * Holds the state shared by the road views: measured cell size, a list of placed points, bitmap
 * sprites, and a placement cursor (mCols, mRows, mColMore, mLast, startTrun). getPoint updates
 * that cursor one input at a time to lay same-type runs down a column, turning right at each
 * column's limit. initRoads resets the cursor, then replays a table-based source road, turning
 * each source point into a RED or BLUE mark through getType and mTable. getAskPoint runs the same
 * placement on copies of the cursor to preview where a banker or player result would go, and
 * drawRoad paints those previews on top when startAsk enables them.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.ca.dg.R;

import java.util.ArrayList;

public abstract class RoadBase extends View {
    protected boolean isAskBanker;
    protected boolean isAskPlayer;

    protected Canvas canvas;

    public Bitmap[] mBitmaps;

    protected Paint paint;

    protected ArrayList<RoadPoint> mRoadPoints;

    protected float mWidth, mHeight;
    public int ROW, COL;
    /**
     * Starts at 1 so that drawing and scaling before onMeasure use a non-zero size.
     */
    public float mEveryWidth = 1, mLineWidth = 1;
    public int rowNum = 6;
    public int colNum;

    /**
     * The placement cursor. mCols is the column where the current streak started, mRows is its
     * row, mColMore counts the cells it has turned right, and mLast is the previous type (-1 when
     * there is none).
     */
    protected int mCols = 0;
    protected int mRows = -1;
    protected int mColMore = 0;
    protected int mLast = -1;

    protected View parent;

    public RoadPoint bankerP, playerP;

    protected int visibleLineNum;
    public ArrayList<Integer> mDatas;
    /**
     * Each entry is the deepest row a streak may reach in that column before it turns right. The
     * reset value is rowNum - 1.
     */
    protected int[] startTrun; // 标记走向换列的数数

    /**
     * getPoint stores type - 1 as the bitmap index, so RED uses mBitmaps[0] and BLUE uses
     * mBitmaps[1].
     */
    final int RED = 1, BLUE = 2;
    boolean isLH;

    public RoadBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isLH is read before initView is called, so subclasses can pick their bitmap set from it.
        // Subclass fields are not yet assigned at that point.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RoadBase, 0, 0);
        isLH = typedArray.getBoolean(R.styleable.RoadBase_isLH, false);
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        mRoadPoints = new ArrayList<>();
        bankerP = new RoadPoint(0, 0);
        playerP = new RoadPoint(0, 0);

        mDatas = new ArrayList<>();
        initView();
    }

    protected abstract void initView();

    /**
     * Rescales each sprite to one cell. Call this after onMeasure; before that, mEveryWidth is 1.
     */
    public void initBitmaps() {
        for (int i = 0; i < mBitmaps.length; i++) {
            mBitmaps[i] = Bitmap.createScaledBitmap(mBitmaps[i], (int) mEveryWidth, (int) mEveryWidth, true);
        }
    }

    int[] mTable;

    public void addSingle(RoadPoint point) {
        mRoadPoints.add(getPoint(point));
        invalidate();
    }

    int referColNum;

    /**
     * Same placement rules as the integer version in RetRoadNum. Here the type comes from the
     * source point's table position rather than from a code.
     */
    protected RoadPoint getPoint(RoadPoint p) {
        RoadPoint roadPoint = new RoadPoint(-1, -1, 0);
        if (getIsType(p)) {
            int type = getType(p);
            if (mLast == -1 || mLast == type) {
                if (mRows == startTrun[mCols]) {
                    mColMore++;
                    if (mRows > 0) {
                        startTrun[mCols + mColMore] = mRows - 1;
                    } else if (mRows == 0) {
                        startTrun[mCols + mColMore] = mRows;
                    }
                    mLast = type;
                    if (startTrun[mCols] == 0) {
                        mCols += mColMore;
                        mRows = 0;
                        mColMore = 0;
                    }
                } else {
                    mRows++;
                    mLast = type;
                }
            } else {
                mCols++;
                mRows = 0;
                mColMore = 0;
                mLast = type;
            }
            roadPoint.posX = mCols + mColMore;
            roadPoint.posY = mRows;
            roadPoint.tabX = mCols;
            // tabX is the column where the streak started and tabY is the point's index within the
            // streak. For example, the first turned cell at (1,5) of a streak started in column 0
            // gets tabX 0 and tabY 6.
            roadPoint.tabY = mRows + mColMore;
            roadPoint.bitIndex = type - 1;
        }
        return roadPoint;
    }

    /**
     * Accepts only points past the reference start: a later column, or the same column at row 1 or
     * below. isLH allows bitIndex 0 and 1 only; otherwise it allows bitIndex 0 to 7.
     */
    private boolean getIsType(RoadPoint p) {
        if (isLH)
            return (p.tabX > mStartRefer.x || (p.tabX == mStartRefer.x && p.tabY >= 1)) && p.bitIndex < 2;
        return (p.tabX > mStartRefer.x || (p.tabX == mStartRefer.x && p.tabY >= 1)) && p.bitIndex < 8;
    }

    Point mStartRefer;

    /**
     * mTable is stored before any point is placed, because getType reads it for each point.
     */
    public void initRoads(ArrayList<RoadPoint> roadPoints, int[] table) {
        mCols = 0;
        mRows = -1;
        mColMore = 0;
        for (int i = 0; i < startTrun.length; i++) {
            startTrun[i] = rowNum - 1;
        }
        mLast = -1;
        mTable = table;
        mRoadPoints.clear();
        for (RoadPoint roadPoint : roadPoints) {
            mRoadPoints.add(getPoint(roadPoint));
        }
        refrensh();
    }

    protected void refrensh() {
        invalidate();
    }

    // 根据数据画点
    protected void drawSingle(RoadPoint point) {
        // A bitIndex of -1 marks a filtered or empty point and is skipped.
        if (point.bitIndex != -1 && mBitmaps != null) {
            canvas.drawBitmap(mBitmaps[point.bitIndex], point.posX
                    * mEveryWidth, point.posY * mEveryWidth, paint);
        }
    }

    // 刷新数据的时候绘制走势
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        drawRoad();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Grid lines are spaced by height / ROW, while cells are sized by height / rowNum. The
        // view's width is forced to colNum cells, regardless of the width spec.
        mLineWidth = mHeight / ROW;
        mEveryWidth = mHeight / rowNum <= 0 ? 1 : mHeight / rowNum;
        mWidth = mEveryWidth * colNum;
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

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
        // The ask markers are drawn after the road so they appear on top of it.
        if (isAskBanker)
            drawSingle(bankerP);
        if (isAskPlayer)
            drawSingle(playerP);
    }

    // 开始询问下一路
    public void startAsk(int attach) {
        // Attach 1 previews the banker point and 2 the player point. Any other value keeps the
        // current flags but still redraws.
        switch (attach) {
            case 1:
                isAskBanker = true;
                isAskPlayer = false;
                break;
            case 2:
                isAskPlayer = true;
                isAskBanker = false;
                break;
        }
        invalidate();
    }

    // 结束询问下一路
    public void endAsk() {
        isAskPlayer = false;
        isAskBanker = false;
        invalidate();
    }

    // 获取询问点
    public void getAskPoint(RoadPoint p) {
        // Simulates getPoint on local copies of the cursor, so the real road is not changed. The
        // predicted position is written into playerP or bankerP. offset adds the turned cells back
        // to the column, except when a new column starts.
        int offset = 0;
        int last = mLast, row = mRows, col = mCols, colMore = mColMore;
        int leng = startTrun[col];
        RoadPoint roadPoint = new RoadPoint(-1, -1);
        int type;
        if (getIsType(p)) {
            type = getType(p);
            if (last == -1 || last == type) {
                if (row == leng) {
                    colMore++;
                    if (leng == 0) {
                        col += colMore;
                        row = 0;
                    } else {
                        offset = colMore;
                    }
                } else {
                    row++;
                    offset = colMore;
                }
            } else {
                col++;
                row = 0;
            }
        } else {
            // A point that fails the filter gets type 0, so its marker has bitIndex -1 and
            // drawSingle skips it.
            type = 0;
            offset = colMore;
        }
        // bitIndex 4 or 1 is treated as a player result and 0 as a banker result. Any other value
        // updates neither marker.
        if (p.bitIndex == 4 || p.bitIndex == 1) {
            playerP.posX = col + offset;
            playerP.posY = row;
            playerP.bitIndex = type - 1;
        }
        if (p.bitIndex == 0) {
            bankerP.posX = col + offset;
            bankerP.posY = row;
            bankerP.bitIndex = type - 1;
        }
    }

    /**
     * For the first row of a column, it compares the heights in mTable of the previous column and
     * the column referColNum further back: if they differ, the result is BLUE. For lower rows, it
     * is BLUE only when tabY equals the height of the column referColNum back. A negative tabY
     * gives 0.
     */
    protected int getType(RoadPoint p) {
        int c = RED;
        if (p.tabY == 0) {
            if (mTable[p.tabX - 1] != mTable[p.tabX - referColNum - 1]) {
                c = BLUE;
            }
        } else if (p.tabY > 0) {
            if (p.tabY >= mTable[p.tabX - referColNum]) {
                if (p.tabY == mTable[p.tabX - referColNum]) {
                    c = BLUE;
                }
            }
        } else {
            c = 0;
        }
        return c;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }


    public void setVisibleLineNum(int visibleLineNum) {
        this.visibleLineNum = visibleLineNum;
    }

    /**
     * Recycles the sprites, then nulls the lists and limits. RoadBead.initRoad checks mDatas for
     * null, so it does nothing once this has run.
     */
    public void destroy() {
        if (mBitmaps != null) {
            for (int i = 0; i < mBitmaps.length; i++) {
                if (mBitmaps[i] != null) {
                    mBitmaps[i].recycle();
                    mBitmaps[i] = null;
                }
            }
        }
        mBitmaps = null;
        mRoadPoints = null;
        mDatas = null;
        startTrun = null;
    }
}

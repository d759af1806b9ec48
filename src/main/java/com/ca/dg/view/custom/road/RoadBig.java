/*
 * Lays out a list of round results on the big road grid. getRoadType reduces each result code to
 * banker, player or tie. getPoint turns that into a grid position and moves the shared cursor
 * (mCols, mRows, mColMore, mLast, startTrun, mTable). getAskPoint runs the same placement on
 * copies of the cursor to show where a next banker or player result would land, and stores it in
 * bankerP and playerP. initRoad rebuilds the road from a full list and addSingle adds one result;
 * both then pass the points and previews to the registered followers. drawRoad keeps the newest
 * column scrolled into view.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.ca.dg.R;

import java.util.ArrayList;
import java.util.Iterator;

public class RoadBig extends RoadBase {

    /**
     * Roads registered through addFollower. Each one receives every point this view computes,
     * along with the banker and player preview positions.
     */
    ArrayList<RoadBase> mFollws;

    /**
     * Optional ask views that refrensh refreshes; they stay null until their setters are called.
     */
    private AskRoad bankerAsk;
    private AskRoad playerAsk;

    public void setBankerAsk(AskRoad banker) {
        this.bankerAsk = banker;
    }

    public void setPlayerAsk(AskRoad player) {
        this.playerAsk = player;
    }

    /**
     * 表示和局
     */
    final int TIE = 3;

    public RoadBig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // startTrun and mTable are sized by colNum (100), so mCols plus mColMore must stay below
        // 100 or the array indexing in getPoint fails.
        ROW = 6;
        COL = 100;
        colNum = 100;
        // In LH mode the result codes are 1 to 3 and there are three bitmaps; otherwise the codes
        // are 1 to 12 and there are twelve. In both cases getPoint picks bitIndex as the code
        // minus one.
        if (isLH) {
            mBitmaps = new Bitmap[3];
            mBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_1);
            mBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_5);
            mBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_xiexian);
            // Previews use the same drawables in both modes: bjl_luzi_1 for banker and bjl_luzi_5
            // for player. That is index 1 here and index 4 in the twelve-bitmap set.
            playerP.bitIndex = 1;
            bankerP.bitIndex = 0;
        } else {
            mBitmaps = new Bitmap[12];
            mBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_1);
            mBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_2);
            mBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_3);
            mBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_4);

            mBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_5);
            mBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_6);
            mBitmaps[6] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_7);
            mBitmaps[7] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_8);

            mBitmaps[8] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_xiexian);
            mBitmaps[9] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_xiexian);
            mBitmaps[10] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_xiexian);
            mBitmaps[11] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_luzi_xiexian);

            playerP.bitIndex = 4;
            bankerP.bitIndex = 0;
        }
        // Every column starts with its turn row at the bottom row, rowNum - 1, so a run only bends
        // right after it fills a column.
        startTrun = new int[colNum];
        for (int i = 0; i < startTrun.length; i++) {
            startTrun[i] = rowNum - 1;
        }
        // Counts, for each logical column, how many non-tie results it holds; followers receive it
        // through initRoads.
        mTable = new int[colNum];

        mFollws = new ArrayList<>();
        // Bitmap scaling waits for the first global layout. The listener removes itself so that
        // initBitmaps runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initBitmaps();

            }
        });
    }

    /**
     * Data binding entry for the luziDataDalu attribute; it forwards to the instance initRoad.
     */
    @BindingAdapter("luziDataDalu")
    public static void initRoad(RoadBig view, ArrayList<Integer> data) {
        view.initRoad(data);
    }

    public void initRoad(ArrayList<Integer> data) {
        if (data != null) {
            // A null data list leaves the current road untouched, and nothing happens until mDatas
            // exists.
            if (mDatas == null)
                return;

            mDatas.clear();
            mDatas.addAll(data);
            // 大路重置
            mCols = 0;
            mRows = -1;
            mColMore = 0;
            for (int i = 0; i < startTrun.length; i++)
                startTrun[i] = rowNum - 1;

            for (int i = 0; i < mTable.length; i++)
                mTable[i] = 0;

            mLast = -1;

            // getPoint depends on the cursor left by the previous call, so the points must be
            // rebuilt in list order from the reset state.
            mRoadPoints.clear();
            Iterator<Integer> iter = mDatas.iterator();
            while (iter.hasNext()) {
                mRoadPoints.add(getPoint(iter.next()));
            }
            // 大路问路有关位置初始化
            getAskPoint(1);
            if (isLH) {
                getAskPoint(2);
            } else {
                getAskPoint(5);
            }

            // Followers read playerP and bankerP, so this loop must run after the preview calls
            // above.
            for (int i = 0; i < mFollws.size(); i++) {
                mFollws.get(i).initRoads(mRoadPoints, mTable);
                mFollws.get(i).getAskPoint(playerP);
                mFollws.get(i).getAskPoint(bankerP);
            }
            refrensh();

        }
    }

    /**
     * Adds one result on top of the current cursor, so calls must come in result order. mDatas is
     * not updated here, and only this view is invalidated.
     */
    public void addSingle(int data) {
        RoadPoint point = getPoint(data);
        mRoadPoints.add(point);
        // 大路问路有关位置初始化
        getAskPoint(1);
        if (isLH) {
            getAskPoint(2);
        } else {
            getAskPoint(5);
        }
        for (int i = 0; i < mFollws.size(); i++) {
            mFollws.get(i).addSingle(point);
            mFollws.get(i).getAskPoint(playerP);
            mFollws.get(i).getAskPoint(bankerP);
        }
        
        invalidate();
    }

    /**
     * Places one result and advances the cursor. A repeat of the last side moves down one row
     * until the row equals startTrun[mCols]. From then on the run moves right (mColMore grows),
     * and the column it bends into gets a turn row one higher, or stays at 0. A change of side
     * opens a new column at row 0. Ties keep the cursor and take the last position. Example with
     * turn row 5: seven bankers in a row fill rows 0 to 5 of column 0, then the seventh lands at
     * posX 1, posY 5, tabX 0, tabY 6.
     */
    public RoadPoint getPoint(int data) {
        RoadPoint temp = new RoadPoint(-1, -1, 0);
        int type = getRoadType(data);

        // An unrecognised code returns the placeholder point unchanged and leaves the cursor
        // alone.
        if (type > 0) {

            // 和局不移动位置
            if (type != TIE) {
                // 是否开启新列
                if (mLast == -1 || mLast == type) {
                    // 在之前的列的下移一格
                    if (mRows == startTrun[mCols]) {
                        mColMore++;
                        if (mRows > 0) {
                            // 下一列的转折点，上移一格
                            startTrun[mCols + mColMore] = mRows - 1;
                        } else if (mRows == 0) {// 之前的转折点在第一排，本列仍在第一排
                            startTrun[mCols + mColMore] = mRows;
                        }

                        mLast = type;
                        // A bend in a column whose turn row is 0 is committed at once: mCols jumps
                        // to the bent column and the next result continues from row 0.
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
                    // 开启新列
                    mCols++;
                    mRows = 0;
                    mColMore = 0;
                    mLast = type;
                }

                // Adds one to the non-tie count of logical column mCols; ties are never counted.
                mTable[mCols]++;
            }

            // posX and posY give where the point is drawn. tabX and tabY give its logical column
            // and its depth in the run, where each bent cell adds one to the depth.
            temp.posX = mCols + mColMore;
            temp.posY = mRows;
            temp.bitIndex = data - 1;
            temp.tabX = mCols;
            temp.tabY = mRows + mColMore;

        }
        return temp;
    }

    /**
     * Previews where result code data would land. It works on local copies of the cursor, so the
     * real state never changes, and it writes the position into bankerP or playerP by side. A tie
     * or an unknown code updates neither. Unlike getPoint, it never writes startTrun.
     */
    public void getAskPoint(int data) {
        int type = getRoadType(data);
        int tempLast = mLast;
        int tempRows = mRows;
        int tempCols = mCols;
        int tempColMore = mColMore;
        int tempTrun = startTrun[tempCols];
        if (type > 0) {
            // 和局不移动位置
            if (type != TIE) {
                // 是否开启新列
                if (tempLast == -1 || tempLast == type) {
                    // 在之前的列的下移一格
                    if (tempRows == tempTrun) {
                        tempColMore++;
                        if (tempRows == 0) {// 之前的转折点在第一排，开启下一列
                            tempCols += tempColMore;
                            tempRows = 0;
                            tempColMore = 0;
                        }
                    } else {
                        tempRows++;
                    }
                } else {
                    // 开启新列
                    tempCols++;
                    tempRows = 0;
                    tempColMore = 0;
                }
            }

            if (type == 2) {
                bankerP.posX = tempCols + tempColMore;
                bankerP.posY = tempRows;
                bankerP.tabX = tempCols;
                bankerP.tabY = tempRows + tempColMore;
            }

            if (type == 1) {
                playerP.posX = tempCols + tempColMore;
                playerP.posY = tempRows;
                playerP.tabX = tempCols;
                playerP.tabY = tempRows + tempColMore;
            }

        }

    }

    // 将开奖结果映射为路单类型：2 庄，1 闲，3 和
    public int getRoadType(int data) {
        if (isLH) {
            switch (data) {
                case 1:
                    return 2;
                case 2:
                    return 1;
                case 3:
                    return TIE;
            }
        } else {
            // Codes 1 to 4 count as banker, 5 to 8 as player and 9 to 12 as tie. Any other code,
            // in either mode, falls through to 0.
            switch (data) {
                case 1:
                case 2:
                case 3:
                case 4:
                    return 2;
                case 5:
                case 6:
                case 7:
                case 8:
                    return 1;
                case 9:
                case 10:
                case 11:
                case 12:
                    return TIE;
            }
        }
        return 0;

    }

    /**
     * Adds a road that later initRoad and addSingle calls will feed; the return value is always
     * null.
     */
    public RoadBead addFollower(RoadBase follower) {

        mFollws.add(follower);
        return null;
    }

    /**
     * Redraws this view, then asks both ask views and every follower to refresh, so one call
     * updates the whole set.
     */
    @Override
    protected void refrensh() {
        invalidate();
        if (bankerAsk != null) {
            bankerAsk.refrensh();
        }
        if (playerAsk != null) {
            playerAsk.refrensh();
        }
        for (RoadBase road : mFollws) {
            road.refrensh();
        }
    }

    @Override
    protected void drawRoad() {
        super.drawRoad();
        if (mRoadPoints.size() > 0 && visibleLineNum>0) {
            // Once the last point's column reaches visibleLineNum, the parent scrolls so that
            // column and three more are covered. For example, visibleLineNum 20 and posX 25 give
            // more 5 and a scroll of 8 cell widths; otherwise the parent scrolls back to 0.
            if (parent != null && mRoadPoints.get(mRoadPoints.size() - 1).posX >= visibleLineNum) {
                int more = mRoadPoints.get(mRoadPoints.size() - 1).posX - visibleLineNum;
                parent.scrollTo((int) ((more+3) * mEveryWidth), 0);
            } else if (parent != null && mRoadPoints.get(mRoadPoints.size() - 1).posX < visibleLineNum) {
                parent.scrollTo(0, 0);
            }
        }
    }

}

/*
 * Builds a roulette betting board from rectangular hit areas, gives each area a bet category and
 * table limits, turns taps and preset bet actions into chip bets, and draws chips and amount
 * badges. initBetAreas must run first: it fills mAll with 157 areas (six grid rows of 24 cut from
 * the Xs/Ys edges, then 13 outside areas), sorts them into the per-category lists that setAllLimit
 * walks, and builds the four preset arrays. judgeChipArea and the four preset methods pass ChipBet
 * objects to control and append to counts and tempCounts how many bets each action placed.
 * drawAllChip renders from the base class's mAllAreas and mCancelPoint.
 */
package com.ca.dg.view.custom.bet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ca.dg.R;
import com.ca.dg.model.LimitBean;
import com.ca.dg.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

public class RoulleteBetViewRect extends BetBaseView implements BetAngleListener {

    public RoulleteBetViewRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Column edges; area i of a grid row spans Xs[i+1] to Xs[i+2], so initOneAreas never reads
     * Xs[0], and its 5..63 band is covered by the single tall "00" area instead.
     */
    int[] Xs = new int[]{5, 63, 102, 141, 180, 219, 258, 297, 336, 375, 414, 453, 492, 531, 570, 609, 648, 687, 726, 765,
            804, 843, 882, 921, 960, 1008};
    /**
     * Row edges; grid row r spans Ys[r] to Ys[r+1], so seven values bound the six grid rows, and
     * the last edge, 252, is where the outside areas sevenRow[0..2] begin.
     */
    int[] Ys = new int[]{18, 57, 96, 135, 174, 213, 252};

    BetArea[] oneRow;
    BetArea[] twoRow;
    BetArea[] thrRow;
    BetArea[] fourRow;
    BetArea[] fiveRow;
    BetArea[] sixRow;
    BetArea[] sevenRow;
    /**
     * Area names for each grid row, one per column; each even index holds more two-digit codes
     * than its odd neighbour (two against one here, four against three in sixRowTag), matching the
     * alternating labels initOneAreas assigns.
     */
    String[] oneRowTag = new String[]{"0003", "03", "0306", "06", "0609", "09", "0912", "12", "1215", "15", "1518", "18",
            "1821", "21", "2124", "24", "2427", "27", "2730", "30", "3033", "33", "3336", "36"};
    String[] twoRowRTag = new String[]{"000203", "0203", "02030506", "0506", "05060809", "0809", "08091112", "1112",
            "11121415", "1415", "14151718", "1718", "17182021", "2021", "20212324", "2324", "23242627", "2627",
            "26272930", "2930", "29303233", "3233", "32333536", "3536"};
    String[] thrRowTag = new String[]{"0002", "02", "0205", "05", "0508", "08", "0811", "11", "1114", "14", "1417", "17",
            "1720", "20", "2023", "23", "2326", "26", "2629", "29", "2932", "32", "3235", "35"};
    String[] fourRowTag = new String[]{"000102", "0102", "01020405", "0405", "04050708", "0708", "07081011", "1011",
            "10111314", "1314", "13141617", "1617", "16171920", "1920", "19202223", "2223", "22232526", "2526",
            "25262829", "2829", "28293132", "3132", "31323435", "3435"};
    String[] fiveRowTag = new String[]{"0001", "01", "0104", "04", "0407", "07", "0710", "10", "1013", "13", "1316", "16",
            "1619", "19", "1922", "22", "2225", "25", "2528", "28", "2831", "31", "3134", "34"};
    String[] sixRowTag = new String[]{"00010203", "010203", "010203040506", "040506", "040506070809", "070809",
            "070809101112", "101112", "101112131415", "131415", "131415161718", "161718", "161718192021", "192021",
            "192021222324", "222324", "222324252627", "252627", "252627282930", "282930", "282930313233", "313233",
            "313233343536", "343536"};
    String[] sevenRowTag = new String[]{"firstCol", "sndCol", "thrCol", "low", "even", "red", "black", "odd",
            "high", "thrRow", "sndRow", "firstRow", "00"};

    /**
     * Divisor for the badge bitmap size in initBetAreas; it takes effect only if set before that
     * call, and zero would throw ArithmeticException there.
     */
    public int shrinkNum = 1;
    private int allIndex = 0;
    /**
     * One entry per bet action: 1 for a tap, the array length for a preset action, so the entries
     * add up to the placeBet calls made through this class.
     */
    public ArrayList<Integer> counts = new ArrayList<>();
    public ArrayList<Integer> tempCounts = new ArrayList<>();

    @Override
    public void initBetAreas() {
        super.initBetAreas();
        // The badge is 7/4 of a chip wide and one chip high, both divided by shrinkNum with
        // integer math; for example, mChipWidth 40 and shrinkNum 1 give 40*7/4 = 70 pixels.
        betCountBg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.lp_chipnum_bg), mChipWidth * 7 / 4 / shrinkNum, mChipHeight / shrinkNum, false);
        // allIndex is the write cursor into mAll shared with initOneAreas; resetting it lets a
        // repeated init refill mAll from slot 0.
        allIndex = 0;
        /**
         * 母数组
         */
        mAll = new BetArea[24 * 6 + 13];

        oneRow = new BetArea[24];  //1-----------------
        initOneAreas(oneRow, oneRowTag, 0, "separate", "direct");

        twoRow = new BetArea[24];  //2-----------------
        initOneAreas(twoRow, twoRowRTag, 1, "angle", "separate");
        // These overrides run before the initMapBetAreas loop, so the first area of rows two and
        // four goes to the three list instead of angle.
        twoRow[0].label = "three";

        thrRow = new BetArea[24];  //3-----------------
        initOneAreas(thrRow, thrRowTag, 2, "separate", "direct");

        fourRow = new BetArea[24]; //4------------------
        initOneAreas(fourRow, fourRowTag, 3, "angle", "separate");
        fourRow[0].label = "three";

        fiveRow = new BetArea[24]; //5------------------
        initOneAreas(fiveRow, fiveRowTag, 4, "separate", "direct");

        sixRow = new BetArea[24];  //6------------------
        initOneAreas(sixRow, sixRowTag, 5, "line", "street");
        // "four" matches no case in initMapBetAreas, so this area joins no list, and setAllLimit
        // gives it angle limits directly.
        sixRow[0].label = "four";

        // Outside areas use explicit rectangles: the three ...Col areas below the grid, six named
        // areas under those, three areas right of the grid at x 1008..1080 in 78-pixel bands, and
        // the tall 5..63 area for "00".
        sevenRow = new BetArea[13];
        sevenRow[0] = new BetArea(sevenRowTag[0], 82, 252, 392, 304);
        sevenRow[1] = new BetArea(sevenRowTag[1], 392, 252, 700, 304);
        sevenRow[2] = new BetArea(sevenRowTag[2], 700, 252, 1008, 304);
        sevenRow[3] = new BetArea(sevenRowTag[3], 82, 304, 238, 372);
        sevenRow[4] = new BetArea(sevenRowTag[4], 238, 304, 392, 372);
        sevenRow[5] = new BetArea(sevenRowTag[5], 392, 304, 546, 372);
        sevenRow[6] = new BetArea(sevenRowTag[6], 546, 304, 700, 372);
        sevenRow[7] = new BetArea(sevenRowTag[7], 700, 304, 856, 372);
        sevenRow[8] = new BetArea(sevenRowTag[8], 856, 304, 1008, 372);
        sevenRow[9] = new BetArea(sevenRowTag[9], 1008, 0, 1080, 78);
        sevenRow[10] = new BetArea(sevenRowTag[10], 1008, 78, 1080, 156);
        sevenRow[11] = new BetArea(sevenRowTag[11], 1008, 156, 1080, 234);
        sevenRow[12] = new BetArea(sevenRowTag[12], 5, 0, 63, 234);
        for(int i = 0; i < sevenRow.length; i++) {
            mAll[allIndex] = sevenRow[i];
            // Each outside area is labelled with its own name, and none of these names matches a
            // case in initMapBetAreas, so setAllLimit sets their limits one by one.
            sevenRow[i].label = sevenRow[i].name;
            allIndex++;
        }
        // Set after the loop so "00" is relabelled and sorted into the direct list, which gives it
        // the number limits.
        sevenRow[12].label = "direct";

        // Runs after every label is final, because sorting reads each label once; a label changed
        // later would not move its area between lists.
        for(int i = 0; i<mAll.length; i++) {
            initMapBetAreas(mAll[i]);
        }

        /**
         * 定制下注数组
         */
        belowAngle = new BetArea[12];
        belowAngle[0] = oneRow[15];
        belowAngle[1] = oneRow[17];
        belowAngle[2] = oneRow[19];
        belowAngle[3] = oneRow[21];
        belowAngle[4] = oneRow[23];
        belowAngle[5] = thrRow[3];
        belowAngle[6] = thrRow[5];
        belowAngle[7] = thrRow[7];
        belowAngle[8] = thrRow[15];
        belowAngle[9] = fiveRow[7];
        belowAngle[10] = fiveRow[9];
        belowAngle[11] = fiveRow[11];

        upSingle = new BetArea[8];
        upSingle[0] = oneRow[3];
        upSingle[1] = oneRow[5];
        upSingle[2] = thrRow[9];
        upSingle[3] = thrRow[11];
        upSingle[4] = thrRow[13];
        upSingle[5] = fiveRow[1];
        upSingle[6] = fiveRow[21];
        upSingle[7] = fiveRow[23];

        upAngle = new BetArea[17];
        upAngle[0] = oneRow[11];
        upAngle[1] = oneRow[13];
        upAngle[2] = thrRow[1];
        upAngle[3] = thrRow[19];
        upAngle[4] = fiveRow[3];
        upAngle[5] = sevenRow[12];
        upAngle[6] = oneRow[1];
        upAngle[7] = oneRow[7];
        upAngle[8] = oneRow[9];
        upAngle[9] = thrRow[17];
        upAngle[10] = thrRow[21];
        upAngle[11] = thrRow[23];
        upAngle[12] = fiveRow[5];
        upAngle[13] = fiveRow[13];
        upAngle[14] = fiveRow[15];
        upAngle[15] = fiveRow[17];
        upAngle[16] = fiveRow[19];

        // upZero holds the same seven areas in the same order as upAngle[5] to upAngle[11], so
        // upAngle also places a chip on each of them.
        upZero = new BetArea[7];
        upZero[0] = sevenRow[12];
        upZero[1] = oneRow[1];
        upZero[2] = oneRow[7];
        upZero[3] = oneRow[9];
        upZero[4] = thrRow[17];
        upZero[5] = thrRow[21];
        upZero[6] = thrRow[23];
    }

    //0到36限注相同,还要分为直注，分注,街,角，排,三等
    private void initOneAreas(BetArea[] posAreas, String[] areaTags, int row, String odd, String even) {
        for(int i = 0; i < posAreas.length; i++) {
            posAreas[i] = new BetArea(areaTags[i],
                    Xs[i+1], Ys[row], Xs[i+2], Ys[row+1]);
            mAll[allIndex] = posAreas[i];
            allIndex++;
            if(i%2==0){
                posAreas[i].label = odd;
            }else {
                posAreas[i].label = even;
            }
        }
    }

    ArrayList<BetArea> direct = new ArrayList<>();
    ArrayList<BetArea> separate = new ArrayList<>();
    ArrayList<BetArea> street = new ArrayList<>();
    ArrayList<BetArea> angle = new ArrayList<>();
    ArrayList<BetArea> line = new ArrayList<>();
    ArrayList<BetArea> three = new ArrayList<>();

    /**
     * Sorts an area into one category list by its label; labels outside the six cases are ignored,
     * and nothing here clears the lists.
     */
    private void initMapBetAreas(BetArea betArea){
        switch (betArea.label) {
            case "direct":
                direct.add(betArea);
                break;
            case "separate":
                separate.add(betArea);
                break;
            case "street":
                street.add(betArea);
                break;
            case "angle":
                angle.add(betArea);
                break;
            case "line":
                line.add(betArea);
                break;
            case "three":
                three.add(betArea);
                break;
            default:
                break;
        }
    }

    @Override
    public void setAllLimit(LimitBean limitBean) {
        for(BetArea betArea : direct){
            betArea.setLimits(limitBean.getNumberMin(), limitBean.getNumberMax());
        }
        for(BetArea betArea : separate){
            betArea.setLimits(limitBean.getPartMin(), limitBean.getPartMax());
        }
        for(BetArea betArea : street){
            betArea.setLimits(limitBean.getStreetMin(), limitBean.getStreetMax());
        }
        for(BetArea betArea : angle){
            betArea.setLimits(limitBean.getAngleMin(), limitBean.getAngleMax());
        }
        for(BetArea betArea : line){
            betArea.setLimits(limitBean.getLineMin(), limitBean.getLineMax());
        }
        for(BetArea betArea : three){
            betArea.setLimits(limitBean.getStreetMin(), limitBean.getStreetMax());
        }
        sixRow[0].setLimits(limitBean.getAngleMin(), limitBean.getAngleMax());
        // Outside areas 0..2 and 9..11 share the rowcol limits and 3..8 share the one limits;
        // sevenRow[12] already got number limits through the direct list.
        sevenRow[0].setLimits(limitBean.getRowcolMin(), limitBean.getRowcolMax());
        sevenRow[1].setLimits(limitBean.getRowcolMin(), limitBean.getRowcolMax());
        sevenRow[2].setLimits(limitBean.getRowcolMin(), limitBean.getRowcolMax());
        sevenRow[9].setLimits(limitBean.getRowcolMin(), limitBean.getRowcolMax());
        sevenRow[10].setLimits(limitBean.getRowcolMin(), limitBean.getRowcolMax());
        sevenRow[11].setLimits(limitBean.getRowcolMin(), limitBean.getRowcolMax());
        sevenRow[3].setLimits(limitBean.getOneMin(), limitBean.getOneMax());
        sevenRow[4].setLimits(limitBean.getOneMin(), limitBean.getOneMax());
        sevenRow[5].setLimits(limitBean.getOneMin(), limitBean.getOneMax());
        sevenRow[6].setLimits(limitBean.getOneMin(), limitBean.getOneMax());
        sevenRow[7].setLimits(limitBean.getOneMin(), limitBean.getOneMax());
        sevenRow[8].setLimits(limitBean.getOneMin(), limitBean.getOneMax());
    }

    @Override
    protected void judgeChipArea(int x, int y) {
        for (int i = 0; i < mAll.length; i++) {
            if (mAll[i].contains(x, y)) {
                LogUtil.e("xandy", "roullete push" + mCheckChipNum);
                ChipBet betChip = new ChipBet(mAll[i],mCheckChipNum);
                control.placeBet(betChip);
                // A tap places exactly one bet, so both lists record 1.
                counts.add(1);
                tempCounts.add(1);
                break;
            }
        }
    }

    @Override
    protected void drawAllChip() {
        // Each chip is drawn an eighth of a chip width left of its stored location and a fifth of
        // a chip height below it.
        for (BetArea betArea : mAllAreas) {
            for (int i = 0; i < betArea.chipLocations.size(); i++) {
            	mCanvas.drawBitmap(chipBitmap[betArea.chipLocations.get(i).bitIndex], betArea.chipLocations.get(i).x - mChipWidth / 8,
                        betArea.chipLocations.get(i).y + mChipHeight / 5, mPaint);
            }
        }
        // Walks the areas backwards, so the badges of earlier areas are drawn last and end up on
        // top where badges overlap.
        for (int i = mAllAreas.size() - 1; i >= 0; i--) {
            BetArea betArea = mAllAreas.get(i);
            String betCountStr = betArea.getBetAmount() + "";
            if (!"0".equals(betCountStr)) {
                // Amounts of six or more characters get a smaller font; with mChipHeight 30,
                // integer math gives 30/3*2 = 20 against 30/5*3 = 18.
                if(betCountStr.length()<6) {
                    mPaint.setTextSize(mChipHeight / 3 * 2 + 0f);
                } else {
                    mPaint.setTextSize(mChipHeight / 5 * 3 + 0f);
                }
                mPaint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                // The badge starts half a chip left of the label point and half a chip above the
                // area's top.
                mCanvas.drawBitmap(betCountBg, betArea.getLabelPosition().x - mChipWidth / 2, betArea.top - mChipHeight / 2, mPaint);
                // 7/8 of a chip is half the 7/4-chip badge width when shrinkNum is 1, so the
                // centred text sits mid-badge; the baseline is 4/5 of a chip down from the badge
                // top, raised by the font descent.
                mCanvas.drawText(betCountStr, betArea.getLabelPosition().x - mChipWidth / 2 + mChipWidth * 7 / 8,
                        betArea.top - mChipHeight / 2 + mChipHeight * 4 / 5 - fontMetrics.descent, mPaint);
            }
        }
        // Chips in mCancelPoint are drawn at their raw positions, without the offsets used for
        // placed chips.
        for (ImgsLocal imgsLocal : mCancelPoint) {
            mCanvas.drawBitmap(chipBitmap[imgsLocal.bitIndex], imgsLocal.x, imgsLocal.y, mPaint);
        }
    }

    /**
     * Adds one chip for each area whose label is a key in map, with the mapped value as its
     * amount, through control.addChip; all areas sharing a label get the same amount, and a null
     * map or a missing key adds nothing.
     */
    private void initBetArea(Map<String, Integer> map, ArrayList<BetArea> directRects) {
        if(map != null) {
            for(BetArea betArea : directRects){
                Integer m = map.get(betArea.label);
                if(m != null){
                    ChipBet betChip = new ChipBet(betArea, m);
                    control.addChip(betChip);
                }
            }
        }
    }

    BetArea[] belowAngle;
    BetArea[] upSingle;
    BetArea[] upAngle;
    BetArea[] upZero;

    @Override
    public void belowAngle() {
        for (int i = 0; i < belowAngle.length; i++) {
            ChipBet betChip = new ChipBet(belowAngle[i],mCheckChipNum);
            control.placeBet(betChip);
        }
        counts.add(belowAngle.length);
        tempCounts.add(belowAngle.length);
    }

    @Override
    public void upSingle() {
        for (int i = 0; i < upSingle.length; i++) {
            ChipBet betChip = new ChipBet(upSingle[i],mCheckChipNum);
            control.placeBet(betChip);
        }
        counts.add(upSingle.length);
        tempCounts.add(upSingle.length);
    }

    @Override
    public void upAngle() {
        for (int i = 0; i < upAngle.length; i++) {
            ChipBet betChip = new ChipBet(upAngle[i],mCheckChipNum);
            control.placeBet(betChip);
        }
        counts.add(upAngle.length);
        tempCounts.add(upAngle.length);
    }

    @Override
    public void upZero() {
        for (int i = 0; i < upZero.length; i++) {
            ChipBet betChip = new ChipBet(upZero[i],mCheckChipNum);
            control.placeBet(betChip);
        }
        counts.add(upZero.length);
        tempCounts.add(upZero.length);
    }


}

/*
 * Baccarat betting surface on top of BetBaseView: it defines seven tap areas, applies the table
 * limits to them, turns taps into chip bets through control, and draws chips, bet totals and pool
 * figures. Code throughout relies on the index order in mAll: 0 banker, 1 player, 2 tie, 3 player
 * pair, 4 banker pair, 5 small, 6 big. Small and big are hit-tested and get pool text only when
 * the current table's playId is 30 or less. Pool data arrives through the poolData binding
 * adapter, and initBetNum restores bets already placed.
 */
package com.ca.dg.view.custom.bet;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ca.dg.app.AppVariable;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.LimitBean;
import com.ca.dg.util.LogUtil;
import com.ca.dg.viewModel.PoolViewModel;

public class BaccaratBetView extends BetBaseView {

    /**
     * Starts with a default model so drawPool has something to read before poolData supplies one.
     */
    protected PoolViewModel poolModel=new PoolViewModel();
    protected Paint poolPaint;
    public BaccaratBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        poolPaint=new Paint();
        poolPaint.setColor(Color.rgb(197, 197, 197));
        poolPaint.setStrokeWidth(3);
        poolPaint.setAntiAlias(true);
        poolPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void initBetAreas() {
        super.initBetAreas();
        // setWater, setAllLimit, judgeChipArea, drawPool and initBetNum all address areas by
        // position, so this order must not change.
        mAll=new BetArea[7];
        mAll[0]=new BetArea("banker",648,60, 995,154);
        mAll[1]=new BetArea("player",44,60, 392,154);
        mAll[2]=new BetArea("tie",392,60, 648,154);
        mAll[3]=new BetArea("playerPair",281,0, 520,60);
        mAll[4]=new BetArea("bankerPair",520,0, 758,60);
        mAll[5]=new BetArea("small",80,0, 281,60);
        mAll[6]=new BetArea("big",758,0, 955,60);
    }

    /**
     * Only the banker area's name changes; initBetNum reads bets under both names and merges them
     * back into this one area.
     */
    public void setWater(boolean isWater){
        if(isWater)mAll[0].name="banker6";
        else mAll[0].name="banker";
    }

    @Override
    public void setAllLimit(LimitBean limitBean){
        // Banker and player share the BP limits, and both pairs share the pair limits.
        mAll[0].setLimits(limitBean.getBpMin(),limitBean.getBpMax());
        mAll[1].setLimits(limitBean.getBpMin(),limitBean.getBpMax());
        mAll[2].setLimits(limitBean.getTieMin(),limitBean.getTieMax());
        mAll[3].setLimits(limitBean.getPairMin(),limitBean.getPairMax());
        mAll[4].setLimits(limitBean.getPairMin(),limitBean.getPairMax());
        mAll[5].setLimits(limitBean.getSmallMin(),limitBean.getSmallMax());
        mAll[6].setLimits(limitBean.getBigMin(),limitBean.getBigMax());
    }

    @Override
    protected void judgeChipArea(int x, int y) {

        boolean hasChip = false;
        // A playId above 30 disables small and big and skips their hit test entirely.
        if (AppVariable.getTableMap().get(AppVariable.userInTable).getPlayId() > 30) {
            mAll[5].setEnabled(false);
            mAll[6].setEnabled(false);
        } else {

            mAll[5].setEnabled(true);
            mAll[6].setEnabled(true);
            if (mAll[5].contains(x, y)) {
                ChipBet chipBet = new ChipBet(mAll[5], mCheckChipNum);
                LogUtil.i("controlBug", " mCheckChipNum = " + mCheckChipNum);
                control.placeBet(chipBet);
                hasChip = true;
            }
            if (mAll[6].contains(x, y)) {
                ChipBet chipBet = new ChipBet(mAll[6], mCheckChipNum);
                LogUtil.i("controlBug", " mCheckChipNum = " + mCheckChipNum);
                control.placeBet(chipBet);
                hasChip = true;
            }
        }

        // Only the first five areas are tested here because small and big were handled above. The
        // loop stops at the first hit, so at most one of these areas receives the chip. The same
        // tap may still have placed a chip in small or big.
        for (int i = 0; i < mAll.length - 2; i++) {
            if (mAll[i].contains(x, y)) {
                ChipBet chipBet = new ChipBet(mAll[i], mCheckChipNum);
                LogUtil.i("controlBug", " mCheckChipNum = " + mCheckChipNum);
                control.placeBet(chipBet);
                hasChip = true;
                break;
            }
        }

        // Tells control whether this tap placed any chip.
        control.setHasChip(hasChip);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void drawAllChip() {
        // For each area the chip bitmaps go at their stored locations, then, if the total is not
        // zero, a label background and the total text.
        for (BetArea area : mAllAreas) {
            for (int j = 0; j < area.chipLocations.size(); j++) {
                mCanvas.drawBitmap(chipBitmap[area.chipLocations.get(j).bitIndex], area.chipLocations.get(j).x, area.chipLocations.get(j).y, mPaint);
            }
            String ss = area.getBetAmount() + "";
            if(!"0".equals(ss)) {

                // Totals of six or more characters get a smaller font: 12345 is drawn at two
                // thirds of the chip height, 100000 at three fifths.
                if (ss.length() < 6) {
                    mPaint.setTextSize(0 + mChipHeight / 3 * 2);
                } else {
                    mPaint.setTextSize(0 + mChipHeight / 5 * 3);
                }
                mPaint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                mCanvas.drawBitmap(betCountBg, area.getLabelPosition().x, area.top, mPaint);
                mCanvas.drawText(ss, area.getLabelPosition().x + mChipWidth * 7 / 8, area.top + mChipHeight * 4 / 5 - fontMetrics.descent, mPaint);
            }

        }

        // Chips recorded in mCancelPoint are drawn over the areas, and the pool text is drawn
        // last, on top.
        for (ImgsLocal imgsLocal : mCancelPoint) {
            mCanvas.drawBitmap(chipBitmap[imgsLocal.bitIndex], imgsLocal.x, imgsLocal.y, mPaint);
        }
        drawPool();
    }

    protected void drawPool() {
        // Each area shows two pool values joined by a slash near its anchor point; small and big
        // follow the same playId rule as judgeChipArea.
        poolPaint.setTextSize(0 + mChipHeight / 3 * 2);
        mCanvas.drawText(poolModel.getBanker() + "/" + poolModel.getBankerNum(), mAll[0].anchorPosition.x + mChipWidth * 7 / 8, mAll[0].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getPlayer() + "/" + poolModel.getPlayerNum(), mAll[1].anchorPosition.x + mChipWidth * 7 / 8, mAll[1].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getTie() + "/" + poolModel.getTieNum(), mAll[2].anchorPosition.x + mChipWidth * 7 / 8, mAll[2].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getpPair() + "/" + poolModel.getpPairNum(), mAll[3].anchorPosition.x + mChipWidth * 7 / 8, mAll[3].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getbPair() + "/" + poolModel.getbPairNum(), mAll[4].anchorPosition.x + mChipWidth * 7 / 8, mAll[4].anchorPosition.y, poolPaint);
        if (AppVariable.getTableMap().get(AppVariable.userInTable).getPlayId() <= 30) {
            mCanvas.drawText(poolModel.getSmall() + "/" + poolModel.getSmallNum(), mAll[5].anchorPosition.x + mChipWidth * 7 / 8, mAll[5].anchorPosition.y, poolPaint);
            mCanvas.drawText(poolModel.getBig() + "/" + poolModel.getBigNum(), mAll[6].anchorPosition.x + mChipWidth * 7 / 8, mAll[6].anchorPosition.y, poolPaint);
        }
    }

    protected void setPool(PoolViewModel poolModel){
        this.poolModel=poolModel;
        // Requests a redraw so drawPool reads the new model.
        invalidate();
    }

    @BindingAdapter({"poolData"})
    public static void poolData(BaccaratBetView view, PoolViewModel poolModel){
        // A null model is only logged, so the previous pool stays on screen.
        if(poolModel!=null){
            view.setPool(poolModel);
        }else {
            LogUtil.i("poolData","poolData = null");
        }
    }

    @Override
    public void initBetNum(BetInfo betInfo) {
        // initBetedMoney is rebuilt from scratch out of the given BetInfo.
        initBetedMoney=0;
        Integer b0 = betInfo.getBetNum("banker6");
        Integer b1 = betInfo.getBetNum("banker");
        // The banker area may hold bets under "banker", "banker6" or both; whichever exist are
        // merged into one chip on mAll[0]. For example, 100 and 50 give a single chip of 150 and
        // add 150 to initBetedMoney.
        if(!(b0==null&&b1==null)){
            if(b0==null){
                ChipBet chipBet = new ChipBet(mAll[0], b1);
                control.addBetFromData(chipBet);
                initBetedMoney += b1;
            }else if(b1==null){
                ChipBet chipBet = new ChipBet(mAll[0], b0);
                control.addBetFromData(chipBet);
                initBetedMoney += b0;
            }else {
                ChipBet chipBet = new ChipBet(mAll[0], b0+b1);
                control.addBetFromData(chipBet);
                initBetedMoney += b0+b1;
            }
        }
        // The other areas are looked up by the area itself, and small and big are restored
        // whatever the playId.
        for (int i = 1; i < mAll.length ; i++) {
            Integer b = betInfo.getBetNum(mAll[i]);
            if (b != null) {
                ChipBet chipBet = new ChipBet(mAll[i], b);
                control.addBetFromData(chipBet);
                initBetedMoney += b;
            }
        }
    }
}

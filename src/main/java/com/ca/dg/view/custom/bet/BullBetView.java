/*
 * Handles a table with 18 areas: player and banker rows of three seats, each seat with Double,
 * Equal and Many bets. initBetAreas adds these areas at fixed coordinates after the base class
 * loads the chip bitmaps. setAllLimit and drawPool address the areas by index. judgeChipArea
 * places the current chip on the first area that contains the tap. onDraw adds pool text over the
 * chips, taken from a PoolViewModel that data binding supplies through poolData.
 */
package com.ca.dg.view.custom.bet;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ca.dg.model.LimitBean;
import com.ca.dg.util.LogUtil;
import com.ca.dg.viewModel.PoolViewModel;

public class BullBetView extends BetBaseView {

    /**
     * Starts as a new empty model, so drawPool has values before any binding arrives.
     */
    private PoolViewModel poolModel;
    private Paint poolPaint;

    public BullBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        poolModel = new PoolViewModel();
        poolPaint = new Paint();
        poolPaint.setColor(Color.WHITE);
        poolPaint.setStrokeWidth(3);
        poolPaint.setAntiAlias(true);
        // Centre alignment places each pool text on its anchor x.
        poolPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    public void initBetAreas() {
        super.initBetAreas();
        // Indices 0–8 are player areas and 9–17 banker areas, in Double/Equal/Many triples;
        // setAllLimit and drawPool depend on this order.
        mAll = new BetArea[18];
        mAll[0] = new BetArea("player1Double", 37, 56, 141, 118, 100, 116);
        mAll[1] = new BetArea("player1Equal", 141, 56, 241, 118, 200, 116);
        mAll[2] = new BetArea("player1Many", 241, 56, 346, 118, 300, 116);
        mAll[3] = new BetArea("player2Double", 382, 56, 486, 118, 450, 116);
        mAll[4] = new BetArea("player2Equal", 486, 56, 588, 118, 550, 116);
        mAll[5] = new BetArea("player2Many", 588, 56, 689, 118, 650, 116);
        // Entries 6–8 and 15–17 pass -1 as the fifth argument; drawPool handles these same indices
        // apart, adding 7/8 chip width to their anchor x.
        mAll[6] = new BetArea("player3Double", 728, 56, 833, 118, -1, 116);
        mAll[7] = new BetArea("player3Equal", 833, 56, 934, 118, -1, 116);
        mAll[8] = new BetArea("player3Many", 934, 56, 1040, 118, -1, 116);
        mAll[9] = new BetArea("banker1Double", 68, 0, 164, 56, 120, 54);
        mAll[10] = new BetArea("banker1Equal", 164, 0, 256, 56, 210, 54);
        mAll[11] = new BetArea("banker1Many", 256, 0, 356, 56, 305, 54);
        mAll[12] = new BetArea("banker2Double", 389, 0, 486, 56, 450, 54);
        mAll[13] = new BetArea("banker2Equal", 486, 0, 583, 56, 550, 54);
        mAll[14] = new BetArea("banker2Many", 583, 0, 678, 56, 650, 54);
        mAll[15] = new BetArea("banker3Double", 718, 0, 810, 56, -1, 54);
        mAll[16] = new BetArea("banker3Equal", 810, 0, 908, 56, -1, 54);
        mAll[17] = new BetArea("banker3Many", 908, 0, 1004, 56, -1, 54);
    }

    /**
     * The limit type follows index % 3: 0 is Double, 1 is Equal and 2 is Many, e.g. index 13 gives
     * 1, banker2Equal.
     */
    @Override
    public void setAllLimit(LimitBean bean) {
        mAll[0].setLimits(bean.getDoubleMin(),bean.getDoubleMax());
        mAll[1].setLimits(bean.getEqualMin(),bean.getEqualMax());
        mAll[2].setLimits(bean.getManyMin(),bean.getManyMax());
        mAll[3].setLimits(bean.getDoubleMin(),bean.getDoubleMax());
        mAll[4].setLimits(bean.getEqualMin(),bean.getEqualMax());
        mAll[5].setLimits(bean.getManyMin(),bean.getManyMax());
        mAll[6].setLimits(bean.getDoubleMin(),bean.getDoubleMax());
        mAll[7].setLimits(bean.getEqualMin(),bean.getEqualMax());
        mAll[8].setLimits(bean.getManyMin(),bean.getManyMax());
        mAll[9].setLimits(bean.getDoubleMin(),bean.getDoubleMax());
        mAll[10].setLimits(bean.getEqualMin(),bean.getEqualMax());
        mAll[11].setLimits(bean.getManyMin(),bean.getManyMax());
        mAll[12].setLimits(bean.getDoubleMin(),bean.getDoubleMax());
        mAll[13].setLimits(bean.getEqualMin(),bean.getEqualMax());
        mAll[14].setLimits(bean.getManyMin(),bean.getManyMax());
        mAll[15].setLimits(bean.getDoubleMin(),bean.getDoubleMax());
        mAll[16].setLimits(bean.getEqualMin(),bean.getEqualMax());
        mAll[17].setLimits(bean.getManyMin(),bean.getManyMax());

    }

    @Override
    protected void judgeChipArea(int x, int y) {
        boolean inAnyRegion = false;
        for(int i=0;i<mAll.length;i++){
            if(mAll[i].contains(x,y)){
                inAnyRegion = true;
                ChipBet chipBet = new ChipBet(mAll[i],mCheckChipNum);
                LogUtil.i("chipNum","chipnum = "+mCheckChipNum);
                control.placeBet(chipBet);
                break;
            }
        }
        control.setHasChip(inAnyRegion);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base class draws the chips and labels first, so the pool text is painted over them.
        super.onDraw(canvas);

        drawPool();
    }

    private void drawPool(){
        // Half the chip height by integer division: 30 and 31 both give 15.
        poolPaint.setTextSize(0F + mChipHeight /2*1);
        // Each label joins two pool values with a slash and is drawn at the area's anchor
        // position.
        mCanvas.drawText(poolModel.getPlayer1Double() + "/" + poolModel.getPlayer1DoubleNum(), mAll[0].anchorPosition.x, mAll[0].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getPlayer1Equal() + "/" +  poolModel.getPlayer1EqualNum(), mAll[1].anchorPosition.x, mAll[1].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getPlayer1Many() + "/" +  poolModel.getPlayer1ManyNum(), mAll[2].anchorPosition.x, mAll[2].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getPlayer2Double() + "/" +  poolModel.getPlayer2DoubleNum(), mAll[3].anchorPosition.x, mAll[3].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getPlayer2Equal() + "/" +  poolModel.getPlayer2EqualNum(), mAll[4].anchorPosition.x, mAll[4].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getPlayer2Many() + "/" +  poolModel.getPlayer2ManyNum(), mAll[5].anchorPosition.x, mAll[5].anchorPosition.y, poolPaint);
        // Third-seat areas shift their text right by 7/8 chip width, e.g. 35 px for a 40 px chip.
        mCanvas.drawText(poolModel.getPlayer3Double()+ "/" + poolModel.getPlayer3DoubleNum(), mAll[6].anchorPosition.x+mChipWidth*7/8, mAll[6].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getPlayer3Equal()+ "/" + poolModel.getPlayer3EqualNum(), mAll[7].anchorPosition.x+mChipWidth*7/8, mAll[7].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getPlayer3Many()+ "/" + poolModel.getPlayer3ManyNum(), mAll[8].anchorPosition.x+mChipWidth*7/8, mAll[8].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getBanker1Double() + "/" +  poolModel.getBanker1DoubleNum(), mAll[9].anchorPosition.x, mAll[9].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getBanker1Equal() + "/" +  poolModel.getBanker1EqualNum(), mAll[10].anchorPosition.x, mAll[10].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getBanker1Many() + "/" +  poolModel.getBanker1ManyNum(), mAll[11].anchorPosition.x, mAll[11].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getBanker2Double() + "/" +  poolModel.getBanker2DoubleNum(), mAll[12].anchorPosition.x, mAll[12].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getBanker2Equal() + "/" +  poolModel.getBanker2EqualNum(), mAll[13].anchorPosition.x, mAll[13].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getBanker2Many() + "/" +  poolModel.getBanker2ManyNum(), mAll[14].anchorPosition.x, mAll[14].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getBanker3Double()+ "/" + poolModel.getBanker3DoubleNum(), mAll[15].anchorPosition.x+mChipWidth*7/8, mAll[15].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getBanker3Equal()+ "/" + poolModel.getBanker3EqualNum(), mAll[16].anchorPosition.x+mChipWidth*7/8, mAll[16].anchorPosition.y, poolPaint);
        mCanvas.drawText(poolModel.getBanker3Many()+ "/" + poolModel.getBanker3ManyNum(), mAll[17].anchorPosition.x+mChipWidth*7/8, mAll[17].anchorPosition.y, poolPaint);
    }

    /**
     * Replaces the model and invalidates so drawPool runs again with the new values.
     */
    private void setPool(PoolViewModel viewModel){
        this.poolModel = viewModel;
        invalidate();
    }

    /**
     * Data-binding adapter for the poolData attribute; a null model is ignored and the previous
     * one is kept.
     */
    @BindingAdapter("poolData")
    public static void poolData(BullBetView betView, PoolViewModel viewModel){
        if(viewModel!=null){
            betView.setPool(viewModel);
        }
    }

}

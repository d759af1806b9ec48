/*
 * Bet board for a Dragon Tiger table built on BetBaseView: eleven BetAreas in mAll, three main
 * ones and eight side ones, take limits from a LimitBean and chips from taps. A tap is tested
 * against the side areas first, which are disabled instead when the current table's playId exceeds
 * 30, and then against the main areas; whether any chip was placed is reported to control. onDraw
 * adds pool text over the three main areas from a PoolViewModel that data binding replaces through
 * the poolData attribute.
 */
package com.ca.dg.view.custom.bet;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ca.dg.app.AppVariable;
import com.ca.dg.model.LimitBean;
import com.ca.dg.util.LogUtil;
import com.ca.dg.viewModel.PoolViewModel;

public class DragonTigerBetView extends BetBaseView {
    private BetArea dragon,tie,tiger,dragonOdd,dragonEven,dragonRed,dragonBlack;
    private BetArea tigerEven,tigerRed,tigerOdd,tigerBlack;
    /**
     * Starts as an empty model so drawPool has something to read before any binding arrives.
     */
    private PoolViewModel poolModel=new PoolViewModel();
    private Paint poolPaint = new Paint();

    public DragonTigerBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Center alignment centres each pool string on the x passed to drawText.
        poolPaint.setColor(Color.WHITE);
        poolPaint.setStrokeWidth(3);
        poolPaint.setAntiAlias(true);
        poolPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 初始热区部分
     */
    @Override
    public void initBetAreas(){
        // mAll is replaced by an 11-slot array after the base setup; setAllLimit and the 0–2 and
        // 3–10 loops in judgeChipArea rely on these indices.
        super.initBetAreas();
        mAll = new BetArea[11];
        mAll[0]= dragon = new BetArea("dragon",44,60,392,154);
        mAll[1]= tie = new BetArea("tie",392,60,648,154);
        mAll[2]= tiger = new BetArea("tiger",648,60,992,154);
        mAll[3]= dragonOdd = new BetArea("dragonOdd",78,0,160,60);
        mAll[4]= dragonEven = new BetArea("dragonEven",160,0,282,60);
        mAll[5]= dragonRed = new BetArea("dragonRed",282,0,398,60);
        mAll[6]= dragonBlack = new BetArea("dragonBlack",398,0,520,60);
        mAll[7]= tigerBlack = new BetArea("tigerBlack",520,0,642,60);
        mAll[8]= tigerRed = new BetArea("tigerRed",642,0,758,60);
        mAll[9]= tigerEven = new BetArea("tigerEven",758,0,878,60);
        mAll[10]= tigerOdd = new BetArea("tigerOdd",878,0,964,60);
    }


    @Override
    public void setAllLimit(LimitBean limitBean) {
        // Limits go by index, so this must follow initBetAreas' order: dragon and tiger share one
        // pair, and each side pair is used twice, once for dragon's area and once for tiger's;
        // e.g. index 7 is tigerBlack and gets the black limits like index 6.
        mAll[0].setLimits(limitBean.getDtMin(),limitBean.getDtMax());
        mAll[1].setLimits(limitBean.getTieMin(),limitBean.getTieMax());
        mAll[2].setLimits(limitBean.getDtMin(),limitBean.getDtMax());
        mAll[3].setLimits(limitBean.getDtOddMin(),limitBean.getDtOddMax());
        mAll[4].setLimits(limitBean.getDtEvenMin(),limitBean.getDtEvenMax());
        mAll[5].setLimits(limitBean.getDtRedMin(),limitBean.getDtRedMax());
        mAll[6].setLimits(limitBean.getDtBlkMin(),limitBean.getDtBlkMax());
        mAll[7].setLimits(limitBean.getDtBlkMin(),limitBean.getDtBlkMax());
        mAll[8].setLimits(limitBean.getDtRedMin(),limitBean.getDtRedMax());
        mAll[9].setLimits(limitBean.getDtEvenMin(),limitBean.getDtEvenMax());
        mAll[10].setLimits(limitBean.getDtOddMin(),limitBean.getDtOddMax());
    }
    /**
     * 根据点击坐标判断所在热区并下注
     */
    @Override
    protected void judgeChipArea(int x, int y){

        // Side areas are handled first; the main loop then stops at the first area containing the
        // tap, so at most one main bet is placed per tap.
        boolean hasChip = judgeMax30(x,y);

        for (int i=0;i<3;i++){
            if (mAll[i].contains(x,y)){
                ChipBet chipBet = new ChipBet(mAll[i],mCheckChipNum);
                control.placeBet(chipBet);
                hasChip = true;
                break;
            }
        }
        // True if a chip landed in any side or main area.
        control.setHasChip(hasChip);

    }

    /**
     * The enabled state of the side areas is reset on every tap. With no table entry they stay
     * enabled, and each side area containing the point receives its own ChipBet, since this loop
     * does not stop at a match.
     */
    private boolean judgeMax30(int x,int y){
        boolean hasChip = false;
        if (AppVariable.getTableMap().get(AppVariable.userInTable) != null
                && AppVariable.getTableMap().get(AppVariable.userInTable).getPlayId() > 30) {
            for (int i= 3; i <= 10; i++) {
                mAll[i].setEnabled(false);
            }
        } else {
            for (int i= 3; i <= 10; i++) {
                mAll[i].setEnabled(true);
            }
            for (int i= 3; i <= 10; i++) {
                if (mAll[i].contains(x,y)){
                    ChipBet chipBet = new ChipBet(mAll[i],mCheckChipNum);
                    LogUtil.i("controlBug"," mCheckChipNum = " + mCheckChipNum);
                    control.placeBet(chipBet);
                    hasChip = true;
                }
            }
        }
        return hasChip;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPool();
    }

    private void drawPool(){
        poolPaint.setTextSize(mChipHeight/3*2);
        // Each line reads value/count, e.g. "500/3", drawn at the area's anchor shifted right by
        // seven-eighths of a chip width, with text size two-thirds of the chip height; it draws
        // into the inherited mCanvas rather than the canvas passed to onDraw.
        mCanvas.drawText(poolModel.getDragon()+"/"+poolModel.getDragonNum(),dragon.anchorPosition.x+mChipWidth*7/8,dragon.anchorPosition.y,poolPaint);
        mCanvas.drawText(poolModel.getTiger()+"/"+poolModel.getTigerNum(),tiger.anchorPosition.x+mChipWidth*7/8,tiger.anchorPosition.y,poolPaint);
        mCanvas.drawText(poolModel.getTie()+"/"+poolModel.getTieNum(),tie.anchorPosition.x+mChipWidth*7/8,tie.anchorPosition.y,poolPaint);
    }

    /**
     * Swaps the model and invalidates, so the next onDraw repaints the pool text.
     */
    private void setPool(PoolViewModel poolViewModel){
        this.poolModel = poolViewModel;
        invalidate();
    }

    @BindingAdapter("poolData")
    public static void poolData(DragonTigerBetView dragonTigerBetView, PoolViewModel poolViewModel){
        // A null model is ignored, leaving the previous pool text on screen.
        if (poolViewModel != null){
            dragonTigerBetView.setPool(poolViewModel);
        }
    }

}

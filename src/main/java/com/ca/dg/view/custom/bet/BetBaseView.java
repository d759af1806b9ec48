/*
 * Draws a betting table on an ImageView and turns taps on it into chip bets. The constructor
 * copies styled attributes into static fields shared with BetArea and BetViewRect, and onMeasure
 * writes the padding and inner image size there as well. After the first layout pass, initBetAreas
 * decodes the chip bitmaps; subclasses also fill mAll there. On a tap, onTouchEvent asks the
 * subclass's judgeChipArea to place a bet through the BetControl, then judgeIsBet decides whether
 * to hide. onDraw paints the chips and amount labels of each area in mAllAreas. setControl must be
 * called before any touch or initBetNum, because control is used without a null check.
 */
package com.ca.dg.view.custom.bet;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.biz.MusicController;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.LimitBean;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;

/**投注View的父类
 */
public abstract class BetBaseView extends ImageView {

    protected int mWidth; //本View的宽度
    protected int mHeight;//本View的高度

    protected int mLeftPadding; //左边padding
    protected int mRightPadding; //右边padding
    protected int mTopPadding; //上面padding
    protected int mBottomPadding;//下面padding

    public int mImgWidth;//图片的宽度
    public int mImgHeight;//图片的高度

    /**
     * Chip bitmap size in pixels, read from the chip_width attribute (default 40); chip height
     * defaults to 30. Every chip, label and offset in drawing is scaled from these two values.
     */
    public int mChipWidth;
    public int mChipHeight;

    /**
     * Chip value placed per tap; judgeChipArea wraps it in a ChipBet. setCheckChipNum keeps
     * currentBitIndex in step with it.
     */
    public int mCheckChipNum = 1; //表示选中的筹码
    protected Paint mPaint; //画笔
    public Bitmap[] chipBitmap; //所有筹码的图片
    /**
     * Index into chipBitmap, where 0 is the 1000k chip and 13 is the 1 chip.
     */
    public int currentBitIndex = 12; //表示选中筹码在chipBitmap中的索引值
    protected Canvas mCanvas;
    /**
     * Every tappable area; both hit tests loop over it in array order, so for overlapping areas
     * the first match wins.
     */
    protected BetArea[] mAll; //所有投注区域数组对象
    protected Point screen;
    protected BetControl control; //投注控制器
    /**
     * Set in onMeasure to the horizontal centre, one chip height below the bottom edge.
     */
    protected ImgsLocal mWinPoint; //胜利筹码起点

    protected Bitmap betCountBg; //下注显示背景
    /**
     * Set in onMeasure to the horizontal centre, one chip height above the top edge, at a negative
     * y.
     */
    protected ImgsLocal mLosePoint; //失败筹码终点
    /**
     * Each entry is drawn last in drawAllChip with its own bitIndex, so these chips sit above the
     * area chips.
     */
    protected ArrayList<ImgsLocal> mCancelPoint; //取消下注筹码起点

    public int initBetedMoney; //初始化投注的金额

    public int[] maxNum = {100000, 50000, 20000, 10000, 5000, 1000, 500, 100, 50,20,10,5,1};
    /**
     * Kept free of duplicates and sorted by addChipArea; chips and labels are drawn in this list's
     * order.
     */
    public ArrayList<BetArea> mAllAreas;//已放置筹码的投注区域
    private boolean isFirstCheck = true;

    protected BetHideable hideCallBack;

    public BetBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute values go into static fields, so every BetArea and BetViewRect shares the
        // last view's values. Missing ratios read as 0; chip size defaults to 40x30 px.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,R.styleable.BetBaseView,0,0);
        BetViewRect.betViewImgHRatio = BetArea.imgHRatio = arr.getInt(R.styleable.BetBaseView_img_height_radio,0);
        BetViewRect.betViewImgWRatio = BetArea.imgWRatio = arr.getInt(R.styleable.BetBaseView_img_width_radio,0);
        BetArea.chipWidth = mChipWidth = arr.getDimensionPixelSize(R.styleable.BetBaseView_chip_width,40);
        BetArea.chipHeight = mChipHeight = arr.getDimensionPixelSize(R.styleable.BetBaseView_chip_height,30);
        arr.recycle();

        mAllAreas = new ArrayList<>();
        mCancelPoint = new ArrayList<>();

        // initBetAreas runs only after layout, when the measured chip and view sizes are known.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it fire once; otherwise every later layout
                // would decode the bitmaps again and rebuild mAll.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //初始化投注控件
                initBetAreas();
            }
        });

        // One paint serves chips, label backgrounds and label text; drawAllChip changes its text
        // size and alignment for each area.
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);

    }

    public void setControl(BetControl control) {
        this.control = control;
    }

    /**重写onMeasure()方法*/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes rather than the measured dimensions, so under AT_MOST these are the
        // upper bounds.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        mLeftPadding = getPaddingLeft();
        BetArea.leftPadding = mLeftPadding;
        BetViewRect.betViewLeftPadding = mLeftPadding;
        mRightPadding = getPaddingRight();
        mTopPadding = getPaddingTop();
        BetArea.topPadding = mTopPadding;
        BetViewRect.betViewTopPadding = mTopPadding;
        mBottomPadding = getPaddingBottom();

        //保存the drawable width;height;
        mImgWidth = mWidth - mLeftPadding - mRightPadding;
        // Inner drawable size, e.g. width 1080 with 20 px padding on each side gives 1040; the
        // static copies let areas scale their coordinates.
        BetArea.imgWidth = mImgWidth;
        BetViewRect.betViewImgWidth = mImgWidth;
        mImgHeight = mHeight - mTopPadding - mBottomPadding;
        BetArea.imgHeight = mImgHeight;
        BetViewRect.betViewImgHeight = mImgHeight;

        // E.g. mWidth 1080, mHeight 300, chip height 30 gives a win point of (540, 330) and a lose
        // point of (540, -30).
        mWinPoint = new ImgsLocal(mWidth/2,mHeight+mChipHeight);
        mLosePoint = new ImgsLocal(mWidth/2,0-mChipHeight);
    }


    /**重写onDraw()方法*/
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept so drawAllChip and subclass helpers can draw; it is only meaningful during the
        // current onDraw.
        mCanvas = canvas;
        drawAllChip();
    }

    public void initBetAreas(){
        Resources res = getResources();
        // The slot order must match setCurrentBitIndex: higher values sit at lower indices.
        chipBitmap = new Bitmap[14];
        chipBitmap[13] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_1), mChipWidth, mChipHeight, false);
        chipBitmap[12] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,R.drawable.chip_5), mChipWidth,mChipHeight,false);
        chipBitmap[11] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,R.drawable.chip_10), mChipWidth,mChipHeight,false);
        chipBitmap[10] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,R.drawable.chip_25), mChipWidth,mChipHeight,false);
        chipBitmap[9] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,R.drawable.chip_50), mChipWidth,mChipHeight,false);
        chipBitmap[8] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_100), mChipWidth, mChipHeight, false);
        chipBitmap[7] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_500), mChipWidth, mChipHeight, false);
        chipBitmap[6] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_1k), mChipWidth, mChipHeight, false);
        chipBitmap[5] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_5k), mChipWidth, mChipHeight, false);
        chipBitmap[4] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_10k), mChipWidth, mChipHeight, false);
        chipBitmap[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_50k), mChipWidth, mChipHeight, false);
        chipBitmap[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_100k), mChipWidth, mChipHeight, false);
        chipBitmap[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_500k), mChipWidth, mChipHeight, false);
        chipBitmap[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.chip_1000k), mChipWidth, mChipHeight, false);
        // The label background is 7/4 chip widths wide, e.g. 70 px for a 40 px chip, so its centre
        // falls at 7/8 chip width (35 px).
        betCountBg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,R.drawable.lp_chipnum_bg),mChipWidth*7/4,mChipHeight,false);
    }
    
    protected void setSingleLimit(BetArea area, LimitBean bean) {
        area.setLimits(bean.getMin(), bean.getMax());
    }

    /**
     * Subclasses apply the bean's limits to each entry of mAll, so this needs mAll to be built
     * first.
     */
    abstract public void setAllLimit(LimitBean bean);

    /**
     *绘制每个投注区域的筹码和下注金额
     */
    protected void drawAllChip(){
        for(BetArea temp : mAllAreas){
            for(int k=0;k<temp.chipLocations.size();k++){
                // bitIndex must lie in 0..13 to address chipBitmap.
                mCanvas.drawBitmap(chipBitmap[temp.chipLocations.get(k).bitIndex],
                        temp.chipLocations.get(k).x,
                        temp.chipLocations.get(k).y,
                        mPaint);
            }
            String betStr = temp.getBetAmount()+"";
            // An area with a zero amount gets no label at all.
            if(!"0".equals(betStr)) {
                // Integer division happens before the multiply: height 30 gives size 20 for
                // amounts under 6 digits and 18 for longer ones; height 31 also gives 20.
                if (betStr.length() < 6) {
                    mPaint.setTextSize(mChipHeight / 3 * 2 + 0F);
                } else
                    mPaint.setTextSize(mChipHeight / 5 * 3 + 0F);
                mPaint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                mCanvas.drawBitmap(betCountBg,temp.getLabelPosition().x,temp.top,mPaint);
                // The text is centred on the background, with its baseline at 4/5 chip height
                // minus the descent, e.g. top + 24 - descent for height 30.
                mCanvas.drawText(betStr, temp.getLabelPosition().x + mChipWidth*7/8,
                        temp.top + mChipHeight*4/5 -fontMetrics.descent, mPaint);
            }

        }
        for(ImgsLocal iter: mCancelPoint)
            mCanvas.drawBitmap(chipBitmap[iter.bitIndex],iter.x,iter.y ,mPaint);
    }

    /**
     * Position of the last ACTION_DOWN, compared on ACTION_UP; it starts at -1.
     */
    float x;
    float y;
    {
        x = -1;
        y = -1;
    }

    /**
     * Always returns true, so this view receives the whole gesture; only DOWN and UP are acted on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.i("xandy","action = "+event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            // The ±10 test is inclusive on both axes: a down at (100,50) and an up at (108,59)
            // count as a tap, an up at (111,50) does not.
            case MotionEvent.ACTION_UP:
                // 按下与抬起位置相差不超过10像素时视为点击
                if(x <= event.getX()+10 && x >= event.getX()-10 &&
                        y <= event.getY()+10 && y >= event.getY()-10) {
                    // A chip is placed only while bets are open. The redraw and flying
                    // sound happen only when the tap landed in an area.
                    if (control.isBetsOpen()) {
                        judgeChipArea((int) event.getX(), (int) event.getY());
                        // hasChip reflects whether the subclass hit test found an area; a miss
                        // skips both the redraw and the sound.
                        if (control.hasChip()) {
                            invalidate();
                            // The context must be a BaseActivity, or this cast throws.
                            MusicController.sendFrontOperationIf(FrontMuzicService.chipFlyingSoundId, getContext(),((BaseActivity) getContext()).isOnFront );
                        }
                    }
                    // Runs on every tap, whether or not bets are open.
                    judgeIsBet((int) event.getX(), (int) event.getY());
                }
        }
        return true;
    }

    /**
     * A tap outside every area calls hideCallBack only while control.enabled is true. enabled is
     * then reset to true, so clearing it suppresses just one hide.
     */
    protected void judgeIsBet(int x, int y) {
        boolean inAnyRegion = false;
        for (int i = 0; i < mAll.length; i++) {
            if (mAll[i].contains(x, y)) {
                inAnyRegion = true;
                break;
            }
        }
        if (!inAnyRegion && control.enabled) {
            if (hideCallBack != null) {
                hideCallBack.hide();
            }
        }
        control.enabled = true;
    }


    abstract protected void judgeChipArea(int x, int y);

    /**
     * Stores the chip value and maps it to a bitmap index; the isFirstCheck flag only records that
     * a call has happened.
     */
    public void setCheckChipNum(int select){
        mCheckChipNum = select;
        setCurrentBitIndex(select);
        if(!isFirstCheck){
        }
        isFirstCheck = false;
    }

    public int getChipNum(){
        return mCheckChipNum;
    }

    /**
     * E.g. select 25 gives index 10, the chip_25 bitmap. A value with no case leaves the previous
     * index in place.
     */
    public void setCurrentBitIndex(int select){
        //根据选中筹码设置currentBitIndex
        switch(select){
            case 1: //1块
                currentBitIndex=13;
                break;
            case 5: //5块
                currentBitIndex = 12;
                break;
            case 10: //10块
                currentBitIndex = 11;
                break;
            case 25: //25块
                currentBitIndex = 10;
                break;
            case 50: //50块
                currentBitIndex = 9;
                break;
            case 100: //100块
                currentBitIndex = 8;
                break;
            case 500: // 500块
                currentBitIndex = 7;
                break;
            case 1000: //1000块
                currentBitIndex= 6;
                break;
            case 5000: //5000块
                currentBitIndex = 5;
                break;
            case 10000: //10000块
                currentBitIndex = 4;
                break;
            case 50000: //50000块
                currentBitIndex = 3;
                break;
            case 100000://100000块
                currentBitIndex = 2;
                break;
            case 500000://500000块
                currentBitIndex = 1;
                break;
            case 1000000: //1000000块
                currentBitIndex = 0;
                break;
        }
    }

    /**
     * contains relies on BetArea.equals; the sort needs BetArea to be Comparable and sets the
     * drawing order.
     */
    protected void addChipArea(BetArea area) {
        if (!mAllAreas.contains(area)) {
            mAllAreas.add(area);
            Collections.sort(mAllAreas);
        }
    }

    /**
     * After this, drawAllChip draws no area chips or labels until areas are added again.
     */
    public void clearChipAreas() {
        mAllAreas.clear();
    }

    /**
     * Replays known bets through control.addBetFromData and sums them; e.g. two areas holding 100
     * and 50 give initBetedMoney 150. Areas for which info returns null are skipped.
     */
    public void initBetNum(BetInfo info) {
        initBetedMoney = 0;
        LogUtil.i("initBetBet",JSON.toJSONString(info));
        for (int i = 0; i < mAll.length; i++) {
            Integer num = info.getBetNum(mAll[i]);
            if (null != num) {
                ChipBet chipBet = new ChipBet(mAll[i], num);
                control.addBetFromData(chipBet);
                initBetedMoney += num;
            }
        }
    }

    public void setHideCallBack(BetHideable hideCallBack) {
        this.hideCallBack = hideCallBack;
    }

    /**
     * Recycles the bitmaps and clears every reference, so it must be the last call on this view:
     * drawing or touch handling afterwards would need these fields.
     */
    public void destroy() {
        mAll = null;
        screen = null;
        mPaint = null;
        mCanvas = null;
        if (chipBitmap != null) {
            for (int i = 0; i < chipBitmap.length; i++) {
                if (chipBitmap[i] != null) {
                    chipBitmap[i].recycle();
                    chipBitmap[i] = null;
                }
            }
            chipBitmap = null;
        }
        mWinPoint = null;
        mLosePoint = null;
        mCancelPoint = null;
        control = null;
        mAllAreas = null;
        if (betCountBg != null) {
            betCountBg.recycle();
            betCountBg = null;
        }
        hideCallBack = null;
    }
}

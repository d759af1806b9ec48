/*
 * Overlays eleven result ImageViews on a RelativeLayout and flashes those that describe a Dragon
 * Tiger round. As in BullResultShowView, the views are added in the constructor and positioned
 * once from fixed rectangles after the first global layout pass. showResult parses a JSON Poker,
 * reduces each card number to a rank from 1 to 13, flashes and sounds the winner, and while the
 * current table's road list has fewer than 30 entries also flashes a red/black and an odd/even
 * image per side. Each flash stores its animator in the view tag, which clearAll uses to stop it
 * and hide every view.
 */
package com.ca.dg.view.custom.bet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.listener.AnimationEndAdapter;
import com.ca.dg.model.Poker;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;

/**
 * @Description 简单的层叠的游戏结果View
 */
public class DTResultShowView extends RelativeLayout {
    private BetViewRect dragon,tie,tiger,dragonOdd,dragonEven,dragonRed,dragonBlack;
    private BetViewRect tigerEven,tigerRed,tigerOdd,tigerBlack;
    private ImageView dragonIv,tieIv,tigerIv,dragonOddIv,dragonEvenIv,dragonRedIv,dragonBlackIv;
    private ImageView tigerEvenIv,tigerRedIv,tigerOddIv,tigerBlackIv;


    /**
     * The listener unregisters itself in its first callback, so initParams runs once, after the
     * first layout.
     */
    public DTResultShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        getViewTreeObserver().addOnGlobalLayoutListener(new
                                                            ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initParams();
                }
            });
    }

    /**
     * All views start with no drawable and show nothing until setImg assigns one; adding order
     * sets drawing order, with later views on top.
     */
    private void initView(Context context){
        dragonIv=new ImageView(context);
        tieIv=new ImageView(context);
        tigerIv=new ImageView(context);
        dragonOddIv=new ImageView(context);
        dragonEvenIv=new ImageView(context);
        dragonRedIv=new ImageView(context);
        dragonBlackIv=new ImageView(context);
        tigerOddIv=new ImageView(context);
        tigerEvenIv=new ImageView(context);
        tigerRedIv=new ImageView(context);
        tigerBlackIv=new ImageView(context);

        addView(dragonIv);
        addView(tieIv);
        addView(tigerIv);
        addView(dragonOddIv);
        addView(dragonEvenIv);
        addView(dragonRedIv);
        addView(dragonBlackIv);
        addView(tigerOddIv);
        addView(tigerEvenIv);
        addView(tigerRedIv);
        addView(tigerBlackIv);
    }




    /**
     * 初始化部分
     * 指定区域的热区、坐标
     */
    public void initParams(){
        // Fixed coordinates, independent of this view's measured size.
        dragon = new BetViewRect("dragon",3,60,397,154);
        tie = new BetViewRect("tie",387,60,654,154);
        tiger = new BetViewRect("tiger",646,60,1039,154);
        dragonOdd = new BetViewRect("dragonOdd",34,1,171,60);
        dragonEven = new BetViewRect("dragonEven",155,1,287,60);
        dragonRed = new BetViewRect("dragonRed",277,1,401,60);
        dragonBlack = new BetViewRect("dragonBlack",396,1,521,60);
        tigerBlack = new BetViewRect("tigerBlack",520,1,646,60);
        tigerRed = new BetViewRect("tigerRed",641,1,763,60);
        tigerEven = new BetViewRect("tigerEven",754,1,886,60);
        tigerOdd = new BetViewRect("tigerOdd",870,1,1008,60);

        setParam(dragonIv,dragon);
        setParam(tieIv,tie);
        setParam(tigerIv,tiger);
        setParam(dragonOddIv,dragonOdd);
        setParam(dragonEvenIv,dragonEven);
        setParam(dragonRedIv,dragonRed);
        setParam(dragonBlackIv,dragonBlack);
        setParam(tigerOddIv,tigerOdd);
        setParam(tigerEvenIv,tigerEven);
        setParam(tigerRedIv,tigerRed);
        setParam(tigerBlackIv,tigerBlack);
    }



    /**
     * Positions the view absolutely through left/top margins, since no layout rules are added,
     * sized to the rectangle's width and height truncated to int; FIT_XY stretches the drawable to
     * that box.
     */
    private void setParam(ImageView imageView,BetViewRect betViewRect){
        LayoutParams params = new LayoutParams((int) betViewRect.getWidth(), (int)  betViewRect.getHeight());
        params.setMargins((int) betViewRect.getLeft(),(int)  betViewRect.getTop(), 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams((params));
    }

    /**
     * 设置并显示图片
     */
    private void setImg(final ImageView view, int bgId){
        // Blink: alpha fades from 1 to 0 over 400 ms, repeated 5 times in REVERSE mode, six passes
        // in all, ending opaque.
        view.setImageResource(bgId);
        ObjectAnimator animatior=ObjectAnimator.ofFloat(view,"alpha",1.0f,0.0f);
        animatior.setDuration(400);
        animatior.setRepeatCount(5);
        animatior.setRepeatMode(ValueAnimator.REVERSE);
        // Runs both on normal end and on cancel, restoring alpha 1; hideView sets 0 afterwards so
        // hiding still works.
        animatior.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1);
            }
        });
        animatior.start();
        // Kept so hideView can cancel this animator.
        view.setTag(animatior);
    }


    /**根据结果处理节点*/
    public void showResult(String poker){
        LogUtil.i("DragonTigerActivity"," poker = " + poker);
        // Null or empty input shows nothing and plays no sound.
        if (poker == null || poker.length() <= 0){
            return;
        }
        Poker result = JSON.parseObject(poker,Poker.class);
        int dPoker = Integer.parseInt(result.getDragon());
        // The dragon and tiger fields must parse as integers or parseInt throws. Ranks wrap every
        // 13: remainders 1 to 12 are kept and multiples of 13 map to 13, so 14 becomes 1, 25
        // becomes 12 and 26 becomes 13.
        dPoker = dPoker%13 == 0?13:dPoker%13;
        int tPoker = Integer.parseInt(result.getTiger());
        tPoker = tPoker%13 == 0?13:tPoker%13;

        // Higher rank wins and equal ranks tie; e.g. 26 (rank 13) beats 38 (rank 12). The
        // getContext() cast needs this view to sit in a BaseActivity, whose isOnFront flag is
        // passed along with the sound.
        if (dPoker > tPoker){
            setImg(dragonIv,R.drawable.result_dragon_bg);
            MusicController.playFrontSoundIf(FrontMuzicService.DRAGON_WIN_SOUND,getContext(),((BaseActivity) getContext()).isOnFront);

        }else if (dPoker < tPoker){
            setImg(tigerIv,R.drawable.result_tiger_bg);
            MusicController.playFrontSoundIf(FrontMuzicService.TIGER_WIN_SOUND,getContext(),((BaseActivity) getContext()).isOnFront);

        }else{
            setImg(tieIv,R.drawable.result_dt_tie_bg);
            MusicController.playFrontSoundIf(FrontMuzicService.TIE_SOUND,getContext(),((BaseActivity) getContext()).isOnFront);

        }
        // Side results are only flashed while the current table's road list has fewer than 30
        // entries; the table must be present in the map or this line throws.
        if (AppVariable.getTableMap().get(AppVariable.userInTable).getLuzi().size() < 30) {
            // Colour uses the raw card number in blocks of 13: 1 to 13 and 27 to 39 are black, 14
            // to 26 and 40 to 52 are red. The explicit cases keep 13, 26, 39 and 52 in the block
            // below them, because number/13 would push them into the next block, e.g. 13/13 = 1
            // would read as red.
            switch (Integer.parseInt(result.getDragon())) {
                case 26:
                case 52:
                    setImg(dragonRedIv, R.drawable.result_dragon_red_bg);
                    break;
                case 13:
                case 39:
                    setImg(dragonBlackIv, R.drawable.result_dragon_black_bg);
                    break;
                default:
                    // e.g. 5/13 = 0 gives black, 20/13 = 1 gives red, 45/13 = 3 gives red.
                    if (Integer.parseInt(result.getDragon()) / 13 % 2 == 0) {  //判断花色
                        setImg(dragonBlackIv, R.drawable.result_dragon_black_bg);
                    } else {
                        setImg(dragonRedIv, R.drawable.result_dragon_red_bg);

                    }
                    break;
            }
            // Parity uses the reduced rank, not the raw number, so 26 reduces to 13 and counts as
            // odd.
            if (dPoker % 2 == 0) {  //判断奇偶
                setImg(dragonEvenIv, R.drawable.result_dragon_even_bg);
            } else {
                setImg(dragonOddIv, R.drawable.result_dragon_odd_bg);
            }
            // Same colour rule as for the dragon card.
            switch (Integer.parseInt(result.getTiger())) {
                case 26:
                case 52:
                    setImg(tigerRedIv, R.drawable.result_tiger_red_bg);
                    break;
                case 13:
                case 39:
                    setImg(tigerBlackIv, R.drawable.result_tiger_black_bg);
                    break;
                default:
                    if (Integer.parseInt(result.getTiger()) / 13 % 2 == 0) {  //判断花色
                        setImg(tigerBlackIv, R.drawable.result_tiger_black_bg);
                    } else {
                        setImg(tigerRedIv, R.drawable.result_tiger_red_bg);

                    }
                    break;
            }
            if (tPoker % 2 == 0) {  //判断奇偶
                setImg(tigerEvenIv, R.drawable.result_tiger_even_bg);
            } else {
                setImg(tigerOddIv, R.drawable.result_tiger_odd_bg);
            }
        }
    }

    /**
     * Stops and hides all eleven views, leaving their drawables set.
     */
    public void clearAll(){
        hideView(dragonIv);
        hideView(tieIv);
        hideView(tigerIv);
        hideView(dragonOddIv);
        hideView(dragonEvenIv);
        hideView(dragonRedIv);
        hideView(dragonBlackIv);
        hideView(tigerOddIv);
        hideView(tigerEvenIv);
        hideView(tigerRedIv);
        hideView(tigerBlackIv);

    }

    /**
     * Cancel before setting alpha 0, because cancelling triggers the end listener that resets
     * alpha to 1.
     */
    private void hideView(ImageView view){
        Object tag = view.getTag();
        if (tag instanceof Animator) {
            ((Animator) tag).cancel();
        }
        view.setAlpha(0f);
    }

}

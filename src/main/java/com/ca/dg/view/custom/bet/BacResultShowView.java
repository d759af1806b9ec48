/*
 * Shows the outcome of a baccarat round as blinking images over seven fixed regions: banker,
 * player, tie, the two pairs, small and big. The constructor adds the seven ImageViews, but
 * initParams only sizes and places them once the first layout pass completes. showResult decodes a
 * comma-separated result, blinks the matching images and queues the result sound. It adds a second
 * sound when setIsBet has left isBet false. clearAll cancels the blinks and hides every image.
 */
package com.ca.dg.view.custom.bet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.listener.AnimationEndAdapter;
import com.ca.dg.biz.MusicController;
import com.ca.dg.service.FrontMuzicService;

import java.util.ArrayList;

public class BacResultShowView extends RelativeLayout{

    private BetViewRect  player,banker,tie,playerPair,bankerPair,small,big;
    private BetViewRect[] mAll;
    private ImageView playerIv,bankerIv,tieIv,smallIv,bigIv,playerPairIv,bankerPairIv;
    /**
     * Defaults to false until setIsBet is called; while false, showResult appends the not-bet
     * sound after the result sound.
     */
    private boolean isBet;

    public BacResultShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerIv = new ImageView(context);
        bankerIv = new ImageView(context);
        tieIv = new ImageView(context);
        smallIv = new ImageView(context);
        bigIv = new ImageView(context);
        playerPairIv = new ImageView(context);
        bankerPairIv = new ImageView(context);
        addView(playerIv);
        addView(bankerIv);
        addView(tieIv);
        addView(smallIv);
        addView(bigIv);
        addView(playerPairIv);
        addView(bankerPairIv);
        // The listener removes itself before anything else so initParams runs only once, after the
        // view has a layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initParams();
            }
        });
    }
    /**
     * Builds a fixed rectangle for each of the seven results and passes it to setParam, which
     * turns it into a size and a top-left margin for the matching ImageView.
     */
    public void initParams(){
        mAll=new BetViewRect[7];

        small=new BetViewRect("small",35,1,288,60);
        playerPair=new BetViewRect("playerPair",277,1,521,60);
        bankerPair=new BetViewRect("bankerPair",520,1,764,60);
        big=new BetViewRect("big",754,1,1008,60);
        player=new BetViewRect("player",2,60,396,154);
        tie=new BetViewRect("tie",388,60,654,154);
        banker=new BetViewRect("banker",646,60,1039,154);
        setParam(bankerIv,banker);
        setParam(playerIv,player);
        setParam(tieIv,tie);
        setParam(smallIv,small);
        setParam(bigIv,big);
        setParam(playerPairIv,playerPair);
        setParam(bankerPairIv,bankerPair);
    }
    private void setParam(ImageView iv, BetViewRect v){
        // The rectangle's width and height give the view's size and its left and top become
        // margins, so each image sits at an absolute spot inside this RelativeLayout; FIT_XY
        // stretches the drawable to fill it.
        LayoutParams param=new LayoutParams((int) v.getWidth(),(int)v.getHeight());
        param.setMargins((int)v.getLeft(),(int)v.getTop(),0,0);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(param);
    }
    private void setImg(final ImageView iv, int resId){
        iv.setImageResource(resId);
        // Blinks between opaque and transparent: 400 ms per pass, and 5 repeats in REVERSE mode
        // give six passes (1 to 0, 0 to 1, and so on), so the last pass ends at alpha 1.
        ObjectAnimator alphaAnimator=ObjectAnimator.ofFloat(iv,"alpha",1,0);
        alphaAnimator.setDuration(400);
        alphaAnimator.setRepeatCount(5);
        alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        alphaAnimator.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iv.setAlpha(1);
            }
        });

        alphaAnimator.start();
        // The running animator is kept in the tag so hideView can cancel it later.
        iv.setTag(alphaAnimator);
    }
    public void clearAll(){
        hideView(playerIv);
        hideView(bankerIv);
        hideView(tieIv);
        hideView(smallIv);
        hideView(bigIv);
        hideView(playerPairIv);
        hideView(bankerPairIv);
    }

    /**
     * The end listener set in setImg may run during cancel and restore alpha 1, so alpha is set to
     * 0 only after cancelling.
     */
    private void hideView(ImageView view){
        Object tag = view.getTag();
        if (tag instanceof Animator) {
            ((Animator) tag).cancel();
        }
        view.setAlpha(0f);
    }
    public void showResult(String result){
        // Null or empty input is ignored, and so is any input without a comma.
        if (result == null || result.length() <= 0) {
            return;
        }
        if(result.contains(",")){
            String[] s= result.split(",");
            Log.e("bacResult","result = "+result);
            // The first field is a code from 1 to 12 in groups of four: 1 to 4 banker, 5 to 8
            // player, 9 to 12 tie.
            switch (s[0]){
                case "1":
                case "2":
                case "3":
                case "4":
                    setImg(bankerIv,R.drawable.result_banker_bg);
                    break;
                case "5":
                case "6":
                case "7":
                case "8":
                    setImg(playerIv,R.drawable.result_player_bg);
                    break;
                case "9":
                case "10":
                case "11":
                case "12":
                    setImg(tieIv,R.drawable.result_tie_bg);
                    break;
            }
            // The code also indexes the result sound table, so it must lie in 1..12; for example
            // "8,2" plays sound index 7.
            int zhuangIndex = Integer.parseInt(s[0]);
            ArrayList<Integer> bl = new ArrayList<>();
            bl.add(FrontMuzicService.baccaratResultSoundIds[zhuangIndex - 1]);

            if (!isBet) {
                bl.add(FrontMuzicService.notBetSoundId);
            }

            // Requires the view's context to be a BaseActivity, whose isOnFront flag is passed
            // along with the sound list.
            MusicController.playFrontSoundsIf(bl, getContext(), ((BaseActivity) getContext()).isOnFront);
            // Even codes add the banker pair, i.e. the 2nd and 4th code of each group of four.
            switch (s[0]){
                case "2":
                case "4":
                case "6":
                case "8":
                case "10":
                case "12":
                    setImg(bankerPairIv,R.drawable.result_bankerpair_bg);
                    break;
            }
            // The 3rd and 4th code of each group add the player pair, so code 4 is banker with
            // both pairs and code 1 is banker alone.
            switch (s[0]){
                case "3":
                case "4":
                case "7":
                case "8":
                case "11":
                case "12":
                    setImg(playerPairIv,R.drawable.result_playerpair_bg);
                    break;
            }
            // Small or big is shown only while the current table's luzi list has fewer than 30
            // entries; then the second field must exist, 1 for small, 2 for big, any other value
            // showing neither. "8,2" therefore blinks player, both pairs and big.
            if(AppVariable.getTableMap().get(AppVariable.userInTable).getLuzi().size()<30){
                switch (s[1]){
                    case "1":
                        setImg(smallIv,R.drawable.result_small_bg);
                        break;
                    case "2":
                        setImg(bigIv,R.drawable.result_big_bg);
                        break;
                }

            }


        }
    }

    /**
     * Records whether the user bet this round; the next showResult reads it.
     */
    public void setIsBet(boolean isBet) {
        this.isBet = isBet;
    }
}

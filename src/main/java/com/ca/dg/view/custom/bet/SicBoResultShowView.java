/*
 * Highlights the winning regions of a sic bo table for a three-dice result string such as "356".
 * The reusable ImageViews are created in the constructor, and the region rectangles are built on
 * the first layout pass, so showResult needs that pass to have happened. showResult reads the
 * three faces and plays the result sounds. For each winning bet type, it moves a view onto the
 * matching rectangle and blinks it. clearAll stops the blinking and hides every highlight.
 */
package com.ca.dg.view.custom.bet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.listener.AnimationEndAdapter;
import com.ca.dg.biz.MusicController;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;

import java.util.ArrayList;

public class SicBoResultShowView extends RelativeLayout {
    /**
     * Three views, since three dice show at most three different faces; the two-face combinations
     * likewise need at most three.
     */
    private ImageView[] threeForcesIv;
    private ImageView pointsIv;
    private ImageView[] nineWayGardsIv;
    private ImageView pairsIv;
    private ImageView surroundDicesIv;
    private ImageView allDicesIv;
    private ImageView bigSmallIv;
    private ImageView evenOddIv;

    /**
     * Region rectangles on the table image, each tagged with the faces or total it covers;
     * showResult matches the result against these tags.
     */
    private BetViewRect[] surroundDicesP;
    private BetViewRect allDicesP;
    private BetViewRect[] pairsP;
    private BetViewRect[] nineWayGardsP;
    private BetViewRect[] pointsP;
    private BetViewRect[] threeForcesP;
    private BetViewRect bigP;
    private BetViewRect smallP;
    private BetViewRect evenP;
    private BetViewRect OddP;

    public SicBoResultShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // The listener removes itself on its first call, so the rectangles are built once, after
        // the view has been laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initParams();
            }
        });
    }

    /**
     * Twelve views in all, each added as a child and left empty until showResult places it.
     */
    private void initView(Context context) {

        threeForcesIv = new ImageView[3];
        threeForcesIv[0] = initIv(context);
        threeForcesIv[1] = initIv(context);
        threeForcesIv[2] = initIv(context);
        pointsIv = initIv(context);
        nineWayGardsIv = new ImageView[3];
        nineWayGardsIv[0] = initIv(context);
        nineWayGardsIv[1] = initIv(context);
        nineWayGardsIv[2] = initIv(context);
        pairsIv = initIv(context);
        surroundDicesIv = initIv(context);
        allDicesIv = initIv(context);
        bigSmallIv = initIv(context);
        evenOddIv = initIv(context);
    }

    private ImageView initIv(Context context) {
        ImageView iv = new ImageView(context);
        addView(iv);
        return iv;
    }


    /**
     * Sets each rectangle's tag and coordinates; setParam reads back their width, height, left and
     * top to size and place a highlight.
     */
    private void initParams() {

        surroundDicesP = new BetViewRect[6];
        surroundDicesP[0] = new BetViewRect("666", 1f, 1f, 143f, 78f);
        surroundDicesP[1] = new BetViewRect("555", 141f, 1f, 282f, 78f);
        surroundDicesP[2] = new BetViewRect("444", 281f, 1f, 422f, 78f);
        surroundDicesP[3] = new BetViewRect("333", 672f, 1f, 812f, 78f);
        surroundDicesP[4] = new BetViewRect("222", 812f, 1f, 951f, 78f);
        surroundDicesP[5] = new BetViewRect("111", 952f, 1f, 1092f, 78f);

        allDicesP = new BetViewRect("allDices", 421f, 1f, 672f, 153f);

        pairsP = new BetViewRect[6];
        pairsP[0] = new BetViewRect("66", 1f, 77f, 143f, 153f);
        pairsP[1] = new BetViewRect("55", 141f, 77f, 282f, 153f);
        pairsP[2] = new BetViewRect("44", 281f, 77f, 422f, 153f);
        pairsP[3] = new BetViewRect("33", 672f, 77f, 812f, 153f);
        pairsP[4] = new BetViewRect("22", 812f, 77f, 951f, 153f);
        pairsP[5] = new BetViewRect("11", 952f, 77f, 1092f, 153f);

        nineWayGardsP = new BetViewRect[15];
        nineWayGardsP[0] = new BetViewRect("56", 1f, 153f, 75f, 197f);
        nineWayGardsP[1] = new BetViewRect("46", 74f, 153f, 147f, 197f);
        nineWayGardsP[2] = new BetViewRect("45", 146f, 153f, 221f, 197f);
        nineWayGardsP[3] = new BetViewRect("36", 219f, 153f, 293f, 197f);

        nineWayGardsP[4] = new BetViewRect("35", 292f, 153f, 367f, 197f);
        nineWayGardsP[5] = new BetViewRect("34", 365f, 153f, 438f, 197f);
        nineWayGardsP[6] = new BetViewRect("26", 437f, 153f, 511f, 197f);
        nineWayGardsP[7] = new BetViewRect("25", 510f, 153f, 586f, 197f);

        nineWayGardsP[8] = new BetViewRect("24", 583f, 153f, 657f, 197f);
        nineWayGardsP[9] = new BetViewRect("23", 656f, 153f, 729f, 197f);
        nineWayGardsP[10] = new BetViewRect("16", 728f, 153f, 802f, 197f);
        nineWayGardsP[11] = new BetViewRect("15", 801f, 153f, 875f, 197f);
        nineWayGardsP[12] = new BetViewRect("14", 874f, 153f, 948f, 197f);
        nineWayGardsP[13] = new BetViewRect("13", 947f, 153f, 1020f, 197f);
        nineWayGardsP[14] = new BetViewRect("12", 1019f, 153f, 1094f, 197f);

        pointsP = new BetViewRect[14];
        pointsP[0] = new BetViewRect("17", 102f, 222f, 167f, 340f);
        pointsP[1] = new BetViewRect("16", 166f, 222f, 232f, 340f);
        pointsP[2] = new BetViewRect("15", 230f, 222f, 295f, 340f);
        pointsP[3] = new BetViewRect("14", 294f, 222f, 359f, 340f);


        pointsP[4] = new BetViewRect("13", 358f, 222f, 421f, 340f);
        pointsP[5] = new BetViewRect("12", 422f, 222f, 487f, 340f);
        pointsP[6] = new BetViewRect("11", 486f, 222f, 551f, 340f);
        pointsP[7] = new BetViewRect("10", 550f, 222f, 613f, 340f);

        pointsP[8] = new BetViewRect("9", 614f, 222f, 678f, 340f);
        pointsP[9] = new BetViewRect("8", 678f, 222f, 743f, 340f);
        pointsP[10] = new BetViewRect("7", 742f, 222f, 806f, 340f);
        pointsP[11] = new BetViewRect("6", 806f, 222f, 871f, 340f);

        pointsP[12] = new BetViewRect("5", 870f, 222f, 933f, 340f);
        pointsP[13] = new BetViewRect("4", 934f, 222f, 997f, 340f);

        threeForcesP = new BetViewRect[6];
        threeForcesP[0] = new BetViewRect("6", 102f, 340f, 252f, 423f);
        threeForcesP[1] = new BetViewRect("5", 251f, 340f, 402f, 423f);
        threeForcesP[2] = new BetViewRect("4", 401f, 340f, 551f, 423f);
        threeForcesP[3] = new BetViewRect("3", 550f, 340f, 699f, 423f);

        threeForcesP[4] = new BetViewRect("2", 699f, 340f, 849f, 423f);
        threeForcesP[5] = new BetViewRect("1", 849f, 340f, 997f, 423f);


        bigP = new BetViewRect("big", 1f, 222f, 103f, 340f);
        smallP = new BetViewRect("small", 998f, 222f, 1092f, 340f);
        evenP = new BetViewRect("even", 1f, 340f, 103f, 457f);
        OddP = new BetViewRect("odd", 998f, 340f, 1092f, 457f);
    }


    public void showResult(String num) {

        int num0 = Integer.parseInt(num);
        // Splits the number into hundreds, tens and units: "356" gives 3, 5 and 6, with a sum of
        // 14.
        int one = num0 / 100;
        int two = num0 / 10 % 10;
        int three = num0 / 1 % 10;
        int sum = one + two + three;

        //开奖声音
        if (one >= 1 && one <= 6 && two >= 1 && two <= 6 && three >= 1 && three <= 6) {
            // Sounds play only when all three faces are 1 to 6, which also keeps the sound table
            // indexes in range.
            playSounds(one, two, three, sum);
        }

        //三军（统一显示在牌面上）
        int k = 0;
        // Each face that appears gets its own view. For "356", the tags "6", "5" and "3" match and
        // use all three views; a repeated face matches only once.
        for (int i = 0; i < threeForcesP.length; i++) {
            if (num.contains(threeForcesP[i].tag)) {
                setParam(threeForcesIv[k], threeForcesP[i]);
                k++;
            }
        }

        //总点数
        for (int i = 0; i < pointsP.length; i++) {
            // Only the rectangle whose tag equals the sum matches, so "356" lights "14". Sums of 3
            // and 18 have no rectangle.
            if ((sum + "").equals(pointsP[i].tag)) {
                setParam(pointsIv, pointsP[i]);
            }
        }

        //九宫格
        int l = 0;
        // A two-face tag matches when both of its digits appear, so "356" matches "56", "36" and
        // "35". "355" matches only "35", since every tag holds two different faces.
        for (int i = 0; i < nineWayGardsP.length; i++) {
            if (num.contains(nineWayGardsP[i].tag.charAt(0) + "") && num.contains(nineWayGardsP[i].tag.charAt(1) + "")) {
                setParam(nineWayGardsIv[l], nineWayGardsP[i]);
                l++;
            }
        }

        //大小单双
        if ((one != two || two != three)) {
            // Big, small, odd and even are skipped for a triple. Otherwise 11 to 17 is big and 4
            // to 10 is small, so "356" (sum 14) lights big and even.
            if (sum >= 11 && sum <= 17) {
                setParam(bigSmallIv, bigP);
            } else if (sum <= 10 && sum >= 4) {
                setParam(bigSmallIv, smallP);
            }
            if (sum > 3 && sum < 18) {
                if (sum % 2 == 0) {
                    setParam(evenOddIv, evenP, R.drawable.sicbo_even_bg);
                } else {
                    setParam(evenOddIv, OddP, R.drawable.sicbo_odd_bg);
                }
            }
        }

        //点数对
        for (int i = 0; i < pairsP.length; i++) {
            // Matches when the tag is a substring of the result, so "355" matches "55".
            if (num.contains(pairsP[i].tag)) {
                setParam(pairsIv, pairsP[i]);
            }
        }

        //全围竖立
        int surround_k = 0;
        // A triple's string equals one of the tags. "666" and "111" use their own images, and the
        // four triples in between use the default image.
        if (num.equals(surroundDicesP[0].tag)) {
            setParam(surroundDicesIv, surroundDicesP[0], R.drawable.sicbo_six);
            surround_k++;
        }
        for (int i = 1; i < surroundDicesP.length - 1; i++) {
            if (num.equals(surroundDicesP[i].tag)) {
                setParam(surroundDicesIv, surroundDicesP[i]);
                surround_k++;
            }
        }
        if (num.equals(surroundDicesP[5].tag)) {
            setParam(surroundDicesIv, surroundDicesP[5], R.drawable.sicbo_one);
            surround_k++;
        }

        //出现围骰时同时显示全围
        if (surround_k == 1) {
            // surround_k is 1 only when the result was a triple, so every triple also lights the
            // all-dice region.
            setParam(allDicesIv, allDicesP);
        }
    }

    /**
     * 设置控件参数
     */
    private void setParam(final ImageView iv, BetViewRect rect) {
        // Sizes the view to the rectangle, offsets it by the rectangle's left and top margins, and
        // shows the default highlight.
        LayoutParams ivParams = new LayoutParams((int) rect.getWidth(), (int) rect.getHeight());
        ivParams.setMargins((int) rect.getLeft(), (int) rect.getTop(), 0, 0);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(ivParams);
        iv.setImageResource(R.drawable.ret_num_result);
        // Fades from 1 to 0 over 400 ms and reverses five times, six passes in all, ending at full
        // opacity. The end listener also sets alpha to 1.
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "alpha", 1, 0.0f);
        anim.setDuration(400);
        anim.setRepeatCount(5);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iv.setAlpha(1);
            }
        });
        anim.start();
        // The animator is kept in the tag so hideView can stop it.
        iv.setTag(anim);

        LogUtil.e("RouletteActivity", "retResultShowView ivParams = " + rect.toString());
    }

    /**
     * Works like the other setParam, but shows the image chosen by the caller instead of the
     * default highlight.
     */
    private void setParam(final ImageView iv, BetViewRect rect, int imgId) {
        LayoutParams ivParams = new LayoutParams((int) rect.getWidth(), (int) rect.getHeight());
        ivParams.setMargins((int) rect.getLeft(), (int) rect.getTop(), 0, 0);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(ivParams);
        iv.setImageResource(imgId);
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "alpha", 1, 0.0f);
        anim.setDuration(400);
        anim.setRepeatCount(5);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iv.setAlpha(1);
            }
        });
        anim.start();
        iv.setTag(anim);

        LogUtil.e("RouletteActivity", "retResultShowView ivParams = " + rect.toString());
    }

    public void clearAll() {
        // threeForcesIv and nineWayGardsIv both hold three views, so one index serves both arrays.
        for (int i = 0; i < threeForcesIv.length; i++) {
            hideView(threeForcesIv[i]);
            hideView(nineWayGardsIv[i]);
        }
        hideView(pointsIv);
        hideView(pairsIv);
        hideView(surroundDicesIv);
        hideView(allDicesIv);
        hideView(bigSmallIv);
        hideView(evenOddIv);
    }

    private void hideView(ImageView view){
        // Cancelling runs the end listener, which sets alpha to 1, so alpha must be set to 0 after
        // the cancel.
        Object tag = view.getTag();
        if (tag instanceof Animator) {
            ((Animator) tag).cancel();
        }
        view.setAlpha(0f);
    }


    //开奖声音
    private void playSounds(int one, int two, int three, int total) {

        ArrayList<Integer> list = new ArrayList<>();
        // Face sounds are looked up by face minus one, in dice order.
        list.add(FrontMuzicService.diceSoundIds[one - 1]);
        list.add(FrontMuzicService.diceSoundIds[two - 1]);
        list.add(FrontMuzicService.diceSoundIds[three - 1]);
        // A triple gets a single extra sound in place of the sum, big or small, and odd or even
        // sounds.
        if (one == two && two == three) {
            list.add(FrontMuzicService.tripleSoundId);
        } else {
            // Non-triple sums run from 4 to 17, so total - 4 indexes 0 to 13. "356" plays the sum
            // sound at index 10, then big, then even.
            list.add(FrontMuzicService.sumSoundIds[total - 4]);
            if (total >= 4 && total <= 10) {
                list.add(FrontMuzicService.smallSoundId);
            } else {
                list.add(FrontMuzicService.bigSoundId);
            }
            if (total % 2 == 0) {
                list.add(FrontMuzicService.evenSoundId);
            } else {
                list.add(FrontMuzicService.oddSoundId);
            }
        }
        MusicController.playFrontSoundsIf(list, getContext(), ((BaseActivity) getContext
                ()).isOnFront);
    }

}

/*
 * Draws the winning roulette result as blinking highlight images over a fixed grid of betting
 * cells. The constructor adds six ImageViews, one each for the number, column, row and three
 * bottom outside bets. After the first layout pass, initParams builds the cell rectangles, and
 * showResult needs them. showResult moves each highlight over the cell for the given tag, blinks
 * it and queues the matching sounds. clearAll stops the blinks and hides the highlights until the
 * next result.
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

public class RetResultShowView extends RelativeLayout
{
    //  数字布局
    private int[] numXs = new int[]{82, 159, 237, 314, 391, 468, 546, 623, 700, 777, 855, 932, 1009};
    /**
     * All 37 number cells. Index 0 is zero, 1-12 hold the first row, 13-24 the second and 25-36
     * the third, so the index is not the number.
     */
    private NumSlotParams[] numParams;
    private NumSlotParams[] oneRowParams;
    private NumSlotParams[] towRowParams;
    private NumSlotParams[] thrRowParams;
    private BetViewRect[] colParams;
    private BetViewRect[] rowParams;
    private BetViewRect[] bottomParams;

    ImageView num;
    ImageView col;
    ImageView row;
    ImageView bigSmall;
    ImageView evenOdd;
    ImageView redBlack;

    Context context;

    public RetResultShowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        num = new ImageView(context);
        col = new ImageView(context);
        bigSmall = new ImageView(context);
        evenOdd = new ImageView(context);
        redBlack = new ImageView(context);
        row = new ImageView(context);
        addView(num);
        addView(col);
        addView(bigSmall);
        addView(evenOdd);
        addView(redBlack);
        addView(row);
        // initParams runs once, after the first layout, and the listener removes itself first so
        // later layouts do not rebuild the arrays; showResult before this point finds numParams
        // null.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initParams();
            }
        });
    }

    //  初始化数字番号布局
    public void initParams()
    {
        //  零
        numParams = new NumSlotParams[37];
        numParams[0] = new NumSlotParams("0", 1, 2, 83, 234);
        //  第一行
        oneRowParams = new NumSlotParams[12];
        // Shared across the three row loops so each row continues filling numParams where the last
        // one stopped.
        int numParamsIndex = 1;
        for (int numIndex = 0; numIndex < oneRowParams.length; numIndex++, numParamsIndex++)
        {
            // The first row holds 3, 6 ... 36; e.g. numIndex 0 gives tag "3" with x from
            // numXs[0]+1 = 83 to numXs[1]+2 = 161.
            numParams[numParamsIndex] = oneRowParams[numIndex] = new NumSlotParams((numIndex * 3 + 3) + "",
                    numXs[numIndex] + 1, 2, numXs[numIndex + 1] + 2, 82);
        }
        //  第二行
        towRowParams = new NumSlotParams[12];
        for (int numIndex = 0; numIndex < towRowParams.length; numIndex++, numParamsIndex++)
        {
            numParams[numParamsIndex] = towRowParams[numIndex] = new NumSlotParams((numIndex * 3 + 2) + "",
                    numXs[numIndex] + 1, 80, numXs[numIndex + 1] + 2, 159);
        }
        //  第三行
        thrRowParams = new NumSlotParams[12];
        for (int numIndex = 0; numIndex < thrRowParams.length; numIndex++, numParamsIndex++)
        {
            numParams[numParamsIndex] = thrRowParams[numIndex] = new NumSlotParams((numIndex * 3 + 1) + "",
                    numXs[numIndex] + 1, 157, numXs[numIndex + 1] + 2, 237);
        }
        //  列
        colParams = new BetViewRect[3];
        for (int i = 0; i < colParams.length; i++)
        {
            // Each column spans four number cells; e.g. i = 2 runs from numXs[8]+1 = 701 to
            // numXs[12]+2 = 1011.
            colParams[i] = new BetViewRect("col" + (i + 1), numXs[i * 4] + 1, 235, numXs[(i + 1) * 4] + 2, 304);
        }
        //  行
        rowParams = new BetViewRect[3];
        rowParams[0] = new BetViewRect("row1", 1010, 2, 1082, 82);
        rowParams[1] = new BetViewRect("row2", 1010, 80, 1082, 159);
        rowParams[2] = new BetViewRect("row3", 1010, 157, 1082, 237);
        //  下方行
        bottomParams = new BetViewRect[6];
        for (int i = 0; i < bottomParams.length; i++)
        {
            // Six outside cells, two number cells wide each; e.g. i = 5 runs from numXs[10]+1 =
            // 856 to numXs[12]+2 = 1011. The getters on the slot pick which of these index slots a
            // result lights.
            bottomParams[i] = new BetViewRect("", numXs[i * 2] + 1, 303, numXs[(i + 1) * 2] + 2, 372);
        }
    }

    //  显示结果
    public void showResult(String tag)
    {
        ArrayList<Integer> soundIds = new ArrayList<Integer>();
        // Starts at 1 because zero lights only the number cell and has no column, row or outside
        // bets, so it is handled after the loop.
        for (int i = 1; i < 37; i++)
        {
            if (numParams[i].matches(tag))
            {
                LogUtil.e("RouletteActivity", "retResultShowView tag = " + tag);
                NumSlotParams numSlotParams = numParams[i];
                //  设置结果
                setParam(num, numSlotParams);
                //  列
                setParam(col, colParams[numSlotParams.getColIndex()]);
                //  行
                setParam(row, rowParams[numSlotParams.getRowIndex()]);
                //  下方
                setParam(bigSmall, bottomParams[numSlotParams.getBigSmallIndex()]);
                setParam(evenOdd, bottomParams[numSlotParams.getEvenOddIndex()]);
                setParam(redBlack, bottomParams[numSlotParams.getRedBlackIndex()]);

                //  播放音效
                soundIds.add(FrontMuzicService.rouletteNumberSoundIds[Integer.parseInt(numSlotParams.tag)]);
                soundIds.add(FrontMuzicService.rouletteOutsideSoundIds[numSlotParams.getBigSmallIndex()]);
                soundIds.add(FrontMuzicService.rouletteOutsideSoundIds[numSlotParams.getEvenOddIndex()]);
                soundIds.add(FrontMuzicService.rouletteOutsideSoundIds[numSlotParams.getRedBlackIndex()]);
                MusicController.playFrontSoundsIf(soundIds, getContext(), ((BaseActivity) getContext()).isOnFront);
            }
        }

        if (tag.equals("0"))
        {
            NumSlotParams numSlotParams = numParams[0];
            // Same placement and blink as setParam, but with the zero image and without going
            // through setParam.
            RelativeLayout.LayoutParams paramsM = new RelativeLayout.LayoutParams((int) numSlotParams.getWidth(),
                    (int) numSlotParams.getHeight());
            paramsM.setMargins((int) numSlotParams.getLeft(), (int) numSlotParams.getTop(), 0, 0);
            num.setScaleType(ImageView.ScaleType.FIT_XY);
            num.setLayoutParams(paramsM);
            num.setImageResource(R.drawable.ret_num_result_0);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(num, "alpha", 1f, 0f);
            objectAnimator.setDuration(400L);
            objectAnimator.setRepeatCount(5);
            objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            objectAnimator.addListener(new AnimationEndAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    num.setAlpha(1f);
                }
            });
            objectAnimator.start();
            num.setTag(objectAnimator);
            MusicController.playFrontSoundIf(FrontMuzicService.rouletteNumberSoundIds[0], getContext(),
                    ((BaseActivity) getContext()).isOnFront);
        }
    }

    private void setParam(final ImageView view, BetViewRect ivParams)
    {
        RelativeLayout.LayoutParams paramsM = new RelativeLayout.LayoutParams((int) ivParams.getWidth(),
                (int) ivParams.getHeight());
        paramsM.setMargins((int) ivParams.getLeft(), (int) ivParams.getTop(), 0, 0);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(paramsM);
        view.setImageResource(R.drawable.ret_num_result);
        // Alpha 1 to 0 over 400 ms, repeated 5 times in reverse, gives six passes (2.4 s) that end
        // back at 1.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        objectAnimator.setDuration(400L);
        objectAnimator.setRepeatCount(5);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.addListener(new AnimationEndAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Also runs when the animator is cancelled, which is why hideView sets alpha 0
                // only after cancel.
                view.setAlpha(1f);
            }
        });
        objectAnimator.start();
        // The animator is kept in the view tag so hideView can find and stop it.
        view.setTag(objectAnimator);
        LogUtil.e("RouletteActivity", "retResultShowView ivParams = " + ivParams.toString());
    }

    /**
     * Stops any blink and hides by alpha. Positions and images stay, and the next setParam animates
     * from alpha 1.
     */
    public void clearAll()
    {
        hideView(num);
        hideView(col);
        hideView(bigSmall);
        hideView(evenOdd);
        hideView(redBlack);
        hideView(row);
    }

    private void hideView(ImageView view)
    {
        // Only an Animator tag is cancelled; an untagged view is just made transparent.
        Object tag = view.getTag();
        if (tag instanceof Animator)
        {
            ((Animator) tag).cancel();
        }
        view.setAlpha(0f);
    }
}

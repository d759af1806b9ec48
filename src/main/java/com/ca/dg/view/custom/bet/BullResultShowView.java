/*
 * Overlays eighteen ImageViews on a RelativeLayout, nine for player slots and nine for banker
 * slots, and flashes the ones that match a round result. The views are created and added in the
 * constructor, but their size and position come from fixed rectangles applied once, after the
 * first global layout pass. showResult reads a pipe-and-comma string and starts a blinking alpha
 * animation on each player group flagged "1", storing the animator in the view's tag. clearAll
 * reads that tag to stop the animation and hides the nine player views.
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

import com.ca.dg.R;
import com.ca.dg.listener.AnimationEndAdapter;

/**
 * @Description 简单的层叠的游戏结果View
 */

public class BullResultShowView extends RelativeLayout{

    /**
     * Hit rectangles, one per slot, built in initParams and null until then; each one sizes and
     * places the ImageView of the same slot.
     */
    private BetViewRect player1Double,player1Equal,player1Many,player2Double,player2Equal,player2Many;
    private BetViewRect player3Double,player3Equal,player3Many;
    private BetViewRect banker1Double,banker1Equal,banker1Many,banker2Double,banker2Equal,banker2Many;
    private BetViewRect banker3Double,banker3Equal,banker3Many;
    //p代表player，b代表banker
    private ImageView p1DoubleIv,p1EqualIv,p1ManyIv,p2DoubleIv,p2EqualIv,p2ManyIv,p3DoubleIv,p3EqualIv,p3ManyIv;
    private ImageView b1DoubleIv,b1EqualIv,b1ManyIv,b2DoubleIv,b2EqualIv,b2ManyIv,b3DoubleIv,b3EqualIv,b3ManyIv;

    /**
     * The listener removes itself in its first callback, so initParams runs once, after the first
     * layout; later layouts keep the positions it set.
     */
    public BullResultShowView(Context context, AttributeSet attrs) {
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

    private void initView(Context context){
        // Creation order is also child order, and RelativeLayout draws later children over earlier
        // ones where their boxes overlap.
        p1DoubleIv =initIv(context);p1EqualIv =initIv(context);p1ManyIv=initIv(context);
        p2DoubleIv =initIv(context);p2EqualIv =initIv(context);p2ManyIv=initIv(context);
        p3DoubleIv =initIv(context);p3EqualIv =initIv(context);p3ManyIv=initIv(context);
        b1DoubleIv =initIv(context);b1EqualIv =initIv(context);b1ManyIv=initIv(context);
        b2DoubleIv =initIv(context);b2EqualIv =initIv(context);b2ManyIv=initIv(context);
        b3DoubleIv =initIv(context);b3EqualIv =initIv(context);b3ManyIv=initIv(context);
    }

    /**
     * Creates an empty ImageView and attaches it to this layout at once, so it is already a child
     * before setParam gives it LayoutParams.
     */
    private ImageView initIv(Context context){
        ImageView temImageView = new ImageView(context);
        addView(temImageView);
        return temImageView;
    }

    /**
     * 初始化部分
     * 指定区域的热区、坐标
     */
    public void initParams(){
        // Coordinates are fixed numbers, not derived from this view's measured size.
        player1Double = new BetViewRect("player1Double",21,56,152,118);
        player1Equal = new BetViewRect("player1Equal",127,56,252,118);
        player1Many = new BetViewRect("player1Many",232,56,350,118);
        player2Double = new BetViewRect("player2Double",379,56,488,118);
        player2Equal = new BetViewRect("player2Equal",484,56,591,118);
        player2Many = new BetViewRect("player2Many",584,56,694,118);
        player3Double = new BetViewRect("player3Many",732,56,842,118);
        player3Equal = new BetViewRect("player3Equal",823,56,947,118);
        player3Many = new BetViewRect("player3Many",924,56,1050,118);
        banker1Double = new BetViewRect("banker1Double",54,1,173,55);
        banker1Equal = new BetViewRect("banker1Equal",151,1,265,55);
        banker1Many = new BetViewRect("banker1Many",249,1,357,55);
        banker2Double = new BetViewRect("banker2Double",388,1,490,55);
        banker2Equal = new BetViewRect("banker2Equal",388,1,584,55);
        banker2Many = new BetViewRect("banker2Many",584,1,683,55);
        banker3Double = new BetViewRect("banker3Many",712,1,820,55);
        banker3Equal = new BetViewRect("banker3Equal",805,1,919,55);
        banker3Many = new BetViewRect("banker3Many",897,1,1017,55);

        setParam(p1DoubleIv,player1Double);setParam(p1EqualIv,player1Equal);setParam(p1ManyIv,player1Many);
        setParam(p2DoubleIv,player2Double);setParam(p2EqualIv,player2Equal);setParam(p2ManyIv,player2Many);
        setParam(p3DoubleIv,player3Double);setParam(p3EqualIv,player3Equal);setParam(p3ManyIv,player3Many);
        setParam(b1DoubleIv,banker1Double);setParam(b1EqualIv,banker1Equal);setParam(b1ManyIv,banker1Many);
        setParam(b2DoubleIv,banker2Double);setParam(b2EqualIv,banker2Equal);setParam(b2ManyIv,banker2Many);
        setParam(b3DoubleIv,banker3Double);setParam(b3EqualIv,banker3Equal);setParam(b3ManyIv,banker3Many);
    }

    /**
     * Places the view absolutely: with no RelativeLayout rules, the left and top margins offset it
     * from the layout's top-left corner, and width and height are the rectangle's, truncated to
     * whole pixels by the int casts. FIT_XY stretches whatever drawable setImg sets later to fill
     * that box.
     */
    private void setParam(ImageView imageView, BetViewRect betViewRect){
        LayoutParams params = new LayoutParams((int) betViewRect.getWidth(), (int)  betViewRect.getHeight());
        params.setMargins((int) betViewRect.getLeft(),(int)  betViewRect.getTop(), 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams((params));
    }

    /**
     * 设置并显示图片
     */
    private void setImg(final ImageView view, int bgId){
        // Sets the drawable, then blinks it: alpha runs from 1 to 0 over 400 ms, and with 5
        // repeats in REVERSE mode it makes six passes (about 2.4 s) alternating direction, ending
        // at 1.
        view.setImageResource(bgId);
        ObjectAnimator animatior=ObjectAnimator.ofFloat(view,"alpha",1.0f,0.0f);
        animatior.setDuration(400);
        animatior.setRepeatCount(5);
        animatior.setRepeatMode(ValueAnimator.REVERSE);
        // onAnimationEnd also fires when the animator is cancelled, so this restores full opacity
        // in both cases; hideView sets alpha 0 after cancel() for that reason.
        animatior.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1);
            }
        });
        animatior.start();
        // The tag keeps the running animator so hideView can cancel it; a later setImg on the same
        // view overwrites the tag.
        view.setTag(animatior);
    }

    /**根据结果处理节点*/
    public void showResult(String poker){
        // Null or empty input does nothing. Otherwise the string must hold a '|' followed by at
        // least three comma-separated fields, or the array indexing below throws.
        if (poker == null || poker.length() <= 0){
            return;
        }
        // Uses the second '|'-separated segment; e.g. "x|1,0,1" gives result ["1","0","1"],
        // flashing the player 1 and player 3 groups and leaving player 2 untouched.
        String string = poker.split("\\|")[1];
        String[] result = string.split(",");

        // Any value other than exactly "1" leaves the group as it was; it is not hidden, so an
        // earlier result stays visible unless clearAll ran first.
        if ("1".equals(result[0])) {
            setImg(p1DoubleIv,R.drawable.result_p1_double_bg);setImg(p1EqualIv,R.drawable.result_p1_equal_bg);setImg(p1ManyIv,R.drawable.result_p1_many_bg);
        }
        if ("1".equals(result[1])) {
            setImg(p2DoubleIv,R.drawable.result_p2_double_bg);setImg(p2EqualIv,R.drawable.result_p2_equal_bg);setImg(p2ManyIv,R.drawable.result_p2_many_bg);
        }
        if ("1".equals(result[2])) {
            setImg(p3DoubleIv,R.drawable.result_p3_double_bg);setImg(p3EqualIv,R.drawable.result_p3_equal_bg);setImg(p3ManyIv,R.drawable.result_p3_many_bg);
        }
    }

    /**
     * Hides only the nine player views; the banker views are left as they are.
     */
    public void clearAll(){
        hideView(p1DoubleIv);
        hideView(p1EqualIv);
        hideView(p1ManyIv);
        hideView(p2DoubleIv);
        hideView(p2EqualIv);
        hideView(p2ManyIv);
        hideView(p3DoubleIv);
        hideView(p3EqualIv);
        hideView(p3ManyIv);
    }

    /**
     * Cancel first: cancelling runs the end listener, which sets alpha back to 1, and the
     * setAlpha(0) that follows then wins. A view that was never animated has no Animator tag and
     * is simply made transparent.
     */
    private void hideView(ImageView view){
        Object tag = view.getTag();
        if (tag instanceof Animator) {
            ((Animator) tag).cancel();
        }
        view.setAlpha(0f);
    }

}

/*
 * Shows the cards dealt in a table round on a sliding panel. A bottom strip and two side panels
 * slide in, card images fill up to three slots per side, and each side's point total fades out and
 * back in as new cards arrive. initView finds the views and waits for the first layout pass, so
 * that initAnimator can build animators from measured sizes. A round is then driven by openPoker,
 * then showPoker or showDTPoker, then showResult, then closeShowPoker. Card values arrive as JSON
 * parsed into Poker, and the b1..p3 flags and the bNum and pNum totals carry the round's state
 * between calls.
 */
package com.ca.dg.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ca.dg.R;
import com.ca.dg.model.Poker;

/**
 * Registers itself as listener only on amLeftO, amRightO, amPPointHide and amBPointHide, so
 * onAnimationEnd receives end events from just those four.
 */
public class ShowPokerFragment extends BaseFragment implements Animator.AnimatorListener {

    /**
     * Root view inflated by onCreateView; null until then.
     */
    public View view;

    // 扑克图片
    public int[] pokerArray = {0,
            R.drawable.pk_1, R.drawable.pk_2, R.drawable.pk_3, R.drawable.pk_4, R.drawable.pk_5,
            R.drawable.pk_6, R.drawable.pk_7, R.drawable.pk_8, R.drawable.pk_9, R.drawable.pk_10,
            R.drawable.pk_11, R.drawable.pk_12, R.drawable.pk_13, R.drawable.pk_14, R.drawable.pk_15,
            R.drawable.pk_16, R.drawable.pk_17, R.drawable.pk_18, R.drawable.pk_19, R.drawable.pk_20,
            R.drawable.pk_21, R.drawable.pk_22, R.drawable.pk_23, R.drawable.pk_24, R.drawable.pk_25,
            R.drawable.pk_26, R.drawable.pk_27, R.drawable.pk_28, R.drawable.pk_29, R.drawable.pk_30,
            R.drawable.pk_31, R.drawable.pk_32, R.drawable.pk_33, R.drawable.pk_34, R.drawable.pk_35,
            R.drawable.pk_36, R.drawable.pk_37, R.drawable.pk_38, R.drawable.pk_39, R.drawable.pk_40,
            R.drawable.pk_41, R.drawable.pk_42, R.drawable.pk_43, R.drawable.pk_44, R.drawable.pk_45,
            R.drawable.pk_46, R.drawable.pk_47, R.drawable.pk_48, R.drawable.pk_49, R.drawable.pk_50,
            R.drawable.pk_51, R.drawable.pk_52, R.drawable.pk_53
    };


    String Tag = "ShowPokerFragment";

    //Animator
    ObjectAnimator amBottomO, amBottomC, amLeftO, amLeftP, amLeftC, amRightO, amRightP, amRightC,
            amPNameO, amBNameO, amPPointShow, amPPointHide, amBPointShow, amBPointHide;
    /**
     * Each card slot gets its own Animation loaded from the same resource, so one slot's run keeps
     * no shared state with another's.
     */
    Animation b1Move, b2Move, b3Move, p1Move, p2Move, p3Move;

    // 庄闲点数
    private int pNum = 0, bNum = 0;

    // 庄闲扑克
    private boolean b1, b2, b3, p1, p2, p3;

    // 底
    ImageView mBottom;

    // 左-闲
    RelativeLayout mLeft;

    // 右-庄
    RelativeLayout mRight;

    //进入游戏时 是否开了背景动画
    private boolean isInit = false;

    //是否已初始化显示牌
    private boolean isInitShow = false;

    //是否开牌动画
    private boolean isOpen = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_showpoker, container, false);
        // Views are looked up and the layout listener is registered before the view is returned;
        // the animators are not built until that listener fires.
        initView(view);
        return view;
    }

    /**
     * Captured in initView and used as the Context for loading the card move animations; cleared
     * in onDestroy.
     */
    Activity attachActivity;

    private void initView(View view) {

        attachActivity = getActivity();

        // 底
        mBottom = view.findViewById(R.id.bottom);

        // 左-闲
        mLeft = view.findViewById(R.id.left);

        // 右-庄
        mRight = view.findViewById(R.id.right);


        mPlayerName = view.findViewById(R.id.player_name);
        mPlayerPoint = view.findViewById(R.id.player_point);
        mBankerName = view.findViewById(R.id.banker_name);
        mBankerPoint = view.findViewById(R.id.banker_point);

        mPlayerP1 = view.findViewById(R.id.playerP1);
        mPlayerP2 = view.findViewById(R.id.playerP2);
        mPlayerP3 = view.findViewById(R.id.playerP3);
        mBankerP1 = view.findViewById(R.id.bankerP1);
        mBankerP2 = view.findViewById(R.id.bankerP2);
        mBankerP3 = view.findViewById(R.id.bankerP3);

        //闲、庄名称
        playerName = mPlayerName;
        // playerName and bankerName point at the same TextViews as mPlayerName and mBankerName;
        // setDragonTiger writes through these aliases, while the animators and openPoker use the
        // m-prefixed fields.
        bankerName = mBankerName;

        // left_bg and right_bg are the views whose backgrounds setDragonTiger swaps, separate from
        // the sliding containers mLeft and mRight.
        left = view.findViewById(R.id.left_bg);
        right = view.findViewById(R.id.right_bg);

        // Widths and heights are zero before layout, so the animators are built only once right
        // has been measured. The animator fields stay null until then, and an open or show call
        // made earlier would fail on them.
        right.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs once; later layout passes would otherwise
                // rebuild every animator and snap the panels back to their hidden offsets.
                right.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //初始化动画
                initAnimator();
            }
        });
    }

    /**
     * 设置龙虎背景
     */
    public void setDragonTiger() {

        //设置背景
        left.setBackgroundResource(R.drawable.lh_red_bg);
        right.setBackgroundResource(R.drawable.lh_blue_bg);

        // Must run after onCreateView, because left, right and the name views are assigned in
        // initView.
        playerName.setText(getResources().getString(R.string.dragon));
        bankerName.setText(getResources().getString(R.string.tiger));

    }

    // 闲、庄
    private RelativeLayout left, right;
    private TextView playerName, bankerName;

    // 庄闲
    TextView mPlayerName, mPlayerPoint, mBankerName, mBankerPoint;
    // 庄闲扑克
    ImageView mPlayerP1, mPlayerP2, mPlayerP3, mBankerP1, mBankerP2, mBankerP3;

    /**
     * 动画
     */
    public void initAnimator() {

        // Marks that the animators exist; initShowPoker and initShowDTPoker return early until
        // this is set.
        isInit = true;

        //加载
        b1Move = AnimationUtils.loadAnimation(attachActivity, R.anim.poker_move);
        b2Move = AnimationUtils.loadAnimation(attachActivity, R.anim.poker_move);
        b3Move = AnimationUtils.loadAnimation(attachActivity, R.anim.poker_move);
        p1Move = AnimationUtils.loadAnimation(attachActivity, R.anim.poker_move);
        p2Move = AnimationUtils.loadAnimation(attachActivity, R.anim.poker_move);
        p3Move = AnimationUtils.loadAnimation(attachActivity, R.anim.poker_move);

        //底
        int bh = mBottom.getHeight();
        // Moves the strip down by its own height so it starts off-screen; amBottomO slides it up
        // to 0 and amBottomC back down. For a height of 120 px it runs 120 to 0, then 0 to 120.
        mBottom.setTranslationY(bh);
        amBottomO = ObjectAnimator.ofFloat(mBottom, "translationY", bh, 0);
        amBottomO.setDuration(400);

        amBottomC = ObjectAnimator.ofFloat(mBottom, "translationY", 0, bh);
        amBottomC.setDuration(400);

        //左
        int lw = mLeft.getWidth();
        // The left panel moves in stages: hidden at -width, open at 0, partly retracted at
        // -0.75*width, then hidden again. With a width of 400 that is -400 to 0, 0 to -300, and
        // -300 to -400. amLeftC starts from the partial offset, so it expects amLeftP to have run
        // first.
        mLeft.setTranslationX(-lw);
        amLeftO = ObjectAnimator.ofFloat(mLeft, "translationX", -lw, 0);
        amLeftO.setDuration(400);

        amLeftP = ObjectAnimator.ofFloat(mLeft, "translationX", 0, (float) (-lw * 0.75));
        amLeftP.setDuration(400);

        amLeftC = ObjectAnimator.ofFloat(mLeft, "translationX", (float) (-lw * 0.75), -lw);
        amLeftC.setDuration(600);

        // When this animator ends, onAnimationEnd starts the player name fade-in.
        amLeftO.addListener(this);

        //右
        int rw = mRight.getWidth();
        // Mirrors the left panel with positive offsets, so the right panel hides off the right
        // edge.
        mRight.setTranslationX(rw);
        amRightO = ObjectAnimator.ofFloat(mRight, "translationX", rw, 0);
        amRightO.setDuration(400);

        amRightP = ObjectAnimator.ofFloat(mRight, "translationX", 0, (float) (rw * 0.75));
        amRightP.setDuration(400);

        amRightC = ObjectAnimator.ofFloat(mRight, "translationX", (float) (rw * 0.75), rw);
        amRightC.setDuration(600);

        // When this animator ends, onAnimationEnd starts the banker name fade-in.
        amRightO.addListener(this);

        //名
        amPNameO = ObjectAnimator.ofFloat(mPlayerName, "alpha", 0, 1f);
        amPNameO.setDuration(600);

        amBNameO = ObjectAnimator.ofFloat(mBankerName, "alpha", 0, 1f);
        amBNameO.setDuration(600);

        // 切换点数
        amPPointShow = ObjectAnimator.ofFloat(mPlayerPoint, "alpha", 0, 1f);
        amPPointShow.setDuration(300);

        amPPointHide = ObjectAnimator.ofFloat(mPlayerPoint, "alpha", 1f, 0);
        amPPointHide.setDuration(300);
        // When this fade-out ends, onAnimationEnd writes the current pNum and fades the point back
        // in, so the shown number changes while it is invisible.
        amPPointHide.addListener(this);

        amBPointShow = ObjectAnimator.ofFloat(mBankerPoint, "alpha", 0, 1f);
        amBPointShow.setDuration(300);

        amBPointHide = ObjectAnimator.ofFloat(mBankerPoint, "alpha", 1f, 0);
        amBPointHide.setDuration(300);
        // Same hide, update and show cycle for the banker point, using bNum.
        amBPointHide.addListener(this);

    }


    /**
     * 开始解牌
     */
    public void openPoker() {
        // The guard stops repeated calls in one round from replaying the slide-in and wiping that
        // round's cards and totals; closeShowPoker clears isOpen.
        if (!isOpen) {

            // The names are made transparent so amBNameO and amPNameO can fade them in after the
            // panels arrive; a background of 0 clears each card slot.
            mBankerName.setAlpha(0f);

            mBankerP1.setBackgroundResource(0);
            mBankerP2.setBackgroundResource(0);
            mBankerP3.setBackgroundResource(0);

            mPlayerName.setAlpha(0f);

            mPlayerP1.setBackgroundResource(0);
            mPlayerP2.setBackgroundResource(0);
            mPlayerP3.setBackgroundResource(0);

            //底
            amBottomO.start();
            // Staggered starts: bottom at 0 ms, left at 300 ms, right at 500 ms. setStartDelay
            // stays on the animator, so every later start uses the same delay.
            amLeftO.setStartDelay(300);
            amLeftO.start();
            amRightO.setStartDelay(500);
            amRightO.start();

            // Card flags and totals are reset so the first showPoker of the round counts from
            // zero.
            b1 = false;
            b2 = false;
            b3 = false;
            p1 = false;
            p2 = false;
            p3 = false;

            bNum = 0;
            pNum = 0;

            isOpen = true;
        }
    }

    /**
     * 发牌-显示
     *
     * @param result 牌数据 JSON
     */
    public void showPoker(String result) {

        // Opening here lets the first deal of a round arrive without a separate openPoker call.
        if (!isOpen) {
            openPoker();
        }
        // Parsed fresh on each call. A message may repeat cards already shown, and the flags below
        // skip filled slots, so each card is drawn and counted once.
        Poker poker = JSON.parseObject(result, Poker.class);

        // A value of 0 means the slot has no card yet. Values index pokerArray, whose slot 0 is a
        // placeholder, so valid cards are 1 to 53; a larger value would throw
        // ArrayIndexOutOfBoundsException.
        if (!b1 && poker.getBanker1() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBanker1()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mBankerP1.setBackground(dtmp);
            mBankerP1.startAnimation(b1Move);

            b1 = true;
            // A card scores its value mod 13, except that remainders 10 to 12 score 0, and the
            // side total keeps only its last digit. Example: cards 9 and 22 score 9 and 9, so 18
            // becomes 8. Card 24 gives 11 and scores 0; card 13 gives 0.
            bNum += poker.getBanker1() % 13 >= 10 ? 0 : poker.getBanker1() % 13;
            bNum = bNum % 10;

            // Fades the banker point out; the new bNum is written when the fade ends.
            amBPointHide.start();
        }

        if (!b2 && poker.getBanker2() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBanker2()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mBankerP2.setBackground(dtmp);
            mBankerP2.startAnimation(b2Move);

            b2 = true;
            bNum += poker.getBanker2() % 13 >= 10 ? 0 : poker.getBanker2() % 13;
            bNum = bNum % 10;

            amBPointHide.start();
        }

        if (!b3 && poker.getBanker3() > 0) {


            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBanker3()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mBankerP3.setBackground(dtmp);
            mBankerP3.setRotation(90);
            mBankerP3.startAnimation(b3Move);

            b3 = true;
            bNum += poker.getBanker3() % 13 >= 10 ? 0 : poker.getBanker3() % 13;
            bNum = bNum % 10;

            amBPointHide.start();
        }

        // The player side repeats the banker steps, using the BacPlayer values, pNum and
        // amPPointHide.
        if (!p1 && poker.getBacPlayer1() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBacPlayer1()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mPlayerP1.setBackground(dtmp);
            mPlayerP1.startAnimation(p1Move);

            p1 = true;
            pNum += poker.getBacPlayer1() % 13 >= 10 ? 0 : poker.getBacPlayer1() % 13;
            pNum = pNum % 10;

            amPPointHide.start();
        }

        if (!p2 && poker.getBacPlayer2() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBacPlayer2()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mPlayerP2.setBackground(dtmp);
            mPlayerP2.startAnimation(p2Move);

            p2 = true;
            pNum += poker.getBacPlayer2() % 13 >= 10 ? 0 : poker.getBacPlayer2() % 13;
            pNum = pNum % 10;

            amPPointHide.start();
        }

        if (!p3 && poker.getBacPlayer3() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBacPlayer3()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mPlayerP3.setBackground(dtmp);
            mPlayerP3.setRotation(90);
            mPlayerP3.startAnimation(p3Move);

            p3 = true;
            pNum += poker.getBacPlayer3() % 13 >= 10 ? 0 : poker.getBacPlayer3() % 13;
            pNum = pNum % 10;

            amPPointHide.start();
        }

    }


    /**
     * 初始化解牌
     */
    public void initShowPoker(String result) {

        // Without animators, amBPointHide and amPPointHide would be null, so this waits for
        // initAnimator.
        if (!isInit) {
            return;
        }

        // isInitShow is only ever set to true in this class, so only the first accepted call per
        // fragment instance fills the slots.
        if (isInitShow) {
            return;
        }

        isInitShow = true;

        Poker poker = JSON.parseObject(result, Poker.class);

        // Unlike showPoker, this fills slots without checking b1..p3, plays no move animation and
        // does not call openPoker. bNum and pNum are added to, not reset, so they build on
        // whatever they already held.
        if (poker.getBanker1() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBanker1()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mBankerP1.setBackground(dtmp);

            b1 = true;
            bNum += poker.getBanker1() % 13 >= 10 ? 0 : poker.getBanker1() % 13;
            bNum = bNum % 10;

            amBPointHide.start();

        }

        if (poker.getBanker2() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBanker2()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mBankerP2.setBackground(dtmp);

            b2 = true;
            bNum += poker.getBanker2() % 13 >= 10 ? 0 : poker.getBanker2() % 13;
            bNum = bNum % 10;

            amBPointHide.start();
        }

        if (poker.getBanker3() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBanker3()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mBankerP3.setBackground(dtmp);
            mBankerP3.setRotation(90);


            b3 = true;
            bNum += poker.getBanker3() % 13 >= 10 ? 0 : poker.getBanker3() % 13;
            bNum = bNum % 10;

            amBPointHide.start();

        }

        if (poker.getBacPlayer1() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBacPlayer1()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mPlayerP1.setBackground(dtmp);

            p1 = true;
            pNum += poker.getBacPlayer1() % 13 >= 10 ? 0 : poker.getBacPlayer1() % 13;
            pNum = pNum % 10;

            amPPointHide.start();

        }

        if (poker.getBacPlayer2() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBacPlayer2()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mPlayerP2.setBackground(dtmp);

            p2 = true;
            pNum += poker.getBacPlayer2() % 13 >= 10 ? 0 : poker.getBacPlayer2() % 13;
            pNum = pNum % 10;

            amPPointHide.start();
        }

        if (poker.getBacPlayer3() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBacPlayer3()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mPlayerP3.setBackground(dtmp);
            mPlayerP3.setRotation(90);

            p3 = true;
            pNum += poker.getBacPlayer3() % 13 >= 10 ? 0 : poker.getBacPlayer3() % 13;
            pNum = pNum % 10;

            amPPointHide.start();
        }


    }


    /**
     * 龙虎,初始化解牌
     */
    public void initShowDTPoker(String result) {

        // Same guards as initShowPoker: wait for the animators and accept only the first call.
        if (!isInit) {
            return;
        }

        if (isInitShow) {
            return;
        }

        isInitShow = true;

        Poker poker = JSON.parseObject(result, Poker.class);

        // Only the second slot on each side is used in this mode.
        if (!b2 && poker.getBanker2() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBanker2()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mBankerP2.setBackground(dtmp);
            b2 = true;

            // Here the total is replaced, not summed: value mod 13, with 0 mapped to 13, so points
            // run 1 to 13. Example: 26 gives 13, 14 gives 1, 25 gives 12.
            bNum = poker.getBanker2() % 13 == 0 ? 13 : poker.getBanker2() % 13;

            amBPointHide.start();
        }

        if (!p2 && poker.getBacPlayer2() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBacPlayer2()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mPlayerP2.setBackground(dtmp);
            p2 = true;

            pNum = poker.getBacPlayer2() % 13 == 0 ? 13 : poker.getBacPlayer2() % 13;

            amPPointHide.start();
        }

    }


    /**
     * 龙虎
     * 发牌-显示
     *
     * @param result 牌数据 JSON
     */
    public void showDTPoker(String result) {

        // Does not call openPoker, so the panels must already be open from an earlier openPoker or
        // showPoker; otherwise the cards land on panels still held at their hidden offsets.
        Poker poker = JSON.parseObject(result, Poker.class);

        if (!b2 && poker.getBanker2() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBanker2()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mBankerP2.setBackground(dtmp);
            mBankerP2.startAnimation(b2Move);

            b2 = true;

            // Same 1 to 13 mapping as initShowDTPoker; while b2 is set, a later value for this
            // slot is ignored.
            bNum = poker.getBanker2() % 13 == 0 ? 13 : poker.getBanker2() % 13;

            amBPointHide.start();
        }

        if (!p2 && poker.getBacPlayer2() > 0) {

            Bitmap temp = BitmapFactory.decodeResource(getResources(), pokerArray[poker.getBacPlayer2()]);
            Drawable dtmp = new BitmapDrawable(temp);
            mPlayerP2.setBackground(dtmp);
            mPlayerP2.startAnimation(p2Move);

            p2 = true;

            pNum = poker.getBacPlayer2() % 13 == 0 ? 13 : poker.getBacPlayer2() % 13;

            amPPointHide.start();
        }

    }


    /**
     * 闭牌时开台结果展示
     */
    public void showResult() {

        // The bottom strip slides away at once; after 600 ms the side panels retract to three
        // quarters off-screen, leaving part of each visible.
        amBottomC.start();

        amLeftP.setStartDelay(600);
        amRightP.setStartDelay(600);
        amLeftP.start();
        amRightP.start();
    }

    /**
     * 隐藏解牌界面
     */
    public void closeShowPoker() {

        // amLeftC and amRightC start from the 0.75 offset, so this is meant to follow showResult;
        // called first, the panels jump to that offset before sliding out.
        amLeftC.start();
        amRightC.start();

        // The card images stay on their slots; openPoker clears them at the start of the next
        // round.
        b1 = false;
        b2 = false;
        b3 = false;
        p1 = false;
        p2 = false;
        p3 = false;

        bNum = 0;
        pNum = 0;

        // The text is emptied but the point views keep their alpha. Setting isOpen to false lets
        // the next showPoker or openPoker run the slide-in again.
        mPlayerPoint.setText("");
        mBankerPoint.setText("");

        isOpen = false;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Dispatches by identity among the four animators that carry this listener.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // 动画结束后-显示
        if (animator == amRightO) {
            amBNameO.start();
        }
        if (animator == amLeftO) {
            amPNameO.start();
        }

        if (animator == amPPointHide) {
            // pNum is read when the fade-out finishes, so several cards dealt in one call show the
            // total after all of them.
            mPlayerPoint.setText(pNum + "");
            amPPointShow.start();
        }
        if (animator == amBPointHide) {
            mBankerPoint.setText(bNum + "");
            amBPointShow.start();
        }

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners are removed before end(), so the end callback cannot chain new starts onto
        // views that are nulled below.
        destroyAnim(amBottomO);
        amBottomO = null;
        destroyAnim(amBottomC);
        amBottomC = null;
        destroyAnim(amLeftO);
        amLeftO = null;
        destroyAnim(amLeftP);
        amLeftP = null;
        destroyAnim(amLeftC);
        amLeftC = null;
        destroyAnim(amRightO);
        amRightO = null;
        destroyAnim(amRightP);
        amRightP = null;
        destroyAnim(amRightC);
        amRightC = null;
        destroyAnim(amPNameO);
        amPNameO = null;
        destroyAnim(amBNameO);
        amBNameO = null;
        destroyAnim(amPPointShow);
        amPPointShow = null;
        destroyAnim(amPPointHide);
        amPPointHide = null;
        destroyAnim(amBPointShow);
        amBPointShow = null;
        destroyAnim(amBPointHide);
        amBPointHide = null;
        destroyAnim(b1Move);
        b1Move = null;
        destroyAnim(b2Move);
        b2Move = null;
        destroyAnim(b3Move);
        b3Move = null;
        destroyAnim(p1Move);
        p1Move = null;
        destroyAnim(p2Move);
        p2Move = null;
        destroyAnim(p3Move);
        p3Move = null;

        // Drops the view references once the animators are stopped; any later call that touches
        // these fields would throw NullPointerException.
        mBottom = null;
        mLeft = null;
        mRight = null;
        mPlayerP1 = null;
        mPlayerP2 = null;
        mPlayerP3 = null;
        mBankerP1 = null;
        mBankerP2 = null;
        mBankerP3 = null;
        mPlayerName = null;
        mPlayerPoint = null;
        mBankerName = null;
        mBankerPoint = null;

        attachActivity = null;
    }

    /**
     * end() jumps the property to its final value; with the listeners already removed, that jump
     * fires no callbacks.
     */
    private void destroyAnim(ObjectAnimator objectAnimator) {

        if (objectAnimator != null) {
            objectAnimator.removeAllListeners();
            objectAnimator.end();
        }
    }

    /**
     * The listener is cleared first, so cancel() reports to no one.
     */
    private void destroyAnim(Animation mAnim) {
        if (mAnim != null) {
            mAnim.setAnimationListener(null);
            mAnim.cancel();
        }
    }

}

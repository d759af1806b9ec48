/*
 * Shows a slide-up panel with one banker head card and four rows of five card slots (the banker
 * and three players), flips each card face up as deal data arrives, and labels each row with its
 * point result. openPoker resets all twenty slots to one face-down image and slides the panel in.
 * showPoker parses a JSON string, sets the head card once, flips only cards not yet shown, and
 * announces a row when its fifth card turns. showResult tints the winners, and closeShowPoker
 * slides the panel out. The isChecked flag on each slot is state shared by these calls, and
 * initAnimator must run after layout, because it reads the panel height.
 */
package com.ca.dg.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.biz.MusicController;
import com.ca.dg.model.BullPoker;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.other.CheckedImageView;

import java.util.ArrayList;

public class BullShowPokerFragment extends BaseFragment {
    public View view;
    private CheckedImageView bankerHead;
    private CheckedImageView banker1;
    private CheckedImageView banker2;
    private CheckedImageView banker3;
    private CheckedImageView banker4;
    private CheckedImageView banker5;

    private CheckedImageView player11;
    private CheckedImageView player12;
    private CheckedImageView player13;
    private CheckedImageView player14;
    private CheckedImageView player15;

    private CheckedImageView player21;
    private CheckedImageView player22;
    private CheckedImageView player23;
    private CheckedImageView player24;
    private CheckedImageView player25;

    private CheckedImageView player31;
    private CheckedImageView player32;
    private CheckedImageView player33;
    private CheckedImageView player34;
    private CheckedImageView player35;
    private CheckedImageView bg;
    /**
     * Counts the cards flipped since the last openPoker; it is reset there and incremented once
     * per flip in showPoker.
     */
    private int turnIndex = 0;
    private RelativeLayout all;
    private ObjectAnimator allIn;
    private ObjectAnimator allOut;
    /**
     * Set only by initAnimator; openPoker and closeShowPoker check it before touching allIn and
     * allOut, which are null until then.
     */
    private boolean isInitAnim;
    /**
     * Becomes true when the slide-in starts and false when the slide-out starts, so showPoker
     * knows whether it must reset and open the panel first.
     */
    private boolean isOpen;

    private TextView bankerResult;
    private TextView player1Result;
    private TextView player2Result;
    private TextView player3Result;

    /**
     * Holds slots 0-4 for the banker, 5-9 for player 1, 10-14 for player 2 and 15-19 for player 3,
     * matching the positions of BullPoker.pokerIndexs.
     */
    private CheckedImageView[] imgs;

    /**
     * Maps a card code to its drawable by position, so code 12 gives R.drawable.pk_12; position 0
     * holds 0, which as a background resource leaves the view with no background.
     */
    public static int[] pokerArray = {0, R.drawable.pk_1, R.drawable.pk_2, R.drawable.pk_3, R.drawable.pk_4, R.drawable.pk_5,
            R.drawable.pk_6, R.drawable.pk_7, R.drawable.pk_8, R.drawable.pk_9, R.drawable.pk_10, R.drawable.pk_11, R.drawable.pk_12,
            R.drawable.pk_13, R.drawable.pk_14, R.drawable.pk_15, R.drawable.pk_16, R.drawable.pk_17, R.drawable.pk_18, R.drawable.pk_19,
            R.drawable.pk_20, R.drawable.pk_21, R.drawable.pk_22, R.drawable.pk_23, R.drawable.pk_24, R.drawable.pk_25, R.drawable.pk_26,
            R.drawable.pk_27, R.drawable.pk_28, R.drawable.pk_29, R.drawable.pk_30, R.drawable.pk_31, R.drawable.pk_32, R.drawable.pk_33,
            R.drawable.pk_34, R.drawable.pk_35, R.drawable.pk_36, R.drawable.pk_37, R.drawable.pk_38, R.drawable.pk_39, R.drawable.pk_40,
            R.drawable.pk_41, R.drawable.pk_42, R.drawable.pk_43, R.drawable.pk_44, R.drawable.pk_45, R.drawable.pk_46, R.drawable.pk_47,
            R.drawable.pk_48, R.drawable.pk_49, R.drawable.pk_50, R.drawable.pk_51, R.drawable.pk_52, R.drawable.pk_53
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bull_show_poker, container, false);
        initView();
        return view;
    }

    private void initView() {

        imgs = new CheckedImageView[20];

        all = view.findViewById(R.id.all);
        bg = view.findViewById(R.id.bg_iv);
        bankerHead = view.findViewById(R.id.banker_head);
        banker1 = view.findViewById(R.id.banker1);
        banker2 = view.findViewById(R.id.banker2);
        banker3 = view.findViewById(R.id.banker3);
        banker4 = view.findViewById(R.id.banker4);
        banker5 = view.findViewById(R.id.banker5);
        player11 = view.findViewById(R.id.player1_1);
        player12 = view.findViewById(R.id.player1_2);
        player13 = view.findViewById(R.id.player1_3);
        player14 = view.findViewById(R.id.player1_4);
        player15 = view.findViewById(R.id.player1_5);
        player21 = view.findViewById(R.id.player2_1);
        player22 = view.findViewById(R.id.player2_2);
        player23 = view.findViewById(R.id.player2_3);
        player24 = view.findViewById(R.id.player2_4);
        player25 = view.findViewById(R.id.player2_5);
        player31 = view.findViewById(R.id.player3_1);
        player32 = view.findViewById(R.id.player3_2);
        player33 = view.findViewById(R.id.player3_3);
        player34 = view.findViewById(R.id.player3_4);
        player35 = view.findViewById(R.id.player3_5);

        bankerResult = view.findViewById(R.id.banker_result);
        player1Result = view.findViewById(R.id.player1_result);
        player2Result = view.findViewById(R.id.player2_result);
        player3Result = view.findViewById(R.id.player3_result);

        // The order matters: showPoker indexes this array by card position and treats 4, 9, 14 and
        // 19 as the last card of each row.
        imgs[0] = banker1;
        imgs[1] = banker2;
        imgs[2] = banker3;
        imgs[3] = banker4;
        imgs[4] = banker5;
        imgs[5] = player11;
        imgs[6] = player12;
        imgs[7] = player13;
        imgs[8] = player14;
        imgs[9] = player15;
        imgs[10] = player21;
        imgs[11] = player22;
        imgs[12] = player23;
        imgs[13] = player24;
        imgs[14] = player25;
        imgs[15] = player31;
        imgs[16] = player32;
        imgs[17] = player33;
        imgs[18] = player34;
        imgs[19] = player35;
    }

    /**
     * The panel's current height is used both as the hidden offset and as the animation range, so
     * if this runs before layout the height is 0 and neither animation moves anything.
     */
    public void initAnimator() {
        isInitAnim = true;
        int bth = all.getHeight();
        // Starts the panel pushed down by its full height so that allIn can slide it up to 0.
        all.setTranslationY(bth);
        LogUtil.i("poker", "bth = " + bth);
        allIn = ObjectAnimator.ofFloat(all, "translationY", bth, 0);
        allIn.setDuration(400);


        allOut = ObjectAnimator.ofFloat(all, "translationY", 0, bth);
        allOut.setDuration(400);
    }

    public void openPoker() {
        // One decoded drawable instance is shared as the background of all twenty slots.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pk_53);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        for (int i = 0; i < imgs.length; i++) {
            imgs[i].setBackground(bitmapDrawable);
            // Clearing the flag lets showPoker flip every slot again in the new round.
            imgs[i].isChecked = false;
        }
        bankerHead.isChecked = false;
        // Resource 0 clears the head card, and the cleared flag makes the next showPoker set it
        // again.
        bankerHead.setBackgroundResource(0);
        bankerResult.setVisibility(View.INVISIBLE);
        player1Result.setVisibility(View.INVISIBLE);
        player2Result.setVisibility(View.INVISIBLE);
        player3Result.setVisibility(View.INVISIBLE);

        // Restores the translucent black, because resultFlash replaces it with red or blue.
        bankerResult.setBackgroundColor(Color.argb(197, 0, 0, 0));
        player1Result.setBackgroundColor(Color.argb(197, 0, 0, 0));
        player2Result.setBackgroundColor(Color.argb(197, 0, 0, 0));
        player3Result.setBackgroundColor(Color.argb(197, 0, 0, 0));

        turnIndex = 0;
        // Until initAnimator has run, isOpen stays false, so every showPoker call goes through
        // this method and resets all slots first.
        if (isInitAnim) {
            allIn.start();
            isOpen = true;
        }
    }

    /**
     * Can be called many times in one round with a growing set of dealt cards; the isChecked flags
     * make sure each slot flips only once.
     */
    public void showPoker(String p) {
        if (!isOpen) {
            openPoker();
        }
        LogUtil.i("BullShowPoker", "p = " + p);
        // Parsed with fastjson; pokerIndexs is read by slot position and pointIndexs by row, with
        // 0 for the banker and 1 to 3 for the players.
        BullPoker poker = JSON.parseObject(p, BullPoker.class);
        LogUtil.i("BullShowPoker", "poker = " + poker.toString());
        if (!bankerHead.isChecked) {
            LogUtil.i("BullShowPoker", "firstCard = " + poker.getFirstcard());
            bankerHead.setBackgroundResource(pokerArray[poker.getFirstcard()]);
            bankerHead.isChecked = true;
        }
        // pokerIndexs must not be longer than twenty, or imgs[i] goes out of range.
        for (int i = 0; i < poker.pokerIndexs.length; i++) {
            // A code of 0 or less means the slot has not been dealt yet, so it stays face down.
            if (poker.pokerIndexs[i] > 0) {
                if (!imgs[i].isChecked) {
                    startTurn(imgs[i], poker.pokerIndexs[i]);
                    imgs[i].isChecked = true;
                    // The fifth slot of a row shows that row's point and queues two sounds, the
                    // role sound and then the number sound indexed by the point; for example, i =
                    // 9 uses pointIndexs[1] for player 1. The point must be a valid index into
                    // bullNumberSoundIds.
                    switch (i) {
                        case 4://banker
                            setResult(bankerResult, poker.pointIndexs[0]);
                            ArrayList<Integer> l4 = new ArrayList<>();
                            l4.add(FrontMuzicService.bullBankerSoundId);
                            l4.add(FrontMuzicService.bullNumberSoundIds[poker.pointIndexs[0]]);
                            MusicController.playFrontSoundsIf(l4, getActivity(), ((BaseActivity) getActivity()).isOnFront);
                            break;
                        case 9://player1
                            setResult(player1Result, poker.pointIndexs[1]);
                            ArrayList<Integer> l9 = new ArrayList<>();
                            l9.add(FrontMuzicService.bullPlayer1SoundId);
                            l9.add(FrontMuzicService.bullNumberSoundIds[poker.pointIndexs[1]]);
                            MusicController.playFrontSoundsIf(l9, getActivity(), ((BaseActivity) getActivity()).isOnFront);
                            break;
                        case 14://player2
                            setResult(player2Result, poker.pointIndexs[2]);
                            ArrayList<Integer> l14 = new ArrayList<>();
                            l14.add(FrontMuzicService.bullPlayer2SoundId);
                            l14.add(FrontMuzicService.bullNumberSoundIds[poker.pointIndexs[2]]);
                            MusicController.playFrontSoundsIf(l14, getActivity(), ((BaseActivity) getActivity()).isOnFront);
                            break;
                        case 19://player3
                            setResult(player3Result, poker.pointIndexs[3]);
                            ArrayList<Integer> l19 = new ArrayList<>();
                            l19.add(FrontMuzicService.bullPlayer3SoundId);
                            l19.add(FrontMuzicService.bullNumberSoundIds[poker.pointIndexs[3]]);
                            MusicController.playFrontSoundsIf(l19, getActivity(), ((BaseActivity) getActivity()).isOnFront);
                            break;
                        default:
                            break;
                    }
                    turnIndex++;
                }
            }
        }
    }

    /**
     * Needs more than five comma-separated fields. Field 3 must contain a '|', and its second part
     * is player 1's flag; fields 4 and 5 are the flags for players 2 and 3. For example,
     * "a,b,c,x|1,0,0" tints only player 1 blue, and if no player flag equals "1" the banker result
     * flashes red.
     */
    public void showResult(String result) {
        String[] re = result.split(",");
        LogUtil.i("BullActivity", "BullShowPokerFragment " + result);
        if (re.length > 5) {
            boolean isBanker = true;
            //player
            String player1 = re[3].split("\\|")[1];
            if ("1".equals(player1)) {//win
                resultFlash(player1Result, false);
                isBanker = false;
            }

            String player2 = re[4];
            if ("1".equals(player2)) {//win
                resultFlash(player2Result, false);
                isBanker = false;
            }

            String player3 = re[5];
            if ("1".equals(player3)) {//win
                resultFlash(player3Result, false);
                isBanker = false;
            }

            if (isBanker) {
                resultFlash(bankerResult, true);
            }
        }
    }

    /**
     * Does nothing before initAnimator, so isOpen then stays as it was.
     */
    public void closeShowPoker() {
        if (isInitAnim) {
            allOut.start();
            isOpen = false;
        }
    }

    /**
     * Flips a card in two phases: turn1 plays over the face-down image, and when it ends the
     * background switches to pokerArray[index] and turn2 plays. index must lie in the range 0 to
     * 53.
     */
    private void startTurn(final CheckedImageView img, final int index) {
        final Animation turn1 = AnimationUtils
                .loadAnimation(getActivity(), R.anim.poker_turn1);
        final Animation turn2 = AnimationUtils
                .loadAnimation(getActivity(), R.anim.poker_turn2);
        img.startAnimation(turn1);
        turn1.start();
        turn1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img.setBackgroundResource(pokerArray[index]);
                img.startAnimation(turn2);
                turn2.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Picks the label from the point: 0 gives not_bull, 10 gives bull, 11 gives five_bull, and any
     * other value gives the bull_ string followed by the number, so 7 gives bull_ plus "7".
     */
    private void setResult(TextView result, int point) {
        String s;
        result.setVisibility(View.VISIBLE);
        switch (point) {
            case 0:
                s = getResources().getString(R.string.not_bull);
                break;
            case 10:
                s = getResources().getString(R.string.bull);
                break;
            case 11:
                s = getResources().getString(R.string.five_bull);
                break;
            default:
                s = getResources().getString(R.string.bull_) + point;
                break;
        }
        result.setText(s);
    }

    /**
     * feel selects red, which showResult uses for the banker, or blue, used for players; both keep
     * the same 197 alpha as the reset colour in openPoker.
     */
    private void resultFlash(TextView result, boolean feel) {
        if (feel) {
            result.setBackgroundColor(Color.argb(197, 226, 4, 4));
        } else {
            result.setBackgroundColor(Color.argb(197, 7, 96, 186));
        }
        Animation flash = AnimationUtils.loadAnimation(getActivity(), R.anim.flash_anim);
        result.startAnimation(flash);
        flash.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bankerHead = null;
        bankerResult = null;
        player1Result = null;
        player2Result = null;
        player3Result = null;
        // Assumes initView filled every slot, since each element is dereferenced before it is
        // nulled.
        if (imgs != null && imgs.length > 0) {
            for (int i = 0; i < imgs.length; i++) {
                imgs[i].setBackground(null);
                imgs[i] = null;
            }
            imgs = null;
        }
        all = null;
        // end() jumps each animator to its final value and stops it before the reference is
        // dropped.
        if (allIn != null) {
            allIn.end();
            allIn = null;
        }
        if (allOut != null) {
            allOut.end();
            allOut = null;
        }
    }
}

/*
 * Runs the baccarat betting panel. It finds the bet view, chip selector, result view and action
 * buttons, then gives the bet view and a new BetChipHistory to a BetControl with this fragment
 * registered as its controller. setTable picks the bet limit for the current table from the
 * member's game limits, and the water toggle switches the banker artwork. The result view's bet
 * flag follows the round: it is set by initBetNum and commitSuc and cleared by clearAll. onDestroy
 * releases the binding, the bet view and any bitmaps.
 */
package com.ca.dg.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.FragmentBaccaratBetBinding;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.GameLimit;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.bet.BacResultShowView;
import com.ca.dg.view.custom.bet.BaccaratBetView;
import com.ca.dg.view.custom.bet.BetControl;
import com.ca.dg.view.custom.bet.BetChipHistory;
import com.ca.dg.view.custom.bet.BetHideable;
import com.ca.dg.view.custom.other.CustomChipsView;

import java.util.List;

public class BaccaratBetFragment extends BetBaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * These flags remember the last background choice, so the water toggle can redraw using the
     * same gray state; isMipai decides whether setMiPaiBg or setBjlBg is called.
     */
    private boolean isGray = false;
    private boolean isWater = false;
    private boolean isMipai = false;

    private FragmentBaccaratBetBinding binding;

    private ImageView betBigIv;
    private ImageView betSmallIv;
    private ImageView betBankerIv;
    private ImageView betBg;
    private BacResultShowView resultShowView;
    private Bitmap betBg1, betBg2;
    private BaccaratBetView betView;
    private ToggleButton waterBt;

    private int tableId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_baccarat_bet, container, false);
        binding = DataBindingUtil.bind(view);
        // initView must run before the BetControl is built, because it fills betView and betSend,
        // which the control and its tip layout receive.
        initView();
        chipHistory = new BetChipHistory();
        control = new BetControl(betView,chipHistory);
        // The fragment implements BetButtonListener, and its inherited update methods turn button
        // state into images, clickability and send-layout visibility.
        control.setController(this);
        control.setTipLayout(betSend);
        customChipsView.setBetView(betView);
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
        // The table and the visible chips are bound once, at creation, from AppVariable.
        binding.setChips(AppVariable.getVisiableChips());
        return view;
    }

    private void initView() {
        // The chip view, result view, bet view and buttons are found by id, while the three bet
        // images and the water toggle come from the binding.
        customChipsView = view.findViewById(R.id.custom_chipview);
        resultShowView = view.findViewById(R.id.result_container);
        waterBt = binding.waterBt;
        betBigIv = binding.betBigIv;
        betSmallIv = binding.betSmallIv;
        betBankerIv = binding.betBankerIv;
        betBg = view.findViewById(R.id.bet_bg);
        betSend = view.findViewById(R.id.bet_send) ;
        betView = view.findViewById(R.id.bet);
        cancelBt = view.findViewById(R.id.bet_cancel);
        repeatBt = view.findViewById(R.id.bet_rebet);
        commitBt = view.findViewById(R.id.bet_commit);
        waterBt.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        betView.setWater(isChecked);
        // isWater must be assigned before the redraw, because setBjlBg reads it to choose the
        // banker image.
        isWater = isChecked;
        if (isMipai) {
            setMiPaiBg(isGray);
        } else {
            setBjlBg(isGray);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setTable(int tableId) {
        //获取所有游戏
        List<GameLimit> gameLimits = AppVariable.getMemberInit().getGameLimits();
        // Only entries whose game id is GameId.BACCARAT are acted on, and only for the table ids
        // listed; for any other table the bet view's limit is left unchanged.
        for (int i = 0; i < gameLimits.size(); i++) {
            switch (gameLimits.get(i).getGameId()) {
                case GameId.BACCARAT:
                    if ((tableId == 10101)
                            || (tableId == 10102)
                            || (tableId == 10103)
                            || (tableId == 10105)
                            || (tableId == 10106)
                            || (tableId == 10107)
                            || (tableId == 30101)
                            || (tableId == 30102)
                            || (tableId == 30103)
                            || (tableId == 30105)
                            || (tableId == 40101)
                            || (tableId == 40102)
                            ) {

                        // A saved index from AppVariable.limits is used when it is within range.
                        // An index equal to or beyond the number of limits is reset to 0 and
                        // written back; for example, with three limits and a saved index of 3, the
                        // map entry becomes 0 and the first limit is applied. When limits is null,
                        // index stays 0.
                        int index = 0;
                        if (AppVariable.limits != null) {
                            if (AppVariable.limits.get(GameId.BACCARAT) >= gameLimits.get(i).getLimit().size()) {
                                AppVariable.limits.put(GameId.BACCARAT, 0);
                                index = 0;
                            } else {
                                index = AppVariable.limits.get(GameId.BACCARAT);
                            }
                        }
                        //按保存的索引选择盘口，默认 0
                        betView.setAllLimit(gameLimits.get(i).getLimit().get(index));
                    }

                    break;
            }
        }
        // tableId is stored even when no limit was applied.
        this.tableId = tableId;
    }


    @Override
    public void initBetNum(final BetInfo info) {
        betView.initBetNum(info);
        // After the bet view is loaded with the existing bets, the control refreshes and records
        // them as one commit, and the result view is marked as holding a bet.
        control.refresh();
        control.commitOnce();
        resultShowView.setIsBet(true);
    }

    @Override
    public void hide() {
        // Each call flips the chip selector between visible and invisible; the log records its
        // current size.
        LogUtil.i("baccaratHide","BaccaratBetFragment hide() width = "+customChipsView.getWidth()+"   height = "+customChipsView.getHeight());
        if(customChipsView.getVisibility()==View.VISIBLE){
            customChipsView.setVisibility(View.INVISIBLE);
        }else{
            customChipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHideCallBack(BetHideable hideable) {
        betView.setHideCallBack(hideable);
    }

    @Override
    public void setMiPaiBg(boolean isGray) {
    }

    @Override
    public void setBjlBg(boolean isGray) {
        betBg.setBackgroundResource(R.drawable.baccarat_bet_bg);
        // isGray is saved so that a later water toggle redraws with the same gray state.
        this.isGray = isGray;
        if (isGray) {
            betSmallIv.setBackgroundResource(R.drawable.bac_small_gray);
            betBigIv.setBackgroundResource(R.drawable.bac_big_gray);
        } else {
            betSmallIv.setBackgroundResource(R.drawable.bac_small);
            betBigIv.setBackgroundResource(R.drawable.bac_big);
        }
        // The banker image depends only on isWater, not on isGray.
        if (isWater) {
            betBankerIv.setBackgroundResource(R.drawable.bac_banker_water);
        } else {
            betBankerIv.setBackgroundResource(R.drawable.bac_banker);
        }
    }

    @Override
    public void showResult(PublicBeanProto.Table table) {
        resultShowView.showResult(table.getResult());
    }


    @Override
    public void clearAll(){
        super.clearAll();
        // The base call clears the control's bets and resets initBetedMoney; the result view is
        // then cleared and its bet flag dropped.
        resultShowView.clearAll();
        resultShowView.setIsBet(false);
    }
    /**
     * 本局投注成功
     */
    @Override
    public void commitSuc(){
        super.commitSuc();
        resultShowView.setIsBet(true);
    }
    @Override
    public void setTipView(TextView view) {
        customChipsView.setTipTextView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each reference is checked for null before it is released and then cleared; the bitmaps
        // are recycled only when they exist.
        if(binding!=null){
            binding.unbind();
            binding = null;
        }
        betBg = null;
        if(betView!=null){
            betView.destroy();
            betView = null;
        }
        resultShowView = null;
        if (betBg1 != null) {
            betBg1.recycle();
            betBg1 = null;
        }
        if (betBg2 != null) {
            betBg2.recycle();
            betBg2 = null;
        }
    }
}

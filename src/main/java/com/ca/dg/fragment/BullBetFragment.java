/*
 * Runs the bull game's betting panel. initView finds the bet view, chip selector, send layout and
 * buttons, and a BetControl is then built over the bet view and a new chip history, with this
 * fragment as its controller. setTable applies the bull limit chosen by the saved index, and
 * initBetNum loads existing bets and records them as one commit. onDestroy destroys the bet view
 * and releases the binding after the base cleanup.
 */
package com.ca.dg.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.FragmentBullBetBinding;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.GameLimit;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.bet.BullBetView;
import com.ca.dg.view.custom.bet.BetControl;
import com.ca.dg.view.custom.bet.BetChipHistory;
import com.ca.dg.view.custom.bet.BetHideable;
import com.ca.dg.view.custom.other.CustomChipsView;

import java.util.List;

public class BullBetFragment extends BetBaseFragment {

    private FragmentBullBetBinding binding;
    BullBetView betView;

    private int tableId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bull_bet, container,false);
        binding = DataBindingUtil.bind(view);
        // initView must run first, so that betView and betSend exist when BetControl and the chip
        // view receive them.
        initView();
        chipHistory = new BetChipHistory();
        control = new BetControl(betView,chipHistory);
        control.setController(this);
        control.setTipLayout(betSend);
        customChipsView.setBetView(betView);
        // The current table and the visible chips are bound once, at creation.
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
        binding.setChips(AppVariable.getVisiableChips());
        return view;
    }
    private void initView() {
        betView = view.findViewById(R.id.bet);
        customChipsView = view.findViewById(R.id.custom_chipview);
        betSend = view.findViewById(R.id.bet_send) ;
        cancelBt = view.findViewById(R.id.bet_cancel);
        repeatBt = view.findViewById(R.id.bet_rebet);
        commitBt = view.findViewById(R.id.bet_commit);
    }

    @Override
    public void setTable(int tableId) {
        List<GameLimit> gameLimits = AppVariable.getMemberInit().getGameLimits();
        // This logging line requires gameLimits, and the first entry's limit list, to be
        // non-empty.
        LogUtil.i("我的信息","limit:"+String.valueOf(gameLimits.get(0).getLimit().get(0))) ;

        // There is no table-id filter: any GameId.BULL entry applies its limit for every table id.
        // For example, a saved index of 2 with two limits is reset to 0 and the first limit is
        // applied; a null limits map also gives index 0.
        for (int i = 0; i < gameLimits.size(); i++) {
            switch (gameLimits.get(i).getGameId()) {
                case GameId.BULL:
                    int index = 0;
                    if (AppVariable.limits != null) {
                        if (AppVariable.limits.get(GameId.BULL) >= gameLimits.get(i).getLimit().size()) {
                            AppVariable.limits.put(GameId.BULL, 0);
                            index = 0;
                        } else {
                            index = AppVariable.limits.get(GameId.BULL);
                        }
                    }
                 betView.setAllLimit(gameLimits.get(i).getLimit().get(index));
                    break;
            }
        }
        this.tableId = tableId;
    }


    @Override
    public void initBetNum(final BetInfo info) {
        betView.initBetNum(info);
        // The loaded bets are refreshed in the control and recorded as one commit.
        control.refresh();
        control.commitOnce();
    }



    @Override
    public void setHideCallBack(BetHideable hideable) {
        betView.setHideCallBack(hideable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first and clears control and the chip view; the bet view is then
        // destroyed and the binding released.
        if(betView!=null){
            betView.destroy();
            betView = null;
        }
        if(binding!=null){
            binding.unbind();
            binding = null;
        }
    }
}

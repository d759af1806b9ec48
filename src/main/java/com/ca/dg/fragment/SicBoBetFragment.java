/*
 * Sic bo betting panel: it inflates the bet layout, binds the visible chips, and wires a
 * BetControl to the SicBoBetView with a chip history and a stacking chip animator. setTable picks
 * the sic bo limit from the member's game limits. getBetInfo wraps the control's committed amounts
 * in a SicBoBetInfo, and initBetNum loads an existing bet into the view. showResult passes a round
 * result to the result view, and clearAll resets that view along with the base state. onCreateView
 * must run before the other methods, since each of them uses betView, showView or control.
 */
package com.ca.dg.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.FragmentSicboBetBinding;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.GameLimit;
import com.ca.dg.model.SicBoBetInfo;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.bet.BetArea;
import com.ca.dg.view.custom.bet.BetChipHistory;
import com.ca.dg.view.custom.bet.BetControl;
import com.ca.dg.view.custom.bet.SicBoBetView;
import com.ca.dg.view.custom.bet.SicBoResultShowView;
import com.ca.dg.view.custom.bet.StackChipAnimator;
import com.ca.dg.view.custom.other.CustomChipsView;

import java.util.List;
import java.util.Map;

public class SicBoBetFragment extends BetBaseFragment {
    SicBoBetView betView;
    SicBoResultShowView showView;
    FragmentSicboBetBinding binding;

    private int tableId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields inherited from the base (view, chipHistory, control, customChipsView and the bet
        // buttons) are all filled here. initView must run first, because BetControl,
        // StackChipAnimator and the chip view all take betView.
        view = inflater.inflate(R.layout.fragment_sicbo_bet, container, false);
        binding = DataBindingUtil.bind(view);
        binding.setChips(AppVariable.getVisiableChips());
        initView();

        chipHistory = new BetChipHistory();
        control = new BetControl(betView, chipHistory);
        control.setChipHandler(new StackChipAnimator(betView));
        control.setController(this);
        customChipsView.setBetView(betView);

        return view;
    }

    @Override
    public void setTable(int tableId) {
        List<GameLimit> gameLimits = AppVariable.getMemberInit().getGameLimits();
        for (int i=0;i<gameLimits.size();i++){
            // game id 5 is sic bo, its limit index is stored under key 5
            switch (gameLimits.get(i).getGameId()){
                case GameId.SICBO:
                    // The stored sic bo limit index is checked against this game's limit list
                    // before use. An index past the end is reset to 0: for example, 3 when only 3
                    // limits exist, where the valid indexes are 0 to 2.
                    if (AppVariable.limits.get(GameId.SICBO)>=gameLimits.get(i).getLimit().size()){
                        AppVariable.limits.put(GameId.SICBO,0);
                    }
                    // Every sic bo entry in the list sets the view's limit, so if several appear
                    // the last one wins.
                    betView.setAllLimit(gameLimits.get(i).getLimit().get(AppVariable.limits.get(GameId.SICBO)));
                    LogUtil.i("我的信息","limit:"+gameLimits.get(i).getLimit().get(AppVariable.limits.get(GameId.SICBO)));
                    break;
            }

        }
        this.tableId = tableId;
    }

    @Override
    public SicBoBetInfo getBetInfo() {
        // commit returns the amount per bet area, or null; on null no bet info is built and null
        // goes back to the caller.
        Map<BetArea, Integer> betNums = control.commit();
        if (betNums != null) {
            SicBoBetInfo sicBoBetInfo = new SicBoBetInfo();
            sicBoBetInfo.setBetNum(betNums);
            return sicBoBetInfo;
        }
        return null;
    }

    @Override
    public void initBetNum(BetInfo baseBetInfo) {
        // The view takes the existing bet first; only after that is the control refreshed and
        // committed once.
        betView.initBetNum(baseBetInfo);
        control.refresh();
        control.commitOnce();
    }

    @Override
    public void showResult(PublicBeanProto.Table table) {
        LogUtil.i("sicboShowResult", table.toString() + "");
        // Only a result string of exactly three characters reaches the result view. Null, empty or
        // shorter strings are logged and ignored.
        if (table.getResult() != null && table.getResult().length() == 3) {
            showView.showResult(table.getResult());
        }
    }

    @Override
    public void clearAll() {
        // Base state is cleared first, then the result display.
        super.clearAll();
        showView.clearAll();
    }

    private void initView() {
        // Looks views up in the layout inflated in onCreateView, so view must already be set when
        // this runs.
        betView = view.findViewById(R.id.bet);
        showView = view.findViewById(R.id.sicbo_result_show);
        customChipsView = view.findViewById(R.id.custom_chipview);
        cancelBt = view.findViewById(R.id.bet_cancel);
        undoBt = view.findViewById(R.id.bet_undo);
        repeatBt = view.findViewById(R.id.bet_rebet);
        commitBt = view.findViewById(R.id.bet_commit);
    }

    @Override
    public int getBetedMoney() {
        // Reads the view's initBetedMoney field directly rather than adding up the control's
        // current bets.
        return betView.initBetedMoney;
    }
}

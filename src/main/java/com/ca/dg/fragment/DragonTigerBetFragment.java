/*
 * Betting panel for a dragon-tiger table. onCreateView inflates the layout, binds the current
 * table and the visible chips through data binding, and wires a BetControl to the bet view, a
 * fresh chip history and the send-tip layout. setTable applies the member's selected dragon bet
 * limit to the bet view, and initBetNum loads existing bets and then lets the control refresh and
 * commit. showResult and clearAll pass the table's cards to the result view or clear it.
 */
package com.ca.dg.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.FragmentDragontiagerBetBinding;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.GameLimit;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.bet.BetBaseView;
import com.ca.dg.view.custom.bet.BetChipHistory;
import com.ca.dg.view.custom.bet.BetControl;
import com.ca.dg.view.custom.bet.BetHideable;
import com.ca.dg.view.custom.bet.DTResultShowView;
import com.ca.dg.view.custom.bet.DragonTigerBetView;
import com.ca.dg.view.custom.other.CustomChipsView;

import java.util.List;

public class DragonTigerBetFragment extends BetBaseFragment {

    private BetBaseView betView;
    private FragmentDragontiagerBetBinding binding;
    private DTResultShowView resultShowView;
    private boolean isGray = false;
    private ImageView betBg;

    private int tableId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dragontiager_bet, container, false);
        binding = DataBindingUtil.bind(view);
        initView();
        // Created after initView, because BetControl needs betView and betSend to be found first.
        chipHistory = new BetChipHistory();
        control = new BetControl(betView, chipHistory);
        control.setController(this);
        control.setTipLayout(betSend);
        customChipsView.setBetView(betView);

        // Looks up the table by AppVariable.userInTable, so that id must be set before this
        // fragment is created, as the lobby click does.
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
        binding.setChips(AppVariable.getVisiableChips());
        return view;
    }

    private void initView() {
        betView = view.findViewById(R.id.bet);
        betSend = view.findViewById(R.id.bet_send);
        customChipsView = view.findViewById(R.id.custom_chipview);
        resultShowView = view.findViewById(R.id.result_container);
        cancelBt = view.findViewById(R.id.bet_cancel);
        repeatBt = view.findViewById(R.id.bet_rebet);
        commitBt = view.findViewById(R.id.bet_commit);

        betBg = view.findViewById(R.id.bet_bg);
    }

    @Override
    public void setTable(int tableId) {
        // index stays 0 when AppVariable.limits is null, so the first limit is used. A stored
        // index at or beyond the list size is reset to 0 and written back; for example, a stored 3
        // with two limits becomes 0. The log line needs at least one game limit with one entry.
        int index = 0;
        List<GameLimit> limits = AppVariable.getMemberInit().getGameLimits();
        LogUtil.i("我的信息", "limit:" + limits.get(0).getLimit().get(index + 0));
        for (int i = 0; i < limits.size(); i++) {
            switch (limits.get(i).getGameId()) {

                case GameId.DRAGON:
                    if (AppVariable.limits != null) {
                        // stored limit index may exceed the available limits; reset it
                        if (AppVariable.limits.get(GameId.DRAGON) >= limits.get(i).getLimit().size()) {
                            AppVariable.limits.put(GameId.DRAGON, 0);
                            index = 0;
                        } else {
                            index = AppVariable.limits.get(GameId.DRAGON);
                        }
                    }
                    // Applies the chosen limit only for the dragon game entry and ignores the
                    // other game ids.
                    betView.setAllLimit(limits.get(i).getLimit().get(index));
                    break;
            }
        }
        this.tableId = tableId;
    }

    @Override
    public void setBjlBg(boolean isGray) {
        // Switches between the gray and the normal background image and remembers the choice in
        // isGray.
        this.isGray = isGray;
        if (isGray) {
            betBg.setImageResource(R.drawable.dt_bet_bg_gray);
        } else {
            betBg.setImageResource(R.drawable.dt_bet_bg);

        }
    }

    @Override
    public void initBetNum(BetInfo info) {
        // The bets are loaded into the bet view first, so control.refresh and commitOnce work on
        // the restored amounts.
        betView.initBetNum(info);
        control.refresh();
        control.commitOnce();
    }

    @Override
    public void setHideCallBack(BetHideable callBack) {
        betView.setHideCallBack(callBack);
    }

    @Override
    public void showResult(PublicBeanProto.Table table) {
        resultShowView.showResult(table.getPoker());
    }

    @Override
    public void clearAll() {
        // Runs the base clearing first and then empties the result view as well.
        super.clearAll();
        resultShowView.clearAll();
    }
}

/*
 * Runs the roulette betting panel with its rectangular bet board. onCreateView inflates the layout
 * and binds the visible chips. It wires one BetControl to the rect board, a chip history and a
 * stacking chip animator, and the circle board sends its taps through that control with the rect
 * board as callback. The rect board keeps two lists: counts holds the group size of each user
 * action, and tempCounts is a snapshot of counts taken on a successful commit. undo, betRepeat and
 * commitSuc keep those lists in step with the base class's chip history.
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
import com.ca.dg.databinding.FragmentRoulleteBetBinding;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.BetInfoRoullete;
import com.ca.dg.model.GameLimit;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.bet.BetArea;
import com.ca.dg.view.custom.bet.BetChipHistory;
import com.ca.dg.view.custom.bet.BetControl;
import com.ca.dg.view.custom.bet.RetResultShowView;
import com.ca.dg.view.custom.bet.RoulleteBetViewCircle;
import com.ca.dg.view.custom.bet.RoulleteBetViewRect;
import com.ca.dg.view.custom.bet.StackChipAnimator;
import com.ca.dg.view.custom.other.CustomChipsView;

import java.util.List;
import java.util.Map;

public class RetRectBetFragment extends BetBaseFragment {

    /**
     * The board that holds the bets; the control, the animator, the chip picker and the circle
     * board all act on it.
     */
    private RoulleteBetViewRect rectBetView;
    private RoulleteBetViewCircle betViewCircle;
    private RetResultShowView resultShowView;
    FragmentRoulleteBetBinding binding;

    private int tableId;
    private boolean isRepeat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_roullete_bet, container, false);
        binding = DataBindingUtil.bind(view);
        binding.setChips(AppVariable.getVisiableChips());

        initView();
        chipHistory = new BetChipHistory();
        // BetControl is created only after initView() and the chip history exist, because it takes
        // both rectBetView and chipHistory.
        control = new BetControl(rectBetView, chipHistory);

        control.setChipHandler(new StackChipAnimator(rectBetView));
        control.setController(this);
        betViewCircle.setControl(control);
        betViewCircle.setCallBack(rectBetView);
        customChipsView = view.findViewById(R.id.custom_chipview);
        customChipsView.setBetView(rectBetView);

        return view;
    }

    /**
     * Fills the inherited button fields, so it has to run before anything in the base class uses
     * them.
     */
    private void initView() {
        rectBetView = view.findViewById(R.id.bet);
        betViewCircle = view.findViewById(R.id.rect_change_bet);
        resultShowView = view.findViewById(R.id.result_container);
        cancelBt = view.findViewById(R.id.bet_cancel);
        undoBt = view.findViewById(R.id.bet_undo);
        repeatBt = view.findViewById(R.id.bet_rebet);
        commitBt = view.findViewById(R.id.bet_commit);
    }

    public void undo() {
        // Each entry in counts is the number of base undo steps that make up one user action. If
        // the last entry is 3, super.undo() runs three times and the entry is dropped. An empty
        // list does nothing.
        if (rectBetView.counts.size() > 0) {
            int n = rectBetView.counts.remove(rectBetView.counts.size() - 1);
            while (n > 0) {
                super.undo();
                n--;
            }
        }

    }

    public void betRepeat() {
        super.betRepeat();
        // After the base class repeats the bets, counts is replaced with the snapshot from the
        // last commit, so later undos remove the repeated bets in their original groups.
        rectBetView.counts.clear();
        rectBetView.counts.addAll(rectBetView.tempCounts);

    }

    public void commitSuc() {
        super.commitSuc();
        // Saves the committed action groups so betRepeat can restore them.
        rectBetView.tempCounts.clear();
        rectBetView.tempCounts.addAll(rectBetView.counts);
    }

    /**
     * Returns null when control.commit() returns null; otherwise it wraps the bet-area-to-amount
     * map.
     */
    public BetInfoRoullete getBetInfo() {
        BetInfoRoullete info = null;
        Map<BetArea, Integer> betArea = control.commit();
        if (betArea != null) {
            info = new BetInfoRoullete();
            info.setBetNum(betArea);
        }
        return info;
    }

    public void setTable(int tableId) {
        List<GameLimit> typeIds = AppVariable.getMemberInit().getGameLimits();
        for (int n = 0; n < typeIds.size(); n++) {
            // Only roulette entries affect the board; other game ids fall through the switch
            // untouched.
            switch (typeIds.get(n).getGameId()) {
                case GameId.ROULETTE:
                    // The stored limit index wraps to 0 once it is out of range. For example,
                    // index 3 with 3 limits becomes 0, and then limit 0 is applied to the board.
                    if (AppVariable.limits.get(GameId.ROULETTE) >= typeIds.get(n).getLimit().size()) {
                        AppVariable.limits.put(GameId.ROULETTE, 0);
                    }
                    rectBetView.setAllLimit(typeIds.get(n).getLimit().get(AppVariable.limits.get(GameId.ROULETTE)));
                    LogUtil.i("我的信息","limit:" + typeIds.get(n).getLimit().get(AppVariable.limits.get(GameId.ROULETTE)));
                    break;
            }
        }
        // The table id is stored after the limits are set, whatever the loop found.
        this.tableId = tableId;
    }

    @Override
    public void initBetNum(BetInfo info) {
        // The rect board loads the existing bets first, and only then does the control run
        // commitOnce over them.
        rectBetView.initBetNum(info);
        control.commitOnce();
        LogUtil.e("onWindowFocusChanged","RetRectBetFragment initBetNum");
    }

    @Override
    public void showResult(PublicBeanProto.Table table) {
        resultShowView.showResult(table.getResult());
    }

    @Override
    public void clearAll() {
        super.clearAll();
        resultShowView.clearAll();
    }

    @Override
    public int getBetedMoney() {
        // Reports the amount the rect board recorded in initBetedMoney, not the bets the user is
        // placing now.
        return rectBetView.initBetedMoney;
    }
}

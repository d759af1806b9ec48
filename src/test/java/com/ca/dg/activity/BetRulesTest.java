package com.ca.dg.activity;

import com.ca.dg.DgServers;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.view.custom.bet.BetBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Limits, balance, undo, cancel and repeat on the sic bo board. */
@RunWith(RobolectricTestRunner.class)
public class BetRulesTest extends DgServers {

    @Test
    public void limitsBalanceUndoCancelAndRepeat() throws Exception {
        SicBoActivity table = enter(SicBoActivity.class, openLobby(5).findViewById(R.id.item1));
        BetBaseView board = find(table, BetBaseView.class);
        List<Double> balances = balances();
        waitFor("betting", () -> table.betFragment.control.isBetsOpen() && table(10501).getCountDown() >= 4);

        // Big takes at most 1000: the third 500 is refused.
        chooseChip(table, 500);
        tapArea(board, "big");
        tapArea(board, "big");
        tapArea(board, "big");
        assertEquals(1000, area(board, "big").getBetAmount());
        assertEquals(table.getString(R.string.over_big_limit), ShadowToast.getTextOfLatestToast());

        // Undo takes back the last chip only; cancel takes back the rest.
        chooseChip(table, 10);
        tapArea(board, "small");
        table.findViewById(R.id.bet_undo).performClick();
        assertEquals(0, area(board, "small").getBetAmount());
        assertEquals(1000, area(board, "big").getBetAmount());
        table.findViewById(R.id.bet_cancel).performClick();
        assertEquals(0, area(board, "big").getBetAmount());

        tapArea(board, "odd");
        table.findViewById(R.id.bet_commit).performClick();
        waitFor("the stake of the last bet alone", () -> balances.contains(9990.0));

        // Next round: repeat places the committed bet again.
        String round = table(10501).getGameNo();
        waitFor("the next round", () -> !round.equals(table(10501).getGameNo()) && table.betFragment.control.isBetsOpen());
        double before = balance();
        table.findViewById(R.id.bet_rebet).performClick();
        table.findViewById(R.id.bet_commit).performClick();
        waitFor("the repeated stake", () -> balances.contains(before - 10));

        // Too little money for an area's minimum.
        Thread.sleep(600);
        AppVariable.getMemberInit().getMember().setBalance(5.0);
        tapArea(board, "even");
        assertEquals(0, area(board, "even").getBetAmount());
        assertEquals(table.getString(R.string.nobalance), ShadowToast.getTextOfLatestToast());
    }
}

package com.ca.dg.activity;

import com.ca.dg.DgServers;
import com.ca.dg.R;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ca.dg.view.custom.bet.BetBaseView;
import com.ca.dg.view.custom.bet.RetResultShowView;
import com.ca.dg.view.custom.bet.SicBoResultShowView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dragon tiger, bull, sic bo and roulette: a chip on an area, committed, paid from the balance, dealt and roaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TablesTest extends DgServers {

    private <T extends GameBaseActivity> T betOnce(Class<T> type, int gameId, int tableId, String area) throws Exception {
        MainDGActivity lobby = openLobby(gameId);
        waitFor("the lobby tiles", () -> shows(lobby, table(tableId).getTableName1()));
        shot(lobby, "lobby_" + type.getSimpleName());
        T table = enter(type, lobby.findViewById(R.id.item1));
        int roads = table(tableId).getLuzi().size();
        waitFor("betting", () -> table.betFragment.control.isBetsOpen() && table(tableId).getCountDown() >= 4);
        List<Double> balances = balances();
        chooseChip(table, 100);
        tapArea(find(table, BetBaseView.class), area);
        table.findViewById(R.id.bet_commit).performClick();
        waitFor("the stake off the balance", () -> balances.contains(9900.0));
        shot(table, type.getSimpleName());
        waitFor("the result on the road", () -> table(tableId).getLuzi().size() > roads);
        waitFor("the balance on the screen", () -> shows(table, String.format("%.2f", balance())));
        return table;
    }

    @Test
    public void dragonTiger() throws Exception {
        DragonTigerActivity table = betOnce(DragonTigerActivity.class, 3, 10301, "dragon");
        waitFor("the cards", () -> table.showPokerFragment.getView().isShown());
    }

    @Test
    public void dragonTigerJoinedWhileTheCardsAreShownShowsThemOnThePokerPanel() throws Exception {
        MainDGActivity lobby = openLobby(3);
        waitFor("the lobby tiles", () -> shows(lobby, table(10301).getTableName1()));
        // Entered as betting opens, so no push shows the poker panel before the cards come.
        waitFor("the cards", () -> table(10301).getState() == 5);
        waitFor("betting", () -> table(10301).getState() == 1);
        DragonTigerActivity table = enter(DragonTigerActivity.class, lobby.findViewById(R.id.item1));
        assertFalse("the poker panel hidden before the cards", table.showPokerFragment.getView().isShown());
        // What the seat answer of a table at state 5 (cards shown) leads to.
        table.showPoker("{\"dragon\":\"12\",\"tiger\":\"40\"}");
        assertTrue("the cards on a shown poker panel", table.showPokerFragment.getView().isShown());
    }

    @Test
    public void bull() throws Exception {
        BullActivity table = betOnce(BullActivity.class, 7, 10701, "player1Equal");
        waitFor("the cards", () -> table.getFragmentManager().findFragmentById(R.id.show_poker_fragment).getView().isShown());
    }

    @Test
    public void sicBo() throws Exception {
        SicBoActivity table = betOnce(SicBoActivity.class, 5, 10501, "big");
        waitFor("the dice on the board", () -> lit(find(table, SicBoResultShowView.class)));
    }

    @Test
    public void roulette() throws Exception {
        RouletteActivity table = betOnce(RouletteActivity.class, 4, 10401, "red");
        waitFor("the ball's number on the board", () -> lit(find(table, RetResultShowView.class)));
    }

    /** True when a result mark is set on the board's overlay. */
    private static boolean lit(ViewGroup overlay) {
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof ImageView && ((ImageView) overlay.getChildAt(i)).getDrawable() != null) {
                return true;
            }
        }
        return false;
    }
}

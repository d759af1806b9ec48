package com.ca.dg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ca.dg.DgServers;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.view.custom.bet.BetBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodRoadTest extends DgServers {

    @Override
    protected int betSeconds() {
        return 2;
    }

    @Test
    public void aGoodRoadElsewhereIsListedInTheDrawerAndOpensThatTable() throws Exception {
        BaccaratActivity table = enter(BaccaratActivity.class, openLobby(1).findViewById(R.id.item1));
        RecyclerView list = table.findViewById(R.id.recyclerView);
        TextView count = table.findViewById(R.id.good_road_count);
        // A player who sits out five rounds is sent away: bet every round while waiting.
        waitFor("betting", () -> table.betFragment.control.isBetsOpen());
        chooseChip(table, 10);
        tapArea(find(table, BetBaseView.class), "player");
        table.findViewById(R.id.bet_commit).performClick();
        waitFor("a good road at another table", 120000, () -> {
            if (table.betFragment.canRepeat) {
                table.findViewById(R.id.bet_rebet).performClick();
                table.findViewById(R.id.bet_commit).performClick();
            }
            return list.getChildCount() > 0;
        });
        int listed = (int) list.getChildAt(0).getTag();
        assertTrue(AppVariable.getGoodWay().contains(listed));
        assertEquals(View.VISIBLE, count.getVisibility());
        table.drawerLayout.openDrawer(android.view.Gravity.END, false);
        waitFor("the drawer", () -> table.drawerLayout.isDrawerOpen(android.view.Gravity.END));
        shot(table, "good_roads");

        list.getChildAt(0).performClick();
        BaccaratActivity other = next(BaccaratActivity.class);
        assertTrue(table.isFinishing());
        assertEquals(listed, AppVariable.userInTable);
    }
}

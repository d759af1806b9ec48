package com.ca.dg.activity;

import android.app.Dialog;
import android.view.View;

import com.ca.dg.DgServers;
import com.ca.dg.R;
import com.ca.dg.view.custom.other.RoulleteHotNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Roulette's hot numbers, leaving a table, and a lost connection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionTest extends DgServers {

    @Test
    public void hotNumbersChartHowOftenEachNumberCame() throws Exception {
        RouletteActivity table = enter(RouletteActivity.class, openLobby(4).findViewById(R.id.item1));
        waitFor("a spin", () -> !table(10401).getExt().isEmpty());
        table.findViewById(R.id.hot_num).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Field datas = RoulleteHotNum.class.getDeclaredField("datas");
        datas.setAccessible(true);
        assertEquals(table(10401).getExt().get(0), datas.get(dialog.findViewById(R.id.ret_hot_num)).toString().replace(" ", ""));
        shot(dialog.getWindow().getDecorView(), "roulette_hot_numbers");
    }

    @Test
    public void theLineButtonOpensAndClosesTheLinesAndBackLeavesTheTable() throws Exception {
        MainDGActivity lobby = openLobby(3);
        DragonTigerActivity table = enter(DragonTigerActivity.class, lobby.findViewById(R.id.item1));
        View lines = table.findViewById(R.id.lineSwitchView);
        table.findViewById(R.id.video_line).performClick();
        assertEquals(View.VISIBLE, lines.getVisibility());
        shot(table, "dragon_tiger_lines");
        table.findViewById(R.id.video_line).performClick();
        assertEquals(View.GONE, lines.getVisibility());

        table.findViewById(R.id.game_back).performClick();
        assertTrue(table.isFinishing());
        assertFalse(lobby.isFinishing());
    }

    @Test
    public void aLostConnectionAsksToLogOutAndExits() throws Exception {
        MainDGActivity lobby = openLobby(1);
        game.stop();
        waitFor("the logout dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "logout");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(lobby.isFinishing());
        assertEquals("{\"eventId\":3}", events.get(events.size() - 1));
    }
}

package com.ca.dg.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ca.dg.DgServers;
import com.ca.dg.R;
import com.ca.dg.activity.MainDGActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.BetInfoFactory;
import com.ca.dg.netty.NetManager;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.view.custom.bet.BetArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Server error codes reach the screen in front through ErrorHandler. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest extends DgServers {

    @Test
    public void refusedBetShowsNoBalanceWithItsSound() {
        MainDGActivity lobby = openLobby(1);
        waitFor("betting", () -> table(10101).getState() == 1 && table(10101).getCountDown() >= 3);
        BetArea.imgWRatio = BetArea.imgHRatio = 1;
        BetInfo betInfo = BetInfoFactory.createBetInfo("BaccaratActivity");
        Map<BetArea, Integer> bets = new HashMap<>();
        bets.put(new BetArea("banker", 0, 0, 1, 1), 20000);
        betInfo.setBetNum(bets);
        while (shadowOf(lobby.getApplication()).getNextStartedService() != null) {
            // Drops the services that the lobby started.
        }
        NetManager.send(RequestFactory.buildBetRequest(10101, table(10101).getGameNo(), 0, betInfo));
        String noBalance = lobby.getString(R.string.nobalance);
        waitFor("the message", () -> noBalance.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10000.0, balance(), 0);
        Intent sound = shadowOf(lobby.getApplication()).getNextStartedService();
        assertEquals(FrontMuzicService.balanceSoundId, sound.getIntExtra("state", 0));
    }

    @Test
    public void codesPickTheirTextsAndActions() {
        MainDGActivity lobby = openLobby(3);
        AppVariable.userInTable = 10301;
        ErrorHandler.handleErrorCode(214, lobby);
        waitFor("214", () -> lobby.getString(R.string.cant_r_b_e_o).equals(ShadowToast.getTextOfLatestToast()));
        AppVariable.userInTable = 10101;
        ErrorHandler.handleErrorCode(214, lobby);
        waitFor("214", () -> lobby.getString(R.string.cant_small_big).equals(ShadowToast.getTextOfLatestToast()));
        ErrorHandler.handleErrorCode(999, lobby);
        waitFor("999", () -> (lobby.getString(R.string.un_know_erro) + 999).equals(ShadowToast.getTextOfLatestToast()));
        ErrorHandler.handleErrorCode(230, lobby);
        assertTrue(lobby.isFinishing());
    }
}

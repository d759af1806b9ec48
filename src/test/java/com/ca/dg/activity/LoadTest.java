package com.ca.dg.activity;

import com.ca.dg.DgServers;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.pridatra.games.libs.dg.DGSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.ServerSocket;

import dgserver.DgHttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadTest extends DgServers {

    @Test
    public void openDGSDKLoadsIntoTheLobbyWhichRefreshesTheBalanceAndExits() throws Exception {
        MainDGActivity lobby = openLobby(1);
        assertEquals("[{\"eventId\":0}, {\"eventId\":1}]", events.toString());
        waitFor("the balance", () -> shows(lobby, "10000.00"));
        shot(lobby, "lobby_baccarat");

        // A balance changed elsewhere is fetched again by the refresh button.
        AppVariable.getMemberInit().getMember().setBalance(1.0);
        lobby.findViewById(R.id.main_balance).performClick();
        waitFor("the refreshed balance", () -> balance() == 10000 && shows(lobby, "10000.00"));

        lobby.findViewById(R.id.main_close_ib).performClick();
        assertTrue(lobby.isFinishing());
        assertEquals("{\"eventId\":3}", events.get(2));
    }

    @Test
    public void aVideoLibraryTheCdnCannotServeFailsTheLoadWithErrorThree() throws Exception {
        DgHttpServer site = new DgHttpServer(new File("target/no-such-library.so"));
        int port = site.start();
        try {
            DGSDK sdk = new DGSDK();
            sdk.init(host, events::add);
            sdk.openDGSDK(1, "tok", "{\"login\":\"http://127.0.0.1:" + port + "/\",\"bgmVersion\":\"1\"}");
            shot(next(DGLoadActivity.class), "load");
            waitFor("the failure event", () -> events.contains("{\"eventId\":2,\"errorId\":3}"));
        } finally {
            site.stop();
        }
    }

    @Test
    public void aSiteWhereNothingListensFailsTheLoad() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        DGSDK sdk = new DGSDK();
        sdk.init(host, events::add);
        sdk.openDGSDK(1, "tok", "{\"login\":\"http://127.0.0.1:" + port + "/\",\"bgmVersion\":\"1\"}");
        next(DGLoadActivity.class);
        waitFor("the failure event", () -> events.contains("{\"eventId\":2,\"errorId\":3}"));
    }
}

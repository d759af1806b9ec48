package com.ca.dg.activity;

import android.widget.TextView;

import com.ca.dg.DgServers;
import com.ca.dg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadTest extends DgServers {

    @Test
    public void openDGSDKLoadsThroughTheProgressScreenIntoTheLobby() throws Exception {
        MainDGActivity lobby = openLobby(1);
        assertEquals("[{\"eventId\":0}, {\"eventId\":1}]", events.toString());
        waitFor("balance", () -> "10000.00".equals(((TextView) lobby.findViewById(R.id.main_balance_tv)).getText().toString()));
        shot(lobby, "lobby_baccarat");
    }
}

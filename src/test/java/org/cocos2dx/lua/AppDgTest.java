package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import com.ca.dg.DgServers;
import com.ca.dg.activity.DGLoadActivity;
import com.ca.dg.activity.MainDGActivity;
import com.pridatra.games.LuaCalls;
import com.pridatra.games.PlatformAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** openDGSDK as Lua calls it from AppActivity, against the DG stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDgTest extends DgServers {

    @Test
    public void openDGSDKLoadsToTheLobbyAndTellsLua() throws Exception {
        LuaCalls lua = new LuaCalls();
        AppStart.start(null);
        PlatformAdapter.setDGSDKListener(10);
        PlatformAdapter.openDGSDK(1, "tok", "{\"login\":\"http://127.0.0.1:" + httpPort + "/\",\"bgmVersion\":\"1\"}");
        next(DGLoadActivity.class);
        next(MainDGActivity.class);
        assertEquals("10:{\"eventId\":0}", lua.next());
        assertEquals("10:{\"eventId\":1}", lua.next());
    }
}

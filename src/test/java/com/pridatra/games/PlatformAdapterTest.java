package com.pridatra.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Vibrator;
import android.webkit.WebView;

import cn.pridatra.libs.x5web.X5FullActivity;
import cn.pridatra.libs.x5web.X5WebDialog;
import cn.pridatra.libs.x5web.X5WebView;

import com.pridatra.games.libs.x5web.R;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppStart;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class PlatformAdapterTest {
    private AppActivity activity;
    private LuaCalls lua;

    @Before
    public void setUp() throws Exception {
        activity = AppStart.start(null).get();
        lua = new LuaCalls();
    }

    @Test
    public void webViewDialogIsOpenedQueriedAndClosed() throws Exception {
        int id = PlatformAdapter.showWebViewDialog(7, "https://pages.test/a", "{\"isFullScreen\":false,\"backgroundColor\":-16777216}");
        assertEquals("7:{\"id\":" + id + ",\"event\":\"show\"}", lua.next());
        assertTrue(PlatformAdapter.webViewDialogIsRunning(id));
        X5WebDialog dialog = (X5WebDialog) ShadowDialog.getLatestDialog();
        WebView web = (WebView) dialog.getWebView().getView();
        assertEquals("https://pages.test/a", shadowOf(web).getLastLoadedUrl());
        assertEquals(Color.BLACK, shadowOf(web).getBackgroundColor()); // an opaque colour applies

        PlatformAdapter.webViewDialogLoadUrl(id, "https://pages.test/b");
        assertEquals("https://pages.test/b", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://pages.test/a"); // both pages were shown
        shadowOf(web).pushEntryToHistory("https://pages.test/b");
        PlatformAdapter.webViewDialogCanGoBack(id, 8);
        assertEquals("8:1", lua.next());
        assertEquals("8:released", lua.next());

        // the page calls platform.call(info)
        Object js = shadowOf(web).getJavascriptInterface("platform");
        invoke(js, "call", "buy");
        assertEquals("7:{\"id\":" + id + ",\"event\":\"call\",\"info\":\"buy\"}", lua.next());

        dialog.findViewById(R.id.float_drag_view).performClick(); // the floating close button
        assertEquals("7:{\"id\":" + id + ",\"event\":\"call\",\"info\":\"luaCloseDialog\"}", lua.next());

        PlatformAdapter.closeWebViewDialog(id);
        assertEquals("7:{\"id\":" + id + ",\"event\":\"dismiss\"}", lua.next());
        assertEquals("7:released", lua.next());
        assertFalse(PlatformAdapter.webViewDialogIsRunning(id));
    }

    @Test
    public void webViewDialogHandsLinksMatchingIntentRegexToApps() throws Exception {
        PlatformAdapter.showWebViewDialog(7, "https://pages.test/a", "{\"intentRegex\":\"^weixin://.*\"}");
        lua.next();
        WebView web = (WebView) ((X5WebDialog) ShadowDialog.getLatestDialog()).getWebView().getView();
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pages.test/b"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?x=1"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("weixin://wap/pay?x=1", app.getDataString());
    }

    @Test
    public void fullScreenWebPageCallsLua() throws Exception {
        PlatformAdapter.setJsCallListener(9);
        assertTrue(PlatformAdapter.openX5WebView("https://pages.test/full", "{\"showStatusBar\":true}"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        X5FullActivity page = Robolectric.buildActivity(X5FullActivity.class, started).setup().get();
        WebView web = (WebView) ((X5WebView) page.findViewById(R.id.full_web_webview)).getView();
        assertEquals("https://pages.test/full", shadowOf(web).getLastLoadedUrl());
        Object js = shadowOf(web).getJavascriptInterface("platform");
        invoke(js, "callLua", "{\"a\":1}");
        assertEquals("9:{\"a\":1}", lua.next());
    }

    @Test
    public void clipboardIsSetAndRead() {
        PlatformAdapter.setClipboard("invite 8832");
        assertEquals("invite 8832", PlatformAdapter.getClipboardStr());
    }

    @Test
    public void initAndExitAnswerLua() throws Exception {
        PlatformAdapter.setInitListener(3);
        assertEquals("3:{\"result\":1,\"msg\":\"\"}", lua.next());
        PlatformAdapter.exit(4);
        assertEquals("4:{\"result\":1,\"msg\":\"\"}", lua.next());
    }

    @Test
    public void deviceQueries() {
        assertEquals("com.bldn.bldingniubba", PlatformAdapter.getPackageName());
        assertEquals("", PlatformAdapter.getMetaData("no.such.key"));
        // millionths of a degree: one degree of latitude is about 111 km
        float metres = PlatformAdapter.calculateLineDistance(39000000, 116000000, 40000000, 116000000);
        assertEquals(111000f, metres, 1000f);
        assertFalse(PlatformAdapter.appIsInstallByUri("nosuchscheme://x"));
        assertFalse(PlatformAdapter.appOpenByPackagename("no.such.app"));
        assertTrue(PlatformAdapter.getDeviceInfo().contains("\"sdk_INT\":\"35\""));
        assertEquals("{\"width\":320,\"height\":470}", PlatformAdapter.getDisplaySize());
    }

    @Test
    public void screenOrientationVibrationAndRotationNotice() throws Exception {
        PlatformAdapter.setForceScreenOrientation("portrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        PlatformAdapter.setScreenRotationStatic(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        PlatformAdapter.vibrationAlert(300);
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        PlatformAdapter.setScreenRotationListener(6);
        Configuration config = new Configuration();
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(config);
        assertEquals("6:portrait", lua.next());
    }

    @Test
    public void qiSuTunnelCarriesBytes() throws Exception {
        PlatformAdapter.qiSuSetInitListener(5);
        assertEquals(0, PlatformAdapter.qiSuAsynInit("app1"));
        assertEquals("5:", lua.next());
        try (ServerSocket echo = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket s = echo.accept()) {
                    s.getOutputStream().write(s.getInputStream().read() + 1);
                } catch (Exception ignored) {
                }
            }).start();
            int port = PlatformAdapter.qiSuOpen("127.0.0.1", echo.getLocalPort());
            try (Socket s = new Socket("127.0.0.1", port)) {
                OutputStream os = s.getOutputStream();
                InputStream is = s.getInputStream();
                os.write(41);
                assertEquals(42, is.read());
            }
        }
        assertNotNull(PlatformAdapter.qiSuGetIp());
    }

    @Test
    public void callsWithoutListenerFallBackQuietly() throws Exception {
        PlatformAdapter.setPlatformListener(null);
        assertEquals("", PlatformAdapter.getClipboardStr());
        assertEquals(-1, PlatformAdapter.showWebViewDialog(7, "https://pages.test/a", "{}"));
        assertFalse(PlatformAdapter.webViewDialogIsRunning(1));
        assertEquals(-1, PlatformAdapter.qiSuOpen("127.0.0.1", 80));
        PlatformAdapter.Log("dropped");
    }

    private static void invoke(Object jsInterface, String name, String arg) throws Exception {
        Method m = jsInterface.getClass().getMethod(name, String.class);
        m.setAccessible(true);
        m.invoke(jsInterface, arg);
    }
}

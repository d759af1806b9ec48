package org.cocos2dx.lua;

import static com.bldn.bldingniubba.wxapi.WXEntryActivityTest.fromWeChat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.EditText;

import cn.pridatra.libs.wxshare.WeiXin;

import com.bldn.bldingniubba.R;
import com.bldn.bldingniubba.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miretro.heijing.platform.PlatformDao;
import com.pridatra.games.LuaCalls;
import com.pridatra.games.PermissionUtils;
import com.pridatra.games.PlatformAdapter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import imchat.ImChatServer;
import servers.UploadServer;
import servers.WeChatOAuthServer;

/** The Lua jobs that PlatformDao serves, each from AppActivity as the program starts, then the PlatformAdapter call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final LuaCalls lua = new LuaCalls();

    private static AppActivity start() throws Exception {
        return AppStart.start(null).get();
    }

    private static void battery(int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** The chooser that a system share started, and the share inside it. */
    private static Intent shared(Activity activity, String action, String type) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, share.getAction());
        assertEquals(type, share.getType());
        return share;
    }

    @Test
    public void startPushesTheBatteryLevelToLua() throws Exception {
        battery(80);
        start();
        PlatformAdapter.setBatteryListener(1);
        assertEquals("1:80", lua.next());
        battery(35);
        assertEquals("1:35", lua.next());
    }

    @Test
    public void weChatLoginAndShareAnswersReachLua() throws Exception {
        WeChatOAuthServer server = new WeChatOAuthServer(PlatformDao.WEIXIN_APPID, PlatformDao.WEIXIN_SECRET);
        System.setProperty("weixin.api", server.url());
        try {
            start();
            PlatformAdapter.setLoginListener(3);
            PlatformAdapter.login("wx");
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.errCode = BaseResp.ErrCode.ERR_OK;
            auth.code = "code-9";
            Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(auth)).create();
            String call = lua.next();
            assertTrue(call, call.startsWith("3:"));
            JsonObject user = JsonParser.parseString(call.substring(2)).getAsJsonObject();
            String openId = WeChatOAuthServer.openIdOf(PlatformDao.WEIXIN_APPID, "code-9");
            assertEquals("success", user.get("result").getAsString());
            assertEquals(openId, user.get("channelUserId").getAsString());
            assertEquals("user" + openId.substring(1, 7), user.get("nickName").getAsString());
            assertEquals("u" + openId.substring(1), user.get("unionId").getAsString());

            PlatformAdapter.setWxShareListener(4);
            // The WeChat app takes the request; the text shared is Lua's content.
            List<BaseReq> sent = new ArrayList<>();
            Field api = WeiXin.class.getDeclaredField("api");
            api.setAccessible(true);
            api.set(WeiXin.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((BaseReq) args[0])));
            PlatformAdapter.wxShare(1, "text", "Join", "Room 8832", "", "");
            assertEquals("Room 8832", ((WXTextObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).text);
            SendMessageToWX.Resp share = new SendMessageToWX.Resp();
            share.errCode = BaseResp.ErrCode.ERR_OK;
            Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(share)).create();
            assertEquals("4:{\"result\":1,\"msg\":\"\"}", lua.next());
        } finally {
            server.stop();
            System.clearProperty("weixin.api");
        }
    }

    @Test
    public void weChatShareOfASmallImageSendsItsThumbnail() throws Exception {
        start();
        File png = dir.newFile("small.png");
        try (OutputStream out = Files.newOutputStream(png.toPath())) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<BaseReq> sent = new ArrayList<>();
        Field api = WeiXin.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(WeiXin.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((BaseReq) args[0])));
        PlatformAdapter.wxShare(1, "img", "", "", "", png.getPath());
        byte[] thumb = ((SendMessageToWX.Req) sent.get(0)).message.thumbData;
        assertEquals(64, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
    }

    @Test
    public void alipayAnswerReachesLuaAsUnpaid() throws Exception {
        start();
        PlatformAdapter.pay("zone", "role", 600, "Gold", "p1", 1, false, "", 5);
        PlatformAdapter.payByAlipay("app_id=0&out_trade_no=order-1");
        assertEquals("5:{\"result\":0,\"msg\":\"支付异常\"}", lua.next());
    }

    @Test
    public void systemSharesStartTheChooser() throws Exception {
        AppActivity app = start();
        File a = dir.newFile("a.png");
        File b = dir.newFile("b.png");
        assertTrue(PlatformAdapter.shareText("Room 8832", "Invite"));
        assertEquals("Room 8832", shared(app, Intent.ACTION_SEND, "text/plain").getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(PlatformAdapter.shareFile(a.getPath(), "File"));
        assertEquals(Uri.fromFile(a), shared(app, Intent.ACTION_SEND, "*/*").getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(PlatformAdapter.shareImage(a.getPath(), "Image"));
        assertEquals(Uri.fromFile(a), shared(app, Intent.ACTION_SEND, "image/*").getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(PlatformAdapter.shareImages("[\"" + a.getPath() + "\",\"" + b.getPath() + "\"]", "Images"));
        ArrayList<Uri> uris = shared(app, Intent.ACTION_SEND_MULTIPLE, "image/*").getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("[" + Uri.fromFile(a) + ", " + Uri.fromFile(b) + "]", uris.toString());
        assertTrue(PlatformAdapter.shareSelfApk("App"));
        shared(app, Intent.ACTION_SEND, "*/*");
        assertFalse(PlatformAdapter.shareImages("[\"" + dir.getRoot() + "/c.png\",\"" + dir.getRoot() + "/d.png\"]", "Images"));
    }

    @Test
    public void qrCodeIsWrittenAndScanResultReachesLua() throws Exception {
        AppActivity app = start();
        File qr = new File(dir.getRoot(), "qr.png");
        assertEquals(0, PlatformAdapter.createQrCode(qr.getPath(), "png", "https://invite.test/8832", 240, 240, 1, 90, null, 0));
        byte[] png = Files.readAllBytes(qr.toPath());
        assertEquals(240, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

        PlatformAdapter.setQrCodeScanListener(2);
        PlatformAdapter.qrCodeScan("none");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        ((EditText) capture.findViewById(R.id.capture_text)).setText("https://invite.test/8832");
        capture.findViewById(R.id.capture_ok).performClick();
        shadowOf(app).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("2:https://invite.test/8832", lua.next());
    }

    @Test
    public void openInstallWakeUpAndInstallDataReachLua() throws Exception {
        ActivityController<AppActivity> app = AppStart.start(new Intent(Intent.ACTION_VIEW, Uri.parse("bldn://open?room=8832")));
        PlatformAdapter.registerWakeupHandler(6);
        assertEquals("6:{\"channel\":\"\",\"data\":\"room\\u003d8832\"}", lua.next());
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bldn://open?room=9")));
        assertEquals("6:{\"channel\":\"\",\"data\":\"room\\u003d9\"}", lua.next());
        PlatformAdapter.getOpenInstall(10, 7);
        assertEquals("7:{\"channel\":\"\",\"data\":\"\"}", lua.next());
    }

    @Test
    public void appLinksReachTheMagicWindowFunction() throws Exception {
        ActivityController<AppActivity> app = AppStart.start(null);
        assertTrue(PlatformAdapter.appIsInstallByUri("bldingniubba://open?room=1"));
        PlatformAdapter.setMagicWindowListener(9);
        app.pause().stop();
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bldingniubba://open?room=5&seat=2&mw_id=x")));
        app.restart().resume();
        assertEquals("9:{\"seat\":\"2\",\"room\":\"5\"}", lua.next());
    }

    @Test
    public void appLinkWithABadPercentEscapeLeavesThatValueOut() throws Exception {
        ActivityController<AppActivity> app = AppStart.start(null);
        PlatformAdapter.setMagicWindowListener(9);
        app.pause().stop();
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bldingniubba://open?room=%zz&seat=2")));
        app.restart().resume();
        assertEquals("9:{\"seat\":\"2\"}", lua.next());
    }

    @Test
    public void permissionCallsReachTheRequest() throws Exception {
        AppActivity app = start();
        PlatformAdapter.requestNeedPermission();
        assertEquals(PermissionUtils.NEED_MANUAL_OPEN, shadowOf(app).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(app).getLastRequestedPermission().requestedPermissions);
        PlatformAdapter.getRecordPermission();
        assertEquals(PermissionUtils.RECORD_AUDIO, shadowOf(app).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(app).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void uploadReachesTheServerAndLua() throws Exception {
        UploadServer server = new UploadServer();
        try {
            start();
            File file = dir.newFile("voice.amr");
            Files.write(file.toPath(), new byte[1500]);
            UploadRunnable.startUpload(server.url(), file.getPath(), "c=1", 8);
            assertEquals("8:suc", lua.next());
            assertEquals("8:released", lua.next());
            assertEquals("[voice.amr:1500]", server.files.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void twoUploadsEachAnswerTheirOwnLuaFunction() throws Exception {
        UploadServer server = new UploadServer();
        try {
            start();
            File file = dir.newFile("voice.amr");
            Files.write(file.toPath(), new byte[1500]);
            UploadRunnable.startUpload(server.url(), file.getPath(), "c=1", 8);
            UploadRunnable.startUpload(server.url(), dir.getRoot() + "/missing.amr", "c=1", 9);
            List<String> calls = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                calls.add(String.valueOf(lua.next()));
            }
            Collections.sort(calls);
            assertEquals("[8:released, 8:suc, 9:fail, 9:released]", calls.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void imChatOfflineMessagesRaiseUnreadInLua() throws Exception {
        ImChatServer server = new ImChatServer("init", "chat", "receipt", "Payee", "6222000011112222").begin();
        try {
            start();
            PlatformAdapter.imChatSetUnReadListener(20);
            PlatformAdapter.imChatSetCommonUnReadListener(21);
            PlatformAdapter.imChatInit(server.url());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(PlatformAdapter.imChatHasUnReadMessage("u1"));
            assertTrue(PlatformAdapter.imChatSendOfflineMessage(offline("m1", "1")));
            // each message tells both listeners; Lua asks which chat has unread messages
            assertEquals("20:", lua.next());
            assertEquals("21:", lua.next());
            assertTrue(PlatformAdapter.imChatHasUnReadMessage("u1"));
            assertFalse(PlatformAdapter.imChatHasCommonUnReadMessage("u1"));
            assertTrue(PlatformAdapter.imChatSendOfflineMessage(offline("m2", "2")));
            assertTrue(PlatformAdapter.imChatHasCommonUnReadMessage("u1"));
        } finally {
            server.end();
        }
    }

    private static String offline(String msgId, String kfType) {
        String data = "{\"code\":200,\"message_type\":\"text\",\"data\":{\"msg_id\":\"" + msgId + "\",\"kf_type\":\"" + kfType
                + "\",\"from_id\":\"kf1\",\"from_name\":\"Agent\",\"from_avatar\":\"\",\"content\":\"hello\","
                + "\"send_time\":\"2026-12-17 18:00:00\"}}";
        return "{\"userId\":\"u1\",\"userName\":\"Tom\",\"userHead\":\"\",\"offlineData\":\"" + data.replace("\"", "\\\"") + "\"}";
    }
}

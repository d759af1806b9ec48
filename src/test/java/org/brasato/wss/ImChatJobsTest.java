package org.brasato.wss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatra.games.libs.imchat.ImChatSDK;
import com.pridatra.games.libs.imchat.ImChatSDKListener;

import org.brasato.wss.activities.ChatHistoryActivity;
import org.brasato.wss.activities.ChatPayInfoActivity;
import org.brasato.wss.activities.FullImageActivity;
import org.brasato.wss.activities.IMChatActivity;
import org.brasato.wss.enity.MessageInfo;
import org.brasato.wss.enity.RecentKfInfo;
import org.brasato.wss.socket.WebSocketService;
import org.brasato.wss.utils.DBHelper;
import org.brasato.wss.utils.DateUtil;
import org.brasato.wss.utils.EmotionUtils;
import org.brasato.wss.utils.Utils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import imchat.ImChatServer;

/** The chat's jobs, each as the host drives it through ImChatSDK, against the stand-in chat server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImChatJobsTest {

    private static final String AGENT = "{\"apiInit\":\"init\",\"apiChat\":\"chat\",\"apiReceipt\":\"receipt\","
            + "\"userType\":\"1\",\"kfId\":\"kf1\",\"kfName\":\"Agent\",\"kfHead\":\"\",\"userId\":\"u1\","
            + "\"userName\":\"Tom\",\"userHead\":\"\",\"accesToken\":\"tok\",\"groupId\":\"g1\",\"data\":\"d\"}";
    private static final String OFFLINE = "{\"code\":200,\"message_type\":\"text\",\"data\":{\"msg_id\":\"%s\","
            + "\"kf_type\":\"%s\",\"from_id\":\"%s\",\"from_name\":\"Agent %s\",\"from_avatar\":\"http://127.0.0.1/a.png\","
            + "\"content\":\"%s\",\"send_time\":\"%s\"}}";

    private Application app;
    private ImChatServer server;
    private ServiceController<WebSocketService> service;
    private Activity host;
    private ImChatSDK sdk;
    private int unreadCalls;
    private int commonUnreadCalls;
    private int offlineCount;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = new ImChatServer("init", "chat", "receipt", "欧阳娜娜", "6222000011112222").begin();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new ImChatSDK();
        sdk.init(host, new ImChatSDKListener() {
            @Override
            public void OnUnReadListener() {
                unreadCalls++;
            }

            @Override
            public void OnCommonUnReadListener() {
                commonUnreadCalls++;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        server.end();
    }

    // ------------------------------------------------------------------ helpers

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** imChatInit, then the socket service as Android would create it for the chat screen's bind. */
    private void init(String url) {
        sdk.imChatInit(url);
        if (service == null) {
            service = Robolectric.buildService(WebSocketService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                    service.get().onBind(null));
        }
    }

    private <T extends Activity> T front(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private IMChatActivity openChat(String json, String title) throws InterruptedException {
        init(server.url());
        sdk.imChatSelKF(json);
        final IMChatActivity chat = front(host, IMChatActivity.class);
        final TextView tvTitle = chat.findViewById(R.id.tv_title);
        waitFor(() -> title.equals(tvTitle.getText().toString()));
        return chat;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.list_chat);
    }

    private static MessageInfo item(Activity a, int i) {
        return (MessageInfo) list(a).getAdapter().getItem(i);
    }

    private static int count(Activity a) {
        return list(a).getAdapter().getCount();
    }

    private static View row(Activity a, int i) {
        ListView lv = list(a);
        lv.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    private void send(IMChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_edit_context)).setText(text);
        chat.findViewById(R.id.chat_btn_send).performClick();
    }

    private static File png(File file) throws Exception {
        Bitmap bm = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF4CAF50);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bm));
        File file = new File("target/screens-im/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private boolean offline(String msgId, String kfType, String kfId, String text) {
        String time = DateUtil.getDateToString(System.currentTimeMillis() + offlineCount++ * 1000L, DateUtil.pattern);
        String data = String.format(OFFLINE, msgId, kfType, kfId, kfId, text, time).replace("\"", "\\\"");
        return sdk.imChatSendOfflineMessage("{\"userId\":\"u1\",\"userName\":\"Tom\",\"userHead\":\"http://h/tom.png\","
                + "\"offlineData\":\"" + data + "\"}");
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void agentChatSendsTextWithEmojiAndShowsReceiptAndReply() throws Exception {
        IMChatActivity chat = openChat(AGENT, "客服kf1");
        EditText edit = chat.findViewById(R.id.chat_edit_context);
        edit.setText("hi");
        edit.setSelection(2);
        chat.findViewById(R.id.chat_iv_emotion_face).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView emotions = (GridView) chat.getSupportFragmentManager().getFragments().get(0).getView();
        int smile = new ArrayList<>(EmotionUtils.EMOTION_STATIC_MAP.keySet()).indexOf("[微笑]");
        emotions.performItemClick(null, smile, smile);
        assertEquals("hi[微笑]", edit.getText().toString());
        chat.findViewById(R.id.chat_btn_send).performClick();
        waitFor(() -> count(chat) == 2 && item(chat, 0).getSendState() == 5);
        MessageInfo reply = item(chat, 1);
        assertEquals("收到：hi[微笑]", reply.getContent());
        waitFor(() -> server.receipts().contains(reply.getMsgId()));
        CharSequence shown = ((TextView) row(chat, 0).findViewById(R.id.chat_tv_item_text)).getText();
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
        assertEquals(View.GONE, row(chat, 0).findViewById(R.id.pb_chat_item).getVisibility());
        chat.finish();
        IMChatActivity again = openChat(AGENT, "客服kf1");
        assertEquals(2, count(again));
        assertEquals(reply.getMsgId(), item(again, 1).getMsgId());
        assertEquals(reply.getContent(), DBHelper.getInstance(app).queryKFInfo("u1").get(0).getText());
    }

    @Test
    public void commonServiceChatUsesThePlainScreenAndItsOwnTable() throws Exception {
        IMChatActivity chat = openChat(AGENT.replace("\"kfId\":\"kf1\"", "\"kfType\":\"2\",\"kfId\":\"\""), "在线客服");
        send(chat, "help");
        waitFor(() -> count(chat) == 2 && item(chat, 0).getSendState() == 5);
        assertEquals("收到：help", item(chat, 1).getContent());
        assertEquals(2, DBHelper.getInstance(app).queryCommonAllInfo("2").size());
        assertEquals(0, DBHelper.getInstance(app).queryKFInfo("u1").size());
    }

    @Test
    public void failedSendIsMarkedAndResentOnceTheServerIsBack() throws Exception {
        IMChatActivity chat = openChat(AGENT, "客服kf1");
        server.end();
        TextView title = chat.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().toString().contains("连接中"));
        send(chat, "hello");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(4, item(chat, 0).getSendState());
        View failed = row(chat, 0).findViewById(R.id.iv_chat_item_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());

        failed.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chat_tv_submit).performClick();
        assertEquals(2, count(chat));
        server = new ImChatServer("init", "chat", "receipt", "欧阳娜娜", "6222000011112222").begin();
        init(server.url());
        waitFor(() -> item(chat, 1).getSendState() == 5);
        assertEquals("hello", item(chat, 1).getContent());
    }

    @Test
    public void imagesFromGalleryAndCameraAreSentAndAnsweredWithServedImages() throws Exception {
        IMChatActivity chat = openChat(AGENT, "客服kf1");
        File picked = png(new File(app.getCacheDir(), "picked.png"));
        chat.findViewById(R.id.chat_iv_emotion_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        chat.findViewById(R.id.chat_function_photo).performClick();
        // Storage and camera are asked for first; once allowed, the gallery opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> count(chat) == 2 && item(chat, 1).getMsgType() == 2 && item(chat, 0).getSendState() == 5);
        assertTrue(item(chat, 1).getImageUrl().startsWith(server.httpBase() + "/img/"));

        chat.findViewById(R.id.chat_function_photograph).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        png(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> count(chat) == 4 && item(chat, 3).getMsgType() == 2);
    }

    @Test
    public void photographWithStorageAllowedButCameraRefusedStartsNoCamera() throws Exception {
        IMChatActivity chat = openChat(AGENT, "客服kf1");
        chat.findViewById(R.id.chat_iv_emotion_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        chat.findViewById(R.id.chat_function_photograph).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(chat).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, -1});
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void receivedImageOpensFullScreen() throws Exception {
        IMChatActivity chat = openChat(AGENT, "客服kf1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chat.findViewById(R.id.chat_iv_emotion_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        chat.findViewById(R.id.chat_function_photo).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(app.getCacheDir(), "p.png")))));
        waitFor(() -> count(chat) == 2 && item(chat, 1).getMsgType() == 2);
        row(chat, 1).findViewById(R.id.chat_rl_img_item).performClick();
        FullImageActivity full = front(chat, FullImageActivity.class);
        ImageView image = full.findViewById(R.id.full_image);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void payCardOpensPayInfoWhereFieldsCopyAndTheQrCodeSaves() throws Exception {
        IMChatActivity chat = openChat(AGENT, "客服kf1");
        LinearLayout quickReplies = chat.findViewById(R.id.chat_ll_horizontal_view);
        quickReplies.getChildAt(1).performClick();
        waitFor(() -> count(chat) == 2 && item(chat, 1).getMsgType() == 5);
        shot(chat, "chat");
        View card = row(chat, 1).findViewById(R.id.chat_rl_pay_item);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        ChatPayInfoActivity pay = front(chat, ChatPayInfoActivity.class);
        ViewGroup rows = pay.findViewById(R.id.chat_ll_pay_view);
        assertEquals(4, rows.getChildCount());
        assertEquals("欧阳", ((TextView) rows.getChildAt(1).findViewById(R.id.chat_tv_pay_info_value)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.chat_tv_pay_info_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("欧阳", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        TextView save = pay.findViewById(R.id.chat_tv_pay_img_save_img);
        waitFor(save::isEnabled);
        shot(pay, "pay-info");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.performClick();
        File dir = new File(Utils.getStorePath(app));
        waitFor(() -> dir.list() != null && dir.list().length == 1);
    }

    @Test
    public void payCardTouchCancelledByScrollingOpensNoPayInfo() throws Exception {
        IMChatActivity chat = openChat(AGENT, "客服kf1");
        ((LinearLayout) chat.findViewById(R.id.chat_ll_horizontal_view)).getChildAt(1).performClick();
        waitFor(() -> count(chat) == 2 && item(chat, 1).getMsgType() == 5);
        View card = row(chat, 1).findViewById(R.id.chat_rl_pay_item);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void historyListsAgentsOpensOneAndDeletesOne() throws Exception {
        assertTrue(offline("m1", "1", "kf1", "first"));
        assertTrue(offline("m2", "1", "kf2", "second"));
        init(server.url());
        sdk.imChatOpenHistory("{\"apiInit\":\"init\",\"apiChat\":\"chat\",\"apiReceipt\":\"receipt\",\"userType\":\"1\","
                + "\"userId\":\"u1\",\"accesToken\":\"tok\",\"groupId\":\"g1\",\"data\":\"d\"}");
        ChatHistoryActivity history = front(host, ChatHistoryActivity.class);
        ListView lv = history.findViewById(R.id.list_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, lv.getChildCount());
        assertEquals("Agent kf2", ((TextView) lv.getChildAt(0).findViewById(R.id.chat_tv_title)).getText().toString());
        assertEquals("1", ((TextView) lv.getChildAt(0).findViewById(R.id.chat_tv_unread_hint)).getText().toString());
        shot(history, "history");

        lv.getChildAt(1).findViewById(R.id.chat_tv_delete).performClick();
        List<RecentKfInfo> left = DBHelper.getInstance(app).queryKFInfo("u1");
        assertEquals(1, left.size());
        assertEquals("kf2", left.get(0).getKfId());

        lv.getChildAt(0).findViewById(R.id.ll_parent).performClick();
        IMChatActivity chat = front(history, IMChatActivity.class);
        waitFor(() -> count(chat) == 1 && "second".equals(item(chat, 0).getContent()));
        waitFor(() -> !sdk.imChatHasUnReadMessage("u1"));

        assertTrue(offline("m3", "1", "kf3", "third"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void offlineMessagesRaiseUnreadUntilTheChatIsOpened() throws Exception {
        assertFalse(sdk.imChatHasUnReadMessage("u1"));
        assertTrue(offline("m1", "1", "kf1", "are you there"));
        assertEquals(1, unreadCalls);
        assertTrue(sdk.imChatHasUnReadMessage("u1"));
        assertFalse(sdk.imChatHasCommonUnReadMessage("u1"));
        RecentKfInfo kf = DBHelper.getInstance(app).queryKFInfo("u1").get(0);
        assertEquals("Tom", kf.getUName());
        assertEquals("http://h/tom.png", kf.getUHeadImg());

        assertTrue(offline("m2", "2", "service", "notice"));
        assertEquals(2, commonUnreadCalls);
        assertTrue(sdk.imChatHasCommonUnReadMessage("u1"));

        openChat(AGENT, "客服kf1");
        waitFor(() -> !sdk.imChatHasUnReadMessage("u1"));
        assertTrue(sdk.imChatHasCommonUnReadMessage("u1"));
    }

    @Test
    public void clearRecordEmptiesHistoryAndUnread() throws Exception {
        assertTrue(offline("m1", "1", "kf1", "hello"));
        sdk.imChatClearRecord();
        assertFalse(sdk.imChatHasUnReadMessage("u1"));
        assertEquals(0, DBHelper.getInstance(app).queryKFInfo("u1").size());
    }

    @Test
    public void imageUrlIsSavedToTheAlbum() throws Exception {
        IMChatActivity chat = openChat(AGENT, "客服kf1");
        send(chat, "hi");
        waitFor(() -> count(chat) == 2);
        sdk.imChatSaveImageToAlbum(item(chat, 1).getHeader());
        File dir = new File(Utils.getStorePath(app));
        waitFor(() -> dir.list() != null && dir.list().length == 1);
        byte[] jpg = java.nio.file.Files.readAllBytes(dir.listFiles()[0].toPath());
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(jpg, 0, jpg.length));
    }
}

package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bldn.bldingniubba.wxapi.WXEntryActivity;
import com.bldn.bldingniubba.wxapi.WXEntryActivityTest;
import com.ca.chat.socket.ServerConfig;
import com.ca.dg.app.AppVariable;
import com.ca.dg.event.EventCenter;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.netty.NetConfig;
import com.miretro.heijing.platform.PlatformDao;
import com.pridatra.games.PlatformAdapter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.brasato.wss.socket.AbsWebSocketActivity;
import org.brasato.wss.socket.WebSocketService;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dgserver.DgChatServer;
import dgserver.DgGameServer;
import dgserver.DgHttpServer;
import imchat.ImChatServer;
import servers.PayOrderServer;
import servers.UploadServer;
import servers.WeChatOAuthServer;

/**
 * The launcher (not a test): AppActivity under Robolectric with the stand-in servers, then a script of
 * steps, one a line: a PlatformAdapter call as Lua makes it ("openDGSDK 1 tok {...}"; the last argument
 * takes the rest of the line; an int argument of a listener is the Lua function's id), or a person's
 * action on the screen in front ("tap <id name> [x y]", "type <id name> <text>", "back", "wait <ms>").
 * "wechat-auth <code>" is the WeChat app answering a login, "wechat-share <errCode>" a share, "open <uri>" a link to the app tapped elsewhere. "${name}" in a line is replaced by a stand-in's
 * address (see Servers). Run with: mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dscript=examples/dg.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h400dp-land")
public class Launcher {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int shot = 0;
    private Service socketService = null;
    /** Permission requests answered so far, and the last request for a picture that no app has answered. */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private Intent picture = null;
    private Toast toast = null;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            return;
        }
        Cocos2dxLuaJavaBridge.setObserver(new Cocos2dxLuaJavaBridge.Observer() {
            @Override
            public void onCallLuaFunction(int luaFunctionId, String value) {
                System.out.println("lua " + luaFunctionId + " <- " + value);
            }

            @Override
            public void onReleaseLuaFunction(int luaFunctionId) {
                System.out.println("lua " + luaFunctionId + " released");
            }
        });
        // The DG room chat's lines as the table receives them (it shows only others' as bullet comments).
        EventCenter.getInstance().addObserver((o, bean) -> {
            if (bean instanceof PublicBeanProto.PublicBean && ((PublicBeanProto.PublicBean) bean).getCmd() == 84) {
                PublicBeanProto.PublicBean line = (PublicBeanProto.PublicBean) bean;
                System.out.println("room <- " + line.getList(0) + ": " + line.getObject());
            }
        });
        try (Servers servers = new Servers()) {
            // The device's battery state, which Android keeps as a sticky broadcast.
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
            // The media framework knows the app's raw sounds (Robolectric's player only plays what it is told of).
            for (java.lang.reflect.Field raw : com.bldn.bldingniubba.R.raw.class.getFields()) {
                knowSound("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw.getInt(null), 500);
            }
            push(Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true), -1);
            settle(300);
            for (String line : Files.readAllLines(new File(script).toPath())) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                for (Map.Entry<String, String> e : servers.addresses().entrySet()) {
                    line = line.replace("${" + e.getKey() + "}", e.getValue());
                }
                System.out.println("> " + line);
                step(line);
                settle(300);
                screenshot(line);
            }
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split(" ", 3);
        Activity front = front();
        // A person's action goes to the dialog in front, if one shows over the activity.
        List<Dialog> dialogs = dialogs(front);
        Dialog dialog = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        switch (w[0]) {
            case "tap":
                tap(view(front, dialog, w[1]), w.length > 2 ? w[2] : null);
                return;
            case "type":
                ((TextView) view(front, dialog, w[1])).setText(w.length > 2 ? w[2] : "");
                return;
            case "back":
                if (dialog != null) {
                    // The back key goes to the dialog's window, as a device's key does.
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    dialog.dispatchKeyEvent(down);
                    dialog.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
                } else {
                    front.onBackPressed();
                }
                return;
            case "allow": // Android's answers to the front activity's requests
            case "deny":
                permissionsAnswered(front, w[0].equals("allow"));
                return;
            case "pick":
                picked(front, new File(w[1]).getAbsoluteFile());
                return;
            case "wait":
                settle(Long.parseLong(w[1]));
                return;
            case "open":
                // A link to the app tapped elsewhere: Android hands it to the running (singleTask) AppActivity.
                stack.get(0).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1])));
                return;
            case "wechat-auth":
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                auth.code = w[1];
                auth.state = PlatformDao.WEIXIN_LOGIN_STATE;
                weChatAnswers(auth);
                return;
            case "wechat-share":
                SendMessageToWX.Resp share = new SendMessageToWX.Resp();
                share.errCode = Integer.parseInt(w[1]);
                weChatAnswers(share);
                return;
            default:
                call(line);
        }
    }

    /** WeChat's app answers a login or a share, as it does: it starts the app's WXEntryActivity. */
    private void weChatAnswers(BaseResp resp) {
        front().startActivity(WXEntryActivityTest.fromWeChat(resp).setClass(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
    }

    /**
     * A static as Lua calls it through luaj: PlatformAdapter's by default, or "Class.method" for another
     * class of org.cocos2dx.lua (UploadRunnable.startUpload).
     */
    private void call(String line) throws Exception {
        String name = line.split(" ", 2)[0];
        Class<?> target = PlatformAdapter.class;
        if (name.contains(".")) {
            target = Class.forName("org.cocos2dx.lua." + name.substring(0, name.lastIndexOf('.')));
            name = name.substring(name.lastIndexOf('.') + 1);
        }
        for (Method m : target.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name)) {
                continue;
            }
            String[] parts = line.split(" ", types.length + 1);
            if (parts.length != types.length + 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String a = parts[i + 1];
                args[i] = types[i] == int.class ? Integer.parseInt(a) : types[i] == boolean.class ? Boolean.parseBoolean(a)
                        : types[i] == float.class ? Float.parseFloat(a) : types[i] == double.class ? Double.parseDouble(a) : a;
            }
            Object result = m.invoke(null, args);
            if (m.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            return;
        }
        throw new IllegalArgumentException("no step " + line);
    }

    /** A click on the view, or a finger's tap at "x y" (fractions of its width and height). */
    private static void tap(View v, String at) {
        if (at == null) {
            v.performClick();
            return;
        }
        String[] xy = at.split(" ");
        float x = Float.parseFloat(xy[0]) * v.getWidth(), y = Float.parseFloat(xy[1]) * v.getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first shown view of that id in the dialog in front, else in the activity. */
    private static View view(Activity front, Dialog dialog, String idName) {
        for (View root : dialog == null ? new View[]{front.getWindow().getDecorView()}
                : new View[]{dialog.getWindow().getDecorView(), front.getWindow().getDecorView()}) {
            for (String pkg : new String[]{front.getPackageName(), "com.ca.dg", "org.brasato.wss", "android"}) {
                int id = front.getResources().getIdentifier(idName, "id", pkg);
                View v = id == 0 ? null : shown(root, id);
                if (v != null) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on " + front.getClass().getSimpleName());
    }

    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity's dialogs that are showing, the one in front last. */
    private static List<Dialog> dialogs(Activity activity) {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context owner = d.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            showing.remove(d);
            if (d.isShowing() && owner == activity) {
                showing.add(d);
            }
        }
        return showing;
    }

    /** Android's permission dialog answering the activity's request: the permissions granted or refused, and the result. */
    private void permissionsAnswered(Activity front, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            throw new IllegalStateException("no permission request on " + front.getClass().getSimpleName());
        }
        answered.add(request);
        String[] names = request.requestedPermissions;
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        }
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(front).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * The gallery answering the activity's request for a picture with the file (its Uri as the result's data), or the
     * camera (the file written to the output it was given, no data).
     */
    private void picked(Activity front, File file) throws Exception {
        if (picture == null) {
            throw new IllegalStateException("no request for a picture on " + front.getClass().getSimpleName());
        }
        Intent request = picture;
        picture = null;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(front).receiveResult(request, Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(file)));
    }

    private Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    private void push(ActivityController<? extends Activity> controller, int requestCode) {
        stack.add(controller);
        requestCodes.add(requestCode);
    }

    /** Runs the UI thread for a while, starting what was started and closing what finished, as Android would. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Application app = RuntimeEnvironment.getApplication();
            if (AppVariable.bgmList != null) {
                // and the background music that DG downloads
                AppVariable.bgmList.forEach(track -> knowSound(track, 60000));
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(front()).getNextStartedActivityForResult()) != null) {
                ComponentName target = started.intent.getComponent();
                if (target == null) {
                    String[] asked = started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    System.out.println("intent " + started.intent + (asked == null ? "" : " " + Arrays.toString(asked)));
                    if (Arrays.asList(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, MediaStore.ACTION_IMAGE_CAPTURE)
                            .contains(started.intent.getAction())) {
                        picture = started.intent;
                    }
                    continue;
                }
                Class<? extends Activity> type = Class.forName(target.getClassName()).asSubclass(Activity.class);
                if (AbsWebSocketActivity.class.isAssignableFrom(type) && socketService == null) {
                    // The chat screens bind the socket service; Android would create it for that bind.
                    socketService = Robolectric.buildService(WebSocketService.class).create().get();
                    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                            new ComponentName(RuntimeEnvironment.getApplication(), WebSocketService.class), socketService.onBind(null));
                }
                stack.get(stack.size() - 1).windowFocusChanged(false).pause().stop();
                push(Robolectric.buildActivity(type, started.intent).setup().windowFocusChanged(true), started.requestCode);
                System.out.println("front " + type.getSimpleName());
            }
            while (stack.size() > 1 && front().isFinishing()) {
                ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                ShadowActivity done = shadowOf(top.get());
                top.windowFocusChanged(false).pause().stop().destroy();
                if (requestCode >= 0) {
                    shadowOf(front()).receiveResult(top.getIntent(), done.getResultCode(), done.getResultIntent());
                }
                stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
                System.out.println("front " + front().getClass().getSimpleName());
            }
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            frame();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static void knowSound(String source, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /**
     * What the screen shows now, drawn as the display draws a frame (views that move in their draw, such as DG's
     * bullet comments, move on): the front activity, then its dialogs. Null before the window is laid out.
     */
    private Bitmap frame() {
        View v = front().getWindow().getDecorView();
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return null;
        }
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        v.draw(canvas);
        // The activity's dialogs over it, each placed by its window's gravity, with the dim behind it if it asks for one.
        for (Dialog d : dialogs(front())) {
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            View window = d.getWindow().getDecorView();
            Rect at = new Rect();
            Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, v.getWidth(), v.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bm;
    }

    private void screenshot(String line) throws Exception {
        Bitmap bm = frame();
        if (bm == null) {
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shot, line.split(" ")[0]);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen target/screens/" + name + " (" + front().getClass().getSimpleName() + ")");
    }

    /** The stand-in servers on 127.0.0.1, and the settings that point the program at them. */
    static class Servers implements AutoCloseable {
        final DgHttpServer dgSite = new DgHttpServer(new File("target/native/libNodeMediaClient.so"));
        final DgGameServer dgGame = new DgGameServer(30);
        final DgChatServer dgChat = new DgChatServer(dgGame);
        final ImChatServer im = new ImChatServer("init", "chat", "receipt", "Payee", "6222000011112222");
        final WeChatOAuthServer weixin = new WeChatOAuthServer(PlatformDao.WEIXIN_APPID, PlatformDao.WEIXIN_SECRET);
        final PayOrderServer payOrders = new PayOrderServer(String.valueOf(PlatformDao.PAY_APPID), PlatformDao.PAY_APPKEY);
        final UploadServer upload = new UploadServer();
        final int dgSitePort;

        Servers() throws Exception {
            dgSitePort = dgSite.start();
            NetConfig.serverPort = dgGame.start();
            ServerConfig.port = dgChat.start();
            im.begin();
            System.setProperty("weixin.api", weixin.url());
            System.setProperty("pay.server", payOrders.url());
            System.setProperty("dg.httpdns", "127.0.0.1:" + dgSitePort);
            System.setProperty("dg.siteip", "127.0.0.1");
        }

        /** What "${name}" stands for in a script. */
        Map<String, String> addresses() {
            Map<String, String> a = new LinkedHashMap<>();
            a.put("dg", "http://127.0.0.1:" + dgSitePort + "/");
            a.put("im", im.url());
            a.put("upload", upload.url());
            return a;
        }

        @Override
        public void close() throws Exception {
            upload.stop();
            payOrders.stop();
            weixin.stop();
            im.end();
            dgChat.stop();
            dgGame.stop();
            dgSite.stop();
        }
    }
}

package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pridatra.games.PlatformAdapter;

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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The launcher (not a test): AppActivity under Robolectric with the stand-in servers, then a script of
 * steps, one a line: a PlatformAdapter call as Lua makes it ("openDGSDK 1 tok {...}"; the last argument
 * takes the rest of the line; an int argument of a listener is the Lua function's id), or a person's
 * action on the screen in front ("tap <id name>", "type <id name> <text>", "back", "wait <ms>").
 * Run with: mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dscript=examples/dg.txt
 * "${name}" in a line is replaced by a stand-in's address (see Servers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class Launcher {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int shot = 0;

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
        try (Servers servers = new Servers()) {
            push(Robolectric.buildActivity(AppActivity.class).setup(), -1);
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
        switch (w[0]) {
            case "tap":
                view(front, w[1]).performClick();
                return;
            case "type":
                ((TextView) view(front, w[1])).setText(w.length > 2 ? w[2] : "");
                return;
            case "back":
                front.onBackPressed();
                return;
            case "wait":
                settle(Long.parseLong(w[1]));
                return;
            default:
                call(line);
        }
    }

    /** A PlatformAdapter static as Lua calls it, on the GL thread's side (here: the test thread). */
    private void call(String line) throws Exception {
        String name = line.split(" ", 2)[0];
        for (Method m : PlatformAdapter.class.getMethods()) {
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

    private static View view(Activity front, String idName) {
        for (String pkg : new String[]{front.getPackageName(), "com.ca.dg", "org.brasato.wss", "android"}) {
            int id = front.getResources().getIdentifier(idName, "id", pkg);
            View v = id == 0 ? null : front.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on " + front.getClass().getSimpleName());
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
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(front()).getNextStartedActivityForResult()) != null) {
                ComponentName target = started.intent.getComponent();
                if (target == null) {
                    System.out.println("intent " + started.intent);
                    continue;
                }
                Class<? extends Activity> type = Class.forName(target.getClassName()).asSubclass(Activity.class);
                stack.get(stack.size() - 1).pause().stop();
                push(Robolectric.buildActivity(type, started.intent).setup(), started.requestCode);
                System.out.println("front " + type.getSimpleName());
            }
            while (stack.size() > 1 && front().isFinishing()) {
                ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                ShadowActivity done = shadowOf(top.get());
                top.pause().stop().destroy();
                if (requestCode >= 0) {
                    shadowOf(front()).receiveResult(top.getIntent(), done.getResultCode(), done.getResultIntent());
                }
                stack.get(stack.size() - 1).restart().resume();
                System.out.println("front " + front().getClass().getSimpleName());
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private void screenshot(String line) throws Exception {
        View v = front().getWindow().getDecorView();
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bm));
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shot, line.split(" ")[0]);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen target/screens/" + name + " (" + front().getClass().getSimpleName() + ")");
    }
}

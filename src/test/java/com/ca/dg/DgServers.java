package com.ca.dg;

import android.app.Activity;
import android.databinding.Observable;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ca.chat.socket.ServerConfig;
import com.ca.dg.activity.DGLoadActivity;
import com.ca.dg.activity.MainDGActivity;
import com.ca.dg.app.AppManager;
import com.ca.dg.app.AppVariable;
import com.ca.dg.netty.NetConfig;
import com.ca.dg.util.UIHelper;
import com.ca.dg.view.custom.bet.BetArea;
import com.ca.dg.view.custom.bet.BetBaseView;
import com.ca.dg.viewModel.TableViewModel;
import com.pridatra.games.libs.dg.DGSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import dgserver.DgChatServer;
import dgserver.DgGameServer;
import dgserver.DgHttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w720dp-h400dp-land")
/** Starts the DG stand-in servers and drives the screens as Android would: each started activity is brought up in turn. */
public abstract class DgServers {
    protected DgHttpServer http;
    protected DgGameServer game;
    protected DgChatServer chat;
    protected int httpPort;
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected Activity host;

    protected int betSeconds() {
        return 5;
    }

    /** Whether the room hands each member a red packet on joining (it adds to the balance). */
    protected boolean redPackets() {
        return false;
    }

    @Before
    public void startServers() throws Exception {
        http = new DgHttpServer(new File("target/native/libNodeMediaClient.so"));
        httpPort = http.start();
        System.setProperty("dg.httpdns", "127.0.0.1:" + httpPort);
        System.setProperty("dg.siteip", "127.0.0.1");
        game = new DgGameServer(betSeconds());
        NetConfig.serverPort = game.start();
        chat = redPackets() ? new DgChatServer(game) : new DgChatServer();
        ServerConfig.port = chat.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServers() throws Exception {
        // The process would end here: close what the program keeps in statics (sockets, screens, tables),
        // and forget the last tap, so a tile tapped soon after in the next test is not taken as a double tap.
        AppManager.getInstance().exitApp();
        for (String lastTap : new String[]{"lastTime500ms", "lastTime1000ms"}) {
            Field field = UIHelper.class.getDeclaredField(lastTap);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
        chat.stop();
        game.stop();
        http.stop();
    }

    /** Runs the main thread until cond holds; fails after 20 s (or ms). */
    protected void waitFor(String what, BooleanSupplier cond) {
        waitFor(what, 20000, cond);
    }

    protected void waitFor(String what, long ms, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity that the program starts and brings it up. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().windowFocusChanged(true).get();
    }

    /** DGSDK.openDGSDK as the host calls it, through the load screen to the lobby of gameId. */
    protected MainDGActivity openLobby(int gameId) {
        DGSDK sdk = new DGSDK();
        sdk.init(host, events::add);
        sdk.openDGSDK(gameId, "tok", "{\"login\":\"http://127.0.0.1:" + httpPort + "/\",\"bgmVersion\":\"1\"}");
        // A fresh install has no video library yet: the load screen fetches it first.
        next(DGLoadActivity.class);
        return next(MainDGActivity.class);
    }

    protected <T extends Activity> T enter(Class<T> type, View tile) {
        // A lobby tile takes its clicks on the table view that fills it.
        ((ViewGroup) tile).getChildAt(0).performClick();
        return next(type);
    }

    /** The first view of the given type on the activity's screen. */
    protected static <V extends View> V find(Activity activity, Class<V> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    protected static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bet area called name on the board. */
    protected static BetArea area(BetBaseView betView, String name) throws Exception {
        Field all = BetBaseView.class.getDeclaredField("mAll");
        all.setAccessible(true);
        for (BetArea area : (BetArea[]) all.get(betView)) {
            if (name.equals(area.name)) {
                return area;
            }
        }
        throw new AssertionError("no bet area " + name);
    }

    /** A finger tap in the middle of the bet area called name. */
    protected void tapArea(BetBaseView betView, String name) throws Exception {
        BetArea area = area(betView, name);
        float x = (area.left + area.right) / 2f, y = (area.top + area.bottom) / 2f;
        betView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        betView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks the chip of the given value in the chip column. */
    protected void chooseChip(Activity activity, int value) {
        ViewGroup chips = activity.findViewById(R.id.custom_chipview);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (String.valueOf(value).equals(chips.getChildAt(i).getTag())) {
                chips.getChildAt(i).performClick();
                return;
            }
        }
        fail("no chip " + value);
    }

    /** True when a TextView showing text is on the activity's screen. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static double balance() {
        return AppVariable.getMemberInit().getMember().getBalance();
    }

    /** Every balance the member model is given from now on. */
    protected static List<Double> balances() {
        List<Double> seen = new CopyOnWriteArrayList<>();
        AppVariable.getMemberInit().getMember().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                seen.add(balance());
            }
        });
        return seen;
    }

    protected TableViewModel table(int tableId) {
        return AppVariable.getTableMap().get(tableId);
    }

    protected void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }

    /** Writes a PNG of the view under target/screens. */
    protected void shot(View v, String name) throws Exception {
        waitFor(name + " on the screen", () -> v.getWidth() > 0);
        // One frame, so that views shown since the last layout are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bm));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

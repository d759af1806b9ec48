package cn.pridatra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.pridatra.sdk.pay.global.ResultListener;

import com.pridatra.games.LuaCalls;
import com.pridatra.games.PlatformAdapter;
import com.pridatra.games.libs.panda.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppStart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import servers.PayOrderServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private Cocos2dxActivity activity;
    private PayOrderServer server;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onResult(int resCode, String msg) {
            results.add(resCode + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        server = new PayOrderServer("7", "key7");
        System.setProperty("pay.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("pay.server");
    }

    /** The next result, running the UI thread's queue while the order is fetched. */
    private String nextResult() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String r = results.poll(50, TimeUnit.MILLISECONDS);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private SelectPayDialog startPay(String appKey) {
        GameSdk.init(activity, 7, appKey, "", listener);
        assertEquals("0 初始化成功!", results.poll());
        assertTrue(GameSdk.isInit());
        GameSdk.startPay("Gold x60", 600, "order-1", "tok", listener);
        return (SelectPayDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void paidAlipayAnswerReachesLuaAsPaid() throws Exception {
        LuaCalls lua = new LuaCalls();
        AppStart.start(null);
        PlatformAdapter.pay("zone", "role", 600, "Gold", "p1", 1, false, "", 5);
        PlatformAdapter.payByAlipay("app_id=7&out_trade_no=order-1");
        assertEquals("5:{\"result\":1,\"msg\":\"支付成功\"}", lua.next());
    }

    @Test
    public void payDialogFetchesAlipayOrderFromServer() throws Exception {
        SelectPayDialog dialog = startPay("key7");
        assertTrue(dialog.isShowing());
        assertEquals("￥6.00", ((TextView) dialog.findViewById(R.id.pay_text_itemprice)).getText().toString());
        dialog.findViewById(R.id.pay_item_alipay).performClick();
        assertEquals("104 支付失败", nextResult());
        assertEquals(1, server.orders.size());
        assertTrue(server.orders.get(0).startsWith("app_id=7&out_trade_no=order-1&token=tok&sign="));
    }

    @Test
    public void wrongSignIsRefusedAndShown() throws Exception {
        SelectPayDialog dialog = startPay("other key");
        dialog.findViewById(R.id.pay_item_wxpay).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("sign error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.orders.size());
    }

    @Test
    public void unreachableServerIsShown() throws Exception {
        server.stop();
        SelectPayDialog dialog = startPay("key7");
        dialog.findViewById(R.id.pay_item_alipay).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("订单获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheDialogCancels() {
        SelectPayDialog dialog = startPay("key7");
        dialog.findViewById(R.id.pay_btn_close).performClick();
        assertEquals("201 用户取消支付", results.poll());
    }
}

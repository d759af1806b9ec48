// Stand-in for the pay-order server that SelectPayDialog asks: checks the app and the signature, then makes the WeChat or Alipay order from the request's parameters.
package servers;

import cn.pridatra.sdk.pay.global.SignUtils;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayOrderServer {
    private final String appId;
    private final String appKey;
    private final HttpServer server;
    /** Every order made, as sent back. */
    public final List<String> orders = new CopyOnWriteArrayList<>();

    public PayOrderServer(String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::order);
        server.start();
    }

    /** The URL, for the "pay.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void order(HttpExchange ex) throws IOException {
        Map<String, String> q = WeChatOAuthServer.query(ex);
        Map<String, Object> out = new LinkedHashMap<>();
        String platform = q.get("platform");
        String orderId = q.get("orderId");
        if (!appId.equals(q.get("appId"))) {
            fail(out, "unknown app");
        } else if (!SignUtils.sign(q, appKey).equals(q.get("sign"))) {
            fail(out, "sign error");
        } else if (orderId == null || orderId.isEmpty()) {
            fail(out, "no order");
        } else if ("wx".equals(platform)) {
            Map<String, String> wx = new TreeMap<>();
            wx.put("appid", appId);
            wx.put("partnerid", appId);
            wx.put("prepayid", "wx" + orderId);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", Integer.toHexString(orderId.hashCode()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", SignUtils.sign(wx, appKey));
            ok(out, new Gson().toJson(wx));
        } else if ("alipay".equals(platform)) {
            Map<String, String> ali = new TreeMap<>();
            ali.put("app_id", appId);
            ali.put("out_trade_no", orderId);
            ali.put("token", q.get("token"));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : ali.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            ok(out, sb.append("sign=").append(SignUtils.sign(ali, appKey)).toString());
        } else {
            fail(out, "unknown platform");
        }
        WeChatOAuthServer.send(ex, out);
    }

    private void ok(Map<String, Object> out, String msg) {
        orders.add(msg);
        out.put("Tag", 0);
        out.put("Msg", msg);
    }

    private static void fail(Map<String, Object> out, String msg) {
        out.put("Tag", 1);
        out.put("Msg", msg);
    }
}

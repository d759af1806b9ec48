// Stand-in for WeChat's OAuth endpoints (/sns/oauth2/access_token, /sns/userinfo): a code is swapped once for a token, the token for its user.
package servers;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WeChatOAuthServer {
    private final String appId;
    private final String secret;
    private final HttpServer server;
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, String> openIdByToken = new ConcurrentHashMap<>();

    public WeChatOAuthServer(String appId, String secret) throws IOException {
        this.appId = appId;
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/oauth2/access_token", this::token);
        server.createContext("/sns/userinfo", this::userInfo);
        server.start();
    }

    /** The base URL, for the "weixin.api" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The user a code stands for: the same code always names the same user. */
    public static String openIdOf(String appId, String code) {
        return "o" + UUID.nameUUIDFromBytes((appId + ":" + code).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        Map<String, Object> out = new LinkedHashMap<>();
        String code = q.get("code");
        if (!appId.equals(q.get("appid"))) {
            error(out, 40013, "invalid appid");
        } else if (!secret.equals(q.get("secret"))) {
            error(out, 40125, "invalid appsecret");
        } else if (!"authorization_code".equals(q.get("grant_type"))) {
            error(out, 40002, "invalid grant_type");
        } else if (code == null || code.isEmpty()) {
            error(out, 40029, "invalid code");
        } else if (!usedCodes.add(code)) {
            error(out, 40163, "code been used");
        } else {
            String openId = openIdOf(appId, code);
            String token = UUID.randomUUID().toString().replace("-", "");
            openIdByToken.put(token, openId);
            out.put("access_token", token);
            out.put("expires_in", 7200);
            out.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            out.put("openid", openId);
            out.put("scope", "snsapi_userinfo");
        }
        send(ex, out);
    }

    private void userInfo(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        Map<String, Object> out = new LinkedHashMap<>();
        String openId = openIdByToken.get(String.valueOf(q.get("access_token")));
        if (openId == null || !openId.equals(q.get("openid"))) {
            error(out, 40001, "invalid credential, access_token is invalid or not latest");
        } else {
            out.put("openid", openId);
            out.put("nickname", "user" + openId.substring(1, 7));
            out.put("sex", 0);
            out.put("headimgurl", url() + "/head/" + openId);
            out.put("unionid", "u" + openId.substring(1));
        }
        send(ex, out);
    }

    private static void error(Map<String, Object> out, int code, String msg) {
        out.put("errcode", code);
        out.put("errmsg", msg);
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static void send(HttpExchange ex, Object body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

// Stand-in for the IM service-chat server: a WebSocket speaking the chat's JSON, plus HTTP for the images it names.
package imchat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Routes each frame by its message_type (the apiInit / apiChat / apiReceipt names the host gives the chat):
 * connect gets the agent's name, online state and quick replies; a chat message gets a receipt with its id,
 * then a text for a text, the served image for an image, or a pay card when the text names a pay method.
 * Receipts are recorded and never answered.
 */
public class ImChatServer extends WebSocketServer {

    private static final String[][] PAY_METHODS = {{"支付宝", "alipay"}, {"微信", "wechat"}, {"花呗", "huabei"},
            {"银行卡", "bank"}, {"信用卡", "credit"}, {"云闪付", "cloudpay"}, {"京东白条", "jd"}};
    private static final String COMMON_KF_ID = "service";

    private final String apiInit;
    private final String apiChat;
    private final String apiReceipt;
    private final String payeeName;
    private final String payeeAccount;
    private final HttpServer http;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<WebSocket, JsonObject> users = new ConcurrentHashMap<>();
    private final List<String> receipts = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public ImChatServer(String apiInit, String apiChat, String apiReceipt, String payeeName, String payeeAccount)
            throws Exception {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.apiInit = apiInit;
        this.apiChat = apiChat;
        this.apiReceipt = apiReceipt;
        this.payeeName = payeeName;
        this.payeeAccount = payeeAccount;
        setReuseAddr(true);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
    }

    /** Starts both servers and waits until the socket is bound. */
    public ImChatServer begin() throws InterruptedException {
        http.start();
        start();
        started.await(10, TimeUnit.SECONDS);
        return this;
    }

    public void end() throws InterruptedException {
        stop(1000);
        http.stop(0);
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/chat";
    }

    public String httpBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Message ids the client has sent receipts for. */
    public List<String> receipts() {
        return receipts;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            conn.send("not json");
            return;
        }
        String type = str(frame, "message_type");
        JsonObject data = frame.has("data") ? frame.getAsJsonObject("data") : new JsonObject();
        if (apiInit.equals(type)) {
            connect(conn, data);
        } else if (apiChat.equals(type)) {
            chat(conn, data);
        } else if (apiReceipt.equals(type)) {
            receipts.add(str(data, "msg_id"));
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            conn.send(error.toString());
        }
    }

    private void connect(WebSocket conn, JsonObject data) {
        boolean common = "2".equals(str(data, "kf_type"));
        String kfId = common ? COMMON_KF_ID : str(data, "kf_id");
        JsonObject user = new JsonObject();
        user.addProperty("user_id", str(data, "user_id"));
        user.addProperty("kf_id", kfId);
        user.addProperty("kf_type", common ? "2" : "1");
        user.addProperty("kf_name", common ? "在线客服" : "客服" + kfId);
        users.put(conn, user);

        JsonObject reply = new JsonObject();
        reply.addProperty("msg_id", newId());
        reply.addProperty("kf_id", kfId);
        reply.addProperty("kf_name", str(user, "kf_name"));
        reply.addProperty("is_online", 1);
        JsonArray payList = new JsonArray();
        for (int i = 0; i < 4; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("pay_type", PAY_METHODS[i][0]);
            payList.add(item);
        }
        reply.add("pay_list", payList);
        send(conn, "connect", reply);
    }

    private void chat(WebSocket conn, JsonObject data) {
        JsonObject user = users.get(conn);
        if (user == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 401);
            conn.send(error.toString());
            return;
        }
        JsonObject receipt = new JsonObject();
        receipt.addProperty("msg_id", str(data, "msg_id"));
        receipt.addProperty("from_id", str(user, "user_id"));
        send(conn, "received", receipt);

        String content = str(data, "content");
        JsonObject answer = agentMessage(user);
        if ("img".equals(str(data, "content_type"))) {
            String path = "/img/" + newId() + ".jpg";
            files.put(path, Base64.getDecoder().decode(content));
            answer.addProperty("content", "img[" + httpBase() + path + "]");
            send(conn, "img", answer);
            return;
        }
        for (String[] method : PAY_METHODS) {
            if (content.contains(method[0])) {
                String path = "/qr/" + newId() + ".png";
                files.put(path, qrCode(method[1] + ":" + payeeAccount + ":" + str(data, "msg_id")));
                JsonObject pay = new JsonObject();
                pay.addProperty("name", payeeName);
                pay.addProperty("account", payeeAccount);
                pay.addProperty("bank", "中国银行");
                pay.addProperty("branch", "上海分行");
                answer.addProperty("content", httpBase() + path);
                answer.addProperty("img_type", method[1]);
                answer.addProperty("data", pay.toString());
                send(conn, "img", answer);
                return;
            }
        }
        answer.addProperty("content", "收到：" + content);
        send(conn, "text", answer);
    }

    private JsonObject agentMessage(JsonObject user) {
        String avatar = "/avatar/" + str(user, "kf_id") + ".png";
        files.computeIfAbsent(avatar, k -> square(new Color(0x3F51B5)));
        JsonObject answer = new JsonObject();
        answer.addProperty("msg_id", newId());
        answer.addProperty("kf_type", str(user, "kf_type"));
        answer.addProperty("from_id", str(user, "kf_id"));
        answer.addProperty("from_name", str(user, "kf_name"));
        answer.addProperty("from_avatar", httpBase() + avatar);
        answer.addProperty("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return answer;
    }

    private static void send(WebSocket conn, String kind, JsonObject data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("code", 200);
        frame.addProperty("message_type", kind);
        frame.add("data", data);
        conn.send(frame.toString());
    }

    private static byte[] qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(image);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] square(Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

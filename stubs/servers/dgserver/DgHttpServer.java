// Stand-in for the DG site (POST game/saveIp/{token}), its CDN (video library, background music) and the HTTP-DNS service it falls back on (GET {account}/d?host=): all served from one HTTP server.
package dgserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DgHttpServer {

    final File nativeLib;
    HttpServer server;

    /** nativeLib: the stand-in video library that the CDN hands out. */
    public DgHttpServer(File nativeLib) {
        this.nativeLib = nativeLib;
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        ex.getRequestBody().readAllBytes();
        if ("POST".equals(ex.getRequestMethod()) && path.matches(".*/game/saveIp/[^/]+")) {
            // The sockets and the CDN live on the host the client reached the site on.
            String host = ex.getLocalAddress().getAddress().getHostAddress();
            JSONObject reply = new JSONObject();
            reply.put("list", new JSONArray(java.util.Collections.singletonList(host)));
            reply.put("object", "http://" + host + ":" + server.getAddress().getPort());
            send(ex, 200, reply.toJSONString().getBytes("UTF-8"));
        } else if ("GET".equals(ex.getRequestMethod()) && path.matches("/[^/]+/d") && String.valueOf(ex.getRequestURI().getQuery()).startsWith("host=")) {
            // HTTP-DNS: the name resolves to the address this server listens on (the site keeps its port).
            JSONObject reply = new JSONObject();
            reply.put("host", ex.getRequestURI().getQuery().substring(5));
            reply.put("ips", new JSONArray(java.util.Collections.singletonList(ex.getLocalAddress().getAddress().getHostAddress())));
            send(ex, 200, reply.toJSONString().getBytes("UTF-8"));
        } else if (path.equals("/file/app/android/libNodeMediaClient.so") && nativeLib.isFile()) {
            send(ex, 200, Files.readAllBytes(nativeLib.toPath()));
        } else if (path.equals("/file/app/bgm/bgm.zip")) {
            send(ex, 200, bgmZip());
        } else {
            send(ex, 404, new byte[0]);
        }
    }

    static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** bgm/ with two short tracks: silent 8 kHz mono WAV files. */
    static byte[] bgmZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("bgm/"));
            for (int i = 1; i <= 2; i++) {
                zip.putNextEntry(new ZipEntry("bgm/bgm" + i + ".wav"));
                zip.write(wav(8000 * i / 2));
            }
        }
        return bytes.toByteArray();
    }

    static byte[] wav(int samples) {
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) 128);
        }
        return b.array();
    }
}

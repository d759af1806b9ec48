// Stand-in for the upload endpoint that UploadRunnable posts to: takes the multipart "file" part and answers with its name and size.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadServer {
    private final HttpServer server;
    /** "name:size" of every file received. */
    public final List<String> files = new CopyOnWriteArrayList<>();

    public UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::upload);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int b = type.indexOf("boundary=");
        String boundary = b < 0 ? null : "--" + type.substring(b + 9);
        String marker = "name=\"file\"; filename=\"";
        int part = boundary == null ? -1 : text.indexOf(marker);
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary + "--", start);
        byte[] reply;
        int code;
        if (end < 0) {
            code = 400;
            reply = "no file".getBytes(StandardCharsets.UTF_8);
        } else {
            int nameStart = part + marker.length();
            String name = text.substring(nameStart, text.indexOf('"', nameStart));
            int size = end - (start + 4);
            files.add(name + ":" + size);
            code = 200;
            reply = ("{\"name\":\"" + name + "\",\"size\":" + size + "}").getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }
}

// Stand-in for the QiSu tunnel SDK: a tunnel is a local TCP port on 127.0.0.1 forwarded to the given host and port.
package com;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class Qsu {
    private static String appId = null;

    public static int Initialize(final String id, final InitCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (SyncInitialize(id) == 0 && callBack != null) callBack.onSuccess();
            }
        }).start();
        return 0;
    }

    public static synchronized int SyncInitialize(String id) {
        if (id == null || id.isEmpty()) return -1;
        appId = id;
        return 0;
    }

    /** Returns the local port that leads to host:port, or -1. */
    public static int CreateSisle(String host, int port) {
        return CreateSisle(host, port, 0);
    }

    public static synchronized int CreateSisle(final String host, final int port, int localPort) {
        if (appId == null) return -1;
        try {
            final ServerSocket server = new ServerSocket(localPort, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Socket in = server.accept();
                            Socket out = new Socket(host, port);
                            pipe(in, out);
                            pipe(out, in);
                        } catch (IOException e) {
                            if (server.isClosed()) return;
                        }
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
            return server.getLocalPort();
        } catch (IOException e) {
            return -1;
        }
    }

    public static String GetUserIP() {
        return appId == null ? null : "127.0.0.1";
    }

    private static void pipe(final Socket from, final Socket to) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    InputStream is = from.getInputStream();
                    OutputStream os = to.getOutputStream();
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        os.flush();
                    }
                } catch (IOException ignored) {
                }
                try {
                    to.shutdownOutput();
                } catch (IOException ignored) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }
}

/*
 * Static entry points that forward connect, send and disconnect to the ChatSocketClient singleton;
 * disconnect on a cleared singleton first builds a new client and then closes it.
 */
package com.ca.chat.socket;

import com.ca.dg.util.LogUtil;

public class ChatSocketManager {
    public static void connect(String host, int port) {
        ChatSocketClient.getInstance().connectAsync(host, port);
    }

    public static void connectDefault() {
        connect(ServerConfig.host, ServerConfig.port);
    }

    /**
     * body must be non-null, since toString() is called before handing it on.
     */
    public static void sendMessage(Object body) {
        LogUtil.i("我的信息", "body.toString():" + body.toString());
        ChatSocketClient.getInstance().sendMessage(body);
    }

    public static void disconnect() {
        ChatSocketClient.getInstance().close();
    }
}

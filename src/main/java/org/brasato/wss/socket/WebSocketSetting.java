package org.brasato.wss.socket;

/**
 * WebSocket 连接设置，在绑定服务之前设置
 */
public class WebSocketSetting {

    private static String connectUrl;
    private static AppResponseDispatcher responseDispatcher;
    private static boolean reconnectWithNetworkChanged;

    public static String getConnectUrl() {
        return connectUrl;
    }

    public static void setConnectUrl(String url) {
        connectUrl = url;
    }

    public static AppResponseDispatcher getResponseDispatcher() {
        return responseDispatcher;
    }

    public static void setResponseProcessDelivery(AppResponseDispatcher dispatcher) {
        responseDispatcher = dispatcher;
    }

    public static boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }

    public static void setReconnectWithNetworkChanged(boolean reconnect) {
        reconnectWithNetworkChanged = reconnect;
    }
}

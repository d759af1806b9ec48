package org.brasato.wss.socket;

/**
 * 收到的一条文本消息：原文与解析后的实体（解析失败时为 null）
 */
public class Response {

    private final String responseText;
    private final Object responseEntity;

    public Response(String responseText, Object responseEntity) {
        this.responseText = responseText;
        this.responseEntity = responseEntity;
    }

    public String getResponseText() {
        return responseText;
    }

    public Object getResponseEntity() {
        return responseEntity;
    }
}

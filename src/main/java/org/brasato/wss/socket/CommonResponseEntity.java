package org.brasato.wss.socket;

/**
 * 服务端消息外层：code、message_type、data（JSON 文本）
 */
public class CommonResponseEntity {

    private int code;
    private String message_type;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

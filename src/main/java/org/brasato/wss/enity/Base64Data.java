package org.brasato.wss.enity;

/**
 * 大图数据：在页面间传递图片地址
 */
public class Base64Data {

    private static final Base64Data instance = new Base64Data();
    private String data;

    private Base64Data() {
    }

    public static Base64Data getInstance() {
        return instance;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

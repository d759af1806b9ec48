package com.ca.dg.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls; each answers the response body, or "netError" when the call fails.
 */
public class HttpUtil {

    public static String sendGet(String url, String params) {
        String full = (params == null || params.length() == 0) ? url : url + (url.contains("?") ? "&" : "?") + params;
        return request("GET", full, null, null);
    }

    public static String sendPost(String url, String params) {
        return request("POST", url, params, null);
    }

    /**
     * POST with an explicit Host header, so a request sent to an IP still reaches its site.
     */
    public static String sendPostByHead(String url, String params, String host) {
        return request("POST", url, params, host);
    }

    private static String request(String method, String url, String body, String host) {
        HttpURLConnection conn = null;
        try {
            if (host != null) {
                System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (host != null) {
                conn.setRequestProperty("Host", host);
            }
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write((body == null ? "" : body).getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "netError";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                bytes.write(buf, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("HttpUtil", url + " " + e);
            return "netError";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

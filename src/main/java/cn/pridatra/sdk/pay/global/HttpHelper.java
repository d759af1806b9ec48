package cn.pridatra.sdk.pay.global;

import java.net.URLEncoder;
import java.util.Map;

public class HttpHelper {
    /**
     * GET url with the parameters URL-encoded as its query. The body, or null on failure.
     */
    public static String sendGet(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        String sep = url.contains("?") ? "&" : "?";
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                sep = "&";
            }
        } catch (Exception e) {
            return null;
        }
        return com.pridatra.games.HttpHelper.sendGet(sb.toString());
    }
}

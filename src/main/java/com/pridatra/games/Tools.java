package com.pridatra.games;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.pridatra.sdk.pay.global.JsonTools;

public class Tools {
    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * null when the text is not a JSON object.
     */
    public static JsonObject parserJson(String json) {
        return JsonTools.parserJson(json);
    }
}

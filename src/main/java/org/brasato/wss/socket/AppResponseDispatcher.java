package org.brasato.wss.socket;

import android.content.Context;

import org.brasato.wss.R;
import org.brasato.wss.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把收到的文本解析成 CommonResponseEntity，键名取自字符串资源
 */
public class AppResponseDispatcher {

    private final Context mContext;

    public AppResponseDispatcher(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public Response dispatch(String text) {
        CommonResponseEntity entity = null;
        try {
            JSONObject obj = new JSONObject(text);
            entity = new CommonResponseEntity();
            entity.setCode(obj.optInt(Utils.res2String(mContext, R.string.RESP_CODE)));
            entity.setMessage_type(obj.optString(Utils.res2String(mContext, R.string.RESP_MSG_TYPE), null));
            entity.setData(obj.optString(Utils.res2String(mContext, R.string.RESP_DATA), null));
        } catch (JSONException e) {
            entity = null;
        }
        return new Response(text, entity);
    }
}

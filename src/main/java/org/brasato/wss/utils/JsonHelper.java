/*
 * Builds the JSON strings the client sends to open a chat session and to send a text or image
 * message, and parses incoming JSON into a RespData. The parser also builds an acknowledgement
 * string when the reply carries a server message id. Every JSON key is read from string resources
 * through Utils.res2String, so each call needs a live Context. Outgoing messages share one root
 * shape: a message type, a nested data object and an extra value. One shared instance is created
 * lazily and holds no state between calls.
 */
package org.brasato.wss.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.brasato.wss.R;
import org.brasato.wss.enity.RespData;

public class JsonHelper {

    /**
     * volatile makes a thread that reads a non-null instance also see it fully constructed, which
     * the unlocked first check in getInstance relies on.
     */
    private volatile static JsonHelper instance = null;

    private JsonHelper() {
    }

    /**
     * The outer check avoids taking the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static JsonHelper getInstance() {
        if (instance == null) {
            synchronized (JsonHelper.class) {
                if (instance == null) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keys are looked up per call and values are placed as given. With org.json's put, a null
     * value removes or omits that key, so null arguments simply drop their field.
     */
    public String formatConnectData(Context context, String sessionId, String userType, String userId,
                                    String userName, String userAvatar, String userMobile,
                                    String service, int serviceAction, String consultItem,
                                    String messageType, String extra) {
        // Stays a single space when a JSONException is thrown, so callers get " " rather than an
        // empty string on failure.
        String connectDataStr = " ";
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(Utils.res2String(context, R.string.REQ_0), sessionId);
            // The data object gets exactly one of two keys: when userType is "2" the type is
            // written under REQ_8 and userId is left out; for any other type the userId goes under
            // REQ_1.
            if ("2".equals(userType)) {
                jsonData.put(Utils.res2String(context, R.string.REQ_8), userType);//用户类型
            } else {
                jsonData.put(Utils.res2String(context, R.string.REQ_1), userId);//用户id
            }
            jsonData.put(Utils.res2String(context, R.string.REQ_2), userName);
            jsonData.put(Utils.res2String(context, R.string.REQ_3), userAvatar);
            jsonData.put(Utils.res2String(context, R.string.REQ_4), userMobile);
            jsonData.put(Utils.res2String(context, R.string.REQ_5), service);
            jsonData.put(Utils.res2String(context, R.string.REQ_9), serviceAction);
            jsonData.put(Utils.res2String(context, R.string.REQ_7), consultItem);//咨询项目
            // The root wraps the data object with messageType under REQ_101 and extra under
            // REQ_103, the same layout formatSendData uses.
            JSONObject jsonRoot = new JSONObject();
            jsonRoot.put(Utils.res2String(context, R.string.REQ_101), messageType);
            jsonRoot.put(Utils.res2String(context, R.string.REQ_102), jsonData);
            jsonRoot.put(Utils.res2String(context, R.string.REQ_103), extra);
            connectDataStr = jsonRoot.toString();
        } catch (JSONException e) {
        }
        return connectDataStr;
    }

    /**
     * type selects the payload: 1 sends content as text, 2 treats content as input for
     * ImageLoader's Base64 conversion. For any other type both the marker key REQ_0_10 and the
     * payload key REQ_0_0 are left out, while ids and session are still written.
     */
    public String formatSendData(Context context, int type, String content, String KfType,
                                 String sessionId, String userId, String kfId,
                                 String messageType, String extra) {
        // Returned unchanged, as an empty string, if anything in the block throws, including a
        // failure inside the image conversion.
        String sendDataStr = "";
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(Utils.res2String(context, R.string.REQ_0), sessionId);
            if (1 == type) {
                jsonData.put(Utils.res2String(context, R.string.REQ_0_10), Utils.res2String(context, R.string.DEF_R_7));
                jsonData.put(Utils.res2String(context, R.string.REQ_0_0), content);
            } else if (2 == type) {
                // The conversion runs before anything is put for this message, so a throw here
                // drops the whole message and the method returns "".
                String imageBase64 = ImageLoader.getInstance(context).image2Base64(content);
                jsonData.put(Utils.res2String(context, R.string.REQ_0_10), Utils.res2String(context, R.string.DEF_R_6));
                jsonData.put(Utils.res2String(context, R.string.REQ_0_0), imageBase64);//图片base64
            }
            jsonData.put(Utils.res2String(context, R.string.REQ_0_1), userId);
            jsonData.put(Utils.res2String(context, R.string.REQ_0_11), kfId);
            jsonData.put(Utils.res2String(context, R.string.REQ_0_13), KfType);

            JSONObject jsonRoot = new JSONObject();
            jsonRoot.put(Utils.res2String(context, R.string.REQ_101), messageType);
            jsonRoot.put(Utils.res2String(context, R.string.REQ_102), jsonData);
            jsonRoot.put(Utils.res2String(context, R.string.REQ_103), extra);

            sendDataStr = jsonRoot.toString();
        } catch (Exception e) {
        }
        return sendDataStr;
    }

    /**
     * Returns null only when respData is null or empty. The from value, compared against resource
     * strings, picks which parts are filled. If parsing fails partway, the object filled so far is
     * returned with no receipt, because the receipt is built last inside the same try.
     */
    public RespData formatRespData(Context context, String respData, String from, String sessionId,
                                   String receiptType) {
        RespData mRespData = new RespData();

        if (TextUtils.isEmpty(respData)) {//字符串为空
            mRespData = null;
        } else {

            try {
                // A string that is not a JSON object throws here and the catch returns an empty
                // RespData.
                JSONObject respObj = new JSONObject(respData);
                String serverMsgId = respObj.optString(Utils.res2String(context, R.string.REQ_0_13));
                String kfId = respObj.optString(Utils.res2String(context, R.string.RESP_KF_ID), "");
                mRespData.setServerMsgId(serverMsgId);
                mRespData.setKfId(kfId);

                if ((Utils.res2String(context, R.string.MESSAGE_TYPE_CONNECT))
                        .equals(from)) {//建立连接处理
                    // optInt falls back to 2 when the online flag is missing or not a number.
                    int isOnline = respObj.optInt(Utils.res2String(context, R.string.RESP_IS_ONLINE), 2);
                    String kfName = respObj.optString(Utils.res2String(context, R.string.RESP_KF_NAME), "");
                    String lists = respObj.optString(Utils.res2String(context, R.string.RESP_MAP));

                    List<String> payList = new ArrayList<String>();
                    // A missing list key gives "" from optString and new JSONArray("") throws. The
                    // method then returns with no ConnectBean set and no receipt. An array entry
                    // that is not an object throws the same way from getJSONObject.
                    JSONArray listArr = new JSONArray(lists);
                    // Only non-empty REQ_0_12 values are kept, so entries without that field are
                    // skipped and the list may be shorter than the array.
                    for (int i = 0; i < listArr.length(); i++) {
                        JSONObject item = listArr.getJSONObject(i);
                        String payType = item.optString(Utils.res2String(context, R.string.REQ_0_12));
                        if (!TextUtils.isEmpty(payType)) {
                            payList.add(payType);
                        }
                    }

                    RespData.ConnectBean mConnectBean = new RespData.ConnectBean();
                    mConnectBean.setIsOnline(isOnline);
                    mConnectBean.setKfId(kfId);
                    mConnectBean.setKfName(kfName);
                    mConnectBean.setPayList(payList);
                    mRespData.setConnectBean(mConnectBean);

                } else if (Utils.res2String(context, R.string.MESSAGE_TYPE_TEXT)
                        .equals(from) | Utils.res2String(context, R.string.DEF_R_6).equals(from)) {

                    // Runs when from matches either the text type or DEF_R_6. Both use the same
                    // fields; DEF_R_6 also works out a pay type from the image type.
                    String chatType = respObj.optString(Utils.res2String(context, R.string.REQ_8));
                    String chatId = respObj.optString(Utils.res2String(context, R.string.RESP_CHAT_ID), "");
                    String chatName = respObj.optString(Utils.res2String(context, R.string.RESP_CHAT_NAME), "");
                    String chatAvatar = respObj.optString(Utils.res2String(context, R.string.RESP_CHAT_AVATAR), "");
                    String chatContent = respObj.optString(Utils.res2String(context, R.string.RESP_CHAT_CONTENT),
                            "");
                    String sendTime = respObj.optString(Utils.res2String(context, R.string.RESP_CHAT_TIME), "");
                    // A missing time falls back to the current time. Otherwise it must match
                    // DateUtil.pattern.
                    long time = TextUtils.isEmpty(sendTime) ? DateUtil.getTimeMillis() :
                            DateUtil.getStringToDate(sendTime, DateUtil.pattern);

                    RespData.ContentBean mContentBean = new RespData.ContentBean();
                    if (Utils.res2String(context, R.string.DEF_R_6).equals(from)) {

                        String imgType = respObj.optString(Utils.res2String(context, R.string.RESP_CHAT_IMG_TYPE), "");
                        // An image reply with no image type gets pay type 2.
                        if (TextUtils.isEmpty(imgType)) {
                            mContentBean.setPayType(2);
                        } else {
                            List<String> payTypeList = Utils.res2Arr(context, R.array.pay_type);
                            String payData = respObj.optString(Utils.res2String(context, R.string.REQ_2), "");
                            // A pay code is set only when imgType is one of the pay_type array
                            // entries and payData is non-empty. The code depends on the entry's
                            // position in that array, so reordering the array resource changes the
                            // mapping.
                            if (payTypeList != null && payTypeList.contains(imgType) && !TextUtils.isEmpty(payData)) {
                                // Index to code: 0→5, 1→7, 2→6, 3→9, 4→8, 5→16, 6→25. For example,
                                // imgType equal to the second array entry with payData present
                                // gives 7. A match beyond index 6 leaves the pay type unset but
                                // still stores payData.
                                if (payTypeList.get(0).equals(imgType)) {
                                    mContentBean.setPayType(5);
                                } else if (payTypeList.get(1).equals(imgType)) {
                                    mContentBean.setPayType(7);
                                } else if (payTypeList.get(2).equals(imgType)) {
                                    mContentBean.setPayType(6);
                                } else if (payTypeList.get(3).equals(imgType)) {
                                    mContentBean.setPayType(9);
                                } else if (payTypeList.get(4).equals(imgType)) {
                                    mContentBean.setPayType(8);
                                } else if (payTypeList.get(5).equals(imgType)) {
                                    mContentBean.setPayType(16);
                                } else if (payTypeList.get(6).equals(imgType)) {
                                    mContentBean.setPayType(25);
                                }
                                mContentBean.setPayData(payData);
                            } else {
                                // Pay type 4 covers an imgType not in the array, or a matching
                                // imgType whose payData is empty.
                                mContentBean.setPayType(4);
                            }
                        }
                        mContentBean.setImgType(imgType);
                    } else {
                        // Text replies always get pay type 1.
                        mContentBean.setPayType(1);
                    }
                    mContentBean.setKfType(chatType);
                    mContentBean.setId(chatId);
                    mContentBean.setTitleName(chatName);
                    mContentBean.setKfAvatar(chatAvatar);
                    mContentBean.setContent(chatContent);
                    mContentBean.setDate(time);
                    // Every message parsed here gets net message type 1, whether text or image.
                    mContentBean.setNetMsgType(1);

                    mRespData.setContentBean(mContentBean);

                } else if (Utils.res2String(context, R.string.DEF_R_10).equals(from)) {
                    // The acknowledged message id is read from the same key that chat replies use
                    // for the chat id.
                    String msgId = respObj.optString(Utils.res2String(context, R.string.RESP_CHAT_ID));
                    RespData.ReceivedBean mReceivedBean = new RespData.ReceivedBean();
                    mReceivedBean.setReceivedId(msgId);
                    mRespData.setReceivedBean(mReceivedBean);
                } else if (Utils.res2String(context, R.string.DEF_R_11).equals(from)) {
                    // Overwrites the kfId already set from RESP_KF_ID at the top; optString
                    // without a default yields "" when the key is absent.
                    String customer = respObj.optString(Utils.res2String(context, R.string.RESP_KF_ID));
                    mRespData.setKfId(customer);
                } else if (Utils.res2String(context, R.string.DEF_R_12).equals(from)) {
                    // Same list parsing as the connect branch, but the id and list go onto
                    // RespData itself rather than a ConnectBean, and a missing list throws in the
                    // same way.
                    String customer = respObj.optString(Utils.res2String(context, R.string.RESP_KF_ID));
                    String lists = respObj.optString(Utils.res2String(context, R.string.RESP_MAP));
                    List<String> payList = new ArrayList<String>();
                    JSONArray listArr = new JSONArray(lists);
                    for (int i = 0; i < listArr.length(); i++) {
                        JSONObject item = listArr.getJSONObject(i);
                        String payType = item.optString(Utils.res2String(context, R.string.REQ_0_12));
                        if (!TextUtils.isEmpty(payType)) {
                            payList.add(payType);
                        }
                    }
                    mRespData.setKfId(customer);
                    mRespData.setPayList(payList);
                }

                // 有服务端消息id时生成回执
                if (!TextUtils.isEmpty(serverMsgId)) {
                    // The receipt is built after every branch, so each reply type gets one when a
                    // server id exists. It has only REQ_101 and REQ_102; unlike the outgoing
                    // messages it carries no REQ_103 extra.
                    JSONObject jsonData = new JSONObject();
                    jsonData.put(Utils.res2String(context, R.string.REQ_0), sessionId);
                    jsonData.put(Utils.res2String(context, R.string.REQ_0_13), serverMsgId);
                    JSONObject answerData = new JSONObject();
                    answerData.put(Utils.res2String(context, R.string.REQ_101), receiptType);
                    answerData.put(Utils.res2String(context, R.string.REQ_102), jsonData);
                    mRespData.setReturnReceipt(answerData.toString());
                }

            } catch (JSONException e) {
                // Swallowed after logging; whatever was set before the failure is still returned.
                e.printStackTrace();
            }
        }
        return mRespData;
    }
}

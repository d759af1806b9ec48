/*
 * Single entry point for an instant-messaging library: it configures the WebSocket connection and
 * shared preferences, opens the chat and history screens, and fetches the customer-service list on
 * a worker thread, passing the result back through a Handler. It also parses offline message JSON
 * into MessageInfo rows and unread-state callbacks. One instance holds the first Context it is
 * given and a DBHelper built from it. loadKFData must run before reLoadKFData, because the fetch
 * thread reads the URL and params stored by the earlier call. The three listener fields are read
 * again by sendOfflineMessage and saveInfo after each stored message.
 */
package org.brasato.wss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasato.wss.activities.ChatHistoryActivity;
import org.brasato.wss.activities.IMChatActivity;
import org.brasato.wss.enity.MessageInfo;
import org.brasato.wss.enity.RecentKfInfo;
import org.brasato.wss.interfaces.OnCommonUnreadDataListener;
import org.brasato.wss.interfaces.OnKfListener;
import org.brasato.wss.interfaces.OnOfflineDataListener;
import org.brasato.wss.interfaces.OnUnreadDataListener;
import org.brasato.wss.socket.AppResponseDispatcher;
import org.brasato.wss.socket.WebSocketSetting;
import org.brasato.wss.utils.DBHelper;
import org.brasato.wss.utils.DateUtil;
import org.brasato.wss.utils.DeviceUtils;
import org.brasato.wss.utils.HttpUtil;
import org.brasato.wss.utils.ImageLoader;
import org.brasato.wss.utils.SPUtil;
import org.brasato.wss.utils.Utils;

/**
 * Describe: 外部出口类
 */
public class IMChat {

    private Context mContext;
    private Map<String, String> mPrams;
    private final DBHelper dbHelper;
    private String kfUrl;
    private OnKfListener onKfListener;
    /**
     * Tag placed on the fetch result Message in getKfData and matched in handleMessage; both sides
     * must use the same value.
     */
    private int STATUS_KF_LIST = 0x12;
    private OnUnreadDataListener mOnUnreadDataListener;
    private OnOfflineDataListener onOfflineDataListener;
    private OnCommonUnreadDataListener mOnCommonUnreadDataListener;

    // kf data
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages with any other tag fall through, and returning false lets the Handler's own
            // handleMessage still run.
            if (msg.what == STATUS_KF_LIST) {
                String json = (String) msg.obj;
                // A null or empty response is dropped silently, so onKfData only ever receives
                // non-empty text.
                if (!TextUtils.isEmpty(json)) {
                    onKfListener.onKfData(json);
                }
            }
            return false;
        }
    });

    /**
     * Private so that instances are created only through getInstance.
     */
    private IMChat(Context context) {
        this.mContext = context;
        dbHelper = DBHelper.getInstance(mContext);
    }

    private static IMChat instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; the context argument
     * of any later call is ignored.
     */
    public static synchronized IMChat getInstance(Context context) {
        if (instance == null) {
            instance = new IMChat(context);
        }
        return instance;
    }

    /**
     * 初始化信息
     * @param wss           wss地址
     * @param reconnect     检测网络变化的时候 是否需要自动重连
     */
    public void initIMService( String wss, boolean reconnect) {

        // Fails fast on the caller's thread before any global WebSocket setting is changed.
        if (TextUtils.isEmpty(wss)) {
            throw new RuntimeException("the webSocket address must not be empty！");
        }

        // 设置wss链接地址
        WebSocketSetting.setConnectUrl(wss);
        //添加wss返回之后的业务处理类
        WebSocketSetting.setResponseProcessDelivery(new AppResponseDispatcher(mContext));
        //设置网络改变的时候是否自动重连
        WebSocketSetting.setReconnectWithNetworkChanged(reconnect);
        // 初始化sharepreference
        SPUtil.init(mContext, mContext.getPackageName());
        // SPUtil.init runs first because save writes through the preferences it opens.
        SPUtil.save("im_chat_sp_wss_base", wss);
        // 清除下线用户的发送数据
        dbHelper.deleteAutoData(2);
    }

    /**
     * 发送请求获取客服数据
     * @param onKfListener  客服数据回调接口
     */
    public void loadKFData(String url, Map<String, String> params, OnKfListener onKfListener, boolean isNeedLogin) {
        // These three fields are kept so that reLoadKFData and the fetch thread can reuse them
        // later.
        this.kfUrl = url;
        this.onKfListener = onKfListener;
        this.mPrams = params;
        getKfData(params, isNeedLogin);
    }

    /**
     * 启动投保人对话
     * @param userInfo      用户信息
     * @param userType      用户类型
     */
    public void startChatActivity(Bundle userInfo, String userType) {

        // mContext cannot be null once the constructor has run with a non-null context, so in
        // practice the Bundle check is the one that fires.
        if (mContext == null || userInfo == null) {
            throw new RuntimeException("prams must not be empty!");
        }

        // Style 1 here and style 0 in startCommonChatActivity are the only difference between the
        // two entry points besides userType, which the common path passes as an empty string.
        userInfo.putInt("UI_STYLE", 1);
        IMChatActivity.startIMChatActivity(mContext, userInfo, userType);
    }

    /**
     *  启动历史客户对话记录
     *  @param mPrms   参数
     */
    public void startHistoryKFActivity(Bundle mPrms) {

        if (mContext == null || mPrms == null) {
            throw new RuntimeException("prams must not be empty!");
        }
        ChatHistoryActivity.startHistoryActivity(mContext, mPrms);
    }

    /**
     * 开始普通客户对话
     * @param userInfo
     */
    public void startCommonChatActivity(Bundle userInfo) {

        if (mContext == null || userInfo == null) {
            throw new RuntimeException("prams must not be empty!");
        }

        userInfo.putInt("UI_STYLE", 0);
        IMChatActivity.startIMChatActivity(mContext, userInfo, "");
    }

    /**
     * 保存图片数据到相册中
     * @param imagePath  图片数据路径
     */
    public boolean saveImageToAlbum(String imagePath) {

        boolean isSuccess = false;
        // An empty path throws, but a path with no stored data only returns false.
        if (TextUtils.isEmpty(imagePath)) {
            throw new RuntimeException("the image path must not be empty!");
        }
        // 获取图片数据
        byte[] imageData = ImageLoader.getInstance(mContext).getStorageData(imagePath);
        // Decoding and saving are skipped when the loader has no bytes for the path, leaving
        // isSuccess false.
        if (imageData != null && imageData.length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            isSuccess = ImageLoader.saveImageToGallery(mContext, bitmap);
        }
        return isSuccess;
    }

    /**
     * 获取手机设备ID
     */
    public String getDeviceId() {
        return DeviceUtils.getDeviceId(mContext);
    }

    /**
     * 在合适的位置调用 删除聊天记录
     */
    public void clearChatRecord() {
        dbHelper.clearTable(mContext);
    }

    /**
     * 通过用户ID查询最近联系人的数据
     * @param userId
     */
    public List<RecentKfInfo> loadKFDataWithKey(String userId) {
        return dbHelper.queryKFInfo(userId);
    }

    /**
     * 发送离线消息
     * @param content
     * @param imagePrxfix
     */
    public boolean sendOfflineMessage(String content, String imagePrxfix, String usrId, String name,
                                      String company) {

        // Stays false for empty input, a JSON error, a non-200 code, empty data, an unknown
        // message type, or a failed insert.
        boolean flag = false;
        if (TextUtils.isEmpty(content)) {
            return flag;
        }

        try {
            JSONObject allInfo = new JSONObject(content);
            int code = allInfo.getInt(Utils.res2String(mContext, R.string.RESP_CODE));
            String type = allInfo.getString(Utils.res2String(mContext, R.string.RESP_MSG_TYPE));

            //获取data 信息
            String dataContent = allInfo.getString(Utils.res2String(mContext, R.string.RESP_DATA));

            // The non-short-circuit | evaluates both checks; either a code other than 200 or an
            // empty data string ends the method with false.
            if (!(200 == code)| TextUtils.isEmpty(dataContent)) {
                return flag;
            }

            // 返回信息提示
            if (Utils.res2String(mContext, R.string.MESSAGE_TYPE_TEXT).equals(type) |
                    Utils.res2String(mContext, R.string.DEF_R_6).equals(type)) {
                // 数据内容
                JSONObject dataInfo = new JSONObject(dataContent);

                // optString with a default means missing fields become empty strings instead of
                // throwing; only the outer getInt and getString calls can raise JSONException.
                String contactType = dataInfo.optString(Utils.res2String(mContext, R.string.REQ_8), "");
                String messageId = dataInfo.optString(Utils.res2String(mContext, R.string.RESP_CHAT_ID), "");
                String messageName = dataInfo.optString(Utils.res2String(mContext, R.string.RESP_CHAT_NAME), "");
                String messageHeader = dataInfo.optString(Utils.res2String(mContext, R.string.RESP_CHAT_AVATAR), "");
                String messageContent = dataInfo.optString(Utils.res2String(mContext, R.string.RESP_CHAT_CONTENT), "");
                String chatTime = dataInfo.optString(Utils.res2String(mContext, R.string.RESP_CHAT_TIME), "");
                String msgId = dataInfo.optString(Utils.res2String(mContext,R.string.REQ_0_13));

                // An empty time falls back to the current clock, so each stored message has a
                // timestamp.
                long date = TextUtils.isEmpty(chatTime) ? DateUtil.getTimeMillis() :
                    DateUtil.getStringToDate(chatTime, DateUtil.pattern);

                // The image type branch picks msgType: 2 when no image subtype is given, 5 to 9
                // for a known pay type that carries pay data, and 4 otherwise.
                if (Utils.res2String(mContext, R.string.DEF_R_6).equals(type)) {
                    //获取图片类型 为空则是默认图文
                    String chatType = dataInfo.optString(Utils.res2String(mContext, R.string.RESP_CHAT_IMG_TYPE), "");

                    if (TextUtils.isEmpty(chatType)) {
                        // 图文
                        flag = saveInfo(contactType, usrId, messageId, messageHeader,
                                messageContent, "", date, 2, imagePrxfix, msgId);
                    } else {
                        List<String> chatTypeArr = Utils.res2Arr(mContext, R.array.pay_type);
                        String payData = dataInfo.optString(Utils.res2String(mContext, R.string.REQ_2), "");
                        // The pay branch needs both a subtype in the pay_type array and non-empty
                        // pay data; when either is missing the message is stored as type 4 with
                        // empty pay data.
                        if (chatTypeArr != null && chatTypeArr.contains(chatType) && !TextUtils.isEmpty(payData)) {

                            int msgType = 4;
                            // The position in pay_type selects the type, for example a match on
                            // the second entry gives 7. A match past the fifth entry keeps the
                            // default 4.
                            if (chatTypeArr.get(0).equals(chatType)) {
                                // 年金
                                msgType = 5;
                            } else if (chatTypeArr.get(1).equals(chatType)) {
                                // 房贷
                                msgType = 7;
                            } else if (chatTypeArr.get(2).equals(chatType)) {
                                // 教育
                                msgType = 6;
                            } else if (chatTypeArr.get(3).equals(chatType)) {
                                // 养老
                                msgType = 9;
                            } else if (chatTypeArr.get(4).equals(chatType)) {
                                // 信托
                                msgType = 8;
                            }
                            flag = saveInfo(contactType, usrId, messageId, messageHeader,
                                    messageContent, payData, date, msgType, imagePrxfix, msgId);
                        } else {
                            // 图文
                            flag = saveInfo(contactType, usrId, messageId, messageHeader,
                                    messageContent, "", date, 4, imagePrxfix, msgId);
                        }
                    }
                } else {
                    // 文字文本
                    flag = saveInfo(contactType, usrId, messageId, messageHeader,
                            messageContent, "", date, 1, imagePrxfix, msgId);
                }

                // Contact type "2" marks a common customer, per the saveInfo docs, and such
                // senders are not added to the recent contact table.
                if (!"2".equals(contactType)) {
                    dbHelper.insertKF(usrId, messageId, messageHeader, messageName, company, name, date);
                }

                // Unread flags are recomputed from the database after each insert, so listeners
                // get true whenever any unread row exists for the user, not only the new one.
                if (mOnUnreadDataListener != null) {
                    int payNumber = dbHelper.queryPayAllInfoUnread(usrId);
                    mOnUnreadDataListener.onUnreadNumber(payNumber > 0);
                }

                if(mOnCommonUnreadDataListener != null){
                    int commonContactCount = dbHelper.queryCommonAllInfoUnread(usrId);
                    mOnCommonUnreadDataListener.onCommonUnreadNumber(commonContactCount > 0);
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged, and the method then returns the current flag value.
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 保存离线消息
     * @param contactType 联系人类型 2 普通客户
     * @param usrId 用户ID
     * @param kfId 客服ID
     * @param header 客户头像
     * @param content 内容
     * @param json Payid json
     * @param date 时间
     * @param type 消息类型 1 文本 2 图片
     * @param imagePrefix 补缺图片前缀
     * @param msgId 消息ID
     */
    private boolean saveInfo(String contactType, String usrId, String kfId, String header,
                             String content, String json, long date, int type, String imagePrefix, String msgId) {

        MessageInfo info = new MessageInfo();

        // A header that already starts with the DEF_R_4 string is kept as is; any other header
        // gets imagePrefix put in front, for example prefix P and header a.png give Pa.png.
        if (header.startsWith(Utils.res2String(mContext, R.string.DEF_R_4))) {
            info.setHeader(header);
        } else {
            info.setHeader(imagePrefix + header);
        }

        // Type 1 stores text and type 2 resolves an image URL. Types 4 to 25 store content as both
        // text and image URL, plus pay data and click type 113. Type 3 and types above 25 get no
        // content set.
        if (1 == type) {
            info.setContent(content);
        } else if (2 == type) {
            String imageUrl = Utils.getImageUrl(mContext, content);
            info.setImageUrl(imageUrl, 0);
        } else if (type <= 25 && type >= 4){
           info.setContent(content);
           info.setPayData(json);
           info.setImageUrl(content, 0);
           info.setClickType(113);
        }

        info.setType(1);
        info.setSendState(5);
        // For common customers the kfId is the constant "2" rather than the sender id, which is
        // the key deleteKfWithKfId later uses to clear common-customer records.
        if ("2".equals(contactType)) {
            info.setKfId(contactType);
        } else {
            info.setKfId(kfId);
        }

        info.setUsrId(usrId);
        info.setMsgId(msgId);
        info.setDate(date);
        info.setMsgType(type);
        info.setUnreadCount(1);

        // Common customers and pay contacts go to separate tables. Any insert exception returns
        // false before the offline listener is told.
        try {
            if ("2".equals(contactType)) {
                dbHelper.insertCommonKfInfo(info);
            } else {
                dbHelper.insertPayKfInfo(info);
            }
        } catch (Exception e) {
            return  false;
        }

        // Fires once per stored message, after a successful insert.
        if (onOfflineDataListener != null) {
            onOfflineDataListener.onOfflineData();
        }

        return true;
    }

    /**
     * 查询是否有未读消息
     * @param usrId 查询的用户ID
     * @return true 有    false 无
     */
    public boolean hasUnreadMessageUserId(String usrId) {

        // Any database error is reported as no unread messages instead of being thrown to the
        // caller.
        try {
            int unreadNumber = dbHelper.queryPayAllInfoUnread(usrId);
            return unreadNumber > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 查询普通消息是否有未读消息
     * @param userId  查询的用户ID
     * @return true 有    false 无
     */
    public boolean hasCommonUnreadMessageUserId(String userId) {
        try {
            int commonContactCount = dbHelper.queryCommonAllInfoUnread(userId);
            return commonContactCount > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 未读消息监听
     * @param onUnreadDataListener
     */
    public void setOnUnreadDataListener(OnUnreadDataListener onUnreadDataListener) {
        mOnUnreadDataListener = onUnreadDataListener;
        // Also handed to IMChatActivity through a static setter, so the chat screen and this class
        // report to the same listener.
        IMChatActivity.setOnUnreadDataListener(mOnUnreadDataListener);
    }

    /**
     * 普通未读消息监听
     * @param mOnUnreadDataListener
     */
    public void setOnCommonUnreadDataListener(OnCommonUnreadDataListener mOnUnreadDataListener) {
        mOnCommonUnreadDataListener = mOnUnreadDataListener;
        IMChatActivity.setOnCommonUnreadDataListener(mOnCommonUnreadDataListener);
    }

    /**
     * 离线消息监听
     * @param onOfflineDataListener
     */
    public void setOnOfflineListener(OnOfflineDataListener onOfflineDataListener) {
        this.onOfflineDataListener = onOfflineDataListener;
    }

    /**
     * 根据用户ID删除客服最近联系人信息
     * @param kfId      客服ID
     * @param userId 用户ID
     */
    public void deleteKfWithKfId(String kfId, String userId) {
        // 删除最近联系人
        dbHelper.deleteKF(kfId, userId);
        // 删除相关投保人消息记录
        dbHelper.deletePayInfo(kfId, userId);
        // 删除普通客户消息记录
        dbHelper.deleteCommonInfo("2");
    }

    /**
     * 重新获取kf数据
     */
    public void reLoadKFData(boolean isNeedLogin) {

        // Reuses the params saved by loadKFData. If loadKFData was never called, kfUrl is null and
        // the fetch thread throws.
        getKfData(mPrams, isNeedLogin);
    }

    /**
     * 获取当前版本信息
     */
    public String[] getVersionInfo() {
        return Utils.getVersionInfo();
    }

    /**
     * Starts a new thread on every call, so overlapping calls can deliver results in any order.
     */
    private void getKfData(final Map<String, String> params, final boolean isNeedLogin) {
        new Thread() {
            @Override
            public void run() {

                // This exception is raised on the worker thread, not on the caller of loadKFData
                // or reLoadKFData.
                if (TextUtils.isEmpty(kfUrl)) {
                    throw new RuntimeException("the kf address must not be empty!");
                }

                String json = HttpUtil.getInstance().requestGet(mContext, kfUrl, params, isNeedLogin);
                // Message.obtain takes a pooled Message, and sendMessage hands it to mHandler's
                // Looper, so onKfData is not called on this thread.
                Message message = Message.obtain();
                message.what = STATUS_KF_LIST;
                message.obj = json;
                mHandler.sendMessage(message);
            }
        }.start();
    }
}

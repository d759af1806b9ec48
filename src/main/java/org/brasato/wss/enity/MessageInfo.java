/*
 * Holds one chat message for display: its text or image path, the side that sent it, its kind or
 * payment-method code, send state, time, avatar, ids and unread count. Getters and setters store
 * and return fields without checks. setImageUrl is the only setter that writes two fields, so the
 * image path and its rotation angle always change together. clickType starts as
 * CHAT_CLICK_TYPE_SEE until it is set. toString prints every field for logging.
 */
package org.brasato.wss.enity;

public class MessageInfo {
    /**
     * msgType codes: 1 is text and 2 is image. The values 4 to 9, 16 and 25 each tag a payment
     * method, named in the trailing comments. No constant is declared for 3, 10 to 15 or 17 to 24.
     */
    public static final int CHAT_MSG_CONTENT = 1;
    public static final int CHAT_MSG_IMAGE = 2;
    public static final int CHAT_MSG_IMAGE_PAY = 4;//在线支付
    public static final int CHAT_MSG_IMAGE_ALI = 5;//支付宝
    public static final int CHAT_MSG_IMAGE_HUABEI = 6;//花呗
    public static final int CHAT_MSG_IMAGE_WECHAT = 7;//微信支付
    public static final int CHAT_MSG_IMAGE_CREDIT = 8;//信用卡
    public static final int CHAT_MSG_IMAGE_BANK = 9;//网银支付

    public static final int CHAT_MSG_IMAGE_CLOUDPAY = 16;//云支付
    public static final int CHAT_MSG_IMAGE_BAITIAO = 25;//白条

    /**
     * 表示 收到的消息
     */
    public static final int CHAT_TYPE_RECEIVED = 1;
    /**
     * 表示 发出的消息
     */
    public static final int CHAT_TYPE_SENT = 0;
    /**
     * 表示 点击查看的消息
     */
    public static final int CHAT_CLICK_TYPE_SEE = 112;
    /**
     * 表示 点击支付的消息
     */
    public static final int CHAT_CLICK_TYPE_PAY = 113;

    private String msgId;   //消息ID
    private String content; //消息内容
    /**
     * type takes CHAT_TYPE_RECEIVED (1) or CHAT_TYPE_SENT (0). An int field starts at 0, so a new
     * MessageInfo reads as sent until setType is called.
     */
    private int type;       //消息发出方
    private int msgType;    //消息类型， CHAT_MSG_CONTENT = 1;文本 CHAT_MSG_IMAGE = 2;图片
    private String payData; //消息的支付方式
    /**
     * No constants for sendState are declared in this class, and it is 0 until set.
     */
    private int sendState;  //消息传送状态
    private long date;      //消息日期
    private String header;  //消息用户头像
    private String imageUrl; //图片地址
    private long voiceTime; //语音的时长
    private String kfId;
    private String usrId;
    /**
     * degree has no setter of its own and is written only by setImageUrl, together with imageUrl.
     */
    private int degree;     //图片旋转角度

    private int unreadCount;//未读消息数
    /**
     * The default is CHAT_CLICK_TYPE_SEE (112). CHAT_CLICK_TYPE_PAY (113) is the other named
     * value.
     */
    private int clickType = CHAT_CLICK_TYPE_SEE;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare, so a null
        // content prints as content='null'.
        return "MessageInfo{" +
                "content='" + content + '\'' +
                ", type=" + type +
                ", msgType=" + msgType +
                ", msgId='" + msgId + '\'' +
                ", payData='" + payData + '\'' +
                ", sendState=" + sendState +
                ", date=" + date +
                ", header='" + header + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", voiceTime=" + voiceTime +
                ", kfId='" + kfId + '\'' +
                ", usrId='" + usrId + '\'' +
                ", degree=" + degree +
                ", unreadCount=" + unreadCount +
                ", clickType=" + clickType +
                '}';
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Give the angle along with the path. For example, a gallery image passed with 0 replaces any
     * earlier angle with 0.
     */
    public void setImageUrl(String imageUrl, int degree) {
        this.imageUrl = imageUrl;
        this.degree = degree;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public int getDegree() {
        return degree;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKfId() {
        return kfId;
    }

    public void setKfId(String kfId) {
        this.kfId = kfId;
    }

    public String getUsrId() {
        return usrId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}

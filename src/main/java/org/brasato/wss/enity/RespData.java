/*
 * Holds one parsed reply from the chat server. It has three optional nested beans: ReceivedBean
 * with a received id, ContentBean with the fields of one message, and ConnectBean with connection
 * status and a pay list. It also holds a kfId, a server message id, a return receipt, its own pay
 * list and error text. Two getters soften missing values: RespData.getPayList gives an empty list
 * when none was set, and ContentBean.getPayData gives "" for null or empty data.
 * ConnectBean.getPayList returns its field unchanged.
 */
package org.brasato.wss.enity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RespData {
    private ReceivedBean receivedBean;
    private ContentBean contentBean;
    private ConnectBean connectBean;
    /**
     * This payList is separate from the one in ConnectBean, and nothing in this class copies one
     * into the other.
     */
    private List<String> payList;
    public ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    private String kfId;

    public String getKfId() {
        return kfId;
    }

    public void setKfId(String kfId) {
        this.kfId = kfId;
    }

    public ReceivedBean getReceivedBean() {
        return receivedBean;
    }

    public void setReceivedBean(ReceivedBean receivedBean) {
        this.receivedBean = receivedBean;
    }

    public ConnectBean getConnectBean() {
        return connectBean;
    }

    public void setConnectBean(ConnectBean connectBean) {
        this.connectBean = connectBean;
    }

    private String serverMsgId;
    private String returnReceipt;

    public String getServerMsgId() {
        return serverMsgId;
    }

    public void setServerMsgId(String serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    public String getReturnReceipt() {
        return returnReceipt;
    }

    public void setReturnReceipt(String returnReceipt) {
        this.returnReceipt = returnReceipt;
    }

    /**
     * While payList is null, each call builds a new ArrayList, so items added to the returned list
     * are not kept. Call setPayList first if the list must hold what is added.
     */
    public List<String> getPayList() {
        if(payList==null){
            return new ArrayList<>();
        }
        return payList;
    }

    public void setPayList(List<String> payList) {
        this.payList = payList;
    }

    private String errorText; //错误信息

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Carries one message's content, id, title name, kf avatar, image type text, pay data, pay
     * type, net message type, kf type and date. Its numeric fields read 0 until set.
     */
    public static class ContentBean {
        private String content;

        private String id;
        private String titleName;
        private String kfAvatar;
        private String imgType;
        private String payData; //消息的支付方式
        private int payType;
        private long date;
        public int getNetMsgType() {
            return netMsgType;
        }
        public void setNetMsgType(int netMsgType) {
            this.netMsgType = netMsgType;
        }
        private int netMsgType;

        public String getImgType() {
            return imgType;
        }

        public void setImgType(String imgType) {
            this.imgType = imgType;
        }

        public String getPayData() {
            // TextUtils.isEmpty is true for both null and "", so a payData of null is returned as
            // "" and callers can compare it without a null check.
            return TextUtils.isEmpty(payData) ? "" : payData;
        }

        public void setPayData(String payData) {
            this.payData = payData;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }
        private String kfType;
        public String getKfType() {
            return kfType;
        }

        public void setKfType(String kfType) {
            this.kfType = kfType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getKfAvatar() {
            return kfAvatar;
        }

        public void setKfAvatar(String kfAvatar) {
            this.kfAvatar = kfAvatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }
    }

    /**
     * Carries only the receivedId of the server's reply.
     */
    public static class ReceivedBean {
        private String receivedId;

        public String getReceivedId() {
            return receivedId;
        }

        public void setReceivedId(String receivedId) {
            this.receivedId = receivedId;
        }
    }

    public static class ConnectBean {

        /**
         * isOnline is kept as an int rather than a boolean and reads 0 until setIsOnline is
         * called.
         */
        private int isOnline;

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }
        private String kfName;

        public String getKfName() {
            return kfName;
        }

        public void setKfName(String kfName) {
            this.kfName = kfName;
        }
        private String kfId;
        private List<String> payList;
        public String getKfId() {
            return kfId;
        }

        public void setKfId(String kfId) {
            this.kfId = kfId;
        }

        /**
         * Unlike RespData.getPayList, this returns the field as it stands, which is null if
         * setPayList was never called.
         */
        public List<String> getPayList() {
            return payList;
        }

        public void setPayList(List<String> payList) {
            this.payList = payList;
        }
    }
}

/*
 * Holds shared constants for the wss chat code: string key names for settings and request fields,
 * integer codes for a chat item's send state, and a log tag. The String values are key names, not
 * the data itself.
 */
package org.brasato.wss.utils;

public class Constants {
    /** wss访问的URL */
    public static final String IM_CHAT_BASE_URL = "baseUrl";

    /**
     * The key name for the access token value, not a token.
     */
    public static final String IM_CHAT_ACCESS = "accessToken";
    /** wss的平台ID */
    public static final String IM_CHAT_KF_ID = "kfId";
    /** 平台图片 */
    public static final String IM_CHAT_KF_IMG = "kfImg";
    /** 平台名称 */
    public static final String IM_CHAT_KF_NAME = "kfName";
    /** 用户id */
    public static final String IM_CHAT_USR_ID = "usrId";
    /** 用户图片 */
    public static final String IM_CHAT_USR_IMG = "usrImg";
    /** 用户名称 */
    public static final String IM_CHAT_USR_NAME = "usrName";
    public static final String IM_CHAT_SP_WSS_BASE = "im_chat_sp_wss_base";
    /** wss类型字段*/
    public static final String IM_CHAT_KF_TYPE = "im_chat_kf_type";
    /** wss数据*/
    public static final String IM_CHAT_DATA = "data";
    /** wss组ID*/
    public static final String IM_CHAT_GROUP_ID = "group_id";
    /** 用户等级*/
    public static final String IM_CHAT_USR_LEVEL = "user_level";
    /** 请求初始化参数*/
    public static final String IM_CHAT_REQ_INIT = "req_wss_init";
    /** 请求聊天列表参数*/
    public static final String IM_CHAT_REQ_CHAT = "req_wss_chat";
    /** 请求回执列表参数*/
    public static final String IM_CHAT_REQ_RECEIPT = "req_wss_receipt";
    /** 请求参数*/
    public static final String IM_CHAT_REQ_USR_TYPE = "req_usr_type";
    /** 时间字段*/
    public static final String IM_CHAT_TIMESTAMP = "ts";
    /** 组列表*/
    public static final String IM_CHAT_GROUP = "group";


    /**
     * These send-state codes are 3 while sending, 4 on failure and 5 on success, so each state
     * compares distinctly by value.
     */
    public static final int CHAT_ITEM_SENDING = 3;
    public static final int CHAT_ITEM_SEND_ERROR = 4;
    public static final int CHAT_ITEM_SEND_SUCCESS = 5;

    /**
     * Unlike the other fields, this one has package access, so only classes in
     * org.brasato.wss.utils can read it.
     */
    static final String DEVICE_ID = "DEVICE_ID";
    public static final String UI_STYLE = "UI_STYLE";
    /**
     * The shared log tag string.
     */
    public static final String TAG = "jdoe_IM_LOG_TAG";
}

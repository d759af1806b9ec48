package com.pridatra.games.libs.imchat;

/**
 * Both callbacks carry no data, so query ImChatSDK for the unread state.
 */
public interface ImChatSDKListener {

    /**
     * 有未读消息时的回调
     */
    void OnUnReadListener();

    /**
     * 有普通未读消息时的回调
     */
    void OnCommonUnReadListener();
}

package com.ca.dg.chat;

import com.ca.dg.event.EventCenter;
import com.ca.dg.model.protoBean.PublicBeanProto;

/**
 * Hands what the chat socket receives to the observers of the game socket.
 */
public class ChatMessageDispatcher {

    private static ChatMessageDispatcher instance;

    public static synchronized ChatMessageDispatcher getInstance() {
        if (instance == null) {
            instance = new ChatMessageDispatcher();
        }
        return instance;
    }

    public void dispatch(PublicBeanProto.PublicBean publicBean) {
        EventCenter.getInstance().dispatch(publicBean);
    }
}

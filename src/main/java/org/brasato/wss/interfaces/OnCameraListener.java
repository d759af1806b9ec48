package org.brasato.wss.interfaces;

import org.brasato.wss.enity.MessageInfo;

public interface OnCameraListener {
    void onCallback(MessageInfo info);
}

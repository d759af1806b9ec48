package org.brasato.wss.interfaces;

public interface OnCommonUnreadDataListener {
    void onCommonUnreadNumber(boolean isUnread);
}

package org.brasato.wss.interfaces;

public interface OnUnreadDataListener {
    void onUnreadNumber(boolean isUnread);
}

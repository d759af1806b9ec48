package org.brasato.wss.interfaces;

public interface OnKfListener {
    void onKfData(String json);
}

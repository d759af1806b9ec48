package org.brasato.wss.interfaces;

public interface OnOfflineDataListener {
    void onOfflineData();
}

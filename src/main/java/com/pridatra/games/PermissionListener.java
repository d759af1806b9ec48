package com.pridatra.games;

//runtime permission listener
public interface PermissionListener {
    void requestCallback(boolean succeed,boolean alwaysDeny);
}

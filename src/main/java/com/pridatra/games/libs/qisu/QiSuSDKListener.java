/*
 * Callback that QiSuSDK invokes when asynchronous initialization reports success.
 */
package com.pridatra.games.libs.qisu;

public interface QiSuSDKListener {
    void OnInitListener();
}

package com.pridatra.games.libs.dg;

/**
 * Gets each DG event as JSON with eventId, plus errorId on load failure.
 */
public interface DGSDKListener {
    void openDGSDKListener(String dataMap);
}

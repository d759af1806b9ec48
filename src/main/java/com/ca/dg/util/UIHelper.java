package com.ca.dg.util;

/**
 * Click debouncing: true unless the same check passed within its window.
 */
public class UIHelper {

    private static long lastTime2;
    private static long lastTime3;

    public static synchronized boolean isSingle2() {
        long now = System.currentTimeMillis();
        if (now - lastTime2 < 500) {
            return false;
        }
        lastTime2 = now;
        return true;
    }

    public static synchronized boolean isSingle3() {
        long now = System.currentTimeMillis();
        if (now - lastTime3 < 1000) {
            return false;
        }
        lastTime3 = now;
        return true;
    }
}

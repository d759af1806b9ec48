package com.ca.dg.util;

/**
 * Click debouncing: true unless the same check passed within its window.
 */
public class UIHelper {

    private static long lastTime500ms;
    private static long lastTime1000ms;

    public static synchronized boolean isSingleClick500ms() {
        long now = System.currentTimeMillis();
        if (now - lastTime500ms < 500) {
            return false;
        }
        lastTime500ms = now;
        return true;
    }

    public static synchronized boolean isSingleClick1000ms() {
        long now = System.currentTimeMillis();
        if (now - lastTime1000ms < 1000) {
            return false;
        }
        lastTime1000ms = now;
        return true;
    }
}

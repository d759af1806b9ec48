package com.ca.dg.view.custom.road;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor for work kept off the UI thread (stopping the video player, the
 * loader's network steps).
 */
public class ThreadPoolHolder {
    public static ExecutorService executor = Executors.newCachedThreadPool();
}

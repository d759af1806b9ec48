package com.ca.dg.activity;

/**
 * Events of the DG module for its host: loaded, entered, failed to load (errId), exited.
 */
public interface DGDataListener {

    void onLoadFinish();

    void onLoadError(int errId);

    void onEnter();

    void onExit();
}

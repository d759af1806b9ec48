// Stand-in for Tencent X5's WebChromeClient (callbacks handed on from android.webkit by the stand-in WebView).
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onCloseWindow(WebView window) {
    }

    public void onRequestFocus(WebView view) {
    }
}

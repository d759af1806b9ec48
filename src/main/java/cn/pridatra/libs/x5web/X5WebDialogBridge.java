/*
 * Receives callbacks from X5WebDialog: subclasses must implement onCallPlatform, which gets the
 * page's platform.call strings and the "luaCloseDialog" tap, and may override any other hook,
 * whose default does nothing or returns false.
 */
package cn.pridatra.libs.x5web;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebView;

public abstract class X5WebDialogBridge {
    public void  onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public void onPageFinished(WebView view, String url) {

    }
    abstract public void onCallPlatform(String info);
    public Boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }


    public void onCloseWindow(WebView view) {

    }
    public void onClose(WebView view)
    {

    }
    public void onDismiss(X5WebDialog x5WebDialog){

    }
    public void onShow(X5WebDialog x5WebDialog){
    }

    public void onProgressChanged(WebView view,int newProgress)
    {

    }

    public void onReceivedTitle(WebView view, String title) {

    }

    public void onRequestFocus(WebView view)
    {

    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }

    /**
     * Called for every key event the dialog sees, both down and up, and cannot consume them.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {

    }
}

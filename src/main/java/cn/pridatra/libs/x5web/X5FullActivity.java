/*
 * Hosts a Tencent X5 web page in an Activity that is configured entirely from Intent extras:
 * orientation, system UI flags, status bar, title, loading bar and the URL to load. onCreate
 * applies the window flags before setContentView, then wires the layout's back and close views and
 * exposes a JavaScript object named "platform" whose calls go to LibX5Bridge. It also attaches a
 * chrome client that copies the page title and load progress into the layout. The same webView is
 * handed to LibX5Bridge. The hardware back key steps back through page history before the default
 * handling applies.
 */
package cn.pridatra.libs.x5web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatra.games.libs.x5web.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5FullActivity extends Activity {
    /**
     * Filled from Intent extras in onCreate; showLoadingBar and showTitle default to true (the
     * latter read from the key "showTittle"), the others to false.
     */
    boolean showLoadingBar;
    boolean showStatusBar;
    boolean showTitle;
    boolean fullScreen;
    boolean isHiddenVirtualkey;
    /**
     * Bound from the layout in onCreate and used without a null check by the click listener and
     * onKeyDown.
     */
    X5WebView webView;
    ProgressBar mProgressBar;
    /**
     * Shared by the back and close views: back pops one history entry and finishes only when there
     * is none left, while close always finishes.
     */
    private View.OnClickListener clickLisneter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout_back) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } else if (v.getId() == R.id.layout_close) {
                finish();
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra means PORTRAIT; only LANDSCAPE and PORTRAIT change the requested
        // orientation, and any other value falls to default and leaves it as it is.
        int screenOrientation = getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        showStatusBar = getIntent().getBooleanExtra("showStatusBar", false);
        showTitle = getIntent().getBooleanExtra("showTittle", true);
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }

        isHiddenVirtualkey = getIntent().getBooleanExtra("hiddenVirtualkey", false);
        fullScreen = getIntent().getBooleanExtra("fullScreen", false);
        // Hides only the navigation bar; when fullScreen is also set, fullScreen() replaces these
        // flags with its own, because setSystemUiVisibility overwrites rather than adds.
        if (isHiddenVirtualkey) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        if (fullScreen)
            fullScreen();

        showLoadingBar = getIntent().getBooleanExtra("showLoadingBar", true);
        // Must run before any findViewById below, which look up views in this layout.
        setContentView(R.layout.fullscreen_web);
        webView = findViewById(R.id.full_web_webview);
        // With the status bar hidden the back and close listeners are never attached, leaving the
        // hardware back key as the only way back.
        if (!showStatusBar) {
            findViewById(R.id.status_bar).setVisibility(View.GONE);
        } else {
            RelativeLayout layout_back = findViewById(R.id.layout_back);
            RelativeLayout layout_close = findViewById(R.id.layout_close);
            layout_back.setOnClickListener(clickLisneter);
            layout_close.setOnClickListener(clickLisneter);
        }
        final TextView text_tittle = findViewById(R.id.text_tittle);
        if (!showTitle) {
            text_tittle.setVisibility(View.GONE);
        }
        // getStringExtra returns null when the extra is absent, and that value goes straight to
        // loadUrl.
        String loadUrl = getIntent().getStringExtra("loadUrl");
        webView.loadUrl(loadUrl);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Each method carries @JavascriptInterface so page script can call it: callJava and
        // callLua pass their string on unchanged, and callNativeClose finishes this Activity.
        webView.addJavascriptInterface(new WebViewJsCall() {
            @Override
            @JavascriptInterface
            public void callJava(String info) {
                LibX5Bridge.getInstance().callJava(info);
            }

            @JavascriptInterface
            public void callLua(String result) {
                LibX5Bridge.getInstance().callLua(result);
            }

            @JavascriptInterface
            public void callNativeClose() {
                X5FullActivity.this.finish();
            }
        }, "platform");
        // Gives the shared LibX5Bridge instance this webView; the progress callback below then
        // calls into the page through that same instance.
        LibX5Bridge.getInstance().setX5WebView(webView);
        mProgressBar = findViewById(R.id.progressbar);
        if(!showLoadingBar){
            mProgressBar.setVisibility(View.GONE);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, java.lang.String title) {
                super.onReceivedTitle(view, title);
                text_tittle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden and setNativeInfo is called with one string argument,
                // once for each time the engine reports 100.
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    LibX5Bridge.getInstance().callJs("setNativeInfo", new Object[]{"{platform:\"android\"}"});

                } else {
                    // Below 100 the bar is made visible again if an earlier page hid it, and its
                    // value is set, but only when showLoadingBar is on.
                    if (showLoadingBar) {
                        if (mProgressBar.getVisibility() == View.GONE)
                            mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(progress);
                    }
                }
                super.onProgressChanged(view, progress);
            }
        });

    }

    @SuppressLint("NewApi")
    private void fullScreen() {
        try {
            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returns true only when there was history to go back to; otherwise the back key
                // falls through to the Activity's default handling.
                if (webView.canGoBack()) {
                    webView.goBack();
                    ret = true;
                    break;
                }
                // nothing to go back to: fall through to the default handling
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;

    }
}

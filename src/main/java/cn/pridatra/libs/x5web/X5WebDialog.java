/*
 * Shows a Tencent X5 WebView in a dialog built in code with a full-screen style, and forwards
 * page, chrome, download, key, show and dismiss events to an optional X5WebDialogBridge. onCreate
 * builds the view tree and listeners, then applies the X5WebDialogConfig given to the constructor
 * through setConfig. setConfig sets the host Activity's orientation, the window's geometry and
 * background, and the web settings. loadUrl, callJs and setConfig all need the WebView that
 * onCreate creates. dismiss resets the host Activity to sensor landscape.
 */
package cn.pridatra.libs.x5web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.pridatra.games.libs.x5web.R;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebDialog extends Dialog {
    /**
     * Null until the dialog is created, through its first show() or create().
     */
    private WebView x5webView;
    /**
     * Host Activity, used as the Context for the views and to change the requested orientation;
     * setConfig and dismiss call it directly.
     */
    private Activity activity = null;

    /**
     * bridge and config may be null: every bridge call is guarded, and onCreate runs setConfig
     * only for a non-null config.
     */
    public X5WebDialog(Activity context, X5WebDialogBridge bridge, X5WebDialogConfig config) {
        super(context, R.style.X5WebDialog_Fullscreen);
        this.bridge = bridge;
        this.config = config;
        this.activity = context;
    }

    public X5WebDialogBridge getBridge() {
        return bridge;
    }

    X5WebDialogBridge bridge;

    X5WebDialogConfig config;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 为一个 Dialog 设定内容
        // 设置Content前设定
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout relative = new RelativeLayout(activity);
        relative.setLayoutParams(layoutParams1);

        // 创建Web
        x5webView = new WebView(activity);
        // 加入Web
        relative.addView(x5webView);
        // addView without params gave the WebView RelativeLayout's default params, which are
        // widened here to MATCH_PARENT in both directions.
        ViewGroup.LayoutParams  viewGroup = x5webView.getLayoutParams();
        viewGroup.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewGroup.height = ViewGroup.LayoutParams.MATCH_PARENT;
        x5webView.setLayoutParams( viewGroup );

        //设置内容
        setContentView(relative);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Exposed to page script as "platform": call forwards its string to the bridge, and close
        // tells the bridge with the WebView and then dismisses, which also fires the dismiss
        // listener below.
        x5webView.addJavascriptInterface(new JsInterface() {
            @Override
            @JavascriptInterface
            public void call(String info) {
                if (bridge != null)
                    bridge.onCallPlatform(info);
            }

            @JavascriptInterface
            public void close() {
                if (bridge != null)
                    bridge.onClose(x5webView);
                dismiss();
            }
        }, "platform");


        // 设置WebView监听
        x5webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only a bridge that asks to take the URL stops the navigation; without a bridge
                // the WebView loads every URL itself.
                return bridge != null && bridge.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                if (bridge != null)
                    bridge.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (bridge != null)
                    bridge.onPageFinished(webView, url);
            }
        });
        // 设置加载进度监听
        x5webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView view) {
                super.onCloseWindow(view);
                if (bridge != null)
                    bridge.onCloseWindow(view);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (bridge != null)
                    bridge.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (bridge != null)
                    bridge.onReceivedTitle(view, title);
            }

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
                if (bridge != null)
                    bridge.onRequestFocus(view);
            }
        });
        // 设置下载监听
        x5webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (bridge != null)
                    bridge.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });


        // Runs after the WebView exists so setConfig can reach its settings; with a null config
        // the WebView keeps its defaults and the window keeps the dialog style.
        if (config != null)
            this.setConfig(config);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bridge != null)
                    bridge.onDismiss(X5WebDialog.this);

            }
        });
        this.setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if (bridge != null)
                    bridge.onShow(X5WebDialog.this);
            }
        });
        // The bridge only observes keys; returning false keeps the dialog's own key handling, such
        // as cancelling on back when cancelable.
        this.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (bridge != null)
                    bridge.onKeyDown(keyCode, event);
                return false;
            }
        });

        // Taps on the view FloatDragView adds to the layout reach the bridge as the string
        // "luaCloseDialog"; the dialog does not dismiss itself here.
        FloatDragView.addFloatDragView(activity,relative,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bridge != null){
                    bridge.onCallPlatform("luaCloseDialog");
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void setConfig(X5WebDialogConfig config) {
        this.config = config;

        // 0, 1 and 2 select sensor landscape, sensor portrait and full sensor for the host
        // Activity; other values leave its orientation alone.
        switch (config.screenOrientation) {
            case 0:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case 1:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case 2:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }


        Window dWindow = getWindow();
        // With LEFT|BOTTOM gravity, lp.x and lp.y below are offsets from the left and bottom
        // edges.
        dWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dWindow.getAttributes();
        if (config.isFullScreen) {
            fullScreen();
            // do/while(false) lets break skip the measurement when there is no Activity.
            do {
                if (activity == null)
                    break;
                int mScreenWidth = 0;
                int mScreenHeight = 0;
                try {
                    // getRealSize includes the system bar areas; an Error from it, such as a
                    // missing method on old platforms, is rethrown as an Exception so the outer
                    // catch falls back to getWidth and getHeight.
                    try {
                        Point point = new Point();
                        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
                        mScreenWidth = point.x;
                        mScreenHeight = point.y;
                    } catch (Error e) {
                        e.printStackTrace();
                        throw new Exception("getRealSize err");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // fall back to the display size without system decorations
                    WindowManager windowManager = activity.getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    mScreenWidth = display.getWidth();
                    mScreenHeight = display.getHeight();
                }
                // Writes the measured size into the caller's config object, replacing its width
                // and height.
                config.width = mScreenWidth;
                config.height = mScreenHeight;
            } while (false);
        }

        if (config.backgroundImg != null) {
            // 加载背景
            do {
                try {
                    // createFromPath returns null for a path it cannot decode, and the window then
                    // keeps its current background.
                    Drawable draw = Drawable.createFromPath(config.backgroundImg);
                    if (draw == null)
                        break;
                    getWindow().setBackgroundDrawable(draw);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);

        }
        x5webView.setBackgroundColor(config.backgroundColor);

        // 展示
        try {
            // A negative x or y keeps the window's current offset; the default 0 puts the window
            // at the left or bottom edge.
            if (config.x >= 0) lp.x = config.x;
            if (config.y >= 0) lp.y = config.y;
            if (config.isFullScreen) {
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                lp.width = -1;
                lp.height = -1;
            }
            lp.alpha = config.alpha;
            lp.dimAmount = config.dimAmount; //去背景遮盖
            // All setters share one try block, so an exception in any of them is logged and skips
            // every setter after it.
            WebSettings webSetting = x5webView.getSettings();

            webSetting.setBuiltInZoomControls(config.isBuiltInZoomControls);
            webSetting.setSupportZoom(config.isSupportZoom);
            webSetting.setDisplayZoomControls(config.isDisplayZoomControls);
            this.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside);
            webSetting.setPluginsEnabled(config.isPluginsEnabled);
            webSetting.setUseWideViewPort(config.isUseWideViewPort);
            webSetting.setLoadWithOverviewMode(config.isLoadWithOverviewMode);

            webSetting.setJavaScriptEnabled(config.isJavaScriptEnabled);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(config.isJavaScriptCanOpenWindowsAutomatically);
            webSetting.setAllowFileAccess(config.isAllowFileAccess);
            webSetting.setUseWideViewPort(true);
            webSetting.setSupportMultipleWindows(true);                         //设置webview是否支持多窗口。
            webSetting.setAppCacheEnabled(true);                         //设置是否开启缓存
            webSetting.setDomStorageEnabled(true);                         //开启DomStorage缓存
            // These settings are fixed and do not read config; LOAD_NO_CACHE makes every load go
            // to the network rather than the HTTP cache.
            webSetting.setGeolocationEnabled(true);
            webSetting.setAppCacheMaxSize(Long.MAX_VALUE);                         // 单位字节下的应用程序缓存总大小
            webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);                         //插件加载方式
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

            x5webView.setVerticalScrollBarEnabled(config.isVerticalScrollBarEnabled);
            x5webView.setHorizontalScrollBarEnabled(config.isHorizontalScrollBarEnabled);
            // Only 0 to 3 (View's LTR, RTL, INHERIT and LOCALE) are applied, so the default -1
            // leaves the direction unchanged.
            if (config.layoutDirection >= 0 && config.layoutDirection <= 3)
                x5webView.setLayoutDirection(config.layoutDirection);
            // The default -1 means unset for both minimum sizes.
            if (config.minimumHeight >= 0)
                x5webView.setMinimumHeight(config.minimumHeight);
            if (config.minimumWidth >= 0)
                x5webView.setMinimumWidth(config.minimumWidth);
            x5webView.setVerticalFadingEdgeEnabled(config.isVerticalFadingEdgeEnabled);
            x5webView.setPadding(config.paddingLeft, config.paddingTop, config.paddingRight, config.paddingBottom);
            x5webView.setSoundEffectsEnabled(config.soundEffectsEnabled);
            this.setCancelable(config.isCancelable);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    public void loadUrl(String url) {
        x5webView.loadUrl(url);
    }

    /**
     * Builds method(arg1,arg2,...) as script text; for example {"it's", 3, true} with method
     * "show" gives show('it\'s',3,true), and a null element becomes null.
     */
    public void callJs(String method, Object[] objects) {
        try {
            String paramsText = "";
            if (objects != null) {
                if (objects.length > 0) {
                    for (int i = 0; i < objects.length; i++) {
                        Object object = objects[i];
                        // Integer, Float, Double and Boolean are tested before the general Number
                        // case, which covers the remaining types such as Long.
                        if (object instanceof String)
                            paramsText += ("'" + escapeJsString((String) object) + "'");
                        else if (object instanceof Integer)
                            paramsText += ((Integer) object) + "";
                        else if (object instanceof Float)
                            paramsText += ((Float) object) + "";
                        else if (object instanceof Double)
                            paramsText += ((Double) object) + "";
                        else if (object instanceof Boolean)
                            paramsText += ((Boolean) object) + "";
                        else if (object instanceof Number)
                            paramsText += object + "";
                        else if (object == null)
                            paramsText += "null";
                        if (i != objects.length - 1)
                            paramsText += ",";
                    }
                }
            }


            // From KitKat on, evaluateJavascript runs the text with an empty result callback;
            // older versions run the same text through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                x5webView.evaluateJavascript("javascript:" + method + "(" + paramsText + ")", new ValueCallback<String>() {
                    @Override public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            } else {
                if (x5webView != null) {
                    x5webView.loadUrl("javascript:" + method + "(" + paramsText + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String value) {
        // Backslashes are escaped first so that the backslashes added by the later replacements
        // are not doubled again.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public WebView getWebView() {
        return x5webView;
    }

    @SuppressLint("NewApi")
    public void fullScreen() {
        try {
            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            try {
                this.getWindow().getDecorView().setSystemUiVisibility(flags);
            } catch (Error e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal, including close from the page and cancel, and replaces whatever
        // orientation setConfig chose.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        super.dismiss();
    }

    /**
     * Declares only call; close is defined on the anonymous implementation in onCreate.
     */
    private interface JsInterface {
        void call(String info);
    }
}

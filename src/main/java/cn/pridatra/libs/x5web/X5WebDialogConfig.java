/*
 * Mutable settings read by X5WebDialog.setConfig, which copies them into the host orientation,
 * window attributes and WebView settings when the dialog is created or setConfig is called again.
 * Later field changes take effect only on such a call. When isFullScreen is true, setConfig
 * overwrites width and height with the measured screen size.
 */
package cn.pridatra.libs.x5web;

import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;

public class X5WebDialogConfig {
    /**
     * 0, 1 and 2 mean sensor landscape, sensor portrait and full sensor; the default 0 gives
     * landscape.
     */
    public int screenOrientation;
    // 是否全屏
    public Boolean isFullScreen = true;
    // 窗口坐标
    public int x = 0, y = 0;

    // 宽度
    public int width = LayoutParams.MATCH_PARENT;
    // 高度
    public int height = LayoutParams.MATCH_PARENT;

    // 透明度
    public float alpha = 1F;
    // 背景透明度
    public float dimAmount = 0F;

    public Boolean isBuiltInZoomControls = false;

    public Boolean isSupportZoom = false;

    public Boolean isDisplayZoomControls = false;

    public Boolean isCanceledOnTouchOutside = true;

    public Boolean isCancelable = true;
    // 是否支持脚本
    public Boolean isJavaScriptEnabled = true;
    public Boolean isJavaScriptCanOpenWindowsAutomatically = true;

    public Boolean isAllowFileAccess = true;

    public Boolean isVerticalScrollBarEnabled = true;

    public Boolean isHorizontalScrollBarEnabled = false;

    public int backgroundColor = Color.WHITE;
    public String backgroundImg = null;

    public Boolean isPluginsEnabled = true;

    public Boolean isUseWideViewPort = true;

    public Boolean isLoadWithOverviewMode = true;

    /**
     * -1 and any value outside 0 to 3 leave the WebView's layout direction unchanged.
     */
    public int layoutDirection = -1;

    public int minimumHeight = -1;

    public int minimumWidth = -1;

    public Boolean isVerticalFadingEdgeEnabled = false;
    public int paddingBottom = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;
    public int paddingTop = 0;

    public Boolean soundEffectsEnabled = false;
    public String intentRegex = null;
}

/*
 * SurfaceView that fills its given height at a 16:9 width. It centers itself horizontally on the
 * display by shifting left by half the extra width, so the overflow is cut off equally on both
 * sides.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.ca.dg.R;

public class VideoSurfaceView extends SurfaceView {
    int width;
    boolean isFirst =true;
    /**
     * Taken from the real screen size in the constructor; replaced by the measured width on each
     * measure when is_width_big is set.
     */
    int diplayWidth;
    int height;
    int displayHeight;
    boolean widthBig;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.VideoSurfaceView,
                0, 0);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        diplayWidth = point.x;
        displayHeight = point.y;
        height = point.y;
        widthBig = a.getBoolean(R.styleable.VideoSurfaceView_is_width_big,false);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(widthBig)
            diplayWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example: height 1080 gives width 1920; with a display width of 1600 the view moves to x
        // -160. Integer math truncates both steps.
        width = (height*16/9);
        setX(-((width-diplayWidth)/2));
        setMeasuredDimension(width,height);
    }
}

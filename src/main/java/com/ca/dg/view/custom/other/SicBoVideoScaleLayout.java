package com.ca.dg.view.custom.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container of the sic bo video panel.
 */
public class SicBoVideoScaleLayout extends RelativeLayout {
    public SicBoVideoScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

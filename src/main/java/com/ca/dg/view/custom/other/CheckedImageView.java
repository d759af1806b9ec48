/*
 * ImageView carrying a public isChecked flag, false by default, which callers set and read; it
 * adds no drawing.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CheckedImageView extends ImageView{

    public boolean isChecked = false;

    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

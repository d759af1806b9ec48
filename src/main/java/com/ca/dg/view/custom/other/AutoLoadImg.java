/*
 * ImageView for data binding whose "loadImg" attribute loads a dealer image from NetConfig.cdnUrl
 * plus "/Image/dealer/" plus the given name.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ca.dg.R;
import com.ca.dg.netty.NetConfig;
import com.ca.dg.util.ImageLoadUtil;

public class AutoLoadImg extends ImageView {
    public Context context;
    public String url;
    public AutoLoadImg(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        this.context = context;
    }
    @BindingAdapter("loadImg")
    public static void loadImg(AutoLoadImg autoLoadImg,String url) {
        // The load is skipped only when the same String reference arrives again; the new url is
        // stored after the load starts.
        if (autoLoadImg.url != url) {
            ImageLoadUtil.loadImage(NetConfig.cdnUrl+"/Image/dealer/"+url,autoLoadImg.context,R.drawable.item_table_dealer_bg,autoLoadImg);
            autoLoadImg.url = url;
        }
    }
}

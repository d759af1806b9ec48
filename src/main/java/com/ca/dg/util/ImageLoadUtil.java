package com.ca.dg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts a drawable, or an image fetched from a URL, into an ImageView.
 */
public class ImageLoadUtil {

    public static void loadImage(int resId, Context context, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    /** fill: the image covers the whole view, as a full-screen background does. */
    public static void loadImage(int resId, Context context, ImageView imageView, boolean fill) {
        if (fill) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setImageResource(resId);
    }

    public static void loadResImage(int resId, Context context, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    /** Shows the placeholder, then the image at url once it has been fetched. */
    public static void loadImage(final String url, Context context, int placeholderRes, final ImageView imageView) {
        imageView.setImageResource(placeholderRes);
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.e("ImageLoadUtil", url + " " + e);
                }
            }
        }.start();
    }
}

/*
 * Shows a picture full-screen with a zoom transition from, and back to, a rectangle on screen
 * given by the caller. onStart reads that rectangle from the launching intent and installs a black
 * background. After the first layout pass it computes the translation and scale that map the full
 * view onto the rectangle, and activityEnterAnim animates from there to identity while fading the
 * background in. A tap or Back runs activityExitAnim, which reverses both animations and finishes
 * the activity with no window transition once they end. The image comes from the shared Base64Data
 * holder, not from the intent.
 */
package org.brasato.wss.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

import org.brasato.wss.R;
import org.brasato.wss.enity.Base64Data;
import org.brasato.wss.enity.FullImageInfo;
import org.brasato.wss.utils.ImageLoader;
import org.brasato.wss.utils.Utils;

/**
 * 描述： 查看大图页面
 **/

public class FullImageActivity extends Activity implements View.OnClickListener {

    ImageView fullImageView;
    LinearLayout fullLayout;
    /**
     * Black background whose alpha both animations drive; being non-null also marks that onStart
     * has already done its setup.
     */
    private Drawable mBackground;
    /**
     * Offset and scale from the full view to the caller's rectangle. They are filled in once by
     * the pre-draw listener and read again by the exit animation.
     */
    private int mTop;
    private int mLeft;
    private float mScaleX;
    private float mScaleY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.chat_activity_full_image);
        // Goes through the override below, which may drop the request on API 26.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullImageView = findViewById(R.id.full_image);
        fullLayout = findViewById(R.id.full_lay);
        fullImageView.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onStart() {
        super.onStart();
        Intent i = getIntent();
        final FullImageInfo fullImageInfo = i.getParcelableExtra(Utils.res2String(this,R.string.DEF_R_5));
        //ensure not null
        if (fullImageInfo != null && mBackground == null) {
            final int locationX = fullImageInfo.getLocationX();
            final int locationY = fullImageInfo.getLocationY();
            final int width = fullImageInfo.getWidth();
            final int height = fullImageInfo.getHeight();
            mBackground = new ColorDrawable(Color.BLACK);
            fullLayout.setBackground(mBackground);
            // Waits for the first draw so the view already has its laid-out size and screen
            // position.
            fullImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the measurement and the enter animation happen only once.
                    fullImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int[] location = new int[2];
                    fullImageView.getLocationOnScreen(location);
                    // Example: a rectangle at x 100 and a view at screen x 0 give mLeft 100, and a
                    // 270-pixel-wide rectangle over a 1080-pixel-wide view gives mScaleX 0.25.
                    mLeft = locationX - location[0];
                    mTop = locationY - location[1];
                    mScaleX = 1.0f * width / fullImageView.getWidth();
                    mScaleY = 1.0f * height / fullImageView.getHeight();
                    activityEnterAnim();
                    return true;
                }
            });
            String imgUrl = Base64Data.getInstance().getData();
            // An empty value shows the default placeholder picture.
            if (TextUtils.isEmpty(imgUrl)){
                fullImageView.setImageResource(R.drawable.chat_ic_picture_def);
            }else{
                ImageLoader.getInstance(this).setImage2View(imgUrl, fullImageView);
            }

        }
    }

    private void activityEnterAnim() {
        // The pivot is at the top-left, so scaling keeps that corner fixed and the translation
        // alone places it on the rectangle.
        fullImageView.setPivotX(0);
        fullImageView.setPivotY(0);
        fullImageView.setScaleX(mScaleX);
        fullImageView.setScaleY(mScaleY);
        fullImageView.setTranslationX(mLeft);
        fullImageView.setTranslationY(mTop);
        ViewPropertyAnimator viewPropertyAnimator = fullImageView.animate()
                .scaleX(1).scaleY(1).translationX(0)
                .translationY(0).setDuration(200)
                .setInterpolator(new DecelerateInterpolator());
        viewPropertyAnimator.start();
        // Fades the background from transparent to opaque over the same 200 ms as the zoom.
        ObjectAnimator bg = ObjectAnimator.ofInt(mBackground, "alpha", 0, 255);
        bg.setInterpolator(new DecelerateInterpolator());
        bg.setDuration(200);
        bg.start();
    }

    /**
     * Mirrors the enter animation. endAction runs only after the image has shrunk back, so
     * finishing any earlier would cut the animation short.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void activityExitAnim(Runnable endAction) {
        fullImageView.setPivotX(0);
        fullImageView.setPivotY(0);

        ViewPropertyAnimator viewPropertyAnimator = fullImageView.animate().scaleX(mScaleX)
                .scaleY(mScaleY).translationX(mLeft).translationY(mTop)
                .withEndAction(endAction).setDuration(200)
                .setInterpolator(new DecelerateInterpolator());
        viewPropertyAnimator.start();
        ObjectAnimator bg = ObjectAnimator.ofInt(mBackground, "alpha", 255, 0);
        bg.setInterpolator(new DecelerateInterpolator());
        bg.setDuration(200);
        bg.start();
    }

    @Override
    public void onBackPressed() {
        activityExitAnim(new Runnable() {
            @Override
            public void run() {
                finish();
                // Zero resources so no system exit transition plays over the custom one.
                FullImageActivity.this.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        activityExitAnim(new Runnable() {
            @Override
            public void run() {
                finish();
                FullImageActivity.this.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // API 26 refuses a fixed orientation for translucent or floating activities, so the
        // request is dropped there.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @SuppressLint("PrivateApi")
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try{
            // Reads the platform's internal Window styleable array by reflection so the current
            // theme's window attributes can be obtained.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                // A static hidden method, hence the null receiver. Any reflection failure is
                // caught below and leaves the result false, which lets the orientation request go
                // ahead.
                isTranslucentOrFloating = (boolean)m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when invoke throws.
                ta.recycle();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
}

/*
 * Circular countdown drawn over a TextView: a gradient arc that starts at the top and sweeps
 * clockwise by angle degrees, a dark inner disc, and a glowing dot at the arc's end, with the
 * seconds left as the text. The static start method, bound to the timerStart data binding
 * attribute, animates angle down to zero over the given seconds. Each frame updates the text and
 * redraws, and a sound plays once near ten seconds. The end callback hides the view and allows the
 * next start.
 */
package com.ca.dg.view.custom.other;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.listener.AnimationEndAdapter;
import com.ca.dg.biz.MusicController;
import com.ca.dg.service.FrontMuzicService;

public class TimeView  extends TextView {
    private Paint paint;
    private Paint oldPaint;
    public float angle;
    public boolean isPlayVoice=false;
    /**
     * Set to false while a countdown runs and back to true when its animator ends or is cancelled;
     * start ignores calls while it is false.
     */
    public boolean canStart=true;
    float borderWidth;
    float margin;
    RectF rectF;
    /**
     * Number of seconds that a full 360 degree circle stands for; 25 unless the maxTime attribute
     * is set.
     */
    int maxTime;
    private float width;
    private Shader shader;
    double tempAngle;
    private ValueAnimator animator;

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TimeView,
                0, 0);
        maxTime = ta.getInt(R.styleable.TimeView_maxTime,25);
        paint = new Paint();
        oldPaint = new Paint();
        angle = 360;
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);//硬件加速不支持BlurMaskFilter ,所以需要禁用硬件加速
        ta.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        width = this.getWidth();
        // Width 90 gives margin 10 and border 3, so the arc's box runs from 8.5 to 81.5 on both
        // axes, a radius of 36.5; width is used for the vertical axis too.
        margin = width/9f;
        borderWidth = width/30f;

        // rectF and shader are built on the first draw only, from the width at that time, and are
        // not rebuilt if the size changes later.
        if(rectF == null){
            rectF = new RectF(
                    margin - borderWidth / 2,
                    margin - borderWidth / 2,
                    width - margin + borderWidth / 2,
                    width - margin + borderWidth / 2);

        }
        if(shader == null) {
            shader = new LinearGradient(0,0,width/2,width,new int[]{Color.GREEN,Color.YELLOW,Color.YELLOW,Color.GREEN},null,Shader.TileMode.REPEAT);
        }
        oldPaint.setShader(shader);
        oldPaint.setAntiAlias(true);
        oldPaint.setStrokeWidth(borderWidth);
        oldPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF,270,angle,false,oldPaint);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(176, 0, 0, 0));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(
                width/2,
                width/2,
                (width-margin*2)/2,
                paint);
        paint.setMaskFilter(new BlurMaskFilter(borderWidth, BlurMaskFilter.Blur.NORMAL));
        paint.setColor(Color.YELLOW);
        // Subtracting 90 degrees lines the dot up with the arc, which starts at 270: angle 0 or
        // 360 puts it at top center and angle 90 at the right. The blurred yellow circle is drawn
        // first, then a white one on top as its core.
        canvas.drawCircle(width/2 +(float) Math.cos((angle-90)/360f*Math.PI*2)*(width/2 - margin+borderWidth/2),
                width/2 + (float) Math.sin((angle-90)/360f*Math.PI*2)*(width/2 - margin+borderWidth/2),
                borderWidth*2,
                paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(width/2 +(float) Math.cos((angle-90)/360f*Math.PI*2)*(width/2 - margin+borderWidth/2),
                width/2 + (float) Math.sin((angle-90)/360f*Math.PI*2)*(width/2 - margin+borderWidth/2),
                borderWidth,
                paint);
        super.onDraw(canvas);

    }
    @BindingAdapter({"timerStart"})
    public static void start(TimeView timeView,int time){
        // A time of 0 is ignored, as is any call while a countdown is still running.
        if(timeView.canStart && time!=0){
            timeView.canStart=false;
            // 360/maxTime is integer division: with maxTime 25 it gives 14, so a time of 10 starts
            // at 140 degrees.
            ValueAnimator valueAnimator = ObjectAnimator.ofFloat(timeView, "angle", 360/timeView.maxTime*time,0);
            valueAnimator.setDuration(time*1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            timeView.isPlayVoice=false;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    timeView.angle = (Float) animation.getAnimatedValue();
                    // Fires once per run, when the truncated seconds left reach 10; isPlayVoice,
                    // reset before start, stops it on later frames. The view's context must be a
                    // BaseActivity.
                    if((int)(timeView.angle/360f*timeView.maxTime)==10 && !timeView.isPlayVoice){
                        MusicController.playFrontSoundIf(FrontMuzicService.last10SoundId,timeView.getContext(),((BaseActivity)timeView.getContext()).isOnFront);
                        timeView.isPlayVoice=true;
                    }
                    // Adding 0.9 before truncating rounds up in most cases: angle 140 with maxTime
                    // 25 is 9.72 seconds and shows 10.
                    timeView.setText("" + (int)(timeView.angle/360f*timeView.maxTime+0.9));
                    timeView.invalidate();
                }
            });
            valueAnimator.addListener(new AnimationEndAdapter(){
                @Override
                public void onAnimationStart(Animator animation) {
                    if(time>0) {
                        timeView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    timeView.setVisibility(View.INVISIBLE);
                    timeView.canStart=true;
                }
            });
            timeView.animator = valueAnimator;
            valueAnimator.start();
        }

    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void destroy(){
        // Cancelling the animator also runs its end callback, which hides the view and sets
        // canStart back to true.
        clearAnimation();
        if(animator != null){
            animator.cancel();
        }
    }
}

/*
 * Draws a playing card that the user peels open by dragging from an edge or corner, and reports
 * the drag over the network. A touch-down picks one of eight directions from an 80-pixel band
 * around the edges. Moves then update the shared point touchPt and request redraws, and onDraw
 * calls the matching method to paint the front bitmap, the folded flap and gradient shadows. While
 * dragging, a Timer task sends touchPt every 300 ms, scaled to a 250-unit height, until release or
 * reveal. On release the card either counts as revealed, so the face bitmap is drawn and the
 * callback told once, or a Scroller animates touchPt back to its edge; setXandY drives the same
 * point with the same animation.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.model.PokerParams;
import com.ca.dg.netty.NetManager;
import com.ca.dg.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Callers supply three bitmaps before drawing: foreImage for the covered card, bgLeftImage for the
 * flap and bgLeftImageNoFinger for the revealed face. The peel methods use the first two without
 * null checks.
 */
public class PokerView extends View {

    /**
     * Mapping: 1 left edge, 2 right edge, 3 top, 4 bottom, 5 top-left, 6 bottom-left, 7 top-right,
     * 8 bottom-right corner. 9 means the press landed in the middle, and nothing peels or is
     * reported.
     */
    private int direction;//滑动的方向，1到8

    private Bitmap bgLeftImage, foreImage, bgLeftImageNoFinger;
    /**
     * Drawing size in pixels, set by onMeasure or SetScreen. All geometry and the 250-unit scaling
     * depend on it; a zero height makes the float scaling yield non-finite values instead of
     * throwing.
     */
    private int screenWidth, screenHeight;

    /**
     * Indexed by direction, so direction 5 gives "TL"; only directions 1 to 8 look it up, so entry
     * 0 is not picked here.
     */
    public static String[] hotNames = {"0", "CL", "CR", "TC", "BC", "TL", "BL", "TR", "BR"};

    /**
     * Sent with each report; a press in the middle leaves the previous value in place.
     */
    private String hotName;
    Callback callBack;
    /**
     * Pixel width of the shadow strips on each side of the fold line.
     */
    private int shadowCentry = 20;
    /**
     * Pixel width of the shadow strip beside the dragged edge.
     */
    private int shadowBorder = 10;
    private GradientDrawable shadowDrawableRL, shadowDrawableLR, shadowDrawableTB, shadowDrawableBT;

    /**
     * Farthest point reached in the current drag toward the far side, compared on release with 80%
     * of the view and reset to 0 afterwards; the "<= 0" checks during moves treat that reset value
     * as unset.
     */
    private int lastTouchX, lastTouchY;
    /**
     * While false, onTouchEvent swallows every event.
     */
    private boolean canMiPai = false;
    /**
     * At most one report task exists at a time; each read or write of ttask sits in a block
     * synchronized on this view, shared by the touch thread, the timer thread and destroy.
     */
    private TimerTask ttask;// 发送任务类
    private Timer timer = new Timer();// 定时器对象

    private boolean isFirst = true; // 用于标示是否是首次打开的遮盖状态

    private boolean isFanPai = false; // 用于标示是否是已经翻开扑克

    private boolean isDrawOver = false;//用于标示是否已经画完

    /**
     * Animates touchPt after a release or setXandY; while it runs, touches are ignored and the
     * revealed face is not drawn.
     */
    private Scroller mScroller;
    /**
     * Passed as the second argument of every report request.
     */
    private int index;
    /**
     * Set on release; the next report carries it as the mouse-up flag and then stops the task.
     */
    private boolean isUp = false;
    /**
     * Current peel point in view pixels, shared by touch handling, the scroller, setXandY, onDraw
     * and the timer thread. (-1, -1) means no point yet, and each peel method then paints nothing.
     */
    private PointF touchPt = new PointF(-1, -1);

    public PokerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The second colour has zero alpha, so each shadow fades from translucent grey to
        // transparent. The four orientations let every edge and fold fade away in its own
        // direction.
        int[] mUpColors = {0x4E333333, 0x333333};
        shadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mUpColors);
        shadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mUpColors);
        shadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowDrawableTB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mUpColors);
        shadowDrawableTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowDrawableBT = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mUpColors);
        shadowDrawableBT.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ColorMatrix cm = new ColorMatrix();
        float a = 0.55f;
        float b = 80;
        cm.set(new float[]{a, 0, 0, 0, b, a, 0, 0, b, 0, a, 0, b, 0, 0, 0.2f, 0, 0, 0, 0,});

        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Falls back to 100 by 200 pixels when the parent gives no size. The measured size also
        // becomes the drawing size.
        int width = getDimension(100, widthMeasureSpec);
        int height = getDimension(200, heightMeasureSpec);
        screenWidth = width;
        screenHeight = height;
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the given size, and AT_MOST caps the default, e.g. a default of 200 with a
     * limit of 150 gives 150. UNSPECIFIED keeps the default.
     */
    private int getDimension(int defaultSize, int spec) {
        int size = defaultSize;

        int moudle = MeasureSpec.getMode(spec);

        switch (moudle) {
            // 指定了大小
            case MeasureSpec.EXACTLY:
                size = MeasureSpec.getSize(spec);
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(defaultSize, MeasureSpec.getSize(spec));
                break;
            default:
                break;
        }
        return size;
    }

    public PokerView(Context context) {
        this(context, null);
    }

    /**
     * Builds the view for the card at index, which is sent with every report.
     */
    public PokerView(Context context, int index, int mmm) {
        this(context, null);
        this.index = index;
    }

    /**
     * The framework calls this while drawing. While the scroller runs, it copies the animated
     * position into touchPt and requests another frame; this is how the snap-back and setXandY
     * animations advance.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        LogUtil.i("我的信息", "pokerview vip ms" + !mScroller.isFinished());
        if (mScroller.computeScrollOffset()) {
            touchPt.x = mScroller.getCurrX();
            touchPt.y = mScroller.getCurrY();
            postInvalidate();
        }
    }

    /**
     * While isFirst is true, onDraw paints only the covered card; an accepted touch-down also
     * clears it.
     */
    public void setIsFirst() {
        isFirst = true;
    }

    public void setNoFirst() {
        isFirst = false;
    }

    /**
     * Picks which peel drawing onDraw uses; values outside 1 to 8 draw nothing in the peel state.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCanMiPai(boolean b) {
        this.canMiPai = b;
    }

    /**
     * Takes a point in the 250-unit scale the report task sends and converts it to pixels by
     * screenHeight / 250 on both axes. E.g. (100, 50) with a height of 500 becomes (200, 100). The
     * old position is read first because the scroll starts from it, so with no earlier point the
     * animation starts at (-1, -1).
     */
    public void setXandY(PointF pf) {
        float startX = touchPt.x;
        float startY = touchPt.y;
        LogUtil.i("我的信息", "pokerview 接收数据:" + startX + ";" + startY + ";" + direction);
        touchPt.x = (pf.x * screenHeight / 250);
        touchPt.y = (pf.y * screenHeight / 250);
        mScroller.startScroll((int) startX, (int) startY, (int) (touchPt.x - startX), (int) (touchPt.y - startY), 300);
    }

    /**
     * Overrides the drawing size without remeasuring; the next onMeasure overwrites it.
     */
    public void SetScreen(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    /**
     * Face shown once the card counts as revealed; destroy recycles it.
     */
    public void setBgLeftImageNoFinger(Bitmap bm) {
        this.bgLeftImageNoFinger = bm;
    }

    public Bitmap getBgLeftImageNoFinger() {
        return this.bgLeftImageNoFinger;
    }

    public Bitmap getForeImage() {
        return foreImage;
    }

    /**
     * Covered card, drawn alone at first and beside the flap while peeling.
     */
    public void setForeImage(Bitmap bm) {
        this.foreImage = bm;
    }

    public Bitmap getLeftBgImage() {
        return bgLeftImage;
    }

    /**
     * Image shown inside the folded flap.
     */
    public void setLeftBgImage(Bitmap bm) {
        this.bgLeftImage = bm;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.refreshDrawableState();
        // Three states in order: the untouched card, the peel for the current direction, then the
        // revealed face.
        if (isFirst)    //一开始进入的时候显示的扑克牌
            drawForceImage(canvas);
        else if (!isFanPai) //首次打开没有打开扑克的状态
        {
            LogUtil.i("我的信息", "pokerview 接收数据aaaa:" + direction);
            if (direction == 1) {
                drawPageEffectLeftToRight(canvas);
            } else if (direction == 2) {
                drawPageEffect(canvas);
            } else if (direction == 3) {
                drawPageEffectToDown(canvas);
            } else if (direction == 4) {
                drawPageEffectToUp(canvas);
            } else if (direction == 5) {
                drawPageEffectLeftTop(canvas);
            } else if (direction == 6) {
                drawPageEffectLeftBottom(canvas);
            } else if (direction == 7) {
                drawPageEffectRightTop(canvas);
            } else if (direction == 8) {
                drawPageEffectRightBottom(canvas);
            }
        }
        // computeScrollOffset returns false once the scroller is finished, so the face waits until
        // any running animation ends.
        if (!mScroller.computeScrollOffset()) {
            LogUtil.i("我的信息", "pokerview ccc:" + isFirst + "" + isFanPai);
            if (isFanPai)
                drawPokerImage(canvas);
        }
    }

    public boolean isFanPai() {
        return isFanPai;
    }

    public void setIsFanPai(boolean isFanPai) {
        this.isFanPai = isFanPai;
    }

    public boolean isDrawOver() {
        return isDrawOver;
    }

    /**
     * Resetting to false lets drawPokerImage call onDrawFinished again and lets touches through
     * again.
     */
    public void setIsDrawOver(boolean isDrawOver) {
        this.isDrawOver = isDrawOver;
    }

    /**
     * Draws the bitmap at its own size at the origin, so a bitmap larger than the view is cropped.
     */
    private void drawForceImage(Canvas canvas) {
        Paint imagePaint = new Paint();
        if (foreImage != null) {
            LogUtil.i("我的信息","isfirst:"+isFirst);
            canvas.drawBitmap(foreImage, 0, 0, imagePaint);
        }
    }

    /**
     * Draws the face and calls onDrawFinished only on the first such draw; callBack must be set by
     * then. isDrawOver also makes onTouchEvent ignore all later touches.
     */
    private void drawPokerImage(Canvas canvas) {
        Paint imagePaint = new Paint();
        LogUtil.i("我的信息", "pokerview drawpokerimage111");
        if (bgLeftImageNoFinger != null) {
            canvas.drawBitmap(bgLeftImageNoFinger, 0, 0, imagePaint);
            if (!isDrawOver)
                callBack.onDrawFinished();
            isDrawOver = true;
            LogUtil.i("我的信息", "pokerview drawpokerimage");
        }
    }

    /**
     * 左右折角打开
     *
     * @param canvas
     */
    private void drawPageEffect(Canvas canvas) {
        Paint paint = new Paint();
        // Direction 2: the right edge is dragged left to touchPt.x, and the fold x lies halfway to
        // the right side. E.g. width 200 and touchPt.x 120 give x = 160: 0 to 120 shows the front,
        // 120 to 160 shows bgLeftImage, and the last 40 columns stay empty.
        if (touchPt.x != -1 && touchPt.y != -1) {
            // Edge and fold lines use a default Paint, so they are black hairlines.
            canvas.drawLine(touchPt.x, 0, touchPt.x, screenHeight, paint);
            float x = (screenWidth - touchPt.x) / 2 + touchPt.x;
            canvas.drawLine(x, 0, x, screenHeight, paint);
            Rect r = new Rect((int) (touchPt.x), 0, (int) x, screenHeight);

            Paint paint2 = new Paint();
            Matrix matrix2 = new Matrix();
            // Moving the bitmap right by touchPt.x puts its left edge on the dragged edge, so its
            // first columns fill the flap.
            matrix2.postTranslate(touchPt.x, 0);

            canvas.save();
            canvas.clipRect(r);
            canvas.drawBitmap(bgLeftImage, matrix2, paint2);

            canvas.restore();
            Rect r2 = new Rect(0, 0, (int) touchPt.x, screenHeight);

            canvas.save();
            canvas.clipRect(r2);
            canvas.drawBitmap(foreImage, 0, 0, null);

            canvas.restore();

            // When the fold reaches either side, the bounds have zero width and no shadow shows.
            // Otherwise a shadowBorder strip darkens the front next to the edge, and shadowCentry
            // strips sit on both sides of the fold.
            if (x == 0 || x == screenWidth) {
                //画下面上阴影
                shadowDrawableRL.setBounds((int) touchPt.x, 0, (int) (touchPt.x), screenHeight);
                shadowDrawableRL.draw(canvas);

                shadowDrawableRL.setBounds((int) (x), 0, (int) (x), screenHeight);
                shadowDrawableRL.draw(canvas);

                shadowDrawableLR.setBounds((int) (x), 0, (int) (x), screenHeight);
                shadowDrawableLR.draw(canvas);
            } else {
                //画下面上阴影
                shadowDrawableRL.setBounds((int) touchPt.x - shadowBorder, 0, (int) (touchPt.x), screenHeight);
                shadowDrawableRL.draw(canvas);

                shadowDrawableRL.setBounds((int) (x) - shadowCentry, 0, (int) (x), screenHeight);
                shadowDrawableRL.draw(canvas);

                shadowDrawableLR.setBounds((int) (x), 0, (int) (x) + shadowCentry, screenHeight);
                shadowDrawableLR.draw(canvas);
            }
        }
    }

    /**
     * Direction 1 mirrors direction 2: the left edge is dragged right, and the fold lies at
     * touchPt.x / 2. E.g. width 200 and touchPt.x 80 give a fold at 40, and bgLeftImage moves left
     * by 120 so its last 40 columns fill 40 to 80. The front fills 80 to 200.
     */
    private void drawPageEffectLeftToRight(Canvas canvas) {
        Paint paint = new Paint();
        if (touchPt.x != -1 && touchPt.y != -1) {
            canvas.drawLine(touchPt.x, 0, touchPt.x, screenHeight, paint);
            float x = (touchPt.x) / 2;
            canvas.drawLine(x, 0, x, screenHeight, paint);
            Rect r = new Rect((int) (x), 0, (int) touchPt.x, screenHeight);

            Paint paint2 = new Paint();
            Matrix matrix2 = new Matrix();
            matrix2.postTranslate(-screenWidth + touchPt.x, 0);

            canvas.save();
            canvas.clipRect(r);
            canvas.drawBitmap(bgLeftImage, matrix2, paint2);

            canvas.restore();
            Rect r2 = new Rect((int) touchPt.x, 0, screenWidth, screenHeight);

            canvas.save();
            canvas.clipRect(r2);
            canvas.drawBitmap(foreImage, 0, 0, null);

            canvas.restore();

            if (x == 0 || x == screenWidth) {
                //画下面上阴影
                shadowDrawableLR.setBounds((int) touchPt.x, 0, (int) (touchPt.x), screenHeight);
                shadowDrawableLR.draw(canvas);

                shadowDrawableRL.setBounds((int) (x), 0, (int) (x), screenHeight);
                shadowDrawableRL.draw(canvas);

                shadowDrawableLR.setBounds((int) (x), 0, (int) (x), screenHeight);
                shadowDrawableLR.draw(canvas);
            } else {
                //画下面上阴影
                shadowDrawableLR.setBounds((int) touchPt.x, 0, (int) (touchPt.x) + shadowBorder, screenHeight);
                shadowDrawableLR.draw(canvas);

                shadowDrawableRL.setBounds((int) (x) - shadowCentry, 0, (int) (x), screenHeight);
                shadowDrawableRL.draw(canvas);

                shadowDrawableLR.setBounds((int) (x), 0, (int) (x) + shadowCentry, screenHeight);
                shadowDrawableLR.draw(canvas);
            }
        }
    }

    /**
     * Direction 3 is the vertical form of direction 1: the top edge is dragged down, and the fold
     * lies at touchPt.y / 2. bgLeftImage moves up by screenHeight - touchPt.y, so its bottom rows
     * end at the dragged edge.
     */
    private void drawPageEffectToDown(Canvas canvas) {
        Paint paint = new Paint();
        if (touchPt.x != -1 && touchPt.y != -1) {
            canvas.drawLine(0, touchPt.y, screenWidth, touchPt.y, paint);
            float y = (touchPt.y) / 2;
            canvas.drawLine(0, y, screenWidth, y, paint);
            Rect r = new Rect(0, (int) (y), screenWidth, (int) touchPt.y);

            Paint paint2 = new Paint();
            Matrix matrix2 = new Matrix();
            matrix2.postTranslate(0, -screenHeight + touchPt.y);

            canvas.save();
            canvas.clipRect(r);
            canvas.drawBitmap(bgLeftImage, matrix2, paint2);

            canvas.restore();
            Rect r2 = new Rect(0, (int) touchPt.y, screenWidth, screenHeight);

            canvas.save();
            canvas.clipRect(r2);
            canvas.drawBitmap(foreImage, 0, 0, null);

            canvas.restore();

            if (y == 0 || y == screenHeight) {
                //画下面上阴影
                shadowDrawableTB.setBounds(0, (int) touchPt.y, screenWidth, (int) (touchPt.y));
                shadowDrawableTB.draw(canvas);

                shadowDrawableBT.setBounds(0, (int) (y), screenWidth, (int) (y));
                shadowDrawableBT.draw(canvas);

                shadowDrawableTB.setBounds(0, (int) (y), screenWidth, (int) (y));
                shadowDrawableTB.draw(canvas);
            } else {
                //画下面上阴影
                shadowDrawableTB.setBounds(0, (int) touchPt.y, screenWidth, (int) (touchPt.y) + shadowBorder);
                shadowDrawableTB.draw(canvas);

                shadowDrawableBT.setBounds(0, (int) (y) - shadowCentry, screenWidth, (int) (y));
                shadowDrawableBT.draw(canvas);

                shadowDrawableTB.setBounds(0, (int) (y), screenWidth, (int) (y) + shadowCentry);
                shadowDrawableTB.draw(canvas);
            }
        }
    }

    /**
     * Direction 4 is the vertical form of direction 2: the fold lies halfway between touchPt.y and
     * the bottom. E.g. height 300 and touchPt.y 100 give a fold at 200, and the flap from 100 to
     * 200 shows bgLeftImage moved down by 100. Rows below the fold stay empty.
     */
    private void drawPageEffectToUp(Canvas canvas) {
        Paint paint = new Paint();
        if (touchPt.x != -1 && touchPt.y != -1) {
            canvas.drawLine(0, touchPt.y, screenWidth, touchPt.y, paint);
            float y = (screenHeight - touchPt.y) / 2 + touchPt.y;
            canvas.drawLine(0, y, screenWidth, y, paint);
            Rect r = new Rect(0, (int) (touchPt.y), screenWidth, (int) y);

            Paint paint2 = new Paint();
            Matrix matrix2 = new Matrix();
            matrix2.postTranslate(0, touchPt.y);

            canvas.save();
            canvas.clipRect(r);
            canvas.drawBitmap(bgLeftImage, matrix2, paint2);

            canvas.restore();
            Rect r2 = new Rect(0, 0, screenWidth, (int) touchPt.y);

            canvas.save();
            canvas.clipRect(r2);
            canvas.drawBitmap(foreImage, 0, 0, null);

            canvas.restore();

            if (y == 0 || y == screenHeight) {
                //画下面上阴影
                shadowDrawableBT.setBounds(0, (int) touchPt.y, screenWidth, (int) (touchPt.y));
                shadowDrawableBT.draw(canvas);

                shadowDrawableBT.setBounds(0, (int) (y), screenWidth, (int) (y));
                shadowDrawableBT.draw(canvas);

                shadowDrawableTB.setBounds(0, (int) (y), screenWidth, (int) (y));
                shadowDrawableTB.draw(canvas);
            } else {
                //画上面上阴影
                shadowDrawableBT.setBounds(0, (int) touchPt.y - shadowBorder, screenWidth, (int) (touchPt.y));
                shadowDrawableBT.draw(canvas);

                shadowDrawableBT.setBounds(0, (int) (y) - shadowCentry, screenWidth, (int) (y));
                shadowDrawableBT.draw(canvas);

                shadowDrawableTB.setBounds(0, (int) (y), screenWidth, (int) (y) + shadowCentry);
                shadowDrawableTB.draw(canvas);
            }
        }
    }

    /**
     * Direction 5 folds the top-left corner onto touchPt, along the perpendicular bisector of the
     * corner and the touch point. The fold meets the top edge at b = (x*x + y*y) / 2x and the left
     * edge at a = (x*x + y*y) / 2y. E.g. touch (60, 80) gives 10000, so b ≈ 83.3, a = 62.5, degree
     * ≈ 53.1, and the flap image turns about 106.3 degrees.
     */
    private void drawPageEffectLeftTop(Canvas canvas) {
        Paint paint = new Paint();
        if (touchPt.x != -1 && touchPt.y != -1) {
            // Clamping writes back into touchPt, keeping the fold inside the view. A zero
            // coordinate makes the float division give an infinite or NaN value rather than throw.
            if (touchPt.x >= screenWidth)
                touchPt.x = screenWidth;
            if (touchPt.x <= 0)
                touchPt.x = 0;
            if (touchPt.y <= 0)
                touchPt.y = 0;
            if (touchPt.y >= screenHeight)
                touchPt.y = screenHeight;
            double b = (touchPt.y * touchPt.y + touchPt.x * touchPt.x) / (touchPt.x * 2);
            double a = (touchPt.y * touchPt.y + touchPt.x * touchPt.x) / (touchPt.y * 2);
            float degree = (float) Math.toDegrees(Math.atan2(b, a));
            float r = (float) Math.hypot(b, a);
            // path is the flap triangle between the two fold ends and the touch point. path2 is
            // the corner it was lifted from, its mirror image across the fold.
            Path path = new Path();
            path.reset();
            path.moveTo(0, (int) a);
            path.lineTo(touchPt.x, touchPt.y);
            path.lineTo((int) (b), 0);
            path.close();

            Path path2 = new Path();
            path2.reset();
            path2.moveTo(0, 0);
            path2.lineTo(0, (int) a);
            path2.lineTo((int) (b), 0);
            path2.close();

            float x = (touchPt.x) / 2;
            canvas.save();
            // XOR with each triangle against the full clip leaves everything except them, so the
            // front is hidden under the flap and in the lifted corner.
            canvas.clipPath(path, Region.Op.XOR);
            canvas.clipPath(path2, Region.Op.XOR);
            canvas.drawBitmap(foreImage, 0, 0, null);
            canvas.restore();
            canvas.save();
            canvas.clipPath(path);
            Matrix matrix = new Matrix();
            // For a bitmap as wide as the view, this puts its top-right corner on the touch point.
            // Turning it about that point by twice the angle lines it up with the fold.
            matrix.setTranslate(touchPt.x - screenWidth, touchPt.y);
            matrix.postRotate(degree * 2, touchPt.x, touchPt.y);
            canvas.drawBitmap(bgLeftImage, matrix, paint);
            paint.setColorFilter(null);
            canvas.restore();
            canvas.save();
            canvas.restore();
        }
    }

    /**
     * Direction 6 folds the bottom-left corner, using dy = screenHeight - y in place of y. The
     * fold meets the bottom edge at x = b and the left edge at y = screenHeight - a. E.g. height
     * 300 and touch (60, 220) give dy = 80, so b ≈ 83.3 and a = 62.5, like direction 5 flipped
     * vertically.
     */
    private void drawPageEffectLeftBottom(Canvas canvas) {
        Paint paint = new Paint();
        if (touchPt.x != -1 && touchPt.y != -1) {
            if (touchPt.x >= screenWidth)
                touchPt.x = screenWidth;
            if (touchPt.x <= 0)
                touchPt.x = 0;
            if (touchPt.y <= 0)
                touchPt.y = 0;
            if (touchPt.y >= screenHeight)
                touchPt.y = screenHeight;
            LogUtil.i("我的信息", "pokerview bbbb:" + touchPt.x + ";" + touchPt.x + ";" + screenHeight + ";" + screenWidth);
            double dy = screenHeight - touchPt.y;
            double b = (dy * dy + touchPt.x * touchPt.x) / (touchPt.x * 2);
            double a = (dy * dy + touchPt.x * touchPt.x) / (dy * 2);
            float degree = (float) Math.toDegrees(Math.atan2(b, a));
            float r = (float) Math.hypot(b, a);
            Path path = new Path();
            path.reset();
            path.moveTo(0, (int) (screenHeight - a));
            path.lineTo(touchPt.x, touchPt.y);
            path.lineTo((int) (b), screenHeight);
            path.close();

            Path path2 = new Path();
            path2.reset();
            path2.moveTo(0, (int) (screenHeight - a));
            path2.lineTo(0, screenHeight);
            path2.lineTo((int) (b), screenHeight);
            path2.close();

            float x = (touchPt.x) / 2;
            canvas.save();
            canvas.clipPath(path, Region.Op.XOR);
            canvas.clipPath(path2, Region.Op.XOR);
            canvas.drawBitmap(foreImage, 0, 0, null);
            canvas.restore();
            canvas.save();
            canvas.clipPath(path);
            Matrix matrix = new Matrix();
            // The rotation is about the image origin and comes before the move, so the image's
            // top-left corner lands on the touch point.
            matrix.setRotate(180 - degree * 2, 0, 0);
            matrix.postTranslate(touchPt.x, touchPt.y);
            canvas.drawBitmap(bgLeftImage, matrix, paint);
            paint.setColorFilter(null);
            canvas.restore();
            canvas.save();
            canvas.restore();
        }
    }

    /**
     * Direction 7 folds the top-right corner, with dx = screenWidth - x. The fold meets the top
     * edge at screenWidth - b and the right edge at a.
     */
    private void drawPageEffectRightTop(Canvas canvas) {
        LogUtil.i("我的信息", "pokerview drawPageEffectRightTop");
        Paint paint = new Paint();
        if (touchPt.x != -1 && touchPt.y != -1) {
            if (touchPt.x >= screenWidth)
                touchPt.x = screenWidth;
            if (touchPt.x <= 0)
                touchPt.x = 0;
            if (touchPt.y <= 0)
                touchPt.y = 0;
            if (touchPt.y >= screenHeight)
                touchPt.y = screenHeight;
            double dx = screenWidth - touchPt.x;
            double b = (touchPt.y * touchPt.y + dx * dx) / (2 * dx);
            double a = (dx * dx + touchPt.y * touchPt.y) / (touchPt.y * 2);

            float degree = (float) Math.toDegrees(Math.atan2(b, a));
            float r = (float) Math.hypot(b, a);
            Path path = new Path();
            path.reset();
            path.moveTo((int) (screenWidth - b), 0);
            path.lineTo(touchPt.x, touchPt.y);
            path.lineTo(screenWidth, (int) (a));
            path.close();

            Path path2 = new Path();
            path2.reset();
            path2.moveTo(screenWidth, 0);
            path2.lineTo(screenWidth, (int) (a));
            path2.lineTo((int) (screenWidth - b), 0);
            path2.close();

            float x = (touchPt.y) / 2;
            canvas.save();
            canvas.clipPath(path, Region.Op.XOR);
            canvas.clipPath(path2, Region.Op.XOR);
            canvas.drawBitmap(foreImage, 0, 0, null);
            canvas.restore();
            canvas.save();
            canvas.clipPath(path);
            Matrix matrix = new Matrix();
            // The top-left corner of the image goes to the touch point and turns the opposite way
            // to direction 5.
            matrix.setTranslate(touchPt.x, touchPt.y);
            matrix.postRotate(-degree * 2, touchPt.x, touchPt.y);
            canvas.drawBitmap(bgLeftImage, matrix, paint);
            paint.setColorFilter(null);
            canvas.restore();
            canvas.save();
            canvas.restore();
        }
    }

    /**
     * Direction 8 folds the bottom-right corner, with dx and dy measured from that corner. The
     * fold meets the bottom at screenWidth - b and the right edge at screenHeight - a.
     */
    private void drawPageEffectRightBottom(Canvas canvas) {
        LogUtil.i("我的信息", "pokerview drawPageEffectRightTop");
        Paint paint = new Paint();
        if (touchPt.x != -1 && touchPt.y != -1) {
            if (touchPt.x >= screenWidth)
                touchPt.x = screenWidth;
            if (touchPt.x <= 0)
                touchPt.x = 0;
            if (touchPt.y <= 0)
                touchPt.y = 0;
            if (touchPt.y >= screenHeight)
                touchPt.y = screenHeight;
            double dx = screenWidth - touchPt.x;
            double dy = screenHeight - touchPt.y;
            double b = (dy * dy + dx * dx) / (2 * dx);
            double a = (dx * dx + dy * dy) / (dy * 2);

            float degree = (float) Math.toDegrees(Math.atan2(b, a));
            float r = (float) Math.hypot(b, a);
            Path path = new Path();
            path.reset();
            path.moveTo((int) (screenWidth - b), screenHeight);
            path.lineTo(touchPt.x, touchPt.y);
            path.lineTo(screenWidth, (int) (screenHeight - a));
            path.close();

            Path path2 = new Path();
            path2.reset();
            path2.moveTo(screenWidth, screenHeight);
            path2.lineTo((int) (screenWidth - b), screenHeight);
            path2.lineTo(screenWidth, (int) (screenHeight - a));
            path2.close();

            float y = (screenHeight - touchPt.y) / 2 + touchPt.y;
            canvas.save();
            canvas.clipPath(path, Region.Op.XOR);
            canvas.clipPath(path2, Region.Op.XOR);
            canvas.drawBitmap(foreImage, 0, 0, null);
            canvas.restore();
            canvas.save();
            canvas.clipPath(path);
            Matrix matrix = new Matrix();
            // Moving up by screenHeight puts the image's bottom-left corner on the touch point
            // before the turn about it.
            matrix.setTranslate(touchPt.x, touchPt.y - screenHeight);
            matrix.postRotate(degree * 2, touchPt.x, touchPt.y);
            canvas.drawBitmap(bgLeftImage, matrix, paint);
            paint.setColorFilter(null);
            canvas.restore();
            canvas.save();
            canvas.restore();
        }
    }

    /**
     * Returns true for each handled event so the gesture keeps arriving. It returns false only on
     * a release whose press hit neither edge nor corner. callBack must be set, since down and up
     * call it without a check.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.i("我的信息", "pokerview isDrawOver:" + isDrawOver);
        if (isDrawOver || !canMiPai)
            return true;
        // A running animation owns touchPt, so touches wait until it ends; this call also advances
        // the scroller.
        if (mScroller.computeScrollOffset()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            callBack.onTouchDown();
            isUp = false;

            // Leaving the first state here makes the next draw use the peel for the new direction.
            isFirst = false;
            // Edge bands are 80 pixels wide and exclude the corner squares, which give 5 to 8.
            // E.g. on a 300 by 400 view, (50, 200) is direction 1, (50, 30) is direction 5 and
            // (150, 200) is direction 9.
            if (event.getX(0) <= 80 && event.getY() > 80 && event.getY() < screenHeight - 80)
                direction = 1;
            else if (event.getX() >= screenWidth - 80 && event.getY() > 80 && event.getY() < screenHeight - 80)
                direction = 2;
            else if (event.getY() <= 80 && event.getX() > 80 && event.getX() < screenWidth - 80)
                direction = 3;
            else if (event.getY() >= screenHeight - 80 && event.getX() > 80 && event.getX() < screenWidth - 80)
                direction = 4;
            else if (event.getY() <= 80 && event.getX() <= 80)
                direction = 5;
            else if (event.getY() >= screenHeight - 80 && event.getX() <= 80)
                direction = 6;
            else if (event.getY() <= 80 && event.getX() >= screenWidth - 80)
                direction = 7;
            else if (event.getY() >= screenHeight - 80 && event.getX() >= screenWidth - 80)
                direction = 8;
            else
                direction = 9;
            if (direction > 0 && direction < 9)
                hotName = hotNames[direction];
            touchPt.x = (event.getX());
            touchPt.y = (event.getY());
            LogUtil.i("我的信息", "mipaikaishi:" + direction + ";;;" + hotName);
            // Only a press on an edge or corner starts reporting.
            if (canMiPai && direction != 0 && direction != 9) {
                synchronized (this) {
                // A task is created only when none exists; a press while the previous task still
                // runs keeps using that task.
                if (ttask == null) {
                    ttask = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer thread. The point is clamped to the view, and both
                            // axes are scaled by 250 / screenHeight, e.g. x = 300 on a height of
                            // 500 is sent as 150.
                            if (hotName != null || isUp) {
                                PokerParams pp = new PokerParams();
                                pp.setHotName(hotName);
                                float mX = touchPt.x;
                                float mY = touchPt.y;
                                if (mX < 0)
                                    mX = 0;
                                if (mX > screenWidth)
                                    mX = screenWidth;
                                if (mY < 0)
                                    mY = 0;
                                if (mY > screenHeight)
                                    mY = screenHeight;
                                pp.setMousePoint(new PointF(mX * 250 / screenHeight, mY * 250 / screenHeight));
                                pp.setMouseUp(isUp);

                                LogUtil.i("我的信息", "pokerview mipai发送数据:" + pp.toString());
                                // The current isFanPai goes with the report, so the send after a
                                // reveal carries it.
                                NetManager.send(RequestFactory.buildReportRequest(AppVariable.userInTable, index, isFanPai, 0, pp));
                                synchronized (PokerView.this) {
                                    // The task stops itself after the report that carries a
                                    // release or reveal; the ttask == this check keeps it from
                                    // clearing a newer task.
                                    if ((isUp || isFanPai) && ttask == this) {
                                        cancel();
                                        ttask = null;
                                    }
                                }
                            }
                        }
                    };
                    // First run is immediate, then every 300 ms.
                    timer.schedule(ttask, 0, 300);
                }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Edge drags hold the other axis at 0 and record the farthest point toward the far
            // side. Each edge case follows moves only while the previous point is still within the
            // view.
            if (direction == 1 && touchPt.x <= screenWidth)//一为左右折角打开
            {
                touchPt.x = (event.getX());
                touchPt.y = (0);
                if (touchPt.x > lastTouchX)
                    lastTouchX = (int) touchPt.x;
                this.postInvalidate();
            }
            // For right and bottom drags the farthest point is the smallest coordinate.
            if (direction == 2 && touchPt.x >= 0)//二为右左折角打开
            {
                touchPt.x = (event.getX());
                touchPt.y = (0);
                if (touchPt.x < lastTouchX || lastTouchX <= 0) {
                    lastTouchX = (int) touchPt.x;
                }
                this.postInvalidate();
            }

            if (direction == 3 && touchPt.y <= screenHeight)//三为上下打开
            {
                touchPt.x = (0);
                touchPt.y = (event.getY());
                if (touchPt.y > lastTouchY)
                    lastTouchY = (int) touchPt.y;
                this.postInvalidate();
            }
            if (direction == 4 && touchPt.y >= 0)//四为下上打开
            {
                touchPt.x = (0);
                touchPt.y = (event.getY());
                if (touchPt.y < lastTouchY || lastTouchY <= 0) {
                    lastTouchY = (int) touchPt.y;
                }
                this.postInvalidate();
            }
            // Corner drags follow both coordinates without limits; the corner draw methods clamp
            // them.
            if (direction == 5)//五为左上角打开
            {
                touchPt.x = (event.getX());
                touchPt.y = (event.getY());
                if (touchPt.x > lastTouchX)
                    lastTouchX = (int) touchPt.x;
                if (touchPt.y > lastTouchY)
                    lastTouchY = (int) touchPt.y;
                this.postInvalidate();
            }
            if (direction == 6)//六为左下角打开
            {
                touchPt.x = (event.getX());
                touchPt.y = (event.getY());
                if (touchPt.x > lastTouchX || lastTouchX <= 0)
                    lastTouchX = (int) touchPt.x;
                if (touchPt.y < lastTouchY || lastTouchY <= 0)
                    lastTouchY = (int) touchPt.y;
                this.postInvalidate();
            }
            if (direction == 7)//七为右上角打开
            {
                touchPt.x = (event.getX());
                touchPt.y = (event.getY());
                if (touchPt.x < lastTouchX || lastTouchX <= 0)
                    lastTouchX = (int) touchPt.x;
                if (touchPt.y > lastTouchY || lastTouchY <= 0)
                    lastTouchY = (int) touchPt.y;
                this.postInvalidate();
            }
            if (direction == 8)//八为右下角打开
            {
                touchPt.x = (event.getX());
                touchPt.y = (event.getY());
                if (touchPt.x < lastTouchX || lastTouchX <= 0)
                    lastTouchX = (int) touchPt.x;
                if (touchPt.y < lastTouchY || lastTouchY <= 0)
                    lastTouchY = (int) touchPt.y;
                this.postInvalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            callBack.onTouchUp();
            // The flag is set before the direction check, so a running task still sends the
            // release.
            isUp = true;
            // 没有按在任何热区上时不处理
            if (direction < 1 || direction > 8)
                return false;
            // dx and dy send touchPt back to the edge or corner it started from, e.g. direction 1
            // at x = 120 scrolls by -120 to 0.
            int dx = 0;
            int dy = 0;
            if (direction == 1)//一为左右折角打开
            {
                dx = (int) -touchPt.x;
                // Revealed once the drag passes 80% of the width, e.g. beyond 160 on a 200-pixel
                // view.
                if (Math.abs(lastTouchX) > screenWidth * 0.8) {
                    isFanPai = true;
                }
            }
            if (direction == 2)//二为右左折角打开
            {
                dx = (int) -touchPt.x + screenWidth;
                // Measured from the right side, e.g. lastTouchX below 40 on a 200-pixel view
                // reveals.
                if (Math.abs(lastTouchX - screenWidth) > screenWidth * 0.8) {
                    isFanPai = true;
                }
            }
            if (direction == 3)//三为上下打开
            {
                dy = (int) -touchPt.y;
                if (Math.abs(lastTouchY) > screenHeight * 0.8) {
                    isFanPai = true;
                }
            }
            if (direction == 4)//四为下上打开
            {
                dy = (int) -touchPt.y + screenHeight;
                if (Math.abs(lastTouchY - screenHeight) > screenHeight * 0.8) {
                    isFanPai = true;

                }
            }
            if (direction == 5)//五为左上角打开
            {
                dx = (int) -touchPt.x;
                dy = (int) -touchPt.y;
                // Corner drags compare the diagonal from the corner with 80% of the height, not
                // the width. E.g. with a height of 500, (300, 300) gives about 424, which exceeds
                // 400 and reveals.
                if (Math.hypot(lastTouchX, lastTouchY) > screenHeight * 0.8) {
                    isFanPai = true;
                }
            }
            if (direction == 6)//六为左下角打开
            {
                dx = (int) -touchPt.x;
                dy = screenHeight - (int) touchPt.y;
                if (Math.hypot(lastTouchX, screenHeight - lastTouchY) > screenHeight * 0.8) {
                    isFanPai = true;
                }
            }
            if (direction == 7)//七为右上角打开
            {
                dx = screenWidth - (int) touchPt.x;
                dy = -(int) touchPt.y;
                if (Math.hypot(screenWidth - lastTouchX, lastTouchY) > screenHeight * 0.8) {
                    isFanPai = true;
                }
            }
            if (direction == 8)//八为右下角打开
            {
                dx = screenWidth - (int) touchPt.x;
                dy = screenHeight - (int) touchPt.y;
                if (Math.hypot(screenWidth - lastTouchX, screenHeight - lastTouchY) > screenHeight * 0.8) {
                    isFanPai = true;
                }
            }
            // Reset so the next drag records its farthest point from scratch.
            lastTouchX = 0;
            lastTouchY = 0;
            // A reveal skips the snap-back, so the face is drawn once the scroller is idle.
            if (!isFanPai)
                mScroller.startScroll((int) touchPt.x, (int) touchPt.y, dx, dy, 300);
            postInvalidate();
        }
        return true;
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }


    /**
     * onTouchDown and onTouchUp fire for every press and release that passes the early checks,
     * edge or not. onDrawFinished fires once, when the face is first drawn.
     */
    public interface Callback {
        void onTouchDown();

        void onTouchUp();

        void onDrawFinished();
    }

    /**
     * Frees the bitmaps and stops reporting. It must be the view's last use, since a later draw or
     * accepted press would reach the recycled bitmaps or the null timer.
     */
    public void destroy() {
        if (bgLeftImageNoFinger != null && !bgLeftImageNoFinger.isRecycled()) {
            bgLeftImageNoFinger.recycle();
        }
        if (foreImage != null && !foreImage.isRecycled()) {
            foreImage.recycle();
        }
        if (bgLeftImage != null && !bgLeftImage.isRecycled()) {
            bgLeftImage.recycle();
        }
        bgLeftImageNoFinger = null;
        foreImage = null;
        bgLeftImage = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Uses the same lock the task holds when it clears ttask.
        synchronized (this) {
            if (ttask != null) {
                ttask.cancel();
                ttask = null;
            }
        }
    }
}

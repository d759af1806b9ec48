/*
 * A float rectangle that maps design coordinates to screen coordinates through shared static scale
 * fields, with a name tag for lookup by hasTag. Unlike BetArea it keeps fractions, and width and
 * height are fixed at construction.
 */
package com.ca.dg.view.custom.bet;

public class BetViewRect {

    protected float left;

    protected float top;

    protected float right;

    protected float bottom;

    protected float width;

    protected float height;

    protected String tag;

    /**
     * All six statics must be set before construction; each edge maps as size * coordinate / ratio
     * + padding, e.g. width 1080, ratio 540 and padding 10 map 100 to 210. A zero ratio yields
     * Infinity or NaN rather than an exception.
     */
    public static float betViewImgWidth;

    public static float betViewImgHeight;

    public static float betViewImgWRatio;

    public static float betViewImgHRatio;

    public static float betViewLeftPadding;

    public static float betViewTopPadding;


    public BetViewRect(String name,float mLeft, float mTop,float mRight, float mBottom) {

        this.tag = name;

        this.left = betViewImgWidth * mLeft / betViewImgWRatio + betViewLeftPadding;

        this.top = betViewImgHeight * mTop / betViewImgHRatio + betViewTopPadding;

        this.right = betViewImgWidth * mRight / betViewImgWRatio + betViewLeftPadding;

        this.bottom = betViewImgHeight * mBottom / betViewImgHRatio + betViewTopPadding;

        this.width = this.right - this.left;

        this.height = this.bottom - this.top;
    }

    public boolean hasTag(String name) {
        // Throws NullPointerException if the rectangle was built with a null name.
        return tag.equals(name);
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "ResultParam{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", width=" + width +
                ", height=" + height +
                ", tag='" + tag + '\'' +
                ", betViewImgWidth = " + betViewImgWidth +
                ", betViewImgHeight = " + betViewImgHeight +
                ", betViewImgwRadio = " + betViewImgWRatio +
                ", betViewImghRadio = " + betViewImgHRatio +
                ", betViewLeftPadding = " + betViewLeftPadding +
                ", betViewTopPadding = " + betViewTopPadding +
                '}';
    }
}

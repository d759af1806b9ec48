package com.ca.dg.model;

import android.graphics.PointF;

/**
 * Squeeze report sent with cmd 5: the card touched, the finger position and whether it was lifted.
 */
public class PokerParams {

    private String hotName;
    private PointF mousePoint;
    private boolean mouseUp;

    public String getHotName() {
        return hotName;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    public PointF getMousePoint() {
        return mousePoint;
    }

    public void setMousePoint(PointF mousePoint) {
        this.mousePoint = mousePoint;
    }

    public boolean isMouseUp() {
        return mouseUp;
    }

    public void setMouseUp(boolean mouseUp) {
        this.mouseUp = mouseUp;
    }

    @Override
    public String toString() {
        return "PokerParams{hotName=" + hotName + ", mousePoint=" + mousePoint + ", mouseUp=" + mouseUp + "}";
    }
}

package com.ca.dg.view.custom.bet;

/**
 * Where a chip is drawn, and which chip image (bitIndex); x and y are animated through their
 * setters.
 */
public class ImgsLocal {

    public int x;
    public int y;
    public int bitIndex;

    public ImgsLocal() {
    }

    public ImgsLocal(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}

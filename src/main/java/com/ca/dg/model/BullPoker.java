package com.ca.dg.model;

/**
 * Bull cards of a round: pokerIndexs holds banker then players 1 to 3, five cards each (0 = not
 * dealt); pointIndexs the four hands' bull points.
 */
public class BullPoker {

    private int firstcard;
    public int[] pokerIndexs = new int[20];
    public int[] pointIndexs = new int[4];

    public int getFirstcard() {
        return firstcard;
    }

    public void setFirstcard(int firstcard) {
        this.firstcard = firstcard;
    }

    public int[] getPokerIndexs() {
        return pokerIndexs;
    }

    public void setPokerIndexs(int[] pokerIndexs) {
        this.pokerIndexs = pokerIndexs;
    }

    public int[] getPointIndexs() {
        return pointIndexs;
    }

    public void setPointIndexs(int[] pointIndexs) {
        this.pointIndexs = pointIndexs;
    }
}

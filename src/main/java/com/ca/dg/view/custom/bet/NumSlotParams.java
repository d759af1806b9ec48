package com.ca.dg.view.custom.bet;

/**
 * A number cell of the roulette board (tag "0".."36") and the dozen, row and outside boxes that
 * the number wins. Outside boxes run {1-18, even, red, black, odd, 19-36}. Zero wins none of
 * them, and every index method returns -1 for it.
 */
public class NumSlotParams extends BetViewRect {

    private static final int[] REDS = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36};

    private final int number;

    public NumSlotParams(String tag, int left, int top, int right, int bottom) {
        super(tag, left, top, right, bottom);
        number = Integer.parseInt(tag);
    }

    public boolean matches(String result) {
        return tag.equals(result);
    }

    public int getColIndex() {
        return number == 0 ? -1 : (number - 1) / 12;
    }

    public int getRowIndex() {
        return number == 0 ? -1 : (number % 3 == 0 ? 0 : (number % 3 == 2 ? 1 : 2));
    }

    public int getBigSmallIndex() {
        return number == 0 ? -1 : (number <= 18 ? 0 : 5);
    }

    public int getEvenOddIndex() {
        return number == 0 ? -1 : (number % 2 == 0 ? 1 : 4);
    }

    public int getRedBlackIndex() {
        for (int red : REDS) {
            if (red == number) {
                return 2;
            }
        }
        return number == 0 ? -1 : 3;
    }
}

package com.ca.dg.view.custom.bet;

/**
 * One chip placement: the area bet on and the amount; after a limit check the amount holds what
 * the area accepted (0 full, -1 no balance).
 */
public class ChipBet {

    public BetArea area;
    public int amount;

    public ChipBet(BetArea area, int amount) {
        this.area = area;
        this.amount = amount;
    }
}

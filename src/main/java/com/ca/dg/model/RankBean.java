package com.ca.dg.model;

/**
 * One line of the win/loss ticker.
 */
public class RankBean {

    private String userName;
    private double netWinLoss;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getNetWinLoss() {
        return netWinLoss;
    }

    public void setNetWinLoss(double netWinLoss) {
        this.netWinLoss = netWinLoss;
    }
}

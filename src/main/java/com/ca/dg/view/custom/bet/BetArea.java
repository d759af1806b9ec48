/*
 * Holds one betting region: its screen rectangle, its chip positions and its running bet total.
 * The rectangle is derived from design coordinates through shared static scale factors, so those
 * statics must be set before any instance is built, because every constructor divides by them.
 * limitBet clamps a requested stake against the balance and the min/max limits and adds the result
 * to the total. addAmount and removeAmount change the total without limits and report the real
 * change.
 */
package com.ca.dg.view.custom.bet;

import com.ca.dg.app.AppVariable;

import java.util.ArrayList;

public class BetArea implements Comparable {
    public String name;
    public String label;
    public int left;
    public int top;
    public int right;
    public int bottom;
    protected ImgsLocal tempLocal;
    protected int betAmount = 0;
    protected int previousAmount = 0;
    protected int lastDelta = 0;
    protected int savedAmount = 0;
    public ArrayList<ImgsLocal> chipLocations;
    public int stackCount = 0;
    public ImgsLocal anchorPosition;
    protected ImgsLocal labelPosition;
    private boolean enabled = true;

    public int minBet;
    public int maxBet;

    // bet area dynamic compute
    public static int imgWidth;
    /**
     * Screen coordinate = size * design coordinate / ratio + padding, in integer math; e.g.
     * imgWidth 1000, imgWRatio 500, leftPadding 20 map 100 to 220, and a zero ratio throws
     * ArithmeticException.
     */
    public static int imgHeight;
    public static int imgWRatio;
    public static int imgHRatio;
    public static int leftPadding;
    public static int topPadding;
    public static int chipWidth;
    public static int chipHeight;

    @Override
    public int compareTo(Object o) {
        return compareByTop((BetArea) o);
    }

    // name 不同的区域， left top right bottom 下注区域中的位置左上右下的值（X，Y）
    public BetArea(String name, int left, int top, int right, int bottom) {
        this.name = name;
        tempLocal = new ImgsLocal();
        this.left = imgWidth * left / imgWRatio + leftPadding;
        this.top = imgHeight * top	/ imgHRatio + topPadding;
        this.right = imgWidth * right / imgWRatio + leftPadding;
        this.bottom = imgHeight * bottom / imgHRatio + topPadding;
        this.labelPosition = new ImgsLocal((this.right + this.left - chipWidth) / 2, Math.abs(this.top + this.bottom - chipHeight) / 2);
        this.chipLocations = new ArrayList<>();
        // The default anchor scales bottom minus 4 design units, placing it just above the lower
        // edge and centred for a chip.
        this.anchorPosition = new ImgsLocal((this.right + this.left - chipWidth) / 2, (bottom - 4) * imgHeight / imgHRatio + topPadding);
    }

    public BetArea(String name, int left, int top, int right, int bottom, int anchorX, int anchorY) {
        this(name, left, top, right, bottom);
        // An anchorX of -1 keeps the default horizontal centring and scales only anchorY.
        if (anchorX == -1) {
            this.anchorPosition = new ImgsLocal((this.right + this.left - chipWidth) / 2, anchorY * imgHeight / imgHRatio + topPadding);
        } else {
            this.anchorPosition = new ImgsLocal(anchorX * imgWidth / imgWRatio + leftPadding, anchorY * imgHeight / imgHRatio + topPadding);
        }
    }

    public boolean contains(int x, int y) {
        // Strict comparisons: a point on an edge counts as outside.
        return ((left < x) && (right > x) && (top < y) && (bottom > y));
    }

    /**
     * Example: balance 1000, minBet 10, maxBet 500, betAmount 0, maxTotalBet 200 give minRemaining
     * 10, totalRemaining 800 and areaRemaining 500, so a request of 1000 becomes 500, a request of
     * 5 becomes 10, and the total grows by that amount. Returns -1 when balance is below minBet,
     * or when both the area room and the total room are below minRemaining; returns 0 when
     * disabled or when only the area room falls short.
     */
    public int limitBet(int requestAmount, int maxTotalBet) {
        int newBet = requestAmount;
        if (enabled) {
            int balance = AppVariable.getMemberInit().getMember().getBalance().intValue();
            // 直接判断用户的余额
            if (balance < minBet) {
                newBet = -1;
            } else {
                // This is zero or negative once betAmount reaches minBet, so no top-up is forced.
                int minRemaining = minBet - betAmount;
                // 余额剩余
                int totalRemaining = balance - (maxTotalBet);
                // 最大下注额 - 已经下注
                int areaRemaining = maxBet - betAmount;
                 // 用户共下注 >= 最大下注总额,则下注区需要用户最大下注余额
                if (areaRemaining > totalRemaining) areaRemaining = totalRemaining;
                // 用户的下注剩余额 < 最小下注
                if (areaRemaining < minRemaining) {
                    // 最大可下注剩余
                    newBet = totalRemaining < minRemaining ? -1 : 0;
                } else {
                    // 下注额大于最大可下注数
                    if (requestAmount > areaRemaining) newBet = areaRemaining;
                    // 下注额大于可下注最小数
                    else if (requestAmount < minRemaining) newBet = minRemaining;
                    // 用户下注数
                    betAmount += newBet;
                }
            }
        } else {
            newBet = 0;
        }
        return newBet;
    }

    public void saveAmount() {
        savedAmount = betAmount;
    }

    // 下注动作
    public int addAmount(int amount) {
        // No limit checks are made; the returned delta always equals amount.
        previousAmount = betAmount;
        betAmount += amount;
        lastDelta = betAmount - previousAmount;
        return lastDelta;
    }

    // 取消下注动作
    public int removeAmount(int amount) {
        int newCount = amount;
        previousAmount = betAmount;
        // An area sitting exactly at minBet is cleared in full: betAmount 10, minBet 10 and amount
        // 5 remove 10.
        if (betAmount == minBet && amount > 0) {
            newCount = minBet;
        }
        if (betAmount > 0 && newCount > 0) {
            betAmount -= newCount;
        }
        // betAmount 7 minus 10 clamps to 0, and the method returns 7, the amount actually removed.
        if (betAmount <= 0) {
            betAmount = 0;
        }
        return previousAmount - betAmount;
    }

    public void setLimits(int min, int max) {
        minBet = min;
        maxBet = max;
    }

    // 设置区域下注额
    public void setBetAmount(int amount) {
        betAmount = amount;
    }

    // 获取区域下注总额
    public int getBetAmount() {
        return betAmount;
    }

    // 获取标签位置
    public ImgsLocal getLabelPosition() {
        return labelPosition;
    }

    public void reset() {
        // Limits, the enabled flag and savedAmount survive a reset.
        setBetAmount(0);
        lastDelta = 0;
        chipLocations.clear();
        stackCount = 0;
    }

    public void addChipLocation(ImgsLocal cl) {
        if (cl != null) {
            chipLocations.add(cl);
        }
    }

    public ImgsLocal removeChipLocation() {
        if (chipLocations.size() > 0) {
            return chipLocations.remove(chipLocations.size() - 1);
        }
        return null;
    }

    // 根据top进行排序
    public int compareByTop(BetArea that) {
        int ret = 0;
        // A higher top sorts first: areas at top 80 and 50 sort as 80, then 50.
        if (this.top < that.top)
            ret = 1;
        else if (this.top > that.top)
            ret = -1;
        return ret;
    }

    // 是否可下注
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}

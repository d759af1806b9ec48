/*
 * Holds the numeric ids of the five games, plus an array listing them.
 */
package com.ca.dg.constant;

/**
 * 游戏的ID
 */
public class GameId {
    //百家乐
    public static final int BACCARAT = 1;
    //龙虎
    public static final int DRAGON = 3;
    //sicbo
    public static final int SICBO = 5;
    //roulette
    public static final int ROULETTE = 4;
    //百人牛牛
    public static final int BULL = 7;

    /**
     * The order here is baccarat, dragon, bull, sicbo, roulette, which is not numeric order.
     */
    public static int[] gameIds = new int[] { BACCARAT, DRAGON, BULL, SICBO, ROULETTE};
}

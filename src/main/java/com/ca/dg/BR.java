/*
 * Holds fixed int ids, one per bindable property name, with _all as 0 and the other twenty
 * numbered 1 to 20 in the alphabetical order of their names. Code that refers to a bound property
 * by number uses these constants.
 */
package com.ca.dg;

public class BR {
    public static final int _all = 0;
    public static final int balance = 1;
    public static final int chipIndex = 2;
    public static final int chipIndexs = 3;
    public static final int chips = 4;
    public static final int countDown = 5;
    public static final int dealer = 6;
    public static final int gameNo = 7;
    public static final int luzi = 8;
    public static final int member = 9;
    public static final int name = 10;
    public static final int nickname = 11;
    public static final int photo = 12;
    public static final int playId = 13;
    public static final int poolViewModel = 14;
    public static final int shoeId = 15;
    public static final int state = 16;
    public static final int table = 17;
    public static final int tableName = 18;
    public static final int tableName1 = 19;
    public static final int username = 20;
}

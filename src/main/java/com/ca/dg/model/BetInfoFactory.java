/*
 * Maps a screen name to the bet-count model for that game, either as a fresh instance or as its
 * class. Both methods switch on the names and log and return null for an unknown one, and a null
 * name throws NullPointerException at the switch.
 */
package com.ca.dg.model;

import com.ca.dg.util.LogUtil;

public class BetInfoFactory {

    public static BetInfo createBetInfo(String areaName) {
        BetInfo betInfo = null;
        // Each call builds a new object; the three baccarat screen names share BetInfoBjl.
        switch (areaName) {
            case "BaccaratActivity"://百家乐
            case "MiPaiActivity"://迷牌BJL
                betInfo = new BetInfoBjl();
                break;
            case "BullActivity"://斗牛
                betInfo = new BetInfoBull();
                break;
            case "RouletteActivity"://轮盘
                betInfo = new BetInfoRoullete();
                break;
            case "DragonTigerActivity"://龙虎
                betInfo = new BetInfoLH();
                break;
            case "SicBoActivity"://骰宝
                betInfo = new SicBoBetInfo();
                break;
            case "IBaccaratActivity":
                betInfo = new BetInfoBjl();
                break;
        }
        if(betInfo == null){
            // Logs under the screen name itself as tag.
            LogUtil.i(areaName , "参数错误！！！ tag = " + areaName);
        }
        return betInfo;
    }

    /**
     * 根据界面名称返回对应的 BetInfo 类型
     *
     * @param BetInfo 界面名称
     * @return BetInfo 的类型，未知名称时为 null
     */
    public static Class<? extends BetInfo> getBetInfoClass(String BetInfo) {
        Class<? extends BetInfo> c = null;

        // IBaccaratActivity has a case in createBetInfo but none here, so it falls to default and
        // yields null.
        switch (BetInfo) {
            case "BaccaratActivity":
                c = BetInfoBjl.class;
                break;
            case "MiPaiActivity":
                c = BetInfoBjl.class;
                break;
            case "BullActivity":
                c = BetInfoBull.class;
                break;
            case "RouletteActivity":
                c = BetInfoRoullete.class;
                break;
            case "DragonTigerActivity":
                c = BetInfoLH.class;
                break;
            case "SicBoActivity":
                c = SicBoBetInfo.class;
                break;
            default:
                LogUtil.i("BetInfoFactory" , "参数错误！！！ tag = " + BetInfo);
                break;

        }
        return c;
    }
}

/*
 * Stores bet counts for the ten baccarat areas, one boxed field each, and maps BetArea names to
 * those fields. setBetNum copies values in from a map keyed by BetArea. getBetNum reads one area
 * back by BetArea or by its plain name. getAllBetNum recomputes the sum of all ten fields into the
 * inherited allBetNum on every call. A field stays null until set; null fields count as zero in
 * the total but come back as null from the lookups.
 */
package com.ca.dg.model;

import com.ca.dg.view.custom.bet.BetArea;

import java.util.Map;
import java.util.Set;

public class BetInfoBjl extends BetInfo{
    private Integer banker; // 庄
    private Integer player; // 闲
    private Integer tie; // 和
    private Integer pPair; // 闲对
    private Integer bPair; // 庄对
    private Integer big; // 大
    private Integer small; // 小
    private Integer banker6;
    private Integer bBX;
    private Integer pBX;

    public Integer getBanker6() {
        return banker6;
    }

    public void setBanker6(Integer banker6) {
        this.banker6 = banker6;
    }

    public Integer getBanker() {
        return banker;
    }

    public void setBanker(Integer b1) {
        this.banker = b1;
    }

    public Integer getPlayer() {
        return player;
    }

    public void setPlayer(Integer b2) {
        this.player = b2;
    }

    public Integer getTie() {
        return tie;
    }

    public void setTie(Integer b3) {
        this.tie = b3;
    }

    public Integer getBig() {
        return big;
    }

    public void setBig(Integer big) {
        this.big = big;
    }

    public Integer getSmall() {
        return small;
    }

    public void setSmall(Integer small) {
        this.small = small;
    }

    public Integer getpPair() {
        return pPair;
    }

    public void setpPair(Integer pPair) {
        this.pPair = pPair;
    }

    public Integer getbPair() {
        return bPair;
    }

    public void setbPair(Integer bPair) {
        this.bPair = bPair;
    }

    public Integer getbBX() {
        return bBX;
    }

    public void setbBX(Integer bBX) {
        this.bBX = bBX;
    }

    public Integer getpBX() {
        return pBX;
    }

    public void setpBX(Integer pBX) {
        this.pBX = pBX;
    }

    @Override
    public Integer getBetNum(BetArea betArea) {
        // Unknown names leave this null, so callers get null rather than 0; a null betArea or a
        // null name throws NullPointerException at the switch.
        Integer betNum = null;
        switch(betArea.name){
            case "banker":
                betNum = getBanker();
                break;
            case "player":
                betNum = getPlayer();
                break;
            case "tie":
                betNum = getTie();
                break;
            case "playerPair":
                betNum = getpPair();
                break;
            case "bankerPair":
                betNum = getbPair();
                break;
            case "small":
                betNum = getSmall();
                break;
            case "big":
                betNum = getBig();
                break;
            case "banker6":
                betNum = getBanker6();
                break;
            case "bBX":
                betNum = getbBX();
                break;
            case "pBX":
                betNum = getpBX();
                break;
            default:

        }
        return betNum;
    }

    @Override
    public Integer getBetNum(String area) {
        // Same name table as the BetArea overload, keyed by the raw string; this override replaces
        // the base default of 0, so an unknown name here gives null.
        Integer betNum = null;
        switch(area){
            case "banker":
                betNum = getBanker();
                break;
            case "player":
                betNum = getPlayer();
                break;
            case "tie":
                betNum = getTie();
                break;
            case "playerPair":
                betNum = getpPair();
                break;
            case "bankerPair":
                betNum = getbPair();
                break;
            case "small":
                betNum = getSmall();
                break;
            case "big":
                betNum = getBig();
                break;
            case "banker6":
                betNum = getBanker6();
                break;
            case "bBX":
                betNum = getbBX();
                break;
            case "pBX":
                betNum = getpBX();
                break;
            default:

        }
        return betNum;
    }

    @Override
    public void setBetNum(Map<BetArea, Integer> betNumsMap) {
        // Only areas present as keys are written; areas missing from the map keep their previous
        // count, while a key mapped to null resets its field to null.
        Set<BetArea> set = betNumsMap.keySet();
        for(BetArea betArea: set){

            switch (betArea.name){
                case "banker":
                    setBanker(betNumsMap.get(betArea));
                    break;
                case "player":
                    setPlayer(betNumsMap.get(betArea));
                    break;
                case "tie":
                    setTie(betNumsMap.get(betArea));
                    break;
                case "playerPair":
                    setpPair(betNumsMap.get(betArea));
                    break;
                case "bankerPair":
                    setbPair(betNumsMap.get(betArea));
                    break;
                case "big":
                    setBig(betNumsMap.get(betArea));
                    break;
                case "small":
                    setSmall(betNumsMap.get(betArea));
                    break;
                case "banker6":
                    setBanker6(betNumsMap.get(betArea));
                    break;
                case "bBX":
                    setbBX(betNumsMap.get(betArea));
                    break;
                case "pBX":
                    setpBX(betNumsMap.get(betArea));
                    break;
                // Keys with other names are ignored but still removed by the clear below.
                default:
                    break;

            }
        }

        // Empties the caller's map after copying, so the same map passed again is empty; an
        // unmodifiable map makes clear throw UnsupportedOperationException after the fields are
        // already set.
        betNumsMap.clear();

    }

    @Override
    public int getAllBetNum() {
        // Resetting first keeps repeated calls from adding onto the previous total or onto a value
        // given to setAllBetNum.
        allBetNum = 0; // 初始化
        // All ten areas count at face value; for example banker 100, tie 20 and the rest null give
        // 120.
        addToAllBetNum(banker);
        addToAllBetNum(player);
        addToAllBetNum(tie);
        addToAllBetNum(pPair);
        addToAllBetNum(bPair);
        addToAllBetNum(big);
        addToAllBetNum(small);
        addToAllBetNum(banker6);
        addToAllBetNum(bBX);
        addToAllBetNum(pBX);
        // The int sum wraps silently past Integer.MAX_VALUE.
        return allBetNum;
    }

    @Override
    public String toString() {
        return "BetInfoBjl{" +
                "banker=" + banker +
                ", player=" + player +
                ", tie=" + tie +
                ", pPair=" + pPair +
                ", bPair=" + bPair +
                ", big=" + big +
                ", small=" + small +
                ", banker6=" + banker6 +
                '}';
    }
}

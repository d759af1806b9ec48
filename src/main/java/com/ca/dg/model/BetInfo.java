/*
 * Base type for per-game bet counts looked up by BetArea; subclasses keep the counts and total
 * them into allBetNum through the null-skipping helpers.
 */
package com.ca.dg.model;

import com.ca.dg.view.custom.bet.BetArea;

import java.util.Map;

public abstract class BetInfo {
    protected Integer allBetNum = 0;

    public abstract Integer getBetNum(BetArea betArea);

    public abstract void setBetNum(Map<BetArea, Integer> betNumsMap);

    public abstract int getAllBetNum();

    /**
     * Returns 0 for every name unless a subclass overrides it.
     */
    public Integer getBetNum(String areaName) {
        return 0;
    }

    protected void addToAllBetNum(Integer num) {
        if (num != null) {
            allBetNum += num;
        }
    }

    protected void addToAllBetNum(Map<String,Integer> map){
        if(map != null){
            for(Integer i : map.values()){
                if(i != null){
                    allBetNum += i;
                }
            }
        }
    }

    public void setAllBetNum(Integer allBetNum) {
        this.allBetNum = allBetNum;
    }


}

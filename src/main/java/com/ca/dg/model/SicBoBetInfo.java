/*
 * SicBoBetInfo keeps the stake placed on each sic bo bet area, for the BetInfo contract that looks
 * stakes up by BetArea. Each BetArea is routed by its label to a field: big, small, odd, even and
 * allDices hold one amount each. The five map categories hold one amount per area name. setBetNum
 * fills these fields from a BetArea-to-amount map, getBetNum reads one area back the same way, and
 * getAllBetNum adds everything up into the inherited total. Any label that is not one of the ten
 * listed is ignored both ways.
 */
package com.ca.dg.model;

import com.ca.dg.view.custom.bet.BetArea;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SicBoBetInfo extends BetInfo {
    private Integer big;  //"大"合计下注金额
    private Integer small;
    private Integer odd;
    private Integer even;

    private Integer allDices;  //通杀下注金额
    /**
     * Stays null until setBetNum sees at least one threeForces area; the other four maps follow
     * the same rule.
     */
    private Map<String, Integer> threeForces;  //三军点数下注金额, key表示点数
    private Map<String, Integer> nineWayGards;  //九门点数下注金额, key表示点数
    private Map<String, Integer> pairs;  //对子点数下注金额, key表示点数
    private Map<String, Integer> surroundDices;  //围骰点数下注金额, key表示点数
    private Map<String, Integer> points;  //总点数下注金额, key表示点数

    public Integer getBig() {
        return big;
    }

    public Integer getSmall() {
        return small;
    }

    public Integer getOdd() {
        return odd;
    }

    public Integer getEven() {
        return even;
    }

    public Integer getAllDices() {
        return allDices;
    }

    public Map<String, Integer> getThreeForces() {
        return threeForces;
    }

    public Map<String, Integer> getNineWayGards() {
        return nineWayGards;
    }

    public Map<String, Integer> getPairs() {
        return pairs;
    }

    public Map<String, Integer> getSurroundDices() {
        return surroundDices;
    }

    public Map<String, Integer> getPoints() {
        return points;
    }

    public void setBig(int big) {
        this.big = big;
    }

    public void setSmall(Integer small) {
        this.small = small;
    }

    public void setOdd(Integer odd) {
        this.odd = odd;
    }

    public void setEven(Integer even) {
        this.even = even;
    }

    public void setAllDices(Integer allDices) {
        this.allDices = allDices;
    }

    public void setThreeForces(Map<String, Integer> threeForces) {
        this.threeForces = threeForces;
    }

    public void setNineWayGards(Map<String, Integer> nineWayGards) {
        this.nineWayGards = nineWayGards;
    }

    public void setPairs(Map<String, Integer> pairs) {
        this.pairs = pairs;
    }

    public void setSurroundDices(Map<String, Integer> surroundDices) {
        this.surroundDices = surroundDices;
    }

    public void setPoints(Map<String, Integer> points) {
        this.points = points;
    }

    @Override
    public Integer getBetNum(BetArea betArea) {
        Integer betNum = null;
        switch (betArea.label) {
            case "threeForces": {
                Map<String, Integer> threeForces = getThreeForces();
                if (null != threeForces) {
                    betNum = threeForces.get(betArea.name);
                }
                break;
            }
            case "nineWayGards": {
                Map<String, Integer> nineWayGards = getNineWayGards();
                if (null != nineWayGards) {
                    betNum = nineWayGards.get(betArea.name);
                }
                break;
            }
            case "pairs": {
                Map<String, Integer> pairs = getPairs();
                if (null != pairs) {
                    betNum = pairs.get(betArea.name);
                }
                break;
            }
            case "surroundDices": {
                Map<String, Integer> surroundDices = getSurroundDices();
                if (null != surroundDices) {
                    betNum = surroundDices.get(betArea.name);
                }
                break;
            }
            case "points": {
                Map<String, Integer> points = getPoints();
                if (null != points) {
                    betNum = points.get(betArea.name);
                }
                break;
            }
            case "big":
                betNum = getBig();
                break;
            case "small":
                betNum = getSmall();
                break;
            case "odd":
                betNum = getOdd();
                break;
            case "even":
                betNum = getEven();
                break;
            case "allDices":
                betNum = getAllDices();
                break;
        }
        return betNum;
    }

    @Override
    public void setBetNum(Map<BetArea, Integer> betData) {
        // Each category map is rebuilt from scratch on every call. A field is only replaced when
        // betData holds at least one area of that category. Categories that are absent keep
        // whatever an earlier call stored, and so do scalar fields whose labels are absent.
        Set<BetArea> betAreas = betData.keySet();//返回betData中的key值

        Map<String, Integer> threeForces;
        Map<String, Integer> nineWayGards;
        Map<String, Integer> pairs;
        Map<String, Integer> surroundDices;
        Map<String, Integer> points;

        threeForces = new HashMap();
        nineWayGards = new HashMap();
        pairs = new HashMap();
        surroundDices = new HashMap();
        points = new HashMap();

        //对Map进行解析
        for (BetArea betArea : betAreas) {
            switch (betArea.label) {
                case "threeForces": {
                    threeForces.put(betArea.name, betData.get(betArea));
                    // Reassigning the same new map on every matching entry is harmless; the field
                    // ends up with all threeForces entries from this call.
                    setThreeForces(threeForces);
                    break;
                }
                case "nineWayGards": {
                    nineWayGards.put(betArea.name, betData.get(betArea));
                    setNineWayGards(nineWayGards);
                    break;
                }
                case "pairs": {
                    pairs.put(betArea.name, betData.get(betArea));
                    setPairs(pairs);
                    break;
                }
                case "surroundDices": {
                    surroundDices.put(betArea.name, betData.get(betArea));
                    setSurroundDices(surroundDices);
                    break;
                }
                case "points": {
                    points.put(betArea.name, betData.get(betArea));
                    setPoints(points);
                    break;
                }
                case "big":
                    // setBig takes a primitive int, so a null amount under a "big" key throws
                    // NullPointerException while unboxing. The other scalar setters take Integer
                    // and simply store the null.
                    setBig(betData.get(betArea));
                    break;
                case "small":
                    setSmall(betData.get(betArea));
                    break;
                case "odd":
                    setOdd(betData.get(betArea));
                    break;
                case "even":
                    setEven(betData.get(betArea));
                    break;
                case "allDices":
                    setAllDices(betData.get(betArea));
                    break;
            }
        }

    }

    @Override
    public int getAllBetNum() {
        // The total is reset before summing, so repeated calls don't add up on each other. Scalar
        // fields and maps are all passed to the inherited addToAllBetNum overloads, which add into
        // allBetNum.
        allBetNum = 0;
        addToAllBetNum(big);
        addToAllBetNum(small);
        addToAllBetNum(odd);
        addToAllBetNum(even);
        addToAllBetNum(allDices);
        addToAllBetNum(threeForces);
        addToAllBetNum(nineWayGards);
        addToAllBetNum(pairs);
        addToAllBetNum(surroundDices);
        addToAllBetNum(points);
        return allBetNum;
    }

    @Override
    public String toString() {
        return "SicBoBetInfo{" +
                "big=" + big +
                ", small=" + small +
                ", odd=" + odd +
                ", even=" + even +
                ", allDices=" + allDices +
                ", threeForces=" + threeForces +
                ", nineWayGards=" + nineWayGards +
                ", pairs=" + pairs +
                ", surroundDices=" + surroundDices +
                ", points=" + points +
                '}';
    }
}

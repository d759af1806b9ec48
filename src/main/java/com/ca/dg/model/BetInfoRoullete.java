/*
 * Holds a roulette round's stakes in two shapes: six grouped kinds, each a map from an area name
 * to its stake, and thirteen single kinds held as plain Integer fields. Each BetArea is routed by
 * its label, and for grouped kinds its name then picks the entry inside the map. setBetNum builds
 * the grouped maps fresh from a BetArea map and stores single values directly. getBetNum and
 * getBetMap read the values back by label, and getAllBetNum totals everything through the
 * inherited addToAllBetNum.
 */
package com.ca.dg.model;

import com.ca.dg.view.custom.bet.BetArea;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BetInfoRoullete extends BetInfo {
    /**
     * A grouped kind stays null until setBetNum sees at least one area with its label, or until
     * its setter is called. The readers below check for null before looking inside.
     */
    private Map<String, Integer> direct;//定方注
    private Map<String, Integer> separate;//分注
    private Map<String, Integer> street;//街注
    private Map<String, Integer> angle;//角注
    private Map<String, Integer> line;//线注
    private Map<String, Integer> three;//三数
    /**
     * Single kinds are addressed by label alone, so an area's name plays no part in reading or
     * writing them.
     */
    private Integer four;//四数
    private Integer firstRow;//第一行
    private Integer sndRow;//第二行
    private Integer thrRow;//第三行
    private Integer firstCol;//第一列
    private Integer sndCol;//第二列
    private Integer thrCol;//第三列
    private Integer red;//红
    private Integer black;//黑
    private Integer odd;//单
    private Integer even;//双
    private Integer low;//1-18
    private Integer high;//19-36

    /**
     * The map setters store the given reference itself, so later changes the caller makes to that
     * map show up here. setBetNum depends on this when it passes the same map repeatedly.
     */
    public void setDirect(Map<String, Integer> direct) {
        this.direct = direct;
    }

    public void setSeparate(Map<String, Integer> separate) {
        this.separate = separate;
    }

    public void setStreet(Map<String, Integer> street) {
        this.street = street;
    }

    public void setAngle(Map<String, Integer> angle) {
        this.angle = angle;
    }

    public void setLine(Map<String, Integer> line) {
        this.line = line;
    }

    public void setThree(Map<String, Integer> three) {
        this.three = three;
    }

    public void setFour(Integer four) {
        this.four = four;
    }

    public void setFirstRow(Integer firstRow) {
        this.firstRow = firstRow;
    }

    public void setSndRow(Integer sndRow) {
        this.sndRow = sndRow;
    }

    public void setThrRow(Integer thrRow) {
        this.thrRow = thrRow;
    }

    public void setFirstCol(Integer firstCol) {
        this.firstCol = firstCol;
    }

    public void setSndCol(Integer sndCol) {
        this.sndCol = sndCol;
    }

    public void setThrCol(Integer thrCol) {
        this.thrCol = thrCol;
    }

    public void setRed(Integer red) {
        this.red = red;
    }

    public void setBlack(Integer black) {
        this.black = black;
    }

    public void setOdd(Integer odd) {
        this.odd = odd;
    }

    public void setEven(Integer even) {
        this.even = even;
    }

    public void setLow(Integer low) {
        this.low = low;
    }

    public void setHigh(Integer high) {
        this.high = high;
    }


    /**
     * The getters return the stored map or value directly, null included. Changing a returned map
     * therefore changes this object's state.
     */
    public Map<String, Integer> getDirect() {
        return direct;
    }

    public Map<String, Integer> getSeparate() {
        return separate;
    }

    public Map<String, Integer> getStreet() {
        return street;
    }

    public Map<String, Integer> getAngle() {
        return angle;
    }

    public Map<String, Integer> getLine() {
        return line;
    }

    public Map<String, Integer> getThree() {
        return three;
    }

    public Integer getFour() {
        return four;
    }

    public Integer getFirstRow() {
        return firstRow;
    }

    public Integer getSndRow() {
        return sndRow;
    }

    public Integer getThrRow() {
        return thrRow;
    }

    public Integer getFirstCol() {
        return firstCol;
    }

    public Integer getSndCol() {
        return sndCol;
    }

    public Integer getThrCol() {
        return thrCol;
    }

    public Integer getRed() {
        return red;
    }

    public Integer getBlack() {
        return black;
    }

    public Integer getOdd() {
        return odd;
    }

    public Integer getEven() {
        return even;
    }

    public Integer getLow() {
        return low;
    }

    public Integer getHigh() {
        return high;
    }

    /**
     * Maps appear through their own toString, so grouped entries show as name and stake pairs, and
     * kinds that were never set show as null.
     */
    @Override
    public String toString() {
        return "BetInfoRoullete{" +
                "direct=" + direct +
                ", separate=" + separate +
                ", street=" + street +
                ", angle=" + angle +
                ", line=" + line +
                ", three=" + three +
                ", four=" + four +
                ", firstRow=" + firstRow +
                ", sndRow=" + sndRow +
                ", thrRow=" + thrRow +
                ", firstCol=" + firstCol +
                ", sndCol=" + sndCol +
                ", thrCol=" + thrCol +
                ", red=" + red +
                ", black=" + black +
                ", odd=" + odd +
                ", even=" + even +
                ", low=" + low +
                ", high=" + high +
                '}';
    }

    @Override
    public Integer getBetNum(BetArea betArea) {
        // Null is returned in three cases: for an unknown label, for a grouped kind whose map is
        // null, and for a name that has no entry in that map.
        Integer betNum=null;
        // Dispatch here is on label, not name. A null label makes the String switch throw
        // NullPointerException.
        switch (betArea.label) {
            case "four":
                betNum = getFour();break;
            case "firstRow":
                betNum = getFirstRow();break;
            case "sndRow":
                betNum = getSndRow();break;
            case "thrRow":
                betNum = getThrRow();break;
            case "firstCol":
                betNum = getFirstCol();break;
            case "sndCol":
                betNum = getSndCol();break;
            case "thrCol":
                betNum = getThrCol();break;
            case "red":
                betNum = getRed();break;
            case "black":
                betNum = getBlack();break;
            case "odd":
                betNum = getOdd();break;
            case "even":
                betNum = getEven();break;
            case "low":
                betNum = getLow();break;
            case "high":
                betNum = getHigh();break;
            // Take an area with label "direct" and name "a". If setBetNum stored {"a"=10, "b"=20}
            // under direct, this returns 10, and an area named "c" returns null.
            case "direct":
                Map<String,Integer> direct=getDirect();
                // The null check is needed because grouped maps stay null until they are filled.
                // Without it, a round with no bets of this kind would throw here.
                if(direct!=null){
                    betNum=direct.get(betArea.name);
                }
                break;
            case "separate":
                Map<String,Integer> separate=getSeparate();
                if(separate!=null){
                    betNum=separate.get(betArea.name);
                }
                break;
            case "street":
                Map<String,Integer> street=getStreet();
                if(street!=null){
                    betNum=street.get(betArea.name);
                }
                break;
            case "angle":
                Map<String,Integer> angle=getAngle();
                if(angle!=null){
                    betNum=angle.get(betArea.name);
                }
                break;
            case "line":
                Map<String,Integer> line=getLine();
                if(line!=null){
                    betNum=line.get(betArea.name);
                }
                break;
            case "three":
                Map<String,Integer> three=getThree();
                if(three!=null){
                    betNum=three.get(betArea.name);
                }
                break;
        }
        return betNum;
    }
    /**
     * Only the six grouped labels give a map. A single-kind label or unknown text returns null, as
     * does a grouped kind that was never filled. The map returned is the stored field itself, and
     * a null label throws from the switch.
     */
    public Map<String, Integer> getBetMap(String label) {
        Map<String, Integer> map=null;
        switch (label) {
            case "direct":
                map = getDirect();
                break;
            case "separate":
                map = getSeparate();
                break;
            case "street":
                map = getStreet();
                break;
            case "angle":
                map = getAngle();
                break;
            case "line":
                map = getLine();
                break;
            case "three":
                map = getThree();
                break;
        }
        return map;

    }



    @Override
    public void setBetNum(Map<BetArea, Integer> mBet) {
        // Each key is looked up again with get. A key mapped to null stores null under its name or
        // in its field.
        Set<BetArea> betares = mBet.keySet();
        // Six empty maps are made on every call. A grouped field is replaced only when mBet holds
        // at least one area of that label, and it then points to this call's map. Entries stored
        // under that label by an earlier call are dropped, while labels absent from mBet keep
        // their old map.
        Map<String, Integer> direct = new HashMap<>();
        Map<String, Integer> separate = new HashMap<>();
        Map<String, Integer> street = new HashMap<>();
        Map<String, Integer> angle = new HashMap<>();
        Map<String, Integer> line = new HashMap<>();
        Map<String, Integer> three = new HashMap<>();
        for (BetArea betArea : betares) {
            switch (betArea.label) {
                case "direct":
                    // The setter runs on each put, but always with this call's same map object, so
                    // after the first area of a label the later puts land in the stored map. Two
                    // keys with the same label and name collide, and whichever the key set yields
                    // last wins.
                    direct.put(betArea.name, mBet.get(betArea));
                    setDirect(direct);break;
                case "separate":
                    separate.put(betArea.name, mBet.get(betArea));
                    setSeparate(separate);
                    break;
                case "street":
                    street.put(betArea.name, mBet.get(betArea));
                    setStreet(street);
                    break;
                case "angle":
                    angle.put(betArea.name, mBet.get(betArea));
                    setAngle(angle);break;
                case "line":
                    line.put(betArea.name, mBet.get(betArea));
                    setLine(line);break;
                case "three":
                    three.put(betArea.name, mBet.get(betArea));
                    setThree(three);break;
                // Single kinds are written straight to their fields, and one not present in mBet
                // keeps its earlier value. An unknown label falls through every case and is
                // ignored.
                case "four":
                    setFour(mBet.get(betArea));
                    break;
                case "firstRow":
                    setFirstRow(mBet.get(betArea));
                    break;
                case "sndRow":
                    setSndRow(mBet.get(betArea));
                    break;
                case "thrRow":
                    setThrRow(mBet.get(betArea));
                    break;
                case "firstCol":
                    setFirstCol(mBet.get(betArea));
                    break;
                case "sndCol":
                    setSndCol(mBet.get(betArea));
                    break;
                case "thrCol":
                    setThrCol(mBet.get(betArea));
                    break;
                case "red":
                    setRed(mBet.get(betArea));
                    break;
                case "black":
                    setBlack(mBet.get(betArea));
                    break;
                case "odd":
                    setOdd(mBet.get(betArea));
                    break;
                case "even":
                    setEven(mBet.get(betArea));
                    break;
                case "low":
                    setLow(mBet.get(betArea));
                    break;
                case "high":
                    setHigh(mBet.get(betArea));
                    break;
            }
        }
    }

    @Override
    public int getAllBetNum() {
        // allBetNum is zeroed on each call, so the result never builds on an earlier total.
        // Grouped maps are passed whole to addToAllBetNum alongside the single fields. A new kind
        // must be added here, in both switches, in getBetMap if grouped, and in toString, or it is
        // left out.
        allBetNum = 0;
        addToAllBetNum(direct);
        addToAllBetNum(separate);
        addToAllBetNum(street);
        addToAllBetNum(angle);
        addToAllBetNum(line);
        addToAllBetNum(three);
        addToAllBetNum(four);
        addToAllBetNum(firstRow);
        addToAllBetNum(sndRow);
        addToAllBetNum(thrRow);
        addToAllBetNum(firstCol);
        addToAllBetNum(sndCol);
        addToAllBetNum(thrCol);
        addToAllBetNum(red);
        addToAllBetNum(black);
        addToAllBetNum(odd);
        addToAllBetNum(even);
        addToAllBetNum(low);
        addToAllBetNum(high);
        return allBetNum;
    }
}

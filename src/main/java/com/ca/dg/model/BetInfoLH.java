/*
 * Holds the stake for each of eleven named bet areas of one round and converts between those
 * fields and BetArea keys. setBetNum writes values from a BetArea map into the fields by matching
 * each area's name, getBetNum reads one field back by the same name, and getAllBetNum totals them
 * all through the inherited addToAllBetNum. These three methods and toString share one list of
 * names and fields, so they must be kept in step.
 */
package com.ca.dg.model;

import com.ca.dg.view.custom.bet.BetArea;

import java.util.Map;
import java.util.Set;

public class BetInfoLH extends BetInfo {
    /**
     * Each field is an Integer, so it holds null until a value is stored, which is distinct from a
     * stake of zero.
     */
    private Integer dragon;
    private Integer tiger;
    private Integer tie;
    private Integer dragonRed;
    private Integer dragonBlack;
    private Integer tigerRed;
    private Integer tigerBlack;
    private Integer dragonOdd;
    private Integer tigerOdd;
    private Integer dragonEven;
    private Integer tigerEven;

    @Override
    public Integer getBetNum(BetArea betArea) {
        // Starts as null, so an area whose name matches no case yields null rather than zero, and
        // callers must handle that.
        Integer betNum=null;
        // Matching is on betArea.name and is case-sensitive, and a null name makes the String
        // switch throw NullPointerException. For example, an area named "tie" returns the tie
        // field, while "Tie" returns null.
        switch (betArea.name) {
            case "dragon":
                betNum = getDragon();
                break;
            case "tiger":
                betNum = getTiger();
                break;
            case "tie":
                betNum = getTie();
                break;
            case "dragonRed":
                betNum = getDragonRed();
                break;
            case "dragonBlack":
                betNum = getDragonBlack();
                break;
            case "tigerRed":
                betNum = getTigerRed();
                break;
            case "tigerBlack":
                betNum = getTigerBlack();
                break;
            case "dragonOdd":
                betNum = getDragonOdd();
                break;
            case "tigerOdd":
                betNum = getTigerOdd();
                break;
            case "dragonEven":
                betNum = getDragonEven();
                break;
            case "tigerEven":
                betNum = getTigerEven();
                break;
        }
        return betNum;
    }

    @Override
    public void setBetNum(Map<BetArea, Integer> mBet) {
        // Only the areas present in mBet are written, and fields for absent areas keep what they
        // held. If dragon holds 100 and mBet has only tiger=50, dragon stays 100 and tiger becomes
        // 50, so a call merges into the current state.
        Set<BetArea> betares = mBet.keySet();
        for (BetArea betArea : betares) {
            // A key whose name matches no case is skipped silently. A key mapped to null sets its
            // field to null, which clears it.
            switch (betArea.name) {
                case "dragon":
                    setDragon(mBet.get(betArea));
                    break;
                case "tiger":
                    setTiger(mBet.get(betArea));
                    break;
                case "tie":
                    setTie(mBet.get(betArea));
                    break;
                case "dragonRed":
                    setDragonRed(mBet.get(betArea));
                    break;
                case "dragonBlack":
                    setDragonBlack(mBet.get(betArea));
                    break;
                case "tigerRed":
                    setTigerRed(mBet.get(betArea));
                    break;
                case "tigerBlack":
                    setTigerBlack(mBet.get(betArea));
                    break;
                case "dragonOdd":
                    setDragonOdd(mBet.get(betArea));
                    break;
                case "tigerOdd":
                    setTigerOdd(mBet.get(betArea));
                    break;
                case "dragonEven":
                    setDragonEven(mBet.get(betArea));
                    break;
                case "tigerEven":
                    setTigerEven(mBet.get(betArea));
                    break;
            }
        }
    }
    @Override
    public int getAllBetNum() {
        // allBetNum is zeroed on every call before the fields are passed to addToAllBetNum, so each
        // call starts from zero instead of from the previous total. A new field must be listed
        // here, in both switches and in toString.
        allBetNum = 0;
        addToAllBetNum(dragon);
        addToAllBetNum(tiger);
        addToAllBetNum(tie);
        addToAllBetNum(dragonRed);
        addToAllBetNum(dragonBlack);
        addToAllBetNum(tigerRed);
        addToAllBetNum(tigerBlack);
        addToAllBetNum(dragonOdd);
        addToAllBetNum(tigerOdd);
        addToAllBetNum(dragonEven);
        addToAllBetNum(tigerEven);
        // The total also stays in allBetNum until the next call, and it reflects only the field
        // values at the time of this call.
        return allBetNum;
    }

    /**
     * The getters return the stored Integer as is, null included, and getBetNum dispatches to
     * them.
     */
    public Integer getDragon() {
        return dragon;
    }

    public Integer getTiger() {
        return tiger;
    }

    public Integer getTie() {
        return tie;
    }

    public Integer getDragonRed() {
        return dragonRed;
    }

    public Integer getDragonBlack() {
        return dragonBlack;
    }

    public Integer getTigerRed() {
        return tigerRed;
    }

    public Integer getTigerBlack() {
        return tigerBlack;
    }

    public Integer getDragonOdd() {
        return dragonOdd;
    }

    public Integer getTigerOdd() {
        return tigerOdd;
    }

    public Integer getDragonEven() {
        return dragonEven;
    }

    public Integer getTigerEven() {
        return tigerEven;
    }


    /**
     * The setters accept null, and setBetNum routes each map value through them.
     */
    public void setDragon(Integer dragon) {
        this.dragon = dragon;
    }

    public void setTiger(Integer tiger) {
        this.tiger = tiger;
    }

    public void setTie(Integer tie) {
        this.tie = tie;
    }

    public void setDragonRed(Integer dragonRed) {
        this.dragonRed = dragonRed;
    }

    public void setDragonBlack(Integer dragonBlack) {
        this.dragonBlack = dragonBlack;
    }

    public void setTigerRed(Integer tigerRed) {
        this.tigerRed = tigerRed;
    }

    public void setTigerBlack(Integer tigerBlack) {
        this.tigerBlack = tigerBlack;
    }

    public void setDragonOdd(Integer dragonOdd) {
        this.dragonOdd = dragonOdd;
    }

    public void setTigerOdd(Integer tigerOdd) {
        this.tigerOdd = tigerOdd;
    }

    public void setDragonEven(Integer dragonEven) {
        this.dragonEven = dragonEven;
    }

    public void setTigerEven(Integer tigerEven) {
        this.tigerEven = tigerEven;
    }

    /**
     * Every field is listed, and unset ones print as "null", which shows which areas were never
     * given a value.
     */
    @Override
    public String toString() {
        return "BetInfoLH{" +
                "dragon=" + dragon +
                ", tiger=" + tiger +
                ", tie=" + tie +
                ", dragonRed=" + dragonRed +
                ", dragonBlack=" + dragonBlack +
                ", tigerRed=" + tigerRed +
                ", tigerBlack=" + tigerBlack +
                ", dragonOdd=" + dragonOdd +
                ", tigerOdd=" + tigerOdd +
                ", dragonEven=" + dragonEven +
                ", tigerEven=" + tigerEven +
                '}';
    }
}

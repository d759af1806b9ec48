/*
 * Stores bet counts for eighteen bull-game areas: player and banker sides, positions 1 to 3, each
 * with Double, Equal and Many kinds. setBetNum copies counts in from a map keyed by BetArea, and
 * getBetNum(BetArea) reads one back by area name. getAllBetNum recomputes a weighted total into
 * the inherited allBetNum, multiplying Double counts by 5 and Many counts by 11 while Equal counts
 * stay as they are. Fields start null, and only the total treats null as zero.
 */
package com.ca.dg.model;

import com.ca.dg.view.custom.bet.BetArea;

import java.util.Map;
import java.util.Set;

public class BetInfoBull extends BetInfo {

    /**
     * Player-side counts for positions 1 to 3; Double areas are weighted 5 in getAllBetNum, Equal
     * 1 and Many 11.
     */
    private Integer player1Double;
    private Integer player2Double;
    private Integer player3Double;
    private Integer player1Equal;
    private Integer player2Equal;
    private Integer player3Equal;
    private Integer player1Many;
    private Integer player2Many;
    private Integer player3Many;

    /**
     * Banker-side counts, with the same weights as the player fields.
     */
    private Integer banker1Double;
    private Integer banker2Double;
    private Integer banker3Double;
    private Integer banker1Equal;
    private Integer banker2Equal;
    private Integer banker3Equal;
    private Integer banker1Many;
    private Integer banker2Many;
    private Integer banker3Many;



    /**
     * Plain getters return the stored count, null included; only getAllBetNum treats null as zero.
     */
    public Integer getPlayer1Double() {
        return player1Double;
    }

    public Integer getPlayer2Double() {
        return player2Double;
    }

    public Integer getPlayer3Double() {
        return player3Double;
    }

    public Integer getPlayer1Equal() {
        return player1Equal;
    }

    public Integer getPlayer2Equal() {
        return player2Equal;
    }

    public Integer getPlayer3Equal() {
        return player3Equal;
    }

    public Integer getPlayer1Many() {
        return player1Many;
    }

    public Integer getPlayer2Many() {
        return player2Many;
    }

    public Integer getPlayer3Many() {
        return player3Many;
    }

    /**
     * Setters store the count as given, null included, with no range check, so a negative count
     * lowers the total.
     */
    public void setPlayer1Double(Integer player1Double) {
        this.player1Double = player1Double;
    }

    public void setPlayer2Double(Integer player2Double) {
        this.player2Double = player2Double;
    }

    public void setPlayer3Double(Integer player3Double) {
        this.player3Double = player3Double;
    }

    public void setPlayer1Equal(Integer player1Equal) {
        this.player1Equal = player1Equal;
    }

    public void setPlayer2Equal(Integer player2Equal) {
        this.player2Equal = player2Equal;
    }

    public void setPlayer3Equal(Integer player3Equal) {
        this.player3Equal = player3Equal;
    }

    public void setPlayer1Many(Integer player1Many) {
        this.player1Many = player1Many;
    }

    public void setPlayer2Many(Integer player2Many) {
        this.player2Many = player2Many;
    }

    public void setPlayer3Many(Integer player3Many) {
        this.player3Many = player3Many;
    }

    public Integer getBanker1Double() {
        return banker1Double;
    }

    public void setBanker1Double(Integer banker1Double) {
        this.banker1Double = banker1Double;
    }

    public Integer getBanker2Double() {
        return banker2Double;
    }

    public void setBanker2Double(Integer banker2Double) {
        this.banker2Double = banker2Double;
    }

    public Integer getBanker3Double() {
        return banker3Double;
    }

    public void setBanker3Double(Integer banker3Double) {
        this.banker3Double = banker3Double;
    }

    public Integer getBanker1Equal() {
        return banker1Equal;
    }

    public void setBanker1Equal(Integer banker1Equal) {
        this.banker1Equal = banker1Equal;
    }

    public Integer getBanker2Equal() {
        return banker2Equal;
    }

    public void setBanker2Equal(Integer banker2Equal) {
        this.banker2Equal = banker2Equal;
    }

    public Integer getBanker3Equal() {
        return banker3Equal;
    }

    public void setBanker3Equal(Integer banker3Equal) {
        this.banker3Equal = banker3Equal;
    }

    public Integer getBanker1Many() {
        return banker1Many;
    }

    public void setBanker1Many(Integer banker1Many) {
        this.banker1Many = banker1Many;
    }

    public Integer getBanker2Many() {
        return banker2Many;
    }

    public void setBanker2Many(Integer banker2Many) {
        this.banker2Many = banker2Many;
    }

    public Integer getBanker3Many() {
        return banker3Many;
    }

    public void setBanker3Many(Integer banker3Many) {
        this.banker3Many = banker3Many;
    }

    @Override
    public Integer getBetNum(BetArea area) {
        // An unknown name returns null; the String overload is not overridden here, so
        // getBetNum(String) returns the base 0 for every name, including these eighteen.
        Integer betNum = null;
        // A null area or a null area name throws NullPointerException at the switch.
        switch (area.name){
            // Names must match BetArea.name exactly, case included, since a String switch compares
            // with equals.
            case "banker1Many":
                betNum = getBanker1Many();
                break;
            case "banker2Many":
                betNum =  getBanker2Many();
                break;
            case "banker3Many":
                betNum = getBanker3Many();
                break;
            case "banker1Equal":
                betNum =  getBanker1Equal();
                break;
            case "banker2Equal":
                betNum = getBanker2Equal();
                break;
            case "banker3Equal":
                betNum =  getBanker3Equal();
                break;
            case "banker1Double":
                betNum =  getBanker1Double();
                break;
            case "banker2Double":
                betNum = getBanker2Double();
                break;
            case "banker3Double":
                betNum =  getBanker3Double();
                break;
            case "player1Many":
                betNum = getPlayer1Many();
                break;
            case "player2Many":
                betNum = getPlayer2Many();
                break;
            case "player3Many":
                betNum = getPlayer3Many();
                break;
            case "player1Equal":
                betNum = getPlayer1Equal();
                break;
            case "player2Equal":
                betNum = getPlayer2Equal();
                break;
            case "player3Equal":
                betNum =  getPlayer3Equal();
                break;
            case "player1Double":
                betNum = getPlayer1Double();
                break;
            case "player2Double":
                betNum = getPlayer2Double();
                break;
            case "player3Double":
                betNum = getPlayer3Double();
                break;
            default:
        }
        return betNum;
    }

    @Override
    public void setBetNum(Map<BetArea, Integer> betNumsMap) {

        // Unlike the baccarat version, the map is not cleared afterwards, so entries stay in the
        // caller's map after the call.
        Set<BetArea> set = betNumsMap.keySet();
        for(BetArea betArea : set){
            // Areas absent from the map keep their previous count; a key whose value is null sets
            // that field to null; unrecognised names fall through to default and are ignored.
            switch (betArea.name){
                case "player1Double":
                    // This switch lists the same eighteen names as getBetNum, so a name added to
                    // one must be added to the other for the count to be readable.
                    setPlayer1Double(betNumsMap.get(betArea));
                    break;
                case "player2Double":
                    setPlayer2Double(betNumsMap.get(betArea));
                    break;
                case "player3Double":
                    setPlayer3Double(betNumsMap.get(betArea));
                    break;
                case "player1Equal":
                    setPlayer1Equal(betNumsMap.get(betArea));
                    break;
                case "player2Equal":
                    setPlayer2Equal(betNumsMap.get(betArea));
                    break;
                case "player3Equal":
                    setPlayer3Equal(betNumsMap.get(betArea));
                    break;
                case "player1Many":
                    setPlayer1Many(betNumsMap.get(betArea));
                    break;
                case "player2Many":
                    setPlayer2Many(betNumsMap.get(betArea));
                    break;
                case "player3Many":
                    setPlayer3Many(betNumsMap.get(betArea));
                    break;
                case "banker1Double":
                    setBanker1Double(betNumsMap.get(betArea));
                    break;
                case "banker2Double":
                    setBanker2Double(betNumsMap.get(betArea));
                    break;
                case "banker3Double":
                    setBanker3Double(betNumsMap.get(betArea));
                    break;
                case "banker1Equal":
                    setBanker1Equal(betNumsMap.get(betArea));
                    break;
                case "banker2Equal":
                    setBanker2Equal(betNumsMap.get(betArea));
                    break;
                case "banker3Equal":
                    setBanker3Equal(betNumsMap.get(betArea));
                    break;
                case "banker1Many":
                    setBanker1Many(betNumsMap.get(betArea));
                    break;
                case "banker2Many":
                    setBanker2Many(betNumsMap.get(betArea));
                    break;
                case "banker3Many":
                    setBanker3Many(betNumsMap.get(betArea));
                    break;
                default:
                    break;




            }
        }
    }
    @Override
    public int getAllBetNum() {
        // Cleared first so each call returns a fresh total instead of adding to the last one.
        allBetNum = 0;
        // The null check has to come before the multiplication, because unboxing null throws
        // before addToAllBetNum could skip it. The int product wraps silently past
        // Integer.MAX_VALUE.
        if(player1Double != null) addToAllBetNum(player1Double * 5);// 必须乘倍数
        if(player2Double != null) addToAllBetNum(player2Double * 5);
        if(player3Double != null) addToAllBetNum(player3Double * 5);
        if(banker1Double != null) addToAllBetNum(banker1Double * 5);
        if(banker2Double != null) addToAllBetNum(banker2Double * 5);
        if(banker3Double != null) addToAllBetNum(banker3Double * 5);


        // Equal areas count at face value. addToAllBetNum already skips null, so no guard is needed
        // here.
        addToAllBetNum(player1Equal);
        addToAllBetNum(player2Equal);
        addToAllBetNum(player3Equal);
        addToAllBetNum(banker1Equal);
        addToAllBetNum(banker2Equal);
        addToAllBetNum(banker3Equal);

        // Many areas weigh 11, the largest factor, so their products wrap first: any count above
        // 195225786 overflows the int product.
        if(player1Many != null) addToAllBetNum(player1Many * 11);
        if(player2Many != null) addToAllBetNum(player2Many * 11);
        if(player3Many != null) addToAllBetNum(player3Many * 11);
        if(banker1Many != null) addToAllBetNum(banker1Many * 11);
        if(banker2Many != null) addToAllBetNum(banker2Many * 11);
        if(banker3Many != null) addToAllBetNum(banker3Many * 11);
        // Worked example: player1Double 10, banker2Equal 20 and player3Many 2, all else null, give
        // 10*5 + 20 + 2*11 = 92.
        return allBetNum;
    }


    @Override
    public String toString() {
        return "BetInfoBull{" +
                "player1Double=" + player1Double +
                ", player2Double=" + player2Double +
                ", player3Double=" + player3Double +
                ", player1Equal=" + player1Equal +
                ", player2Equal=" + player2Equal +
                ", player3Equal=" + player3Equal +
                ", player1Many=" + player1Many +
                ", player2Many=" + player2Many +
                ", player3Many=" + player3Many +
                '}';
    }
}

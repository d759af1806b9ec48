package com.ca.dg.viewModel;

/**
 * Bet pool of a table: per area the total staked and the number of bettors (JSON of cmd 208).
 */
public class PoolViewModel {

    private int banker;
    private int bankerNum;
    private int player;
    private int playerNum;
    private int tie;
    private int tieNum;
    private int pPair;
    private int pPairNum;
    private int bPair;
    private int bPairNum;
    private int small;
    private int smallNum;
    private int big;
    private int bigNum;
    private int dragon;
    private int dragonNum;
    private int tiger;
    private int tigerNum;
    private int player1Double;
    private int player1DoubleNum;
    private int player1Equal;
    private int player1EqualNum;
    private int player1Many;
    private int player1ManyNum;
    private int player2Double;
    private int player2DoubleNum;
    private int player2Equal;
    private int player2EqualNum;
    private int player2Many;
    private int player2ManyNum;
    private int player3Double;
    private int player3DoubleNum;
    private int player3Equal;
    private int player3EqualNum;
    private int player3Many;
    private int player3ManyNum;
    private int banker1Double;
    private int banker1DoubleNum;
    private int banker1Equal;
    private int banker1EqualNum;
    private int banker1Many;
    private int banker1ManyNum;
    private int banker2Double;
    private int banker2DoubleNum;
    private int banker2Equal;
    private int banker2EqualNum;
    private int banker2Many;
    private int banker2ManyNum;
    private int banker3Double;
    private int banker3DoubleNum;
    private int banker3Equal;
    private int banker3EqualNum;
    private int banker3Many;
    private int banker3ManyNum;

    public int getBanker() {
        return banker;
    }

    public void setBanker(int banker) {
        this.banker = banker;
    }

    public int getBankerNum() {
        return bankerNum;
    }

    public void setBankerNum(int bankerNum) {
        this.bankerNum = bankerNum;
    }

    public int getPlayer() {
        return player;
    }

    public void setPlayer(int player) {
        this.player = player;
    }

    public int getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(int playerNum) {
        this.playerNum = playerNum;
    }

    public int getTie() {
        return tie;
    }

    public void setTie(int tie) {
        this.tie = tie;
    }

    public int getTieNum() {
        return tieNum;
    }

    public void setTieNum(int tieNum) {
        this.tieNum = tieNum;
    }

    public int getpPair() {
        return pPair;
    }

    public void setpPair(int pPair) {
        this.pPair = pPair;
    }

    public int getpPairNum() {
        return pPairNum;
    }

    public void setpPairNum(int pPairNum) {
        this.pPairNum = pPairNum;
    }

    public int getbPair() {
        return bPair;
    }

    public void setbPair(int bPair) {
        this.bPair = bPair;
    }

    public int getbPairNum() {
        return bPairNum;
    }

    public void setbPairNum(int bPairNum) {
        this.bPairNum = bPairNum;
    }

    public int getSmall() {
        return small;
    }

    public void setSmall(int small) {
        this.small = small;
    }

    public int getSmallNum() {
        return smallNum;
    }

    public void setSmallNum(int smallNum) {
        this.smallNum = smallNum;
    }

    public int getBig() {
        return big;
    }

    public void setBig(int big) {
        this.big = big;
    }

    public int getBigNum() {
        return bigNum;
    }

    public void setBigNum(int bigNum) {
        this.bigNum = bigNum;
    }

    public int getDragon() {
        return dragon;
    }

    public void setDragon(int dragon) {
        this.dragon = dragon;
    }

    public int getDragonNum() {
        return dragonNum;
    }

    public void setDragonNum(int dragonNum) {
        this.dragonNum = dragonNum;
    }

    public int getTiger() {
        return tiger;
    }

    public void setTiger(int tiger) {
        this.tiger = tiger;
    }

    public int getTigerNum() {
        return tigerNum;
    }

    public void setTigerNum(int tigerNum) {
        this.tigerNum = tigerNum;
    }

    public int getPlayer1Double() {
        return player1Double;
    }

    public void setPlayer1Double(int player1Double) {
        this.player1Double = player1Double;
    }

    public int getPlayer1DoubleNum() {
        return player1DoubleNum;
    }

    public void setPlayer1DoubleNum(int player1DoubleNum) {
        this.player1DoubleNum = player1DoubleNum;
    }

    public int getPlayer1Equal() {
        return player1Equal;
    }

    public void setPlayer1Equal(int player1Equal) {
        this.player1Equal = player1Equal;
    }

    public int getPlayer1EqualNum() {
        return player1EqualNum;
    }

    public void setPlayer1EqualNum(int player1EqualNum) {
        this.player1EqualNum = player1EqualNum;
    }

    public int getPlayer1Many() {
        return player1Many;
    }

    public void setPlayer1Many(int player1Many) {
        this.player1Many = player1Many;
    }

    public int getPlayer1ManyNum() {
        return player1ManyNum;
    }

    public void setPlayer1ManyNum(int player1ManyNum) {
        this.player1ManyNum = player1ManyNum;
    }

    public int getPlayer2Double() {
        return player2Double;
    }

    public void setPlayer2Double(int player2Double) {
        this.player2Double = player2Double;
    }

    public int getPlayer2DoubleNum() {
        return player2DoubleNum;
    }

    public void setPlayer2DoubleNum(int player2DoubleNum) {
        this.player2DoubleNum = player2DoubleNum;
    }

    public int getPlayer2Equal() {
        return player2Equal;
    }

    public void setPlayer2Equal(int player2Equal) {
        this.player2Equal = player2Equal;
    }

    public int getPlayer2EqualNum() {
        return player2EqualNum;
    }

    public void setPlayer2EqualNum(int player2EqualNum) {
        this.player2EqualNum = player2EqualNum;
    }

    public int getPlayer2Many() {
        return player2Many;
    }

    public void setPlayer2Many(int player2Many) {
        this.player2Many = player2Many;
    }

    public int getPlayer2ManyNum() {
        return player2ManyNum;
    }

    public void setPlayer2ManyNum(int player2ManyNum) {
        this.player2ManyNum = player2ManyNum;
    }

    public int getPlayer3Double() {
        return player3Double;
    }

    public void setPlayer3Double(int player3Double) {
        this.player3Double = player3Double;
    }

    public int getPlayer3DoubleNum() {
        return player3DoubleNum;
    }

    public void setPlayer3DoubleNum(int player3DoubleNum) {
        this.player3DoubleNum = player3DoubleNum;
    }

    public int getPlayer3Equal() {
        return player3Equal;
    }

    public void setPlayer3Equal(int player3Equal) {
        this.player3Equal = player3Equal;
    }

    public int getPlayer3EqualNum() {
        return player3EqualNum;
    }

    public void setPlayer3EqualNum(int player3EqualNum) {
        this.player3EqualNum = player3EqualNum;
    }

    public int getPlayer3Many() {
        return player3Many;
    }

    public void setPlayer3Many(int player3Many) {
        this.player3Many = player3Many;
    }

    public int getPlayer3ManyNum() {
        return player3ManyNum;
    }

    public void setPlayer3ManyNum(int player3ManyNum) {
        this.player3ManyNum = player3ManyNum;
    }

    public int getBanker1Double() {
        return banker1Double;
    }

    public void setBanker1Double(int banker1Double) {
        this.banker1Double = banker1Double;
    }

    public int getBanker1DoubleNum() {
        return banker1DoubleNum;
    }

    public void setBanker1DoubleNum(int banker1DoubleNum) {
        this.banker1DoubleNum = banker1DoubleNum;
    }

    public int getBanker1Equal() {
        return banker1Equal;
    }

    public void setBanker1Equal(int banker1Equal) {
        this.banker1Equal = banker1Equal;
    }

    public int getBanker1EqualNum() {
        return banker1EqualNum;
    }

    public void setBanker1EqualNum(int banker1EqualNum) {
        this.banker1EqualNum = banker1EqualNum;
    }

    public int getBanker1Many() {
        return banker1Many;
    }

    public void setBanker1Many(int banker1Many) {
        this.banker1Many = banker1Many;
    }

    public int getBanker1ManyNum() {
        return banker1ManyNum;
    }

    public void setBanker1ManyNum(int banker1ManyNum) {
        this.banker1ManyNum = banker1ManyNum;
    }

    public int getBanker2Double() {
        return banker2Double;
    }

    public void setBanker2Double(int banker2Double) {
        this.banker2Double = banker2Double;
    }

    public int getBanker2DoubleNum() {
        return banker2DoubleNum;
    }

    public void setBanker2DoubleNum(int banker2DoubleNum) {
        this.banker2DoubleNum = banker2DoubleNum;
    }

    public int getBanker2Equal() {
        return banker2Equal;
    }

    public void setBanker2Equal(int banker2Equal) {
        this.banker2Equal = banker2Equal;
    }

    public int getBanker2EqualNum() {
        return banker2EqualNum;
    }

    public void setBanker2EqualNum(int banker2EqualNum) {
        this.banker2EqualNum = banker2EqualNum;
    }

    public int getBanker2Many() {
        return banker2Many;
    }

    public void setBanker2Many(int banker2Many) {
        this.banker2Many = banker2Many;
    }

    public int getBanker2ManyNum() {
        return banker2ManyNum;
    }

    public void setBanker2ManyNum(int banker2ManyNum) {
        this.banker2ManyNum = banker2ManyNum;
    }

    public int getBanker3Double() {
        return banker3Double;
    }

    public void setBanker3Double(int banker3Double) {
        this.banker3Double = banker3Double;
    }

    public int getBanker3DoubleNum() {
        return banker3DoubleNum;
    }

    public void setBanker3DoubleNum(int banker3DoubleNum) {
        this.banker3DoubleNum = banker3DoubleNum;
    }

    public int getBanker3Equal() {
        return banker3Equal;
    }

    public void setBanker3Equal(int banker3Equal) {
        this.banker3Equal = banker3Equal;
    }

    public int getBanker3EqualNum() {
        return banker3EqualNum;
    }

    public void setBanker3EqualNum(int banker3EqualNum) {
        this.banker3EqualNum = banker3EqualNum;
    }

    public int getBanker3Many() {
        return banker3Many;
    }

    public void setBanker3Many(int banker3Many) {
        this.banker3Many = banker3Many;
    }

    public int getBanker3ManyNum() {
        return banker3ManyNum;
    }

    public void setBanker3ManyNum(int banker3ManyNum) {
        this.banker3ManyNum = banker3ManyNum;
    }
}

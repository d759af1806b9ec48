/*
 * Poker holds the card values of one round, both as the raw dash-separated strings it is given and
 * as int fields parsed from them. Several string setters also write the int fields: setBanker,
 * setBlack and setTiger fill banker1..banker3, and setPlayer, setRed and setDragon fill
 * bacPlayer1..bacPlayer3. Whichever of these setters runs last decides each int field, so calling
 * them in a different order can give different numbers. Each token must be a plain integer, or
 * Integer.parseInt throws NumberFormatException.
 */
package com.ca.dg.model;

public class Poker {
    private String banker;
    private String player;
    /**
     * Only set and read through its own accessors; no string setter touches it, and toString
     * leaves it out.
     */
    private int firstcard;
    private int banker1;
    private int banker2;
    private int banker3;
    private int bacPlayer1;
    private int bacPlayer2;
    private int bacPlayer3;
    private String dragon;
    private String tiger;
    private String player1;
    private String player2;
    private String player3;

    private String maxPlayer;
    private String maxBanker;

    public int getFirstcard() {
        return firstcard;
    }

    public void setFirstcard(int firstcard) {
        this.firstcard = firstcard;
    }

    public int getBacPlayer1() {
        return bacPlayer1;
    }

    public int getBacPlayer2() {
        return bacPlayer2;
    }

    public int getBacPlayer3() {
        return bacPlayer3;
    }

    public void setBacPlayer1(int bacPlayer1) {
        this.bacPlayer1 = bacPlayer1;
    }

    public void setBacPlayer2(int bacPlayer2) {
        this.bacPlayer2 = bacPlayer2;
    }

    public void setBacPlayer3(int bacPlayer3) {
        this.bacPlayer3 = bacPlayer3;
    }

    public String getDragon() {
        return dragon;
    }

    public String getTiger() {
        return tiger;
    }

    /**
     * Keeps the text and also parses it into bacPlayer2, replacing any value that setPlayer or
     * setRed put there; for example "7" gives bacPlayer2 = 7.
     */
    public void setDragon(String dragon) {
        this.dragon = dragon;
        setBacPlayer2(Integer.parseInt(dragon));
    }

    /**
     * Keeps the text and also parses it into banker2, so it overlaps with setBanker and setBlack
     * on that field.
     */
    public void setTiger(String tiger) {
        this.tiger = tiger;
        setBanker2(Integer.parseInt(tiger));
    }

    public Poker() {
        super();
    }

    /**
     * Stores both strings as they are without parsing, so the int fields stay 0 until the matching
     * setters are called.
     */
    public Poker(String banker, String player) {
        this.banker = banker;
        this.player = player;
    }

    public String getBanker() {
        return banker;
    }

    public void setBanker(String banker)
    {
        this.banker = banker;
        // With three or more tokens, the first three fill banker1..banker3 in order, and any
        // further tokens are ignored. With exactly two, only banker1 and banker2 change, so
        // banker3 keeps its earlier value. A string with no dash leaves str[1] missing, so the
        // call throws ArrayIndexOutOfBoundsException after banker has already been stored.
        String[] str = banker.split("-");
        if (str.length > 2) {
            setBanker1(Integer.parseInt(str[0].toString()));
            setBanker2(Integer.parseInt(str[1].toString()));
            setBanker3(Integer.parseInt(str[2].toString()));
        }else {
            setBanker1(Integer.parseInt(str[0].toString()));
            setBanker2(Integer.parseInt(str[1].toString()));
        }
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player)
    {
        this.player = player;
        // Tokens are stored out of order: for "3-7-2", bacPlayer1 = 7, bacPlayer2 = 3 and
        // bacPlayer3 = 2. With two tokens bacPlayer3 is left as it was, and a single token throws
        // ArrayIndexOutOfBoundsException.
        String[] str = player.split("-");
        if (str.length > 2) {
            setBacPlayer1(Integer.parseInt(str[1].toString()));
            setBacPlayer2(Integer.parseInt(str[0].toString()));
            setBacPlayer3(Integer.parseInt(str[2].toString()));
        }else {
            setBacPlayer1(Integer.parseInt(str[1].toString()));
            setBacPlayer2(Integer.parseInt(str[0].toString()));
        }
    }

    public int getBanker1() {
        return banker1;
    }

    public void setBanker1(int banker1) {
        this.banker1 = banker1;
    }

    public int getBanker2() {
        return banker2;
    }

    public void setBanker2(int banker2) {
        this.banker2 = banker2;
    }

    public int getBanker3() {
        return banker3;
    }

    public void setBanker3(int banker3) {
        this.banker3 = banker3;
    }

    public String getPlayer1() {
        return player1;
    }

    public void setPlayer1(String player1) {
        this.player1 = player1;
    }

    public String getPlayer2() {
        return player2;
    }

    public void setPlayer2(String player2) {
        this.player2 = player2;
    }

    public String getPlayer3() {
        return player3;
    }

    public void setPlayer3(String player3) {
        this.player3 = player3;
    }

    /**
     * Shows the raw strings and the six parsed ints plus player1..player3; firstcard, dragon,
     * tiger, black, red, community, maxPlayer and maxBanker are left out.
     */
    @Override
    public String toString() {
        return "Poker{" +
                "banker='" + banker + '\'' +
                ", player='" + player + '\'' +
                ", banker1=" + banker1 +
                ", banker2=" + banker2 +
                ", banker3=" + banker3 +
                ", bacPlayer1=" + bacPlayer1 +
                ", bacPlayer2=" + bacPlayer2 +
                ", bacPlayer3=" + bacPlayer3 +
                ", player1=" + player1 +
                ", player2=" + player2 +
                ", player3=" + player3 +
                '}';
    }

    private String community;

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    private String black;

    public String getBlack() {
        return black;
    }

    public void setBlack(String black) {
        this.black = black;
        // Parses only when there are at least three tokens, in order into banker1..banker3; a
        // shorter string is stored but changes no int field.
        String[] str = black.split("-");
        if (str.length > 2) {
            setBanker1(Integer.parseInt(str[0].toString()));
            setBanker2(Integer.parseInt(str[1].toString()));
            setBanker3(Integer.parseInt(str[2].toString()));
        }
    }

    private String red;

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
        // Same rule as setBlack, but into bacPlayer1..bacPlayer3 in token order; unlike setPlayer,
        // it does not swap the first two tokens.
        String[] str = red.split("-");
        if (str.length > 2) {
            setBacPlayer1(Integer.parseInt(str[0].toString()));
            setBacPlayer2(Integer.parseInt(str[1].toString()));
            setBacPlayer3(Integer.parseInt(str[2].toString()));
        }
    }

}

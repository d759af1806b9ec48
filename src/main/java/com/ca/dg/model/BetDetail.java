/*
 * Holds one bet record as a flat bean of boxed fields, filled through setters and read back
 * through getters, with toString printing every field. Most setters store their argument as is,
 * but a few normalise it. The two time setters turn null into an empty string, and getIsRevocation
 * turns a null flag into 0 and keeps it. setResult parses its argument as JSON into a Result,
 * storing that object in resultDetail and only its inner result string in result. setResult writes
 * both fields together, while setResultDetail can replace the parsed object alone.
 */
package com.ca.dg.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;

public class BetDetail {

    private Long id;
    private Integer lobbyId;
    private Long shoeId;
    private Long playId;
    private Integer tableId;
    private String calTime;
    private String betTime;
    private Double betPoints;
    private Double availableBet;
    /**
     * Holds only the inner result string taken from the parsed Result, never the raw JSON given to
     * setResult.
     */
    private String result;
    private Double winOrLoss;
    private Integer isRevocation;
    private Integer road;
    private String ext;
    private Integer gameId;
    private Long memberId;
    private String userName;
    private String betDetail;
    private String ip;
    private Integer gameType;
    private Integer currencyId;
    private Integer deviceType;
    /**
     * Parsed form of the JSON last passed to setResult; null when that JSON parsed to null.
     */
    private Result resultDetail;

    public Integer getRoad() {
        return road;
    }

    public void setRoad(Integer road) {
        this.road = road;
    }


    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getBetTime() {
        return betTime;
    }

    public void setBetTime(String betTime) {
        // Null is stored as an empty string, so getBetTime returns null only if this setter was
        // never called.
        if(betTime != null)  this.betTime = betTime;
        else this.betTime = "";
    }

    public Integer getIsRevocation() {
        // A null flag is replaced by 0 and written back to the field, so after the first call
        // toString also shows 0 instead of null.
        if(isRevocation == null) isRevocation = 0;
        return isRevocation;
    }

    public void setIsRevocation(Integer isRevocation) {
        this.isRevocation = isRevocation;
    }

    public Integer getTableId() {
        return tableId;
    }

    public String getCalTime() {
        return calTime;
    }

    public Double getBetPoints() {
        return betPoints;
    }

    public Double getAvailableBet() {
        return availableBet;
    }

    public String getResult() {
        return result;
    }

    public Double getWinOrLoss() {
        return winOrLoss;
    }


    public void setTableId(Integer tableId) {
        this.tableId = tableId;
    }

    public void setCalTime(String calTime) {
        // Same null-to-empty rule as setBetTime.
        if(calTime != null) this.calTime = calTime;
        else this.calTime = "";
    }

    public void setBetPoints(Double betPoints) {
        this.betPoints = betPoints;
    }

    public void setAvailableBet(Double availableBet) {
        this.availableBet = availableBet;
    }

    public void setResult(String result) {
        Log.i("我的信息" , "result111:" + result);
        // fastjson parses the argument into a Result; if it throws on malformed text, neither
        // resultDetail nor result is changed.
        Result result2 = JSON.parseObject(result , Result.class);
        // The parsed object is stored before the string is extracted, including when it is null.
        setResultDetail(result2);
        // Keeps only the inner string, so passing getResult() back into setResult would parse that
        // inner string as JSON rather than the original text; a null Result or a null inner value
        // gives an empty string.
        if(result2 != null && result2.getResult() != null) this.result = result2.getResult();
        else this.result = "";
    }

    public void setWinOrLoss(Double winOrLoss) {
        this.winOrLoss = winOrLoss;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLobbyId() {
        return lobbyId;
    }

    public void setLobbyId(Integer lobbyId) {
        this.lobbyId = lobbyId;
    }

    public Long getShoeId() {
        return shoeId;
    }

    public void setShoeId(Long shoeId) {
        this.shoeId = shoeId;
    }

    public Long getPlayId() {
        return playId;
    }

    public void setPlayId(Long playId) {
        this.playId = playId;
    }

    public Integer getGameType() {
        return gameType;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getBetDetail() {
        return betDetail;
    }

    public void setBetDetail(String betDetail) {
        this.betDetail = betDetail;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Result getResultDetail() {
        return resultDetail;
    }

    /**
     * Replaces only the parsed object; result keeps the string set by the last setResult call.
     */
    public void setResultDetail(Result resultDetail) {
        this.resultDetail = resultDetail;
    }

    @Override
    public String toString() {
        return "BetDetail{" +
                "id=" + id +
                ", lobbyId=" + lobbyId +
                ", shoeId=" + shoeId +
                ", playId=" + playId +
                ", tableId=" + tableId +
                ", calTime='" + calTime + '\'' +
                ", betTime='" + betTime + '\'' +
                ", betPoints=" + betPoints +
                ", availableBet=" + availableBet +
                ", result='" + result + '\'' +
                ", winOrLoss=" + winOrLoss +
                ", isRevocation=" + isRevocation +
                ", road=" + road +
                ", ext='" + ext + '\'' +
                ", gameId=" + gameId +
                ", memberId=" + memberId +
                ", userName='" + userName + '\'' +
                ", betDetail='" + betDetail + '\'' +
                ", ip='" + ip + '\'' +
                ", gameType=" + gameType +
                ", currencyId=" + currencyId +
                ", deviceType=" + deviceType +
                ", resultDetail=" + resultDetail +
                '}';
    }
}

package com.pridatra.games;

import java.sql.Timestamp;

public class DbPayOrder {
    long AgentBillId;
    String AppId;
    String CallbackInfo;
    String PayTime;
    String Fee;
    String ChannelId;
    String ChannelBillId;
    int State;
    String FailReason;
    String Uid;
    int DeliverGoodsState;
    int Ver=1;
    int ft;
    String Sig=null;
    String parameters=null;
    String Blend=null;
    Timestamp Date;
    String GameUser=null;
    String Name=null;

     public DbPayOrder() {

    }

    public DbPayOrder(int agentBillId, String appId, String callbackInfo, String payTime, String fee, String channelId, String channelBillId, int state, String failReason, String uid, int deliverGoodsState, int ver, int ft, String sig) {
        AgentBillId = agentBillId;
        AppId = appId;
        CallbackInfo = callbackInfo;
        PayTime = payTime;
        Fee = fee;
        ChannelId = channelId;
        ChannelBillId = channelBillId;
        State = state;
        FailReason = failReason;
        Uid = uid;
        DeliverGoodsState = deliverGoodsState;
        Ver = ver;
        this.ft = ft;
        Sig = sig;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getGameUser() {
        return GameUser;
    }

    public void setGameUser(String gameUser) {
        GameUser = gameUser;
    }

    public Timestamp getDate() {
        return Date;
    }

    public void setDate(Timestamp date) {
        Date = date;
    }

    public String getBlend() {
        return Blend;
    }

    public void setBlend(String blend) {
        Blend = blend;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getSig() {
        return Sig;
    }

    public void setSig(String sig) {
        Sig = sig;
    }

    public int getFt() {
        return ft;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public String CreateDbMap()
    {
        return "(PayTime,AppId,CallbackInfo,Fee,ChannelId,Uid) values ('"+escapeSql(PayTime)+"','"+escapeSql(AppId)+"','"+escapeSql(CallbackInfo)+"','"+escapeSql(Fee)+"','"+escapeSql(ChannelId)+"','"+escapeSql(Uid)+"');";
    }

    // doubles single quotes so values cannot break out of the SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public long getAgentBillId() {
        return AgentBillId;
    }

    public void setAgentBillId(long agentBillId) {
        AgentBillId = agentBillId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getCallbackInfo() {
        return CallbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        CallbackInfo = callbackInfo;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getChannelBillId() {
        return ChannelBillId;
    }

    public void setChannelBillId(String channelBillId) {
        ChannelBillId = channelBillId;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getFailReason() {
        return FailReason;
    }

    public void setFailReason(String failReason) {
        FailReason = failReason;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public int getDeliverGoodsState() {
        return DeliverGoodsState;
    }

    public void setDeliverGoodsState(int deliverGoodsState) {
        DeliverGoodsState = deliverGoodsState;
    }

    public int getVer() {
        return Ver;
    }

    public void setVer(int ver) {
        Ver = ver;
    }

    @Override
    public String toString() {
        return "DbPayOrder [AgentBillId=" + AgentBillId + ", AppId=" + AppId + ", CallbackInfo=" + CallbackInfo
                + ", PayTime=" + PayTime + ", Fee=" + Fee + ", ChannelId=" + ChannelId + ", ChannelBillId="
                + ChannelBillId + ", State=" + State + ", FailReason=" + FailReason + ", Uid=" + Uid
                + ", DeliverGoodsState=" + DeliverGoodsState + ", Ver=" + Ver + ", ft=" + ft + ", Sig=" + Sig
                + ", parameters=" + parameters + ", Blend=" + Blend + ", Date=" + Date + ", GameUser=" + GameUser + "]";
    }

}

package com.pridatra.games;

import com.google.gson.Gson;

public class ClientOrder {

    int State;
    String FailReason;
    String Sig;
    String AgentBillId;
    String AppId;
    String Fee;
    String CallbackInfo;
    String ChannelId;
    String Uid;
    String abi;
    int code;
    String msg;
    int ft;
    String parameters;

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public int getFt() {
        return ft;
    }

    public void setFt(int ft) {
        this.ft = ft;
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

    public String getAgentBillId() {
        return AgentBillId;
    }

    public void setAgentBillId(String agentBillId) {
        AgentBillId = agentBillId;
    }

    public String getSig() {
        return Sig;
    }

    public void setSig(String sig) {
        Sig = sig;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getCallbackInfo() {
        return CallbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        CallbackInfo = callbackInfo;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getAbi() {
        return abi;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String toJson() {
        Gson gs = new Gson();
        return gs.toJson(this);
    }
}

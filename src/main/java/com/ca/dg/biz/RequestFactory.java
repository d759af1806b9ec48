/*
 * Builds the outgoing protocol messages and a few plain HTTP calls. Six of the eight message
 * builders start from newRequestBuilder, which sets the command number and attaches the session
 * token from AppVariable when one exists. Each builder then adds its own table, type and list
 * fields. The heartbeat and ping builders set only a command number and carry no token. The HTTP
 * helpers post to NetConfig.siteUrl or query a host taken from a system property.
 */
package com.ca.dg.biz;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ca.dg.app.AppVariable;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.netty.NetConfig;
import com.ca.dg.util.HttpUtil;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.MD5;

import java.net.URL;

public class RequestFactory {
    /**
     * Sent by fetchCdnIp as the host query parameter. It is static and not final, so every later
     * call sees any change to it.
     */
    private static String cdnHost = "cdn.example";

    public final static String fetchCdnIp(){
        // The target host is read from the dg.httpdns system property on every call, with the
        // fixed default used when the property is unset. The reply text is returned exactly as
        // HttpUtil.sendGet gives it.
        return HttpUtil.sendGet("http://" + System.getProperty("dg.httpdns", "203.107.1.33") + "/YOUR_ACCOUNT_ID/d?host=" + cdnHost, "");
    }

    public final static String saveIp(String localIp){
        // The local IP is appended to the path as given, with no encoding.
        return HttpUtil.sendPost(NetConfig.siteUrl + "game/saveIp/"+localIp, "");
    }
    public final static String saveIpViaHost(String localIp,String oldHost){
        String respContent = "";
        String url = NetConfig.siteUrl + "game/saveIp/"+localIp;
        try {
            URL urlObj = new URL(url);
            // Both calls use replaceFirst, so only the scheme and the first occurrence of the host
            // change.
            String newUrl = url.replaceFirst("https", "http").replaceFirst(urlObj.getHost(), oldHost);
            Log.i("我的信息","newUrl:"+newUrl+";;"+urlObj.getHost());
            respContent = HttpUtil.sendPostByHead(newUrl,"",urlObj.getHost());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return respContent;
    }

    /**
     * A null token is simply not set, so requests built before login carry only the command.
     */
    public static PublicBeanProto.PublicBean.Builder newRequestBuilder(int cmd) {
        PublicBeanProto.PublicBean.Builder builder = PublicBeanProto.PublicBean.newBuilder();
        builder.setCmd(cmd);
        if (AppVariable.token != null) {
            builder.setToken(AppVariable.token);
        }
        return builder;
    }

    public static PublicBeanProto.PublicBean buildJoinTable(int tableId) {
        // Uses command 1, the same command that ResponseDispatcher treats as member init, both on
        // success and on failure.
        PublicBeanProto.PublicBean.Builder builder = newRequestBuilder(1);
        builder.setType(0);
        builder.setTableId(3);
        return builder.build();
    }

    public static PublicBeanProto.PublicBean buildLobbyRequest(int gameId) {
        PublicBeanProto.PublicBean.Builder builder = newRequestBuilder(2);
        builder.setLobbyId(gameId);
        return builder.build();
    }

    public static PublicBeanProto.PublicBean buildLobbyListRequest() {
        // Both lobby builders use command 2, which is also the command ResponseDispatcher routes
        // to handleLobbyInit.
        PublicBeanProto.PublicBean.Builder builder = newRequestBuilder(2);
        builder.setType(1);
        return builder.build();
    }

    public static PublicBeanProto.PublicBean buildSeatRequest(int tableId, int Seat) {
        PublicBeanProto.PublicBean.Builder builder = newRequestBuilder(4);
        builder.setTableId(tableId);
        builder.setSeat(-1);
        builder.setType(Seat);
        return builder.build();
    }

    public static PublicBeanProto.PublicBean buildBetRequest(int tableId, String gameNo, int limit, BetInfo betInfo) {
        PublicBeanProto.PublicBean.Builder builder = newRequestBuilder(6);
        builder.setTableId(tableId);
        builder.setGameNo(gameNo);

        // The signed key joins the salt, tableId, gameNo and username in that order. It needs
        // member init to have been loaded, or getMemberInit().getMember() fails.
        String key = "YOUR_BET_SIGN_SALT" + tableId + gameNo + AppVariable.getMemberInit().getMember().getUsername();
        betInfo.setAllBetNum(0);
        // Cleared to null so that fastjson, which skips null fields by default, leaves it out of
        // betInfoStr.
        betInfo.setAllBetNum(null);
        String betInfoStr = JSON.toJSONString(betInfo);
        LogUtil.i("commited", "tableid:"+tableId+";limitid:"+limit+";betinfo:"+betInfoStr);
        // The list order is fixed: limit, signature, then bet JSON. The limit is sent one-based,
        // so 0 is sent as "1".
        builder.addList((limit + 1) + "");
        builder.addList(MD5.setMD5(key));
        builder.addList(betInfoStr);
        builder.setType(1);
        return builder.build();
    }

    /**
     * Command 5 with type 7. The list carries four strings in order: gameId, forced as "true" or
     * "false", playerType, and the command JSON.
     */
    public final static PublicBeanProto.PublicBean buildReportRequest(int tableId, int gameId, boolean forced, float playerType, Object commandObject) {
        PublicBeanProto.PublicBean.Builder builder = newRequestBuilder(5);
        builder.setTableId(tableId);
        builder.setType(7);
        String commandText = JSON.toJSONString(commandObject);
        builder.addList(gameId + "");
        builder.addList(forced + "");
        // The cast truncates toward zero, so 2.9f is sent as "2".
        builder.addList((int)playerType + "");
        builder.addList(commandText);
        return builder.build();
    }

    /**
     * Command 99 with no token or other fields.
     */
    public final static PublicBeanProto.PublicBean buildHeartbeat() {
        PublicBeanProto.PublicBean.Builder builder = PublicBeanProto.PublicBean.newBuilder();
        builder.setCmd(99);
        return builder.build();
    }

    /**
     * Command 9 with no token.
     */
    public final static PublicBeanProto.PublicBean buildPingRequest() {
        PublicBeanProto.PublicBean.Builder builder = PublicBeanProto.PublicBean.newBuilder();
        builder.setCmd(9).setGameNo("");
        return builder.build();
    }
}

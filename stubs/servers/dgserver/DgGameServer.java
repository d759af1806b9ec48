// Stand-in for the DG game socket server: login, lobby, seats, bets and a round loop per table, framed as the client frames (4-byte length + PublicBean).
package dgserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ca.dg.model.protoBean.PublicBeanProto.Dealer;
import com.ca.dg.model.protoBean.PublicBeanProto.PublicBean;
import com.ca.dg.model.protoBean.PublicBeanProto.Table;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;

public class DgGameServer {

    /** Tables of the lobbies: id, name, game id (1 baccarat, 3 dragon tiger, 7 bull, 5 sic bo, 4 roulette). */
    static final Object[][] TABLES = {
            {10101, "DG01", 1}, {10102, "DG02", 1}, {10103, "DG03", 1}, {10105, "DG05", 1}, {10106, "DG06", 1},
            {10107, "DG07", 1}, {10301, "DG12", 3}, {10701, "DG16", 7}, {10501, "DG15", 5}, {10401, "DG13", 4}};
    static final String BET_SALT = "YOUR_BET_SIGN_SALT";

    final int betSeconds;
    final Map<Integer, TableState> tables = new LinkedHashMap<>();
    final Map<Channel, Session> sessions = new ConcurrentHashMap<>();
    final ScheduledExecutorService rounds = Executors.newSingleThreadScheduledExecutor();
    final Random random = new Random();
    EventLoopGroup group;
    Channel server;

    public DgGameServer(int betSeconds) {
        this.betSeconds = betSeconds;
        for (Object[] t : TABLES) {
            tables.put((Integer) t[0], new TableState((Integer) t[0], (String) t[1], (Integer) t[2]));
        }
    }

    public int start() throws InterruptedException {
        group = new NioEventLoopGroup(1);
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1024000, 0, 4, 0, 4),
                                new ProtobufDecoder(PublicBean.getDefaultInstance()),
                                new LengthFieldPrepender(4), new ProtobufEncoder(), new Handler());
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        for (TableState t : tables.values()) {
            rounds.execute(t::openBetting);
        }
        return ((java.net.InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        rounds.shutdownNow();
        if (server != null) {
            server.close();
        }
        if (group != null) {
            group.shutdownGracefully();
        }
    }

    class Session {
        String token;
        String username;
        long id;
        double balance = 10000;
        /** Table pushes go only to sessions that have the lobby. */
        boolean inLobby;
        /** Bets of the current round: tableId -> gameNo -> bet JSON objects. */
        final Map<Integer, List<JSONObject>> bets = new ConcurrentHashMap<>();
        final Map<Integer, String> betGameNo = new ConcurrentHashMap<>();
    }

    class Handler extends SimpleChannelInboundHandler<PublicBean> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            sessions.put(ctx.channel(), new Session());
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            sessions.remove(ctx.channel());
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, PublicBean req) {
            Session s = sessions.get(ctx.channel());
            PublicBean reply = answer(s, req);
            if (reply != null) {
                ctx.writeAndFlush(reply);
            }
        }
    }

    synchronized PublicBean answer(Session s, PublicBean req) {
        switch (req.getCmd()) {
            case 1:
                return login(s, req);
            case 2:
                s.inLobby = true;
                PublicBean.Builder lobby = PublicBean.newBuilder().setCmd(2);
                for (TableState t : tables.values()) {
                    lobby.addTable(t.snapshot());
                }
                return lobby.build();
            case 4: {
                TableState t = tables.get(req.getTableId());
                if (t == null) {
                    return PublicBean.newBuilder().setCmd(105).setCodeId(200).setTableId(req.getTableId()).build();
                }
                List<JSONObject> saved = t.gameNo.equals(s.betGameNo.get(t.id)) ? s.bets.get(t.id) : null;
                return PublicBean.newBuilder().setCmd(105).setTableId(t.id).setObject(saved == null ? "" : merge(saved).toJSONString())
                        .addTable(t.snapshot()).build();
            }
            case 6:
                return bet(s, req);
            case 9:
                return PublicBean.newBuilder().setCmd(9).addDList(s.balance).build();
            default:
                return null;
        }
    }

    PublicBean login(Session s, PublicBean req) {
        if (req.getToken().isEmpty()) {
            return PublicBean.newBuilder().setCmd(1).setCodeId(501).build();
        }
        s.token = req.getToken();
        s.username = "dg_" + s.token;
        s.id = Math.abs((long) s.token.hashCode());
        JSONObject member = new JSONObject();
        member.put("id", s.id);
        member.put("username", s.username);
        member.put("nickname", s.token);
        member.put("balance", s.balance);
        member.put("status", 1);
        member.put("currencyName", "CNY");
        member.put("enableChat", 1);
        JSONObject init = new JSONObject();
        init.put("member", member);
        JSONObject limitsMap = new JSONObject();
        JSONArray gameLimits = new JSONArray();
        for (int gameId : new int[]{1, 3, 7, 5, 4}) {
            limitsMap.put(gameId + "", 1);
            JSONObject limit = new JSONObject();
            limit.put("min", 10);
            limit.put("max", 5000);
            for (String k : new String[]{"tie", "pair", "bp", "big", "small", "dt", "dtRed", "dtBlk", "dtOdd", "dtEven",
                    "double", "equal", "many", "number", "part", "street", "angle", "line", "rowcol", "one", "three",
                    "nineway", "pairs", "alldice", "waidice", "points6", "points12", "points14", "points18", "points50"}) {
                limit.put(k + "Min", 10);
                limit.put(k + "Max", 1000);
            }
            JSONObject gameLimit = new JSONObject();
            gameLimit.put("gameId", gameId);
            gameLimit.put("limit", new JSONArray(java.util.Collections.singletonList(limit)));
            gameLimits.add(gameLimit);
        }
        init.put("limitsMap", limitsMap);
        init.put("gameLimits", gameLimits);
        JSONObject path = new JSONObject();
        JSONObject stream = new JSONObject();
        for (TableState t : tables.values()) {
            path.put(t.id + "", "live");
            stream.put(t.id + "", t.name.toLowerCase());
        }
        JSONObject video = new JSONObject();
        video.put("ip", "rtmp://127.0.0.1");
        video.put("priority", "1");
        video.put("tablePath", path);
        video.put("tableStream", stream);
        init.put("dgVideos", new JSONArray(java.util.Collections.singletonList(video)));
        init.put("ctVideos", new JSONArray());
        init.put("poVideos", new JSONArray());
        init.put("videoLine", 0);
        return PublicBean.newBuilder().setCmd(1).setObject(init.toJSONString()).addList(md5(s.token)).build();
    }

    PublicBean bet(Session s, PublicBean req) {
        TableState t = tables.get(req.getTableId());
        PublicBean.Builder reply = PublicBean.newBuilder().setCmd(6).setTableId(req.getTableId());
        if (t == null || s.username == null) {
            return reply.setCodeId(200).build();
        }
        if (t.state != 1 || !t.gameNo.equals(req.getGameNo())) {
            return reply.setCodeId(201).build();
        }
        if (req.getListCount() < 3 || !md5(BET_SALT + t.id + req.getGameNo() + s.username).equals(req.getList(1))) {
            return reply.setCodeId(1).build();
        }
        JSONObject bet = JSON.parseObject(req.getList(2));
        bet.remove("allBetNum");
        double stake = sum(bet);
        if (stake <= 0) {
            return reply.setCodeId(213).build();
        }
        if (stake > s.balance) {
            return reply.setCodeId(120).build();
        }
        s.balance -= stake;
        if (!t.gameNo.equals(s.betGameNo.get(t.id))) {
            s.bets.put(t.id, new ArrayList<>());
            s.betGameNo.put(t.id, t.gameNo);
        }
        s.bets.get(t.id).add(bet);
        return reply.addDList(s.balance).addDList(stake).build();
    }

    /** A red packet for the member with id mid: 1% of the balance, paid with cmd 7; null when not logged in. */
    synchronized Double grantRedPacket(long mid) {
        for (Map.Entry<Channel, Session> e : sessions.entrySet()) {
            Session s = e.getValue();
            if (s.username != null && s.id == mid) {
                double amount = Math.floor(s.balance) / 100;
                s.balance += amount;
                e.getKey().writeAndFlush(PublicBean.newBuilder().setCmd(7).addDList(s.balance).addDList(amount).build());
                return amount;
            }
        }
        return null;
    }

    static double sum(Object value) {
        if (value instanceof Map) {
            double total = 0;
            for (Object v : ((Map<?, ?>) value).values()) {
                total += sum(v);
            }
            return total;
        }
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    static JSONObject merge(List<JSONObject> bets) {
        JSONObject all = new JSONObject();
        for (JSONObject bet : bets) {
            for (Map.Entry<String, Object> e : bet.entrySet()) {
                if (e.getValue() instanceof Map) {
                    JSONObject inner = all.getJSONObject(e.getKey());
                    if (inner == null) {
                        all.put(e.getKey(), inner = new JSONObject());
                    }
                    for (Map.Entry<String, Object> i : ((JSONObject) e.getValue()).entrySet()) {
                        inner.put(i.getKey(), inner.getIntValue(i.getKey()) + ((Number) i.getValue()).intValue());
                    }
                } else if (e.getValue() instanceof Number) {
                    all.put(e.getKey(), all.getIntValue(e.getKey()) + ((Number) e.getValue()).intValue());
                }
            }
        }
        return all;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void push(PublicBean bean) {
        for (Map.Entry<Channel, Session> e : sessions.entrySet()) {
            if (e.getValue().inLobby) {
                e.getKey().writeAndFlush(bean);
            }
        }
    }

    class TableState {
        final int id;
        final String name;
        final int gameId;
        long shoeId = 1;
        long playId = 0;
        String gameNo = "";
        int state = 1;
        int countDown;
        String result = "";
        String poker = "";
        final List<String> roads = new ArrayList<>();
        final List<String> ext = new ArrayList<>();

        TableState(int id, String name, int gameId) {
            this.id = id;
            this.name = name;
            this.gameId = gameId;
        }

        Table snapshot() {
            Table.Builder b = Table.newBuilder().setTableId(id).setTableName(name).setShoeId(shoeId).setPlayId(playId)
                    .setGameNo(gameNo).setState(state).setCountDown(countDown).setResult(result).setPoker(poker)
                    .addAllRoads(roads).addAllExt(ext).setOnlineCount(sessions.size())
                    .setDealer(Dealer.newBuilder().setId(id).setName("Dealer " + name.substring(2)).setPhoto(name + ".png"));
            return b.build();
        }

        /** A baccarat road whose last four results went to the same side, banker or player. */
        boolean goodRoad() {
            if (gameId != 1 || roads.size() < 4) {
                return false;
            }
            int side = -1;
            for (String road : roads.subList(roads.size() - 4, roads.size())) {
                int group = (Integer.parseInt(road.split("#")[1].split(",")[0]) - 1) / 4;
                if (group == 2 || (side >= 0 && group != side)) {
                    return false;
                }
                side = group;
            }
            return true;
        }

        /** How often each number 0 to 36 came in this shoe, as "[c0,c1,...,c36]" (the hot-number chart's bars). */
        String hotNumbers() {
            int[] counts = new int[37];
            for (String road : roads) {
                counts[Integer.parseInt(road.split("#")[1])]++;
            }
            return java.util.Arrays.toString(counts).replace(" ", "");
        }

        void openBetting() {
            synchronized (DgGameServer.this) {
                playId++;
                gameNo = id + "-" + shoeId + "-" + playId;
                state = 1;
                countDown = betSeconds;
                result = "";
                poker = "";
                push(PublicBean.newBuilder().setCmd(1002).setTableId(id).addTable(snapshot()).build());
            }
            rounds.schedule(this::deal, betSeconds * 1000L, TimeUnit.MILLISECONDS);
        }

        void deal() {
            synchronized (DgGameServer.this) {
                state = 2;
                countDown = 0;
                push(PublicBean.newBuilder().setCmd(1002).setTableId(id).addTable(snapshot()).build());
            }
            rounds.schedule(this::reveal, 1000L, TimeUnit.MILLISECONDS);
        }

        /** Cards or dice, the result, the payouts of this round's bets and the new road. */
        void reveal() {
            synchronized (DgGameServer.this) {
                Round round = Round.play(gameId, random);
                poker = round.poker;
                if (!poker.isEmpty()) {
                    push(PublicBean.newBuilder().setCmd(1003).setTableId(id).setObject(poker).build());
                }
                state = 5;
                result = round.result;
                roads.add(roads.size() + 1 + "#" + round.road);
                if (gameId == 4) {
                    ext.clear();
                    ext.add(hotNumbers());
                }
                push(PublicBean.newBuilder().setCmd(1002).setTableId(id).addTable(snapshot()).build());
                for (Map.Entry<Channel, Session> e : sessions.entrySet()) {
                    Session s = e.getValue();
                    List<JSONObject> bets = s.bets.remove(id);
                    if (bets == null || !gameNo.equals(s.betGameNo.remove(id))) {
                        continue;
                    }
                    double win = 0;
                    for (JSONObject bet : bets) {
                        win += round.payout(bet);
                    }
                    s.balance += win;
                    e.getKey().writeAndFlush(PublicBean.newBuilder().setCmd(1007).setTableId(id).addDList(s.balance).addDList(win).build());
                }
                push(PublicBean.newBuilder().setCmd(1004).setTableId(id).addAllList(roads).build());
                if (goodRoad()) {
                    push(PublicBean.newBuilder().setCmd(1015).setType(8).setTableId(id).build());
                }
                if (roads.size() >= 60) {
                    roads.clear();
                    shoeId++;
                    playId = 0;
                }
            }
            rounds.schedule(this::openBetting, 2000L, TimeUnit.MILLISECONDS);
        }
    }
}

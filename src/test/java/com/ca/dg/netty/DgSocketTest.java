package com.ca.dg.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ca.chat.ChatRedPacketHelper;
import com.ca.chat.socket.ChatSocketManager;
import com.ca.chat.socket.ServerConfig;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.biz.ResponseDispatcher;
import com.ca.dg.event.EventCenter;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.BetInfoFactory;
import com.ca.dg.model.protoBean.PublicBeanProto.PublicBean;
import com.ca.dg.model.protoBean.PublicBeanProto.Table;
import com.ca.dg.view.custom.bet.BetArea;
import com.ca.dg.viewModel.TableViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.function.BooleanSupplier;

import dgserver.DgChatServer;
import dgserver.DgGameServer;

/** Login, lobby and bets through NettyClient, ResponseDispatcher and EventCenter, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class DgSocketTest {

    private DgGameServer server;
    private final List<PublicBean> received = new ArrayList<>();
    private final List<String> broadcasts = new ArrayList<>();
    private final Observer observer = (o, arg) -> {
        if (arg instanceof PublicBean) {
            synchronized (received) {
                received.add((PublicBean) arg);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new DgGameServer(4);
        NetConfig.serverHost = "127.0.0.1";
        NetConfig.serverPort = server.start();
        Context context = RuntimeEnvironment.getApplication();
        AppVariable.initUserInfo(context);
        AppVariable.token = "tok1";
        // The load screen's part of the login: cmd 1 once connected, cmd 2 once the member is in.
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"CONNECTION_SUCCESS", "MEMBERINIT_SUCCEED", "MEMBERINIT_FAILD", "LOBBYINIT_SUCCEED",
                "CHATCONNECTION_SUCCESS"}) {
            filter.addAction("com.ca.dg.game." + action);
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction().substring("com.ca.dg.game.".length());
                broadcasts.add(action);
                if (action.equals("CONNECTION_SUCCESS")) {
                    NetManager.send(RequestFactory.buildJoinTable(1));
                } else if (action.equals("MEMBERINIT_SUCCEED")) {
                    NetManager.send(RequestFactory.buildLobbyRequest(0));
                } else if (action.equals("CHATCONNECTION_SUCCESS")) {
                    ChatSocketManager.sendMessage(ChatRedPacketHelper.buildTableRequest(10101));
                }
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        EventCenter.registerObserver(observer, context);
    }

    @After
    public void tearDown() {
        EventCenter.unregisterObserver(observer, RuntimeEnvironment.getApplication());
        NetManager.shutdown();
        AppVariable.destory();
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PublicBean awaitCmd(int cmd) throws InterruptedException {
        final PublicBean[] found = new PublicBean[1];
        await(() -> {
            synchronized (received) {
                for (PublicBean bean : received) {
                    if (bean.getCmd() == cmd) {
                        found[0] = bean;
                        received.remove(bean);
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    private void login() throws InterruptedException {
        NetManager.init();
        await(() -> broadcasts.contains("LOBBYINIT_SUCCEED"));
    }

    @Test
    public void loginFillsMemberAndLobbyTables() throws Exception {
        login();
        assertEquals("[CONNECTION_SUCCESS, MEMBERINIT_SUCCEED, LOBBYINIT_SUCCEED]", broadcasts.toString());
        assertEquals("dg_tok1", AppVariable.getMemberInit().getMember().getUsername());
        assertEquals(10000.0, AppVariable.getMemberInit().getMember().getBalance(), 0);
        assertEquals(5, AppVariable.getMemberInit().getGameLimits().size());
        Map<Integer, TableViewModel> tables = AppVariable.getTableMap();
        assertEquals(10, tables.size());
        assertEquals("DG12", tables.get(10301).getTableName());
        assertNotNull(tables.get(10401).getDealer().getName());
        // The lobby's countdown timer and the table pushes keep the models moving.
        String gameNo = tables.get(10101).getGameNo();
        await(() -> !gameNo.equals(tables.get(10101).getGameNo()));
    }

    @Test
    public void tableStatePushNamingAnUnknownTableStillUpdatesTheKnownOnes() {
        TableViewModel known = new TableViewModel();
        known.setTableId(10101);
        AppVariable.getTableMap().put(10101, known);
        ResponseDispatcher.dispatch(PublicBean.newBuilder().setCmd(1002)
                .addTable(Table.newBuilder().setTableId(99999).setState(1))
                .addTable(Table.newBuilder().setTableId(10101).setState(2).setGameNo("10101-1-1")).build());
        assertEquals(2, known.getState());
        assertEquals("10101-1-1", known.getGameNo());
    }

    @Test
    public void betLowersBalanceAndRoundResultPaysOut() throws Exception {
        login();
        TableViewModel table = AppVariable.getTableMap().get(10101);
        await(() -> table.getState() == 1 && table.getCountDown() >= 3);
        BetArea.imgWRatio = BetArea.imgHRatio = 1;
        Map<BetArea, Integer> areas = new HashMap<>();
        areas.put(new BetArea("banker", 0, 0, 1, 1), 100);
        areas.put(new BetArea("playerPair", 0, 0, 1, 1), 20);
        BetInfo betInfo = BetInfoFactory.createBetInfo("BaccaratActivity");
        betInfo.setBetNum(areas);
        received.clear();
        NetManager.send(RequestFactory.buildBetRequest(10101, table.getGameNo(), 0, betInfo));

        PublicBean answer = awaitCmd(6);
        assertEquals(0, answer.getCodeId());
        assertEquals(120.0, answer.getDList(1), 0);
        assertEquals(9880.0, AppVariable.getMemberInit().getMember().getBalance(), 0);

        PublicBean payout = awaitCmd(1007);
        assertEquals(5, table.getState());
        assertFalse(table.getResult().isEmpty());
        assertEquals(payout.getDList(0), AppVariable.getMemberInit().getMember().getBalance(), 0);
        await(() -> !table.getLuzi().isEmpty());
    }

    @Test
    public void roomChatAndRedPacketReachTheObserversOfTheTable() throws Exception {
        login();
        DgChatServer chat = new DgChatServer(server);
        ServerConfig.host = "127.0.0.1";
        ServerConfig.port = chat.start();
        try {
            ChatSocketManager.connectDefault();
            await(() -> broadcasts.contains("CHATCONNECTION_SUCCESS"));
            PublicBean packet = awaitCmd(85);
            assertEquals(4, packet.getType());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.system_red_packet), ChatRedPacketHelper.describeRedPacket(packet));
            packet = awaitCmd(85);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.congratulations) + "***ok1"
                    + RuntimeEnvironment.getApplication().getString(R.string.get_packet) + "100.00", ChatRedPacketHelper.describeRedPacket(packet));
            awaitCmd(7);
            assertEquals(10100.0, AppVariable.getMemberInit().getMember().getBalance(), 0);
            received.clear();
            ChatSocketManager.sendMessage(ChatRedPacketHelper.buildTableObjectRequest(10101, "hello"));
            PublicBean line = awaitCmd(84);
            assertEquals("hello", line.getObject());
            assertEquals(10101, line.getTableId());
            assertEquals("[dg_tok1, tok1]", line.getListList().toString());
        } finally {
            ChatSocketManager.disconnect();
            chat.stop();
        }
    }

    @Test
    public void prizeOfAPlayerWithAShortNameIsAnnouncedWithTheNameInFull() throws Exception {
        login();
        PublicBean packet = PublicBean.newBuilder().setCmd(85).setType(5).setTableId(10101)
                .setObject(AppVariable.getMemberInit().getMember().getCurrencyName())
                .addList("dg_bo").addList("bo").addList("").addList("12").addDList(88).build();
        assertEquals("恭喜bo博得了金花,88.0", ChatRedPacketHelper.describeRedPacket(packet));
    }

    @Test
    public void refusedBetKeepsBalance() throws Exception {
        login();
        TableViewModel table = AppVariable.getTableMap().get(10301);
        await(() -> table.getState() == 1 && table.getCountDown() >= 3);
        BetInfo betInfo = BetInfoFactory.createBetInfo("DragonTigerActivity");
        BetArea.imgWRatio = BetArea.imgHRatio = 1;
        Map<BetArea, Integer> areas = new HashMap<>();
        areas.put(new BetArea("dragon", 0, 0, 1, 1), 20000);
        betInfo.setBetNum(areas);
        received.clear();
        NetManager.send(RequestFactory.buildBetRequest(10301, table.getGameNo(), 0, betInfo));
        PublicBean answer = awaitCmd(6);
        assertEquals(120, answer.getCodeId());
        assertEquals(10000.0, AppVariable.getMemberInit().getMember().getBalance(), 0);
    }
}

package com.ca.dg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.MD5;
import com.ca.dg.view.custom.bet.BetArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Bet info built from bet areas, the bet request, and the stake limits of an area. */
@RunWith(RobolectricTestRunner.class)
public class BetInfoTest {

    @Before
    public void setUp() {
        AppVariable.initUserInfo(RuntimeEnvironment.getApplication());
        AppVariable.setMemberInit(JSON.parseObject("{\"member\":{\"id\":7,\"username\":\"u7\",\"balance\":1000.0}}", MemberInit.class));
        BetArea.imgWRatio = BetArea.imgHRatio = 1;
    }

    @After
    public void tearDown() {
        AppVariable.destory();
    }

    private static BetArea area(String name, String label) {
        BetArea area = new BetArea(name, 0, 0, 1, 1);
        area.label = label;
        return area;
    }

    @Test
    public void betRequestCarriesLimitSignatureAndAreas() {
        AppVariable.token = "tk";
        Map<BetArea, Integer> bets = new HashMap<>();
        bets.put(area("banker", null), 100);
        bets.put(area("bankerPair", null), 20);
        bets.put(area("nowhere", null), 5);
        BetInfo info = BetInfoFactory.createBetInfo("BaccaratActivity");
        info.setBetNum(bets);
        assertEquals(Integer.valueOf(20), info.getBetNum("bankerPair"));
        assertNull(info.getBetNum("player"));

        PublicBeanProto.PublicBean request = RequestFactory.buildBetRequest(10101, "g-1", 2, info);
        assertEquals(6, request.getCmd());
        assertEquals("tk", request.getToken());
        assertEquals("3", request.getList(0));
        assertEquals(MD5.setMD5("YOUR_BET_SIGN_SALT10101g-1u7"), request.getList(1));
        JSONObject json = JSON.parseObject(request.getList(2));
        assertEquals(100, json.getIntValue("banker"));
        assertEquals(20, json.getIntValue("bPair"));
        assertEquals(120, json.getIntValue("allBetNum"));
        assertEquals(3, json.size());
    }

    @Test
    public void totalsWeighAndGroupAreas() {
        Map<BetArea, Integer> bull = new HashMap<>();
        bull.put(area("player1Double", null), 10);
        bull.put(area("banker2Many", null), 10);
        bull.put(area("player3Equal", null), 10);
        BetInfo bullInfo = BetInfoFactory.createBetInfo("BullActivity");
        bullInfo.setBetNum(bull);
        assertEquals(50 + 110 + 10, bullInfo.getAllBetNum());
        assertEquals(170, bullInfo.getAllBetNum());

        Map<BetArea, Integer> roulette = new HashMap<>();
        roulette.put(area("17", "direct"), 10);
        roulette.put(area("0", "direct"), 5);
        roulette.put(area("1-2", "separate"), 20);
        roulette.put(area("red", "red"), 30);
        BetInfo rouletteInfo = BetInfoFactory.createBetInfo("RouletteActivity");
        rouletteInfo.setBetNum(roulette);
        JSONObject json = JSON.parseObject(JSON.toJSONString(rouletteInfo));
        assertEquals(10, json.getJSONObject("direct").getIntValue("17"));
        assertEquals(2, json.getJSONObject("direct").size());
        assertEquals(20, json.getJSONObject("separate").getIntValue("1-2"));
        assertEquals(65, rouletteInfo.getAllBetNum());
    }

    @Test
    public void areaLimitsClipRaiseAndRefuse() {
        BetArea area = area("banker", null);
        area.setLimits(10, 500);
        assertEquals(10, area.limitBet(5, 0));
        assertEquals(100, area.limitBet(100, 10));
        area.setBetAmount(480);
        assertEquals(20, area.limitBet(100, 480));
        assertEquals(0, area.limitBet(100, 500));
        // The balance (1000) bounds the whole stake on the table.
        BetArea other = area("player", null);
        other.setLimits(10, 5000);
        assertEquals(300, other.limitBet(800, 700));
        assertEquals(5, other.limitBet(100, 995));
        BetArea late = area("tie", null);
        late.setLimits(10, 5000);
        assertEquals(-1, late.limitBet(100, 995));
        late.setEnabled(false);
        assertEquals(0, late.limitBet(100, 0));
        AppVariable.getMemberInit().getMember().setBalance(5.0);
        BetArea poor = area("tie", null);
        poor.setLimits(10, 500);
        assertEquals(-1, poor.limitBet(100, 0));
    }
}

package com.ca.dg.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.ResponseDispatcher;
import com.ca.dg.event.EventCenter;
import com.ca.dg.model.MemberInit;
import com.ca.dg.model.protoBean.PublicBeanProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

/** Road parsing, state rules and video urls of a table. */
@RunWith(RobolectricTestRunner.class)
public class TableViewModelTest {

    @Before
    public void setUp() {
        AppVariable.initUserInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppVariable.destory();
    }

    private TableViewModel table(int id, String name, int state, String... roads) {
        TableViewModel model = new TableViewModel();
        model.setTable(PublicBeanProto.Table.newBuilder().setTableId(id).setTableName(name).setState(state)
                .addAllRoads(Arrays.asList(roads)).build());
        return model;
    }

    @Test
    public void roadsParseByTableKind() {
        // Baccarat and dragon tiger: newest string first, code = first field after '#'.
        assertEquals(Arrays.asList(9, 5, 1), table(10101, "DG01", 1, "1#1,2", "2#5,1", "3#9,2").getLuzi());
        assertEquals(Arrays.asList(2, 3), table(10301, "DG12", 1, "1#3", "2#2").getLuzi());
        // Roulette and sic bo: in order, the whole field after '#'.
        assertEquals(Arrays.asList(17, 0), table(10401, "DG13", 1, "1#17", "2#0").getLuzi());
        assertEquals(Arrays.asList(123, 666), table(10501, "DG15", 1, "1#123", "2#666").getLuzi());
        // Bull: second and third fields of every string, flattened.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), table(10701, "DG16", 1, "1#1,2#3", "2#4,5#6").getLuzi());
        // Squeeze tables shift the code when the fifth value of the third field is above 1.
        assertEquals(Arrays.asList(1, 4), table(11101, "DG08", 1, "a#1#0,0,0,0,1", "b#2#0,0,0,0,2", "c#3#0,0,0,0,2").getLuzi());
        assertEquals(Arrays.asList(4, 1), table(30901, "CT01", 1, "x#2,1", "y#1,1").getLuzi());
        // Unknown tables keep no road; a shuffle (8) or a closed table (0) clears it.
        assertEquals(new ArrayList<Integer>(), table(99999, "XX99", 1, "1#1").getLuzi());
        TableViewModel model = table(10101, "DG03", 1, "1#1,2");
        model.setState(8);
        assertEquals(0, model.getLuzi().size());
        model.setRoad(Arrays.asList("1#5,1"));
        assertEquals(0, model.getLuzi().size());
    }

    @Test
    public void tableNamesTakeTheGameWord() {
        TableViewModel model = table(10301, "DG12", 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.ca.dg.R.string.dt) + " 12", model.getTableName1());
        model.setTableName("ZZ77");
        assertEquals("ZZ77", model.getTableName());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.ca.dg.R.string.dt) + " 12", model.getTableName1());
    }

    @Test
    public void goodRoadListFollowsPushesAndResults() {
        List<Object> events = new ArrayList<>();
        Observer observer = (o, arg) -> events.add(arg);
        EventCenter.registerObserver(observer, RuntimeEnvironment.getApplication());
        try {
            TableViewModel model = table(10102, "DG02", 1);
            for (int id : new int[]{10102, 10401, 0}) {
                ResponseDispatcher.dispatch(PublicBeanProto.PublicBean.newBuilder().setCmd(1015).setType(8).setTableId(id).build());
            }
            assertEquals(Arrays.asList(10102), AppVariable.getGoodWay());
            model.setState(2);
            assertEquals(0, events.size());
            model.setState(5);
            model.setState(5);
            assertFalse(AppVariable.getGoodWay().contains(10102));
            assertEquals(1, events.size());
            PublicBeanProto.PublicBean event = (PublicBeanProto.PublicBean) events.get(0);
            assertEquals(1015, event.getCmd());
            assertEquals(8, event.getType());
        } finally {
            EventCenter.unregisterObserver(observer, RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void videoUrlFollowsTheTableRange() {
        AppVariable.setMemberInit(JSON.parseObject("{\"member\":{\"id\":1},"
                + "\"dgVideos\":[{\"ip\":\"rtmp://a\",\"tablePath\":{\"10101\":\"p\"},\"tableStream\":{\"10101\":\"s1\"}}],"
                + "\"ctVideos\":[{\"ip\":\"rtmp://c\",\"tablePath\":{\"30101\":\"q\"},\"tableStream\":{\"30101\":\"s2\"}}],"
                + "\"poVideos\":[]}", MemberInit.class));
        assertEquals("rtmp://a/p/s1s", table(10101, "DG01", 1).getVideoUrl(0));
        assertEquals("rtmp://c/q/s2", table(30101, "CT01", 1).getVideoUrl(0));
        assertEquals("", table(10101, "DG01", 1).getVideoUrl(-1));
    }
}

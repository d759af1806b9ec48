package org.brasato.wss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.brasato.wss.enity.MessageInfo;
import org.brasato.wss.enity.RecentKfInfo;
import org.brasato.wss.enity.RespData;
import org.brasato.wss.utils.DBHelper;
import org.brasato.wss.utils.JsonHelper;
import org.brasato.wss.utils.NameUtil;
import org.brasato.wss.utils.Utils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the chat jobs rest on: storage and unread counts, the wire JSON, emoji spans, name splitting. */
@RunWith(RobolectricTestRunner.class)
public class ImRulesTest {

    private Context ctx;
    private DBHelper db;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.resetSingletons();
        ctx = RuntimeEnvironment.getApplication();
        db = DBHelper.getInstance(ctx);
    }

    private static MessageInfo msg(String msgId, String kfId, String usrId, int msgType, String content, long date, int unread) {
        MessageInfo m = new MessageInfo();
        m.setMsgId(msgId);
        m.setKfId(kfId);
        m.setUsrId(usrId);
        m.setType(1);
        m.setMsgType(msgType);
        m.setContent(content);
        m.setImageUrl(msgType == 2 ? "http://x/a.png" : null, 0);
        m.setDate(date);
        m.setUnreadCount(unread);
        m.setSendState(5);
        return m;
    }

    @Test
    public void messagesAreStoredOncePerIdInArrivalOrderAndUnreadIsSummedPerUser() {
        db.insertPayKfInfo(msg("b", "kf1", "u1", 1, "second", 2000, 1));
        db.insertPayKfInfo(msg("a", "kf1", "u1", 1, "first", 1000, 1));
        db.insertPayKfInfo(msg("c", "kf2", "u1", 2, null, 3000, 1));
        db.insertPayKfInfo(msg("d", "kf1", "u2", 1, "other user", 3000, 1));
        db.insertPayKfInfo(msg("b", "kf1", "u1", 1, "second", 2000, 0));

        List<MessageInfo> list = db.queryPayAllInfo("kf1", "u1");
        assertEquals(2, list.size());
        assertEquals("first", list.get(0).getContent());
        assertEquals("second", list.get(1).getContent());
        list.add(new MessageInfo());
        assertEquals(2, db.queryPayAllInfoUnread("u1"));
        assertEquals(0, db.queryCommonAllInfoUnread("u1"));

        MessageInfo first = db.queryPayAllInfo("kf1", "u1").get(0);
        first.setUnreadCount(0);
        first.setSendState(4);
        db.updatePayInfoAll("kf1", "u1", first);
        assertEquals(1, db.queryPayAllInfoUnread("u1"));
        assertEquals(4, db.queryPayAllInfo("kf1", "u1").get(0).getSendState());

        long now = System.currentTimeMillis();
        db.insertCommonKfInfo(msg("e", "2", "u1", 1, "old", now - 3 * 24 * 3600 * 1000L, 1));
        db.insertCommonKfInfo(msg("f", "2", "u1", 1, "new", now - 1 * 24 * 3600 * 1000L, 1));
        assertEquals(2, db.queryCommonAllInfoUnread("u1"));
        db.deleteAutoData(2);
        assertEquals("new", db.queryCommonAllInfo("2").get(0).getContent());
        assertEquals(1, db.queryCommonAllInfo("2").size());
    }

    @Test
    public void recentAgentsListNewestFirstWithLastMessageAndUnreadSum() {
        db.insertKF("u1", "kf1", "http://h/kf1.png", "Agent One", "http://h/u.png", "Me", 1000);
        db.insertKF("u1", "kf2", "", "Agent Two", "", "Me", 2000);
        db.insertKF("u1", "kf1", "", "", "", "", 3000);
        db.insertPayKfInfo(msg("a", "kf1", "u1", 1, "hello [微笑]", 1000, 1));
        db.insertPayKfInfo(msg("b", "kf1", "u1", 2, null, 2000, 1));
        db.insertPayKfInfo(msg("c", "kf2", "u1", 1, "hi", 1500, 0));

        List<RecentKfInfo> kfs = db.queryKFInfo("u1");
        assertEquals(2, kfs.size());
        RecentKfInfo kf1 = kfs.get(0);
        assertEquals("kf1", kf1.getKfId());
        assertEquals("http://h/kf1.png", kf1.getKHeadImg());
        assertEquals("Agent One", kf1.getKfName());
        assertEquals("Me", kf1.getUName());
        assertEquals("[图片]", kf1.getText());
        assertEquals(2, kf1.getUnreadCount());
        assertEquals("hi", kfs.get(1).getText());

        db.deleteKF("kf1", "u1");
        db.deletePayInfo("kf1", "u1");
        assertEquals(1, db.queryKFInfo("u1").size());
        assertEquals(0, db.queryPayAllInfoUnread("u1"));
        db.clearTable(ctx);
        assertEquals(0, db.queryKFInfo("u1").size());
    }

    @Test
    public void sendDataCarriesTheTextKindAndIdsUnderTheWireKeys() throws Exception {
        String s = JsonHelper.getInstance().formatSendData(ctx, 1, "hi[微笑]", "id123", "7", "kf1", "Agent", "chat", "tok");
        JSONObject root = new JSONObject(s);
        assertEquals("chat", root.getString(Utils.res2String(ctx, R.string.REQ_101)));
        assertEquals("tok", root.getString(Utils.res2String(ctx, R.string.REQ_103)));
        JSONObject data = root.getJSONObject(Utils.res2String(ctx, R.string.REQ_102));
        assertEquals("7", data.getString(Utils.res2String(ctx, R.string.REQ_0)));
        assertEquals(Utils.res2String(ctx, R.string.DEF_R_7), data.getString(Utils.res2String(ctx, R.string.REQ_0_10)));
        assertEquals("hi[微笑]", data.getString(Utils.res2String(ctx, R.string.REQ_0_0)));
        assertEquals("kf1", data.getString(Utils.res2String(ctx, R.string.REQ_0_1)));
        assertEquals("id123", data.getString(Utils.res2String(ctx, R.string.REQ_0_13)));
        // an image that cannot be read gives no frame at all
        assertEquals("", JsonHelper.getInstance().formatSendData(ctx, 2, "/no/such.jpg", "id", "7", "kf1", "A", "chat", "t"));
    }

    @Test
    public void repliesAreParsedIntoConnectCardAndReceiptData() throws Exception {
        JsonHelper h = JsonHelper.getInstance();
        String connect = "{\"msg_id\":\"s1\",\"kf_id\":\"kf9\",\"kf_name\":\"Nine\",\"is_online\":1,"
                + "\"pay_list\":[{\"pay_type\":\"支付宝\"},{\"other\":1},{\"pay_type\":\"微信\"}]}";
        RespData r = h.formatRespData(ctx, connect, "connect", "7", "receipt");
        assertEquals("kf9", r.getConnectBean().getKfId());
        assertEquals(2, r.getConnectBean().getPayList().size());
        JSONObject receipt = new JSONObject(r.getReturnReceipt());
        assertEquals("receipt", receipt.getString("message_type"));
        assertEquals("s1", receipt.getJSONObject("data").getString("msg_id"));

        assertNull(h.formatRespData(ctx, "{\"kf_id\":\"kf9\"}", "connect", "7", "receipt").getConnectBean());

        String[] types = ctx.getResources().getStringArray(R.array.pay_type);
        int[] codes = {5, 7, 6, 9, 8, 16, 25};
        for (int i = 0; i < codes.length; i++) {
            String card = "{\"img_type\":\"" + types[i] + "\",\"data\":\"{}\",\"content\":\"http://q\"}";
            assertEquals(codes[i], h.formatRespData(ctx, card, "img", "7", "r").getContentBean().getPayType());
        }
        assertEquals(4, h.formatRespData(ctx, "{\"img_type\":\"alipay\"}", "img", "7", "r").getContentBean().getPayType());
        assertEquals(2, h.formatRespData(ctx, "{\"content\":\"img[http://a/b.png]\"}", "img", "7", "r").getContentBean().getPayType());
        assertNull(h.formatRespData(ctx, "{\"from_id\":\"u1\"}", "received", "7", "r").getReturnReceipt());
        assertEquals("http://a/b.png", Utils.getImageUrl(ctx, "img[http://a/b.png]"));
    }

    @Test
    public void emojiCodesBecomeImageSpansAndUnknownCodesStayText() {
        TextView tv = new TextView(ctx);
        SpannableString s = Utils.getEmotionContent(ctx, tv, "a[微笑]b[不存在][汗]");
        ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, s.getSpanStart(spans[0]));
        assertEquals(5, s.getSpanEnd(spans[0]));
        assertEquals(s.length() - 3, s.getSpanStart(spans[1]));
    }

    @Test
    public void payeeNamesSplitIntoSurnameAndGivenName() {
        assertEquals("欧阳", NameUtil.getInstance("欧阳娜娜").getSurname());
        assertEquals("娜娜", NameUtil.getInstance("欧阳娜娜").getName());
        assertEquals("张", NameUtil.getInstance("张三丰").getSurname());
        assertEquals("三丰", NameUtil.getInstance("张三丰").getName());
        assertEquals("欧", NameUtil.getInstance("欧阳").getSurname());
        assertEquals("-", NameUtil.getInstance("-").getSurname());
        assertEquals("", NameUtil.getInstance("-").getName());
        assertEquals("", NameUtil.getInstance(null).getSurname());
    }
}

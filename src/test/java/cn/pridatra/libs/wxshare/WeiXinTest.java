package cn.pridatra.libs.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import servers.WeChatOAuthServer;

@RunWith(RobolectricTestRunner.class)
public class WeiXinTest {
    private WeChatOAuthServer server;
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        server = new WeChatOAuthServer("wxapp", "wxsecret");
        System.setProperty("weixin.api", server.url());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiXin.getInstance().init(activity, "wxapp", "wxsecret", new WxListener() {
            @Override
            public void onLoginSucc(String openid, String token, String name, String sex, String headimgurl, String unionId) {
                heard.add("login " + openid + " " + name + " " + sex + " " + unionId);
            }

            @Override
            public void onLoginFail(String message) {
                heard.add("fail " + message);
            }

            @Override
            public void onShare(boolean ok, String result) {
                heard.add("share " + ok + " " + result);
            }
        });
        WeiXin.getInstance().setActive(true);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("weixin.api");
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    private String next() throws InterruptedException {
        return heard.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void usedCodeAndLostServerFail() throws Exception {
        WeiXin.getInstance().onResp(auth(BaseResp.ErrCode.ERR_OK, "code-2"));
        assertTrue(next().startsWith("login "));
        WeiXin.getInstance().onResp(auth(BaseResp.ErrCode.ERR_OK, "code-2"));
        assertEquals("fail errorcode = 40163", next());
        server.stop();
        WeiXin.getInstance().onResp(auth(BaseResp.ErrCode.ERR_OK, "code-3"));
        assertEquals("fail unknown error!", next());
    }

    @Test
    public void deliveredAnswerIsNotDeliveredAgain() throws Exception {
        WeiXin.getInstance().onResp(auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("fail auth denied", next());
        WeiXin.getInstance().setActive(true); // the activity resumes
        assertNull(heard.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void answersWaitWhileInactiveAndCarryTheirKind() throws Exception {
        WeiXin.getInstance().setActive(false);
        WeiXin.getInstance().onResp(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertNull(heard.poll());
        WeiXin.getInstance().setActive(true);
        assertEquals("fail user cancel", next());
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_OK;
        WeiXin.getInstance().onResp(share);
        assertEquals("share true ", next());
    }
}

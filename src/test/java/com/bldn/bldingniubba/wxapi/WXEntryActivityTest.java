package com.bldn.bldingniubba.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.pridatra.libs.wxshare.WeiXin;
import cn.pridatra.libs.wxshare.WxListener;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /** The intent that WeChat sends back after a login or share, built as the open SDK checks it. */
    public static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", "weixin://sendresp?appid=wxapp");
        intent.putExtra("_mmessage_sdkVersion", 0);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a("weixin://sendresp?appid=wxapp", 0, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", resp.getType());
        return intent;
    }

    @Test
    public void weChatAnswerReachesWeiXin() {
        final List<String> heard = new ArrayList<String>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiXin.getInstance().init(activity, "wxapp", "wxsecret", new WxListener() {
            @Override
            public void onLoginSucc(String openid, String token, String name, String sex, String headimgurl, String unionId) {
            }

            @Override
            public void onLoginFail(String message) {
                heard.add(message);
            }

            @Override
            public void onShare(boolean ok, String result) {
            }
        });
        WeiXin.getInstance().setActive(true);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create().get();
        assertEquals("[user cancel]", heard.toString());
        assertTrue(entry.isFinishing());
    }
}

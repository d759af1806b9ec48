package com.pridatra.games;

import com.pridatra.games.listener.PlatformListener;

import cn.pridatra.sdk.GameSdk;
import cn.pridatra.sdk.pay.global.ResultListener;

/** The app's listener as the program has it (PlatformDao's pay parts), for tests that run without PlatformDao. */
public class GameListener extends PlatformListener {
    public GameListener() {
        PlatformAdapter.setPlatformListener(this);
    }

    @Override
    public void pay(String unicronZone, String unicronRoleId, int price, String productName, String productId,
                    int chargeType, boolean supportExchange, String productInfo) {
    }

    @Override
    public String getServerHost() {
        return "http://localhost";
    }

    @Override
    public void payByAlipay(String orderInfo) {
        GameSdk.startAliPay(orderInfo, new ResultListener() {
            @Override
            public void onResult(int resCode, String msg) {
                payLocalCallback(resCode == 100, msg);
            }
        });
    }
}

package cn.pridatra.sdk.pay.alipaylib;

import java.util.Map;

/**
 * Alipay's answer; resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

package cn.pridatra.sdk;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** Tests only: Alipay answering paid. */
@Implements(PayTask.class)
public class PaidPayTask {
    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "9000");
        return result;
    }
}

package cn.pridatra.sdk.pay.global;

/**
 * Codes: 0 init done, 100 paid, 101 bad parameters, 104 failed, 201 cancelled.
 */
public interface ResultListener {
    void onResult(int resCode, String msg);
}

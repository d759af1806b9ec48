/*
 * Wraps the Alipay SDK as a lazily made singleton: init stores the context and reports success at
 * once, and startPay runs PayTask.payV2 on a new thread, posting the result map to a handler that
 * shows a toast and reports code 100 or 104. The stored context is cast to Activity, so init must
 * be given an Activity before startPay.
 */
package cn.pridatra.sdk.pay.alipaylib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pridatra.sdk.pay.global.ResultListener;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPay {
	private static AliPay instance = null;
	private Context mContext = null;
	private ResultListener payListener;
	private ResultListener aliListener = null;
	
	public static AliPay getInstance(){
		if(instance==null){
			instance = new AliPay();
		}
		return instance;
	}

	public void init(Context context, ResultListener aliListener) {
		this.mContext = context;
		this.aliListener = aliListener;
		this.aliListener.onResult(0, "阿里支付初始化成功！");	
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
					if(payListener!=null){
						payListener.onResult(100, "支付成功");
					}					
				} else {
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					if(payListener!=null){
						payListener.onResult(104, "支付失败");
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	public void startPay(final String url, ResultListener payListener) {
		// Read when the result arrives, so a newer startPay receives an older payment's result.
		this.payListener = payListener;
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask((Activity) mContext);
				Map<String, String> result = alipay.payV2(url, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();		
	}
}

/*
 * Shows a purchase dialog with the item name, price, a close button and two payment choices, then
 * fetches a signed order from a pay server for the chosen platform. startPay stores the ids and
 * listener and shows the dialog; a click calls getPlatOrder, which opens a progress spinner and
 * sends the request on a worker thread. The reply is posted to the handler on the thread that
 * created the dialog, which parses the JSON and, for Alipay, hands the order string to AliPay with
 * the listener given to startPay. Closing reports code 201 to the listener given to the
 * constructor.
 */
package cn.pridatra.sdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pridatra.sdk.pay.alipaylib.AliPay;
import cn.pridatra.sdk.pay.global.HttpHelper;
import cn.pridatra.sdk.pay.global.JsonTools;
import cn.pridatra.sdk.pay.global.ResultListener;
import cn.pridatra.sdk.pay.global.SdkLog;
import cn.pridatra.sdk.pay.global.SignUtils;

import com.google.gson.JsonObject;
import com.pridatra.games.libs.panda.R;

import java.util.HashMap;
import java.util.Map;

public class SelectPayDialog extends Dialog{
	private ResultListener resultListener=null;
	ProgressDialog progressDialog=null;
	private ResultListener payListener = null;
	private int appId;
	private String appKey;
	private String orderId;
	private String token;
	
	/**
	 * The price arrives already formatted; rListener only receives the 201 cancel result.
	 */
	public SelectPayDialog(Context context, String name, String price, ResultListener rListener) {
		super(context,R.style.pay_dialog_style);
        setContentView(R.layout.pay_dialog);
        setCanceledOnTouchOutside(false); 
        this.resultListener = rListener;
        ImageView img_close = findViewById(R.id.pay_btn_close);
        RelativeLayout item_wxpay = findViewById(R.id.pay_item_wxpay);
        RelativeLayout item_alipay = findViewById(R.id.pay_item_alipay);
        TextView pay_text_itemname = findViewById(R.id.pay_text_itemname);
        pay_text_itemname.setText(name);
        TextView pay_text_itemprice = findViewById(R.id.pay_text_itemprice);
        pay_text_itemprice.setText(price);
   
        // clickListener is a field initialiser, which runs before this constructor body, so it is
        // already set here.
        img_close.setOnClickListener(clickListener);
        item_wxpay.setOnClickListener(clickListener);
        item_alipay.setOnClickListener(clickListener);
       
	}
	/**
	 * The ids and key must be stored before show, since getPlatOrder reads them from these fields
	 * once a choice is clicked.
	 */
	public void startPay(final int appId,final String appKey, final String orderId, final String token,final ResultListener payListener) {
		this.payListener=payListener;
		this.appId=appId;
		this.appKey=appKey;
		this.orderId=orderId;
		this.token=token;
		show();
	}
	
	public enum PLATFORM{
		WX,ALIPAY
	}
	
	/**
	 * 按钮点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.pay_btn_close){
				cancel();
				if(resultListener!=null)
					resultListener.onResult(201, "用户取消支付");
			}else if(v.getId()==R.id.pay_item_wxpay){
				//跳转微信支付
				SdkLog.log("SelectPayDialog","微信支付");
				SelectPayDialog.this.getPlatOrder("wx");
			}else if(v.getId()==R.id.pay_item_alipay){
				//跳转支付宝支付
				SdkLog.log("SelectPayDialog","阿里支付");
				SelectPayDialog.this.getPlatOrder("alipay");
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String jsonStr = (String) msg.obj;
			switch (msg.what) {
			case 1:
				/* 服务器返回订单数据 */
				switch (msg.arg1) {
				case 1:
					//微信下单
					JsonObject jObj = JsonTools.parserJson(jsonStr);
					if (jObj != null) {
						int Tag = -1;
						// A missing Tag counts as -1 and falls to the default branch, which toasts
						// the server's Msg text.
						if (jObj.has("Tag"))
							Tag = jObj.get("Tag").getAsInt();
						switch (Tag) {
						case 0:
							/* 微信下单成功 */
							JsonObject wxJson = JsonTools.parserJson(jObj.get("Msg").getAsString());
							if (wxJson != null
									&& wxJson.has("appid") 
									&& wxJson.has("noncestr")
									&& wxJson.has("package") 
									&& wxJson.has("partnerid")
									&& wxJson.has("prepayid") 
									&& wxJson.has("sign") 
									&& wxJson.has("timestamp")) {
								// 微信支付暂未接入
							} else {
								SdkLog.log("微信订单数据解析失败");
							}
							break;
						default:
							Toast.makeText(getContext(), jObj.get("Msg").getAsString(), Toast.LENGTH_SHORT).show();
							break;
						}
					} else {
						Toast.makeText(getContext(), "服务器繁忙，请稍后！",
								Toast.LENGTH_SHORT).show();
					}
					// Each handled reply closes the spinner opened by getPlatOrder.
					progressDialog.cancel();
					break;
				case 2:
					//支付宝下单
					JsonObject jObj1 = JsonTools.parserJson(jsonStr);
					// Tag is not checked here; any reply with a Msg is taken as the Alipay order
					// string.
					if (jObj1 != null && jObj1.has("Msg")) {
						/* 支付宝支付 */
						String url = jObj1.get("Msg").getAsString();
						// AliPay reports 100 or 104 to the listener stored by startPay.
						AliPay.getInstance().startPay(url, payListener);
					} else {
						Toast.makeText(getContext(), "服务器繁忙，请稍后！",
								Toast.LENGTH_SHORT).show();
					}
					progressDialog.cancel();
					break;
				default:
					break;
				}
				break;
			case 2:
				Toast.makeText(getContext(), "订单获取失败", Toast.LENGTH_SHORT)
						.show();
				progressDialog.cancel();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 向服务器请求指定平台的支付订单
	 */
	void getPlatOrder(final String plat) {
		progressDialog = ProgressDialog.show(getContext(), null, "正在进入安全支付...");
		// The HTTP request runs off the UI thread; its result returns only through handler
		// messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("platform", plat);
				params.put("appId", appId + "");
				params.put("orderId",SelectPayDialog.this.orderId);
				params.put("token", SelectPayDialog.this.token);
				params.put("ver", "1.0");
				// SignUtils.sign is evaluated before put, so the signature covers the other five
				// entries but not itself.
				params.put("sign", SignUtils.sign(params, SelectPayDialog.this.appKey));
				String backJson = HttpHelper.sendGet(System.getProperty("pay.server", "http://localhost"),params); // host: a setting
				SdkLog.log("[getPlatOrder]:" + backJson);
				// A null reply becomes message 2, which toasts an order failure and closes the
				// spinner.
				if (backJson != null) {
					Message mesg = new Message();
					mesg.what = 1;
					if (plat.equals("wx")) {
						mesg.arg1 = 1;
					}else if(plat.equals("alipay")){
						mesg.arg1=2;
					}
					mesg.obj = backJson;
					SelectPayDialog.this.handler.sendMessage(mesg);
				} else {
					SelectPayDialog.this.handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}
}

/*
 * Sets up payment once and then starts purchases: init stores the app id, key and context, marks
 * WeChat ready and asks AliPay to initialise, and AliPay's callback feeds checkInit, which reports
 * the combined result. startPay then opens a SelectPayDialog priced in yuan and wraps the caller's
 * listener so that a success code closes the dialog. All state is static, so init must run before
 * startPay, and each call replaces the stored context and listeners.
 */
package cn.pridatra.sdk;

import android.content.Context;

import cn.pridatra.sdk.pay.alipaylib.AliPay;
import cn.pridatra.sdk.pay.global.ResultListener;
import cn.pridatra.sdk.pay.global.SdkLog;

import java.text.DecimalFormat;

public class GameSdk {
	private static Context mContext = null;
	private static ResultListener mInitListener = null;
	private static ResultListener payListener = null;
	
	private static boolean wxInit = false;
	private static boolean wxInitSucc = false;
	private static boolean aliInit = false;
	private static boolean aliInitSucc = false;
	
	private static String Tag="GameSdk";
	private static int appId = -1;
	private  static String appKey;
	private  static String wxAppId;
	
	public static void setDebug(boolean isDebug){
		SdkLog.setDebug(isDebug);
	}
	/**
	 * 初始化支付SDK
	 * @param context
	 */
	public static void init(Context context,int appid, String appkey,String wxAppId,  ResultListener initListener){
		 mContext = context;
		 GameSdk.appId=appid;
		 GameSdk.appKey=appkey;
		 GameSdk.wxAppId=wxAppId;
		 // With a null context or listener the error is only printed: no listener is called and
		 // this call sets no init flags, although the ids above are already stored.
		 if(mContext==null|| initListener==null) {
			 try {
				throw new Exception("GameSdk init faild : context==null || initListener==null");
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }else {
			mInitListener = initListener;
			// WeChat pay is an empty implementation (startPayByWeiXin), so it has nothing to initialise.
			wxInit = true;
			wxInitSucc = true;
			// AliPay.init answers at once on this thread, so checkInit runs inside this call;
			// WeChat is flagged first so that the check sees both flags set.
			AliPay.getInstance().init(mContext, new ResultListener(){
						@Override
						public void onResult(int resCode, String msg) {
							aliInit=true;
							SdkLog.log(Tag,"AliPay:"+msg);
							if(resCode==0){
								aliInitSucc = true;
							}					
							checkInit();
						}				
					});
		 }
	}
	
	
	private static void checkInit(){
		// Reports only after both platforms have answered; a WeChat failure is checked before an
		// AliPay failure.
		if(wxInit&&aliInit){
			if(!wxInitSucc){
				mInitListener.onResult(104, "微信支付初始化失败!");
			}else if(!aliInitSucc){
				mInitListener.onResult(104, "支付宝支付初始化失败!");
			}else{
				mInitListener.onResult(0, "初始化成功!");
			}
		}
	}
	
	public static boolean isInit(){
		return wxInit&&aliInit&&wxInitSucc&&aliInitSucc;
	}
	/**
	 * 直接进入支付页
	 * @param name
	 * @param price     微信或支付提交金额单位为分
	 * @param orderId
	 * @param token
	 */
	public static void startPay(String name, int price, String orderId, String token, ResultListener  pListener){
		payListener = pListener;
		// Price is in fen: 1999 divides to 19.99 and shows as ￥19.99, while 5 shows as ￥0.05.
		DecimalFormat df2 = (DecimalFormat) DecimalFormat.getInstance();
		df2.applyPattern("0.00"); 
		final SelectPayDialog selectDilog  = new SelectPayDialog(mContext,name,"￥"+df2.format(price/100f),payListener);
		selectDilog.startPay(appId, appKey, orderId, token, new ResultListener(){
			@Override
			public void onResult(int resCode, String msg) {
				// Code 100 is the success code AliPay sends, so the dialog closes only on success;
				// the static payListener is read when the callback fires, so a later startPay
				// redirects this result.
				if(resCode==100){
					selectDilog.cancel();
				}
				if(payListener!=null){
					payListener.onResult(resCode, msg);
				}
			}			
		});
	}
	
	
	/**
	 * 微信支付，当前为空实现
	 */
	public static void startPayByWeiXin(String appId,String partnerId, String prepayId,
			String nonceStr, String timeStamp, String packageValue,
			String sign, ResultListener payListener) {
	}	
	
	/**
	 * Skips the dialog and the server request; url goes unchanged to AliPay as the order string.
	 */
	public static void startAliPay(String url, ResultListener payListener){
		AliPay.getInstance().startPay(url, payListener);
	}
}

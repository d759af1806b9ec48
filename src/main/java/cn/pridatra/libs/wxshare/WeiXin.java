/*
 * Wraps the WeChat open SDK for one app. init registers the app id and keeps the API handle. share
 * builds a text, image or webpage message and sends it to a chat or to the timeline, and login
 * sends an authorization request. SDK responses arrive through onResp, are held while the host is
 * inactive, and become WxListener calls. A successful login then runs two chained HTTP requests on
 * background threads, first the access token and then the user profile, before onLoginSucc; init
 * must run first, since share and login both use the handle it creates.
 */
package cn.pridatra.libs.wxshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.pridatra.games.HttpHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;

public class WeiXin {

	/**
	 * Reference box for image thumbnails: the image is fitted into 1280x720 and the result is then
	 * divided by ten.
	 */
	private final float SCREEN_SIZE_WIDTH = 1280;
	private final float SCREEN_SIZE_HEIGHT = 720;

	/**
	 * Images no larger than 128x72 keep their own size as thumbnail.
	 */
	private static final int THUMB_SIZE_WIDTH = 128;
	private static final int THUMB_SIZE_HEIGHT = 72;
	/**
	 * Side of the square thumbnail made from the webpage icon.
	 */
	private static final int THUMB_ICON_SIZE = 99;

	private Context mContext = null;

	private static WeiXin instance = null;
	private String appId = null;
	private String secret = null;
	private IWXAPI api = null;

	private boolean isDebug = false;

	private WxListener listener = null;

	/**
	 * Latest SDK response not yet delivered, kept so setActive(true) can deliver it later.
	 */
	private BaseResp response = null;

	/**
	 * Starts true, so responses are delivered at once until setActive(false) is called.
	 */
	private boolean isActive = true;
	
	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	private WeiXin() {

	}

	/**
	 * Created lazily on first call; every caller then shares one context, listener and API handle.
	 */
	public static WeiXin getInstance() {
		if (instance == null) {
			instance = new WeiXin();
		}
		return instance;
	}

	public void init(Context context, String appId, String secret,
			WxListener listener) {
		mContext = context;
		this.appId = appId;
		this.secret = secret;
		this.listener = listener;
		Log.e("isRegisterApp====1", "end");
		api = WXAPIFactory.createWXAPI(context, this.appId, true);
		// The registration result is only logged; init carries on either way.
		boolean isRegisterApp = api.registerApp(this.appId);
		if (isRegisterApp) {
			Log.e("isRegisterApp====", "success");
		} else {
			Log.e("isRegisterApp====", "fail");
		}
		Log.e("isRegisterApp====2", "end");
	}

	/**
	 * Shows a WxShare dialog built with these arguments instead of sending anything directly.
	 */
	public void share(String type, String title, String content, String url,
			String img) {
		WxShare share = new WxShare(mContext, type, title, content, url, img);
		share.show();
	}

	/**
	 * 分享
	 * 
	 * @param type
	 *            //分享类型:图片、文本、网页
	 * 
	 */
	public void share(int to, String type, String title, String content,
			String url, String img, int iconId) {
		// A to of 1 sends to a single chat and any other value to the timeline. A type other than
		// "text", "img" or "webpage" returns without sending.
		WXMediaMessage msg;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		if (type.equals("text")) {
			WXTextObject textObj = new WXTextObject();
			textObj.text = content;
			msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = content;
		} else if (type.equals("img")) {
			// Any path containing "assets" is read from the APK assets using what follows
			// "assets/" as the asset name, so "assets/share/a.png" opens "share/a.png"; other
			// paths are decoded as files.
			int idx = img.indexOf("assets");
			Bitmap bmp;
			if (-1 == idx) {
				// 内置SD卡图片
				bmp = BitmapFactory.decodeFile(img);
			} else {
				// 截取路径中文件的名称,不然找不到
				InputStream is = null;
				try {
					is = mContext.getAssets().open(img.substring(idx + 7));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If the asset can't be opened, the share is dropped without a callback, as it is
				// below when decoding fails.
				if (is == null) {
					return;
				}
				bmp = BitmapFactory.decodeStream(is);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bmp == null) {
				return;
			}
			WXImageObject imgObj = new WXImageObject(bmp);
			msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			/* 设置缩略图 */
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			// Example: 2560x1440 gives sc = max(2, 2) = 2 and so 128x72, while 1000x1000 gives sc
			// = 1000/720, about 1.39, and so 72x72.
			if (width > THUMB_SIZE_WIDTH || height > THUMB_SIZE_HEIGHT) {
				float sc = Math.max(width / SCREEN_SIZE_WIDTH, height
						/ SCREEN_SIZE_HEIGHT);
				float s = 10;
				width = (int) (width / sc / s);
				height = (int) (height / sc / s);
				// Very thin images can round a side down to 0, which createScaledBitmap rejects,
				// so each side is kept at 1 or more.
				if (width <= 0) {
					width = 1;
				}
				if (height <= 0) {
					height = 1;
				}
			}

			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, width, height,
					true);
			// The source bitmap is recycled once a separate thumbnail exists, so bmp must not be
			// used after this.
			if (thumbBmp != bmp) {
				bmp.recycle();
			}
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		} else if (type.equals("webpage")) {
			WXWebpageObject webObj = new WXWebpageObject();
			webObj.webpageUrl = url;
			msg = new WXMediaMessage(webObj);
			msg.title = title;
			msg.description = content;
			// The icon is stretched to a 99x99 square whatever its aspect ratio.
			Bitmap bmp = BitmapFactory.decodeResource(
					mContext.getResources(), iconId);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_ICON_SIZE,
					THUMB_ICON_SIZE, true);
			bmp.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		} else {
			return;
		}

		// Gives the request a tag made of the type followed by the current time in milliseconds.
		req.transaction = buildTransaction(type);
		req.message = msg;
		req.scene = 1 == to ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// sendReq only reports whether the request was handed to WeChat; the user's outcome
		// arrives later through onResp.
		boolean isSendToWeixin = api.sendReq(req);
		if (isSendToWeixin) {
			Log("Share Success !");
		} else {
			Log("Share Failed !");
		}
	}

	/**
	 * 登录
	 */
	public boolean login() {
		Log("WXSDK - login");
		Log.e("WXSDK====login", "startlogin");
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wx_sdk_login";
		boolean sendReq = api.sendReq(req);
		if (sendReq) {
			Log("wx_sdk_login Success !");
		} else {
			Log("wx_sdk_login Failed !");
		}
		Log("sendReq=" + sendReq);
		// true means only that the request went out; the login result reaches the listener through
		// onResp.
		return sendReq;
	}

	public void onReq(BaseReq req) {
	}

	/**
	 * The response is stored first, so that if the host is inactive setActive(true) can deliver
	 * it. Only the latest undelivered response is kept.
	 */
	public void onResp(BaseResp response) {
		this.response = response;
		if (isActive && response != null) {
			callback();
			// delivered: setActive(true) must not deliver it again
			this.response = null;
		}
	}

	private void callback() {
		String result = "unknown";
		// Any code other than these four becomes "unknown".
		switch (response.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "ok";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "user cancel";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "auth denied";
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			result = "unsupport";
			break;
		default:
			result = "unknown";
			break;
		}
		Log("WXEntryActivity - callback onResp, result = " + result);
		Log.e("WXEntryActivitycallback", result);
		boolean isSucc = result.equals("ok");
		// Exact class comparison, so a response of any other class reaches no listener.
		if (response.getClass().equals(SendMessageToWX.Resp.class)) {// 分享
			Log("Is share callback!");
			Log.e("Is share callback!", "share");
			// On success the message is empty; otherwise it is the result text.
			listener.onShare(isSucc, isSucc ? "" : result);
		} else if (response.getClass().equals(SendAuth.Resp.class)) {// 登录
			Log("Is login callback!");
			if (isSucc) {
				SendAuth.Resp resp = (SendAuth.Resp) response;
				// The one-time code is exchanged for a token, and the listener hears nothing until
				// both HTTP steps finish.
				getToken(resp.code);
			}else {
				listener.onLoginFail(result);
			}
		}
	}

	/**
	 * Turning delivery back on flushes the held response once and clears it.
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
		if (isActive && response != null) {
			callback();
			response = null;
		}
	}

	private void getToken(String code) {
		// 获取授权
		// The host is a setting (system property "weixin.api"), so a run can point it at a stand-in.
		final String url = System.getProperty("weixin.api", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid="
				+ this.appId
				+ "&secret="
				+ this.secret
				+ "&code="
				+ code
				+ "&grant_type=authorization_code";
		// The secret is masked before logging.
		Log("getToKey url = " + url.replace("&secret=" + this.secret, "&secret=***"));
		// The request runs on a new thread, so onLoginFail and the user-info step run off the
		// caller's thread; listener code that touches views has to switch threads itself.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String resultStr = HttpHelper.sendGet(url);
				Log("result = " + resultStr);
				if (resultStr == null || resultStr.length() <= 0) {
					Log("Get toKen error !");
					listener.onLoginFail("unknown error!");
					return;
				}
				try {
					JsonObject result = new JsonParser().parse(resultStr)
							.getAsJsonObject();
					JsonElement errcodeStr = result.get("errcode");
					// A reply without an "errcode" field counts as success, and any reply with one
					// is reported as a failure carrying that code.
					if (errcodeStr == null) {
						Log("Get toKen success !");
						String access_token = result.get("access_token")
								.getAsString();
						String openid = result.get("openid").getAsString();
						// Chains the profile request; onLoginSucc fires only from that request's
						// thread.
						getUserInfo(access_token, openid);
					} else {
						Log("Get toKen error !");
						listener.onLoginFail("errorcode = " + errcodeStr);
					}
				} catch (JsonSyntaxException e) {
					Log("Get toKen error !");
					listener.onLoginFail("json parser error!");
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void getUserInfo(String token, String openid) {
		final String url = System.getProperty("weixin.api", "https://api.weixin.qq.com") + "/sns/userinfo?access_token="
				+ token + "&openid=" + openid;
		// The token is masked before logging.
		Log("getUserInfo url = " + url.replace("access_token=" + token, "access_token=***"));
		new Thread(new Runnable() {

			@Override
			public void run() {
				String resultStr = HttpHelper.sendGet(url);
				Log("result = " + resultStr);
				if (resultStr == null || resultStr.length() <= 0) {
					Log("Get info error !");
					listener.onLoginFail("unknown error!");
					return;
				}
				try {
					JsonObject result = new JsonParser().parse(resultStr)
							.getAsJsonObject();
					JsonElement errcodeStr = result.get("errcode");
					// Same rule as the token step: no "errcode" field means success.
					if (errcodeStr == null) {
						Log("Get user info success !");
						String nickname = result.get("nickname").getAsString();
						String sex = result.get("sex").getAsString();
						String headimgurl = result.get("headimgurl")
								.getAsString();
						String unionId = result.get("unionid").getAsString();
						// openid and token come from the token step, the other fields from this
						// profile reply.
						listener.onLoginSucc(openid, token,
								nickname, sex, headimgurl, unionId);
					} else {
						Log("Get info error !");
						listener.onLoginFail("errorcode = " + errcodeStr);
					}
				} catch (JsonSyntaxException e) {
					Log("Get info error !");
					listener.onLoginFail("json parser error!");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Prints only in debug mode. Calls written as Log.e still go to the Android class and always
	 * print.
	 */
	private void Log(String msg) {
		if (isDebug) {
			Log.e("WeiXin", msg);
		}
	}

	private static String buildTransaction(final String type) {
		// A null type yields the bare timestamp.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}

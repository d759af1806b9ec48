/*
 * Receives login results with profile fields, login failures and share outcomes.
 */
package cn.pridatra.libs.wxshare;

public interface WxListener {

	public void onLoginSucc(String openid,String token,String name,String sex,String headimgurl,String unionId);
	public void onLoginFail(String message);
	
	//Share
	public void onShare(boolean ok, String result);
}

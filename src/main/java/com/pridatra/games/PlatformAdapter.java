/*
 * Exposes Android platform services to Lua as static methods, and nearly every one forwards its
 * arguments unchanged to a single PlatformListener kept in a static field. setPlatformListener
 * installs the real implementation, and before that almost every entry point calls
 * checkPlatformListener, which creates a fallback listener on first use. Lua callbacks arrive as
 * int handles stored on the listener through its setLua*Func methods. Several entry points store a
 * handle right before triggering the related action, so the listener already holds it when it
 * runs. getDisplaySize computes its answer from the listener's context Activity, and
 * getUniquePsuedoID derives an ID from Build fields without touching the listener.
 */
package com.pridatra.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.pridatra.games.listener.PlatformListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * sdk平台适配,供lua调用
 *
 */
public class PlatformAdapter {
	/**
	 * Shared by every static method below; it is null until setPlatformListener runs, or until
	 * checkPlatformListener fills it with the fallback.
	 */
	private static PlatformListener platformListener = null;
	
	/**
	 * The last call wins and replaces a fallback if one was installed; passing null makes the next
	 * forwarding call create a fresh fallback.
	 */
	public static void setPlatformListener(PlatformListener listener) {
		platformListener = listener;
	}
	
	/**
	 * Ensures platformListener is non-null before it is used, so Lua calls made before the real
	 * listener is set do nothing instead of throwing NullPointerException. Once installed, the
	 * fallback stays until setPlatformListener replaces it.
	 */
	private static void checkPlatformListener() {
		if(platformListener == null)
		{
			// The fallback defines only pay, with an empty body, and getServerHost, which returns
			// null.
			platformListener = new PlatformListener() {
			public void pay(String unicronZone, String unicronRoleId,
					int price, String productName, String productId,
					int chargeType, boolean supportExchange, String productInfo) {
			}
			
			public String getServerHost() {
				return null;
			}
		};
		}
	}

	/**
	 * The Lua callback handle is stored before platformInit is invoked, so the listener already
	 * holds it when initialization starts.
	 */
	public static void setInitListener(int initListener) {
		checkPlatformListener();
		platformListener.setLuaInitFunc(initListener);
		platformListener.platformInit();
	}

	/**
	 * Only records the handle; login itself is requested separately through login.
	 */
	public static void setLoginListener(int loginListener) {
		checkPlatformListener();
		platformListener.setLuaLoginFunc(loginListener);
	}

	public static void login(String name) {
		checkPlatformListener();
		platformListener.Login(name);

	}

	public static void logout(String tag) {
		checkPlatformListener();
		platformListener.Logout(tag);
	}

	/**
	 * Same store-then-act order as setInitListener: the exit callback handle is stored first, then
	 * Exit is invoked.
	 */
	public static void exit(int exitListener) {
		checkPlatformListener();
		platformListener.setLuaExitFunc(exitListener);
		platformListener.Exit();
	}

	public static boolean isMusicEnabled() {
		checkPlatformListener();
		return platformListener.isMusicEnabled();
	}

	/**
	 * luaFunc is split off and stored through setLuaPayFunc before the other eight arguments go to
	 * pay in the same order; with the fallback listener that pay call has an empty body.
	 */
	public static void pay(String unicronZone, String unicronRoleId, int price,
			String productName, String productId, int chargeType,
			boolean supportExchange, String productInfo, int luaFunc) {
		checkPlatformListener();
		platformListener.setLuaPayFunc(luaFunc);
		platformListener.pay(unicronZone, unicronRoleId, price, productName, productId, chargeType, supportExchange, productInfo);
	}

	public static void setRoleData(String level, String serverId,
			String serverName, String roleId, String roleName) {
		checkPlatformListener();
		platformListener.setRoleData(level, serverId, serverName, roleId, roleName);
	}

	/**
	 * setDataInt, setDataBoolean, setDataString and setDataFloat differ only in the value type
	 * passed through with the key.
	 */
	public static void setDataInt(String key, int value) {
		checkPlatformListener();
		platformListener.setDataInt(key, value);
	}

	public static void setDataBoolean(String key, boolean value) {
		checkPlatformListener();
		platformListener.setDataBoolean(key, value);
	}

	public static void setDataString(String key, String value) {
		checkPlatformListener();
		platformListener.setDataString(key, value);

	}

	public static void setDataFloat(String key, float value) {
		checkPlatformListener();
		platformListener.setDataFloat(key, value);

	}

	/**
	 * Passes an already known callback handle and a string straight through; no handle is stored
	 * here.
	 */
	public static void callLuaFunction(int luaFunc, String value) {
		checkPlatformListener();
		platformListener.callLuaFunction(luaFunc, value);
	}

	/**
	 * Only the callback handle is stored; this method starts nothing itself.
	 */
	public static void transition(int luaFunc) {
		checkPlatformListener();
		platformListener.setLuaTransitionFunc(luaFunc);

	}

	/**
	 * Unlike the other forwarders this does not call checkPlatformListener, so a message sent
	 * before setup is dropped and the fallback is not created.
	 */
	public static void Log(String str) {
		if (platformListener != null)
			platformListener.Log(str);
	}

	/**
	 * This and the set*Listener and se*Listener methods below only store a Lua callback handle on
	 * the listener and start no action themselves.
	 */
	public static void setMagicWindowListener(int magicWindowListener) {
		checkPlatformListener();
		platformListener.setLuaMagicWindowFunc(magicWindowListener);
	}

	public static void setWxShareListener(int wxShareListener) {
		checkPlatformListener();
		platformListener.setLuaWxShareFunc(wxShareListener);
	}

	public static void wxShare(int to, String type, String title,
			String content, String url, String img) {
		checkPlatformListener();
		platformListener.wxShare(to, type, title, content, url, img);
	}

	public static void showShare(int scene_id, String type, String title,
			String content, String imagePath, String platfromString,
			String url) {
		checkPlatformListener();
		platformListener.showShare(scene_id, type, title, content, imagePath,
				platfromString, url);
	}

	public static void xlShare(int id, String appId, String path,
			String shareTitle, String content, String url, String roomID,
			String roomToken) {
		checkPlatformListener();
		platformListener.xlShare(id, appId, path, shareTitle, content, url, roomID,
				roomToken);
	}

	public static void QiYuOpenActivity(String icon, String unicronZone,
			String unicronRoleId, String defaultUrl, String sourceTitle,
			String title, String cc) {
		checkPlatformListener();
		platformListener.QiYuOpenActivity(icon, unicronZone, unicronRoleId,
				defaultUrl, sourceTitle, title, cc);
	}

	public static void seShareSdkListener(int sdkShareListener) {
		checkPlatformListener();
		platformListener.setLuaShareSdkFunc(sdkShareListener);
	}

	public static void seQiYuListener(int qiyuListener) {
		checkPlatformListener();
		platformListener.setLuaQiYuFunc(qiyuListener);
	}

	public static void setLocationListener(int locationListener) {
		checkPlatformListener();
		platformListener.setLuaLocationFunc(locationListener);
	}

	public static void startLocation(int interval) {
		checkPlatformListener();
		platformListener.startLocation(interval);
	}

	public static void stopLocation() {
		checkPlatformListener();
		platformListener.stopLocation();
	}

	public static void getLocationPermission() {
		checkPlatformListener();
		platformListener.getLocationPermission();
	}

	public static void getLocationByIp(String ip) {
		checkPlatformListener();
		platformListener.getLocationByIp(ip);
	}

	/**
	 * Returns the listener's int answer to Lua unchanged; no conversion to boolean happens here.
	 */
	public static int getIsHaveRecordPermission() {
		checkPlatformListener();
		return platformListener.getIsHaveRecordPermission();
	}

	public static void getRecordPermission() {
		checkPlatformListener();
		platformListener.getRecordPermission();
	}

	/**
	 * Each argument is a coordinate scaled by one million and is turned back into a double before
	 * forwarding. For example, lat1 = 39904200 becomes 39.9042. Int inputs limit precision to six
	 * decimal places, and the int range allows magnitudes up to about 2147 after scaling, which
	 * covers any latitude or longitude.
	 */
	public static float calculateLineDistance(int lat1, int lng1, int lat2,
			int lng2) {
		checkPlatformListener();
		return platformListener.calculateLineDistance((double) lat1
				/ 1000000, (double) lng1 / 1000000, (double) lat2 / 1000000,
				(double) lng2 / 1000000);
	}

	public static void setNetStrengthListener(int listener) {
		checkPlatformListener();
		platformListener.setLuaNetStrengthFunc(listener);
	}

	public static void setBatteryListener(int listener) {
		checkPlatformListener();
		platformListener.setLuaBatteryChangeFunc(listener);
	}

	public static void setClipboard(String str) {
		checkPlatformListener();
		platformListener.setClipboard(str);
	}

	public static void vibrationAlert(int time) {
		checkPlatformListener();
		platformListener.vibrationAlert(time);
	}

	public static void guideSystemUi(String tag) {
		checkPlatformListener();
		platformListener.guideSystemUi(tag);
	}

	public static void payByAlipay(String tag) {
		checkPlatformListener();
		platformListener.payByAlipay(tag);
	}

	public static void payByWeiXin(String tag) {
		checkPlatformListener();
		platformListener.payByWeiXin(tag);
	}

	public static void setQrCodeScanListener(int listenerFunction) {
		checkPlatformListener();
		platformListener.setLuaQrCodeFunc(listenerFunction);
	}

	public static void qrCodeScan(String tag) {
		checkPlatformListener();
		platformListener.qrCodeScan(tag);
	}

	public static boolean shareSelfApk(String title) {
		checkPlatformListener();
		return platformListener.shareSelfApk(title);
	}

	public static boolean shareFile(String filepath, String title) {
		checkPlatformListener();
		return platformListener.shareFile(filepath, title);
	}
	public static boolean shareImage(String imagepath, String title) {
		checkPlatformListener();
		return platformListener.shareImage(imagepath, title);
	}
	/**
	 * The image list arrives as one JSON string and is passed through without parsing here.
	 */
	public static boolean shareImages(String filesJson, String title) {
		checkPlatformListener();
		return platformListener.shareImages(filesJson, title);
	}
	
	public static boolean shareText(String text, String subject) {
		checkPlatformListener();
		return platformListener.shareText(text, subject);
	}
	
	/**
	 * All nine arguments pass through unchanged, and the listener's int result is returned as is.
	 */
	public static int createQrCode(String filePath, String format, String content, int width, int height, int margin, int quality, String filePathLogo, int logoWidth){
		checkPlatformListener();
		return platformListener.createQrCode(filePath, format, content, width, height, margin, quality, filePathLogo, logoWidth);
	}
	
	
	public static void setQQShareListener(int tag) {
		checkPlatformListener();
		platformListener.setLuaQQShareFunc(tag);
	}

	public static void shareToQQ(int scene_id, String type, String title,
			String content, String url, String platfromString) {
		checkPlatformListener();
		platformListener.shareToQQ(scene_id, type, title, content, url,
				platfromString);
	}

	public static void setXGPushListener(int tag) {
		checkPlatformListener();
		platformListener.setLuaXGPushSetFunc(tag);
	}

	public static void setXGPushContentListener(int tag) {
		checkPlatformListener();
		platformListener.setLuaXGPushContentFunc(tag);
	}

	public static void setXGPush(String text, String json) {
		checkPlatformListener();
		platformListener.setXGPush(text, json);
	}

	@Deprecated
	public static void setJsCallListener(int listenerFunction) {
		checkPlatformListener();
		platformListener.setJsCallListener(listenerFunction);
	}
	
	@Deprecated
	public static void callJs(String func, String json){
		checkPlatformListener();
		platformListener.callJs(func, json);
	}

	@Deprecated
	public static boolean openX5WebView(String url, String json){
		checkPlatformListener();
		return platformListener.openX5WebView(url, json);
	}

	/**
	 * Hands the Lua callback handle, the URL and the JSON config to the listener in one call, and
	 * returns its int result to Lua.
	 */
	public static int showWebViewDialog(int showStatusListener, String url, String json){
		checkPlatformListener();
		return platformListener.showWebViewDialog(showStatusListener, url, json);
	}
	
	public static void callWebViewDialogJs(int id, String json){
		checkPlatformListener();
		platformListener.callWebViewDialogJs(id, json);
	}
	
	public static boolean webViewDialogIsRunning(int id){
		checkPlatformListener();
		return platformListener.webViewDialogIsRunning(id);
	}

	public static void closeWebViewDialog(int id){
		checkPlatformListener();
		platformListener.closeWebViewDialog(id);
	}
	
	public static void resetWebViewDialogConfig(int id, String json){
		checkPlatformListener();
		platformListener.resetWebViewDialogConfig(id, json);
	}
	
	public static String getPackageName(){
		checkPlatformListener();
		return platformListener.getPackageName();
	}

	public static String getMetaData(String key){
		checkPlatformListener();
		return platformListener.getMetaData(key);
	}

	public static boolean appOpenByUri(String uri) {
		checkPlatformListener();
		return platformListener.appOpenByUri(uri);
	}

	public static boolean appOpenByPackagename(String uri){
		checkPlatformListener();
		return platformListener.appOpenByPackagename(uri);
	}
	
	public static boolean appIsInstallByUri(String uri){
		checkPlatformListener();
		return platformListener.appIsInstallByUri(uri);
	}

	public static void webViewDialogCanGoBack(int id, int canBack){
		checkPlatformListener();
		platformListener.webViewDialogCanGoBack(id, canBack);
	}
	public static void webViewDialogCanGoForward(int id, int canForward){
		checkPlatformListener();
		platformListener.webViewDialogCanGoForward(id, canForward);
	}
	public static void webViewDialogGoBack(int id){
		checkPlatformListener();
		platformListener.webViewDialogGoBack(id);
	}
	public static void webViewDialogGoForward(int id){
		checkPlatformListener();
		platformListener.webViewDialogGoForward(id);
	}
	public static void webViewDialogLoadUrl(int id, String url){
		checkPlatformListener();
		platformListener.webViewDialogLoadUrl(id, url);
	}
	
	/**
	 * Suppresses the lint warning for getRealSize, whose absence is handled at run time by the
	 * fallback path below.
	 */
	@SuppressLint("NewApi")
	public static String getDisplaySize() {
    	checkPlatformListener();
    	int mScreenWidth;
    	int mScreenHeight;
    	try
    	{
    		// getRealSize reports the full display size. If it fails with an Error such as
    		// NoSuchMethodError, the Error is wrapped in an Exception, because the outer catch
    		// (Exception) would not otherwise catch it and the fallback would never run.
    		try {
    			Point mPoint = new Point();  
    			((Activity) platformListener.getContext()).getWindowManager().getDefaultDisplay().getRealSize(mPoint);  
    			mScreenWidth = mPoint.x;  
    			mScreenHeight = mPoint.y;
    			
    		} catch (Error e) {
    			e.printStackTrace();
    			throw new Exception("getRealSize err");
    		}
    	}catch (Exception e) 
    	{
    		e.printStackTrace();
    		// Fallback path: the older getWidth and getHeight report the size available to the
    		// app, which can be smaller than the real size when system bars take space.
    		WindowManager wm = ((Activity) platformListener.getContext()).getWindowManager();
    		Display display = wm.getDefaultDisplay(); 
    		mScreenWidth = display.getWidth();
    		mScreenHeight = display.getHeight();
    	}
    	
    	// A HashMap fixes no key order, so width and height may appear in either order in the
    	// string returned by Tools.toJson.
    	Map<String, Integer> back = new HashMap<String, Integer>();
    	back.put("width", mScreenWidth);
    	back.put("height", mScreenHeight);			
		return Tools.toJson(back);
    }

	public static void qiSuSetInitListener(int listenerFunction) {
		checkPlatformListener();
		platformListener.setLuaQiSuInitFunc(listenerFunction);
	}
	
	/**
	 * Forwards to qiSuSyncInit, the synchronous counterpart of qiSuAsynInit below.
	 */
	public static int qiSuInit(String name) {
		checkPlatformListener();
		return platformListener.qiSuSyncInit(name);
	}
	
	public static int qiSuAsynInit(String name) {
		checkPlatformListener();
		return platformListener.qiSuAsynInit(name);
	}
	
	/**
	 * Returns the listener's int result; qiSuOpenByLocalPort below also takes a local port but
	 * returns nothing.
	 */
	public static int qiSuOpen(String id, int port) {
		checkPlatformListener();
		return platformListener.qiSuOpen(id, port);
	}
	
	public static void qiSuOpenByLocalPort(String id, int port, int localPort){
		checkPlatformListener();
		platformListener.qiSuOpenByLocalPort(id, port, localPort);
	}
	
	public static String qiSuGetIp() {
		checkPlatformListener();
		return platformListener.qiSuGetIp();	
	}

	public static void setDGSDKListener(int listenerFunction) {
		checkPlatformListener();
		platformListener.setLuaDGFunc(listenerFunction);
	}

	public static void openDGSDK(int gameId, String token, String strData) {
		checkPlatformListener();
		platformListener.openDGSDK(gameId, token, strData);
	}

	public static void openHBSDK(int teamId, String jid, String dept)
	{
		checkPlatformListener();
		platformListener.openHBSDK(teamId, jid, dept);
	}

	/**
	 * Delegated to the listener, unlike getUniquePsuedoID below, which computes its ID locally.
	 */
	public static String getDeviceUUID(){
		checkPlatformListener();
		return platformListener.getDeviceUUID();
	}

    /**
     * Needs no listener, so it also works before setPlatformListener runs. It gives the same
     * result on every call as long as the Build values and the serial read stay the same.
     */
    public static String getUniquePsuedoID() {
      // Builds a 15-character string: the prefix 35 followed by 13 digits, each the length of one
      // Build field mod 10. For example, a BRAND of "google" (6 characters) contributes 6, and a
      // 12-character MODEL contributes 2.
      String m_szDevIDShort = "35" +
          (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
          (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
          (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
          (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
          (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
          (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
          (Build.USER.length() % 10);
      String serial = null;
      String m_szUniqueID = null;
      try {
        // SERIAL is read by reflection, so a failed field lookup, or a null value whose toString
        // throws, lands in the catch block.
        serial = android.os.Build.class.getField("SERIAL").get(null)
            .toString();
        // The two int hashCodes are widened to the long arguments of the UUID constructor and are
        // sign-extended. A prefix hash of -1 becomes a most-significant half of all ones, while a
        // positive hash leaves the upper 32 bits of its half zero.
        m_szUniqueID = new UUID(m_szDevIDShort.hashCode(),
            serial.hashCode()).toString();
      } catch (Exception e) {
        // On failure the literal string "null" is hashed instead, so the ID still depends on the
        // 15-character prefix and stays the same across calls.
        serial = "null";
        m_szUniqueID = new UUID(m_szDevIDShort.hashCode(),
            serial.hashCode()).toString();
      }
      return m_szUniqueID;
    }

	public static String getClipboardStr(){
		checkPlatformListener();
		return platformListener.getClipboardStr();
	}
	
    public static void imChatSetUnReadListener(int callback)
    {
		checkPlatformListener();
		platformListener.setLuaImChatUnReadFunc(callback);
    }
    
    public static void imChatSetCommonUnReadListener(int callback)
    {
		checkPlatformListener();
		platformListener.setLuaImChatCommonUnReadFunc(callback);
    }
    
	public static void imChatInit(String initData)
	{
		checkPlatformListener();
		platformListener.imChatInit(initData);
		
	}
	public static void imChatSelKF(String KFData)
	{
		checkPlatformListener();
		platformListener.imChatSelKF(KFData);
		
	}
	
	public static void imChatOpenHistory(String userId)
	{
		checkPlatformListener();
		platformListener.imChatOpenHistory(userId);
	}
	
	/**
	 * The boolean comes straight from the listener; this layer adds no check on userId.
	 */
	public static boolean imChatSendOfflineMessage(String userId)
	{
		checkPlatformListener();
		return platformListener.imChatSendOfflineMessage(userId);	
	}
	
	public static boolean imChatHasUnReadMessage(String userId)
	{
		checkPlatformListener();
		return platformListener.imChatHasUnReadMessage(userId);
	}
	
	public static boolean imChatHasCommonUnReadMessage(String userId)
	{
		checkPlatformListener();
		return platformListener.imChatHasCommonUnReadMessage(userId);
	}

	public static void imChatClearRecord()
	{
		checkPlatformListener();
		platformListener.imChatClearRecord();
	}

	public static void imChatSaveImageToAlbum(String data)
	{
		checkPlatformListener();
		platformListener.imChatSaveImageToAlbum(data);
	}

	public static String getDeviceInfo()
	{
		checkPlatformListener();
		return platformListener.getDeviceInfo();
	}

	public static void requestNeedPermission() {
		checkPlatformListener();
		platformListener.requestNeedPermission();
	}
	
	/**
	 * Stores the callback handle before registerWakeupHandler runs, the same store-then-act order
	 * used by setInitListener.
	 */
	public static void registerWakeupHandler(int function){
		checkPlatformListener();
		platformListener.setluaWakeInstallFunc(function);
		platformListener.registerWakeupHandler();
	}
	
	/**
	 * Stores the handle first, then passes wait to the listener's getInstall.
	 */
	public static void getOpenInstall(int wait, int function){
		checkPlatformListener();
		platformListener.setluaOpenInstallFunc(function);
		platformListener.getInstall(wait);
	}	


	public static void reportEffectPoint(String pointId, int pointValue){
		checkPlatformListener();
		platformListener.reportEffectPoint(pointId, pointValue);
	}

	/**
	 * Only the callback handle is stored; the fixed-rotation setting and the forced orientation
	 * are set separately by the two methods below.
	 */
	public static void setScreenRotationListener(int function){
		checkPlatformListener();
		platformListener.setLuaScreenRotationFunc(function);
	}

	public static void setScreenRotationStatic(int screenRotationStatic){
		checkPlatformListener();
		platformListener.setScreenRotationStatic(screenRotationStatic);
	}

	public static void setForceScreenOrientation(String orientation){
		checkPlatformListener();
		platformListener.setForceScreenOrientation(orientation);
	}

	/**
	 * The two capability checks and the two info getters that follow return the listener's answers
	 * to Lua unchanged.
	 */
	public static boolean deviceHasBluetooth(){
		checkPlatformListener();
		return platformListener.deviceHasBluetooth();
	}

	public static boolean deviceHasLightSensor(){
		checkPlatformListener();
		return platformListener.deviceHasLightSensor();
	}

	public static String getDeviceCPUInfo() {
		checkPlatformListener();
		return platformListener.getDeviceCPUInfo();
	}

	public static String getDeviceBuildInfo() {
		checkPlatformListener();
		return platformListener.getDeviceBuildInfo();
	}
}

/*
 * Turns the query part of the launching Intent's data URI into a key/value map and hands it to one
 * registered listener. init stores the listener in a lazily created shared instance, and onStart
 * runs checkParams on that same instance. init must come before onStart, or the map is built but
 * delivered to no one.
 */
package com.miretro.heijing.platform;

import android.app.Activity;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * DeepLink接入类
 *
 */
public class DeepLink {

	/**
	 * Created on the first getInstance call; init and onStart both go through it, so they share
	 * the one listener.
	 */
	private static DeepLink instance = null;

	/**
	 * Stays null until setListener or init runs, and while null, checkParams parses the link but
	 * calls nothing.
	 */
	private DeepLinkListener listener;

	public static DeepLink getInstance() {
		if (instance == null) {
			instance = new DeepLink();
		}
		return instance;
	}

	public void setListener(DeepLinkListener listener) {
		this.listener = listener;
	}

	/**
	 * 解析Intent链接中的参数并回调监听器，忽略以mw_开头的参数
	 */
	public void checkParams(Activity activity) {

		Uri mLink = activity.getIntent().getData();

		if (mLink != null) {
			String queryString = mLink.toString();

			Map<String, String> paramsMap = new HashMap<String, String>();
			if (queryString.contains("?")) {

				String[] subUrl = queryString.split("\\?");

				if (subUrl.length > 1) {
					queryString = subUrl[1];
				} else {
					queryString = "";
				}

				if (queryString.length() > 0) {

					String[] paramArr = queryString.split("&");

					if (paramArr.length > 0) {

						for (int i = 0; i < paramArr.length; i++) {

							String paramStr = paramArr[i];

							
							if (paramStr != null && paramStr.length() > 0 & paramStr.contains("=")) {
								// A pair such as "flag=" splits into just ["flag"], because split
								// drops trailing empty strings, so the key is kept with a null
								// value.
								String[] kv = paramStr.split("=");

								String key = null;

								if (kv.length > 0) {
									key = kv[0];

									if (key != null && key.startsWith("mw_")) {
										key = null;
									}

								}

								String value = null;

								if (key != null && kv.length > 1) {
									try {
										// A malformed percent escape throws
										// IllegalArgumentException, which is printed, and the key
										// is still stored with a null value.
										value = URLDecoder.decode(kv[1], "utf-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									}
								}

								if (key != null) {
									// A repeated key overwrites the earlier entry, so the last
									// occurrence in the query wins.
									paramsMap.put(key, value);
								}
							}

						}
					}
				}
			}

			if (listener != null) {
				listener.pullParams(paramsMap);
			}
		}

		// 清除链接数据，避免重复处理
		activity.getIntent().setData(null);
	}

	public interface DeepLinkListener {
		void pullParams(Map<String, String> params);
	}


	/**
	 * 初始化DeepLink
	 */
	public static void init(DeepLinkListener listener) {
		DeepLink.getInstance().setListener(listener);
	}


	/**
	 * 应在Activity的onStart方法中调用
	 */
	public static void onStart(Activity activity) {
		DeepLink.getInstance().checkParams(activity);
	}

}

/*
 * Singleton entry point for the X5 browser core. init starts the core's environment setup with a
 * callback that only logs. openX5WebView launches X5FullActivity with the URL and display options
 * packed into the intent.
 */
package cn.pridatra.libs.x5web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class LibX5Web {
	
	private static LibX5Web instance = null;
	
	/**
	 * 单例
	 * @return
	 */
	public static LibX5Web getInstance(){
		if(instance == null){
			instance = new LibX5Web();
		}
		return instance;
	}
	
	/**
	 * 初始化
	 */
	public void init(Context applicationContext){
		Log.e("X5","init...");
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean arg0) {
				Log.e("X5"," onViewInitFinished is " + arg0);
			}
			
			@Override
			public void onCoreInitFinished() {
			}
		};
		// Nothing waits on the callback, so init returns before setup reports back.
		QbSdk.initX5Environment(applicationContext,  cb);
	}
	
	/**
	 * 打开浏览器
	 */
	public void openX5WebView(Activity activity,
			String url,
			int orientation,
			boolean showStatusBar,
			boolean showTittle,
			boolean hiddenVirtualkey,
			boolean showLoadingBar,
			boolean fullScreen
			) {
		// The options travel as intent extras under these exact string keys, such as "showTittle",
		// which the activity has to read by the same names.
		Intent intent = new Intent(activity, X5FullActivity.class);
		intent.putExtra("loadUrl", url);
		intent.putExtra("orientation", orientation);
		intent.putExtra("showStatusBar", showStatusBar);
		intent.putExtra("showTittle", showTittle);
		intent.putExtra("hiddenVirtualkey", hiddenVirtualkey);
		intent.putExtra("showLoadingBar", showLoadingBar);
		intent.putExtra("fullScreen", fullScreen);
	    activity.startActivity(intent);
	}
	
}

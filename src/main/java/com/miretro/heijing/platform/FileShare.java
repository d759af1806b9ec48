/*
 * Opens the system share chooser for the app's own APK, a single file, one or more images, or
 * plain text. Each method builds an ACTION_SEND or ACTION_SEND_MULTIPLE Intent carrying file URIs
 * or text, starts the chooser, and returns true once it has been started. A false result means no
 * chooser was shown. Overloads without a title use the default title, and a null title passed in
 * also falls back to it.
 */
package com.miretro.heijing.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileShare {
	
	/**
	 * Chooser title used by the overloads without a title and whenever the title passed in is
	 * null.
	 */
	private static final String SHARE_TITLE = "分享到";
	
	/**
	 * 分享自身apk包
	 */
	public static boolean shareSelfApk(Activity activity, String title) {
		
		boolean success = false;
		PackageManager packageManager;
	    List<ApplicationInfo> appInfoList;
		//获取packagemanager
	    packageManager = activity.getPackageManager();
	    //获取已安装的应用程序列表
	    appInfoList = packageManager.getInstalledApplications(0);
	    // Looks for the installed entry whose package name matches the caller, skipping entries
	    // flagged as system apps. If the app itself carries that flag, no match is found and false
	    // is returned.
	    for (ApplicationInfo appInfo : appInfoList) {
	        //判断是否为非系统预装的应用程序
	        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
	        	// sourceDir is the path of the installed APK, which shareFile then checks for
	        	// existence before sharing.
	        	String sourceDir = appInfo.sourceDir;
	        	if (appInfo.packageName.equals(activity.getPackageName())) {
	        		success = shareFile(activity, sourceDir, title);
	        		break;
	        	}
	        }
	    }
		return success;
	}
	
	/**
	 * 分享自身apk包
	 */
	public static boolean shareSelfApk(Activity activity) {
		return shareSelfApk(activity, SHARE_TITLE);
	}

	/**
	 * 标准文件分享
	 */
	public static boolean shareFile(Activity activity, String filepath, String title) {
		
		boolean success = false;
		
		File file = new File(filepath);
		
		// A path that does not exist returns false without starting anything. The filepath must be
		// non-null, since new File(null) throws NullPointerException.
		if (file.exists()) {
			 Intent shareIntent = new Intent();
			 shareIntent.setAction(Intent.ACTION_SEND);
			 shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			 // The wildcard type leaves the MIME type open, so targets for any kind of file can be
			 // offered.
			 shareIntent.setType("*/*");
			 activity.startActivity(Intent.createChooser(shareIntent, title != null ? title : SHARE_TITLE));
			 success = true;
		}
		
		return success;
	}
	
	/**
	 * 标准文件分享
	 */
	public static boolean shareFile(Activity activity, String filepath) {
		return shareFile(activity, filepath, SHARE_TITLE);
	}
	
	/**
	 * 图片分享
	 */
	public static boolean shareImage(Activity activity, String filepath, String title) {
		
		boolean success = false;
		
		File file = new File(filepath);
		if (file.exists()) {
			 Intent shareIntent = new Intent();
			 shareIntent.setAction(Intent.ACTION_SEND);
			 shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			 shareIntent.setType("image/*");
			 activity.startActivity(Intent.createChooser(shareIntent, title != null ? title : SHARE_TITLE));
			 success = true;
		}
		
		return success;
	}
	
	/**
	 * 图片分享
	 */
	public static boolean shareImage(Activity activity, String filepath) {
		return shareImage(activity, filepath, SHARE_TITLE);
	}
	
	/**
	 * 多图片分享,filepaths必须为图片路径
	 */
	public static boolean shareMultipleImages(Activity activity,String filepaths[], String title) {
		
		boolean success = false;
		
		// An empty array returns false. A single path is handed to shareImage, so in that case
		// filepaths[0] must not be null.
		if (filepaths.length >= 1) {
			if (filepaths.length == 1) {
				success = shareImage(activity, filepaths[0], title);
			} else {
				String path;
				File file;
				ArrayList<Uri> uris = new ArrayList<Uri>();
				for (int i = 0; i < filepaths.length; i++) {
					path = filepaths[i];
					// Null or missing paths are skipped. For example, three paths with one missing
					// send two URIs, and if none exist the method returns false.
					if (path != null) {
						file = new File(path);
						if (file.exists()) {
							uris.add(Uri.fromFile(file));
						}
					}
				}
				if (uris.size() > 0) {
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
					shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
					shareIntent.setType("image/*");
					activity.startActivity(Intent.createChooser(shareIntent, title != null ? title : SHARE_TITLE));
					success = true;
				}
			}
		}
		
		return success;
	}
	
	/**
	 * 多图片分享,filepaths必须为图片路径
	 */
	public static boolean shareMultipleImages(Activity activity,String filepaths[]) {
		return shareMultipleImages(activity, filepaths, SHARE_TITLE);
	}
	
	public static boolean shareText(Activity activity, String text, String title) {
		
		boolean success = false;
		
		// Null or empty text returns false without opening the chooser.
		if (text != null && text.length() > 0) {
			 Intent shareIntent = new Intent();
			 shareIntent.setAction(Intent.ACTION_SEND);
			 shareIntent.putExtra(Intent.EXTRA_TEXT, text);
			 shareIntent.setType("text/plain");
			 activity.startActivity(Intent.createChooser(shareIntent, title != null ? title : SHARE_TITLE));
			 success = true;
		}
		
		return success;
	}
	
	public static boolean shareText(Activity activity, String text) {
		return shareText(activity, text, SHARE_TITLE);
	}
}

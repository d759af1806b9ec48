/*
 * Uploads one local file as a multipart/form-data POST on a background thread and reports the
 * outcome to a Lua callback. startUpload builds the runnable on the UI thread, so the Handler
 * field binds to that thread's looper; run then posts the result to it through sendMessage.
 * handleMessage moves to the GL thread to call the Lua function with "suc" or "fail" and then
 * releases it.
 */
package org.cocos2dx.lua;

import android.os.Handler;
import android.os.Message;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class UploadRunnable implements Runnable {
	private static final int TIME_OUT = 10 * 1000;
	private static final String CHARSET = "utf-8";
	private static final String PREFIX = "--";
	private static final String LINEEND = "\r\n";
	private static final String CONTENT_TYPE = "multipart/form-data";

	private String mStrReqUrl = null;
	private String mStrFileName = null;
	private String mStrCookie = null;
	private int mWhat = 0;
	private int mLuaCallbackFunction = 0;
	
	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	public static final String COOKIE = "-cookie-";

	public UploadRunnable(String url, String filename, String cookie, int what) {
		this.mStrReqUrl = url;
		this.mStrFileName = filename;
		this.mStrCookie = cookie;
		this.mWhat = what;
	}

	@Override
	public void run() {
		// A fresh random boundary per request, so file bytes are unlikely to contain the
		// separator; the same value must appear in the Content-Type header and in both body
		// delimiters.
		String BOUNDARY = UUID.randomUUID().toString();

		try {
			URL url = new URL(mStrReqUrl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", CHARSET); // 设置编码
			conn.setRequestProperty("connection", "keep-alive");

			conn.setRequestProperty("Content-Type", CONTENT_TYPE
					+ ";boundary=" + BOUNDARY);

			File file = new File(mStrFileName);
			// A missing file skips the request body entirely and reports FAILED; any exception
			// below also ends in FAILED.
			if (file.exists()) {
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				StringBuffer sb = new StringBuffer();
				// Part header: "--" + boundary + CRLF, then the disposition and type lines, then
				// an empty line that separates the headers from the raw file bytes.
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEEND);

				sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""
						+ file.getName() + "\"" + LINEEND);
				sb.append("Content-Type: application/octet-stream; charset="
						+ CHARSET + LINEEND);
				sb.append(LINEEND);
				dos.write(sb.toString().getBytes());
				byte[] fBuf = new byte[1024];
				int len = 0;
				int total = 0;
				FileInputStream fis = new FileInputStream(file);
				// The finally block closes the file even if a network write throws.
				try {
					while ((len = fis.read(fBuf)) != -1) {
						dos.write(fBuf, 0, len);
						total += len;
					}
				} finally {
					fis.close();
				}
				// CRLF ends the file data, and "--" + boundary + "--" marks the end of the whole
				// multipart body.
				dos.write(LINEEND.getBytes());
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEEND)
						.getBytes();
				dos.write(end_data);
				dos.flush();
				dos.close();
				System.out.println("=====filename="+mStrFileName);
				System.out.println("=====total size="+total);
				// The output stream is closed before asking for the response code, so the request
				// is fully sent first.
				int res = conn.getResponseCode();
				System.out.println("=====getResponseCode="+res);
				// Only status 200 counts as success; the body is read only for logging.
				if (res == 200) {
					InputStream input = conn.getInputStream();
					StringBuffer sb1 = new StringBuffer();
					int ss;
					while ((ss = input.read()) != -1) {
						sb1.append((char) ss);
					}
					input.close();
					String result = sb1.toString();
					System.out.println("=======getResponseResult="+result);
					
					sendMessage(SUCCESS);
				} else {
					System.out.println("=======getResponseResult=failed");
					sendMessage(FAILED);
				}
				conn.disconnect();

			} else {
				System.out.println("=====filename not exist="+mStrFileName);
				sendMessage(FAILED);
			}
		} catch (Exception e) {
			sendMessage(FAILED);
			e.printStackTrace();
			System.out.println(e.getMessage());
		}

	}

	/**
	 * arg1 carries SUCCESS or FAILED, which is the field handleMessage switches on; the cookie
	 * travels in the message's Bundle under COOKIE.
	 */
	private void sendMessage(int ret) {
		Message msg = new Message();
		msg.what = mWhat;
		msg.obj = mStrFileName;

		msg.arg1 = ret;
		msg.getData().putString(COOKIE, mStrCookie);

		uploadHandler.sendMessage(msg);
	}

	public static void startUpload(final String strReqUrl,
			final String strFileName, final String strCookie, final int luaCallbackFunction) {
		System.out.println("=====startUpload=");
		AppActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				System.out.println("=====startUpload=runOnUiThread");
				UploadRunnable runnable = new UploadRunnable(strReqUrl, strFileName,
						strCookie, 0);
				// The callback handle is set after construction because the constructor takes no
				// callback; zero means no Lua function.
				runnable.mLuaCallbackFunction = luaCallbackFunction;
				new Thread(runnable).start();
			}
		});
	}

	/**
	 * A Handler created without a Looper binds to the constructing thread, which is the UI thread
	 * when built through startUpload.
	 */
	final Handler uploadHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case SUCCESS:
				System.out.println("=====startUpload=success");
				if (mLuaCallbackFunction != 0) {
					AppActivity.getInstance().runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallbackFunction, "suc");
							Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallbackFunction);
							// Zeroing after release stops any later message from calling a handle
							// that has already been released.
							mLuaCallbackFunction = 0;
						}
					});
				}
				break;
			case FAILED:
				System.out.println("=====startUpload=failed");
				if (mLuaCallbackFunction != 0) {
					AppActivity.getInstance().runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallbackFunction, "fail");
							Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallbackFunction);
							mLuaCallbackFunction = 0;
						}
					});
				}
				break;
			default:
				break;
			}
		}
	};
}

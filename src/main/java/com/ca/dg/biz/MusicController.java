/*
 * Sends commands to the background-music, front-sound and download services through startService
 * intents. The intents carry "start", "isPause", "state", "states" or "operation" extras.
 * Background-music calls are gated by AppVariable.isMusicOn and front-sound calls by isSoundOn,
 * while stopService and the download start are ungated. A static isPaused flag links pause and
 * resume, so resume only signals the service after a pause it has recorded.
 */
package com.ca.dg.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ca.dg.app.AppVariable;
import com.ca.dg.service.BackgroudMuzicService;
import com.ca.dg.service.DownloadService;
import com.ca.dg.service.FrontMuzicService;

import java.util.ArrayList;

/**
 * 音乐控制类
 *
 */
public class MusicController {

	/**
	 * Set by pause, cleared by start and resume; it is process-wide, not per service instance.
	 */
	private static boolean isPaused = false;// 音乐是否暂停

	/**
	 * 启动服务下载音乐
	 *
	 * @param context
	 *            上下文
	 */
	public static void startDownloadService(Context context) {
		Intent intent = new Intent(context, DownloadService.class);
		context.startService(intent);
	}

	/**
	 * 启动背景音乐
	 *
	 * @param context
	 *            上下文
	 */
	public static void startBackgroundMusic(Context context) {
		// When music is off nothing is sent and isPaused is left unchanged.
		if (AppVariable.isMusicOn) {
			Intent intent = new Intent(context, BackgroudMuzicService.class);
			intent.putExtra("start", true);
			context.startService(intent);
			isPaused = false;
		}
	}

	/**
	 * 继续播放背景音乐
	 *
	 * @param context
	 *            上下文
	 */
	public static void resumeBackgroundMusic(Context context) {
		// Both conditions are needed: with music off, or with no earlier pause, no resume is sent,
		// so repeated foreground transitions don't restart playback.
		if (AppVariable.isMusicOn && isPaused) {
			isPaused = false;
			Intent intent = new Intent(context, BackgroudMuzicService.class);
			intent.putExtra("isPause", false);
			context.startService(intent);
		}
	}

	/**
	 * 暂停背景音乐
	 *
	 * @param context
	 *            上下文
	 */
	public static void pauseBackgroundMusic(Context context) {
		// The flag is set before sending, so a later resume knows a pause happened.
		if (AppVariable.isMusicOn) {
			isPaused = true;
			Intent intent = new Intent(context, BackgroudMuzicService.class);
			intent.putExtra("isPause", true);
			context.startService(intent);
		}
	}

	/**
	 * 关闭服务
	 *
	 * @param context
	 *            上下文
	 * @param clazz
	 *            要关闭的服务类
	 */
	public static void stopService(Context context, Class<?> clazz) {
		// Works for any service class and ignores the music and sound settings.
		Intent intent = new Intent(context, clazz);
		context.stopService(intent);
	}

	/**
	 * 播放前台音效
	 *
	 * @param context
	 *            上下文
	 */
	public static void playFrontSound(int state, Context context) {
		if (AppVariable.isSoundOn) {
			Intent intent = new Intent(context, FrontMuzicService.class);
			// A single sound id goes in the "state" int extra; the list version uses a Bundle
			// under "states" instead.
			intent.putExtra("state", state);
			context.startService(intent);
		}
	}

	/**
	 * 如果isPlay==true，播放
	 *
	 * @param context
	 *            上下文
	 * @param isPlay
	 *            是否播放
	 */
	public static void playFrontSoundIf(int state, Context context, boolean isPlay) {
		// The caller's condition is checked first, and the sound setting is checked again inside
		// playFrontSound.
		if (isPlay) {
			playFrontSound(state, context);
		}
	}

	/**
	 * 播放一组前台音效
	 *
	 * @param context
	 *            上下文
	 */
	public static void playFrontSounds(ArrayList<Integer> states, Context context) {
		if (AppVariable.isSoundOn) {
			Intent intent = new Intent(context, FrontMuzicService.class);
			Bundle bundle = new Bundle();
			// The list is wrapped in a Bundle and that Bundle is stored under the "states" extra,
			// so the receiver must unwrap it twice.
			bundle.putIntegerArrayList("states", states);
			intent.putExtra("states", bundle);
			context.startService(intent);
		}
	}

	/**
	 * 如果isPlay==true，播放
	 * 
	 * @param context
	 *            上下文
	 * @param isPlay
	 *            是否播放
	 */
	public static void playFrontSoundsIf(ArrayList<Integer> states, Context context, boolean isPlay) {
		if (isPlay) {
			playFrontSounds(states, context);
		}
	}

	/**
	 * 发送前台务操作指令
	 * 
	 * @param context
	 *            上下文
	 */
	public static void sendFrontOperation(int operation, Context context) {
		// Operations are sent only while sound is on, so with sound off the front service receives
		// none.
		if (AppVariable.isSoundOn) {
			Intent intent = new Intent(context, FrontMuzicService.class);
			intent.putExtra("operation", operation);
			context.startService(intent);
		}
	}

	/**
	 * 如果isPlay==true，发送前台务操作指令
	 * 
	 * @param context
	 *            上下文
	 * @param isPlay
	 *            是否发送
	 */
	public static void sendFrontOperationIf(int operation, Context context, boolean isPlay) {
		if (isPlay) {
			sendFrontOperation(operation, context);
		}
	}
}

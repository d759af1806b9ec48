/*
 * Holds process-wide session and settings state as static fields shared by the whole game client.
 * initUserInfo must run first: it captures the application context that getContext returns, and it
 * loads sound, video, barrage, chip and limit settings from SPManager. setLanguage switches the
 * app locale, and setForegroundCount drives background music pausing from a foreground counter.
 * startTimer ticks every table's countdown once per second. destory clears the per-session fields
 * and stops the timer, while getGoodWay and getTableMap lazily recreate their collections after
 * that.
 */
package com.ca.dg.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.ca.dg.R;
import com.ca.dg.biz.MusicController;
import com.ca.dg.constant.GameId;
import com.ca.dg.model.MemberInit;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.SPManager;
import com.ca.dg.viewModel.TableViewModel;
import com.ca.dg.viewModel.VisiableChips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 全局变量类
 */
public class AppVariable {
	public static Activity currentContext;

	/**
	 * Language codes accepted by setLanguage; any other value falls back to English.
	 */
	public static final int CN = 1;
	public static final int HK = 2;
	public static final int EN = 3;
	public static final int KO = 4;
	public static final int ID = 5;
	public static final int TH = 6;
	public static final int MY = 7;
	public static final int VI = 8;

	public static int userInTable;// 用户所在桌号

	public static String token;
	public static Integer[] chips;// 从它选chips
	public static ArrayList<Integer> chipIndexs;
	public static Map<Integer, Integer> limits;// 用户限额
	/**
	 * Lookup from a card-type number to its string resource; index 0 holds 0 instead of a resource
	 * id.
	 */
	public static int[] ch_pokerType = new int[] { 0, R.string.CardType_1, R.string.CardType_2, R.string.CardType_3, R.string.CardType_4,
		R.string.CardType_5, R.string.CardType_6, R.string.CardType_7, R.string.CardType_8, R.string.CardType_9, R.string.CardType_10 };
	public static int[] tc_pokerType = new int[] { R.string.tie, R.string.tc_1, R.string.tc_2, R.string.tc_3, R.string.tc_4, R.string.tc_5,
		R.string.tc_6, R.string.tc_7 };
	public static int language = CN;
	public static ArrayList<String> bgmList = new ArrayList<String>();// 背景音乐的名字List
	public static boolean isBet;
	public static boolean isMusicOn = true;// 是否开音乐
	public static boolean isSoundOn = true;// 是否开音效
	public static boolean isVideoOn = true;// 是否开视频
	public static boolean isBarrageOn = true;// 是否开弹幕
	public static int chipIndex = 0;// 选中第几个筹码
	public static int minBetLimit = 0;// 最低投注额度
	private static ArrayList<Integer> goodWay = new ArrayList<Integer>();// 好路
	/**
	 * Net foreground count; setForegroundCount treats exactly 0 as "in background".
	 */
	public static int foregroundCount = 0;// 统计前后台的数值
	private static Map<Integer, TableViewModel> tableMap = new HashMap<Integer, TableViewModel>();// 全局桌子变量
	private static Timer timer = new Timer();// 定时
	private static TimerTask timerTask;// 定时任务

	// 公众变量MemberInitVO
	private static MemberInit memberInit;
	private static VisiableChips visiableChips;// 可显示的筹码类
	private static Context mContext;// 全局上下文

	/**
	 * Stored and read only through its getter and setter here.
	 */
	private static boolean exitInitFlg = false;

	/**
	 * 设置语言
	 */
	public static void setLanguage(int language, Resources resources) {
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		AppVariable.language = language;
		Locale locale;
		// Each language code becomes a Locale; for example ID gives Locale("in", "ID"), and an
		// unknown code such as 99 gives English.
		switch (language) {
			case EN:
				locale = Locale.ENGLISH;
				break;
			case KO:
				locale = Locale.KOREAN;
				break;
			case HK:
				locale = Locale.TRADITIONAL_CHINESE;
				break;
			case CN:
				locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case ID:
				locale = new Locale("in", "ID");
				break;
			case TH:
				locale = new Locale("th", "TH");
				break;
			case MY:
				locale = new Locale("my");
				break;
			case VI:
				locale = new Locale("vi", "VN");
				break;
			default:
				locale = Locale.ENGLISH;
				break;
		}
		config.setLocale(locale);
		// Android 7.0 and later use LocaleList, so the locale is also set as the default list
		// there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0
			LocaleList localeList = new LocaleList(locale);
			LocaleList.setDefault(localeList);
			config.setLocales(localeList);
			// getContext is null until initUserInfo has run, so calling setLanguage on 7.0+ before
			// that fails here.
			getContext().createConfigurationContext(config);
		}
		Locale.setDefault(locale);
		// The configuration is pushed to the resources twice, with the locale set again by the API
		// level's own method in between.
		resources.updateConfiguration(config, dm);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			config.setLocale(locale);
		} else {
			config.locale = locale;
		}
		resources.updateConfiguration(config, dm);

	}

	public static Context getContext() {
		return mContext;
	}

	public static void initUserInfo(Context context) {
		// The application context is kept instead of the caller's, so the stored context does not
		// tie up an activity.
		mContext = context.getApplicationContext();
		AppVariable.isMusicOn = (boolean) SPManager.getInstance(AppVariable.getContext()).get("isMusicOn", true);
		AppVariable.isSoundOn = (boolean) SPManager.getInstance(AppVariable.getContext()).get("isSoundOn", true);
		AppVariable.isVideoOn = (boolean) SPManager.getInstance(AppVariable.getContext()).get("isVideoOn", true);
		AppVariable.isBarrageOn = (boolean) SPManager.getInstance(AppVariable.getContext()).get("isBarrageOn", true);
		AppVariable.chips = new Integer[5];
		AppVariable.chipIndexs = new ArrayList<Integer>();
		for (int i = 0; i < AppVariable.chips.length; i++) {
			// With nothing stored, chip i defaults to i + 2, so a fresh install gets chips {2, 3,
			// 4, 5, 6} before sorting.
			AppVariable.chips[i] = (Integer) SPManager.getInstance(AppVariable.getContext()).get("chip" + i, i + 2);
		}
		// Sorting runs only after all five chip slots are filled.
		getVisiableChips().sortChips();
		AppVariable.limits = new HashMap<Integer, Integer>();
		// One limit per known game id is loaded; a game with no stored limit gets 0.
		for (int i = 0; i < GameId.gameIds.length; i++) {
			AppVariable.limits.put(GameId.gameIds[i],
					(Integer) SPManager.getInstance(context).get("limit" + GameId.gameIds[i], 0));
		}
	}

	/**
	 * Unlike the video setter, this one persists the new value to SPManager.
	 */
	public static void setIsBarrageOn(boolean isBarrageOn, Context context) {
		AppVariable.isBarrageOn = isBarrageOn;
		SPManager.getInstance(context).put("isBarrageOn", AppVariable.isBarrageOn);
	}

	public static void setIsVideoOn(boolean isVideoOn, Context context) {
		// The broadcast goes out only on an actual change, so setting the same value twice sends
		// nothing.
		if (AppVariable.isVideoOn != isVideoOn) {
			AppVariable.isVideoOn = isVideoOn;
			Intent intent = new Intent();
			intent.setAction("com.ca.dg.game.ACTION_VIDEO_CHANGE");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Recreated here because destory() nulls it.
	 */
	public static ArrayList<Integer> getGoodWay() {
		if (goodWay == null) {
			goodWay = new ArrayList<Integer>();
		}
		return goodWay;
	}

	/**
	 * Goes through getGoodWay so adding still works after destory has nulled the list.
	 */
	public static void addGoodWay(Integer goodWayInt) {
		getGoodWay().add(goodWayInt);
	}

	public static MemberInit getMemberInit() {
		return memberInit;
	}

	public static void setMemberInit(MemberInit memberInit) {
		AppVariable.memberInit = memberInit;
	}

	/**
	 *
	 * @param param 前后台计数的增量，计数为0时表示在后台
	 */
	public static void setForegroundCount(int param) {
		// Callers pass +1 or -1; for example, a count going from 1 to 0 pauses background music
		// and stops the front sound service, and any non-zero result resumes music.
		foregroundCount += param;
		if (foregroundCount == 0) {
			LogUtil.i("fontCount", "在后台" + foregroundCount);
			MusicController.pauseBackgroundMusic(AppVariable.getContext());
			MusicController.stopService(AppVariable.getContext(), FrontMuzicService.class);
		} else {
			LogUtil.i("fontCount", "在前台" + foregroundCount);
			MusicController.resumeBackgroundMusic(AppVariable.getContext());
		}
	}

	public static Map<Integer, TableViewModel> getTableMap() {
		if (tableMap == null) {
			tableMap = new HashMap<Integer, TableViewModel>();
		}
		return tableMap;
	}

	/**
	 * Non-static, so it needs an AppVariable instance even though it replaces the shared static
	 * map.
	 */
	public void setTableMap(Map<Integer, TableViewModel> tableMap) {
		AppVariable.tableMap = tableMap;
	}

	/**
	 * Any earlier timer and task are cancelled first, so repeated calls never leave two tickers
	 * running.
	 */
	public static void startTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				for (Integer tableName : tableMap.keySet()) {
					// Countdowns are decremented once per second and stop at 0 rather than going
					// negative.
					if (tableMap.get(tableName).getCountDown() > 0) {
						tableMap.get(tableName).setCountDown(tableMap.get(tableName).getCountDown() - 1);
					}
				}
			}
		};
		// The first tick comes one second after scheduling, then once every second.
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Resets only session data; language, the music/sound/video/barrage flags, memberInit,
	 * visiableChips and the stored context survive.
	 */
	public static void destory() {

		userInTable = 0;

		token = null;
		chips = null;
		chipIndexs = null;
		chipIndex = 0;
		limits = null;

		goodWay = null;

		// Left null on purpose; getTableMap rebuilds an empty map on next access.
		tableMap = null;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

	}

	/**
	 * Created lazily on first access; destory does not reset it.
	 */
	public static VisiableChips getVisiableChips() {
		if (visiableChips == null) {
			visiableChips = new VisiableChips();
		}
		return visiableChips;
	}

	public static boolean getExitInitFlg() {
		return exitInitFlg;
	}

	public static void setExitInitFlg(boolean exitInitFlg) {
		AppVariable.exitInitFlg = exitInitFlg;
	}
}

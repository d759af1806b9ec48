/*
 * Tracks the app's open activities in a shared static stack and tears down the whole app on
 * demand. getInstance lazily creates both the singleton and the stack, so it must be called before
 * any other method touches the stack. exitApp shuts down networking, stops the music and heartbeat
 * services, finishes every activity, resets AppVariable, tells the DGLoadUtil listener and then
 * drops the stack and instance. A later getInstance call therefore starts from an empty stack.
 */
package com.ca.dg.app;

import android.app.Activity;
import android.content.Intent;

import com.ca.dg.activity.DGLoadUtil;
import com.ca.dg.netty.NetManager;
import com.ca.dg.service.BackgroudMuzicService;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.service.HeartService;
import com.ca.dg.service.HeartbeatMinuteService;

import java.util.Stack;

public class AppManager {
	// 把activity存起来
	private static Stack<Activity> activityStack;

	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单例模式
	 */
	public static AppManager getInstance() {
		// The instance and the stack are checked separately because exitApp nulls both; whichever
		// is missing is rebuilt here.
		if (instance == null) {
			instance = new AppManager();
		}
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		return instance;
	}

	// 添加Activity到Stack
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	// 获取当前Activity
	public Activity currentActivity() {
		Activity activity = null;
		try {
			// The most recently added activity is treated as current; an empty stack yields null
			// instead of throwing.
			activity = activityStack.empty() ? null : activityStack.lastElement();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activity;
	}

	// 结束指定的Activity
	public void finishActivity(Activity activity) {
		// Only activities registered here are finished; the stack entry itself stays until
		// removeActivity or finishAllActivities clears it.
		if (activity != null && activityStack.contains(activity)) {
			activity.finish();
		}
	}

	// 移除指定的Activity
	public void removeActivity(Activity activity) {
		if (activity != null && activityStack.contains(activity)) {
			activityStack.remove(activity);
		}
	}

	// 结束所有的Activity
	public void finishAllActivities() {
		// The size is read once, and entries are finished without being removed, so indexes stay
		// valid during the loop; the stack is emptied only afterwards.
		int size = activityStack.size();
		for (int i = 0; i < size; i++) {
			if (activityStack.get(i) != null) {
				finishActivity(activityStack.get(i));
			}
		}
		activityStack.clear();
	}

	// 退出整个程序
	public void exitApp() {
		// 结束所有Activity，模拟退出应用
		try {
			NetManager.shutdown();
			Intent intent = new Intent(AppVariable.getContext(), BackgroudMuzicService.class);
			AppVariable.getContext().stopService(intent);
			intent = new Intent(AppVariable.getContext(), HeartbeatMinuteService.class);
			AppVariable.getContext().stopService(intent);
			intent = new Intent(AppVariable.getContext(), FrontMuzicService.class);
			AppVariable.getContext().stopService(intent);
			intent = new Intent(AppVariable.getContext(), HeartService.class);
			AppVariable.getContext().stopService(intent);
			// Activities are finished before AppVariable is reset, so they still see the session
			// state while closing.
			finishAllActivities();
			AppVariable.destory();
			if (DGLoadUtil.mListener != null) {
				DGLoadUtil.mListener.onExit();
				DGLoadUtil.destory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Nulling both statics makes the next getInstance call build a fresh manager and
			// stack.
			activityStack = null;
			instance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

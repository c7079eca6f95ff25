/*
 * Keeps one app-wide stack of open Activities so any code can reach the top screen or finish every
 * screen at once. getInstance must run before any static method, since only it creates
 * activityStack; screens are pushed by addActivity, taken out by removeActivity and popped by
 * exitApp.
 */
package org.lorrilia;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class SessionManager {
	private static Stack<Activity> activityStack;
	private static SessionManager instance;

	private SessionManager() {
	}

	/**
	 * 单一实例
	 */
	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
			activityStack = new Stack<Activity>();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public static void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从堆栈移除Activity
	 */
	public static void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的），没有时为null
	 */
	public static Activity getCurrentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 结束所有Activity并退出应用程序
	 */
	public static void exitApp(Context context) {
		// Pops from the top down until the stack is empty, and skips screens that are already
		// finishing so none is finished twice.
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}

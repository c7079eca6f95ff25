/*
 * Drives the app update flow through one shared instance. checkUpdate starts an UpdateCheckThread
 * whose result goes to an UpdateCheckHandler, and the notice, latest-or-fail and download dialogs
 * are built here. The download runs DownloadRunnable on its own thread and reports through
 * DownloadHandler, after which installApk opens the finished file. State sits in package-private
 * fields so those helper classes in this package can share it.
 */
package org.lorrilia.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import org.lorrilia.R;
import org.lorrilia.model.AppVersion;

/**
 * 应用程序更新管理：检查新版本、提示更新、下载并安装新版本
 */
public final class ConfigManager {

	/**
	 * One instance per process; getInstance swaps in the caller's context on each call, so dialogs
	 * are built on the latest caller.
	 */
	private static ConfigManager instance;

	Context context;

	// 检查更新
	Dialog versionDialog;
	private Dialog latestOrFailDialog;
	AppVersion appVersion;
	int currentVersion;
	String updateMessage;
	String downloadUrl;

	// 下载新版本
	Dialog progressDialog;
	ProgressBar progressBar;
	TextView progressText;
	int progress;
	String downloadedSize;
	String totalSize;
	String downloadDir;
	String apkPath;
	String tmpPath;
	Handler handler;
	volatile boolean cancelled;

	private ConfigManager() {
	}

	/**
	 * 单一实例
	 */
	public static ConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigManager();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * 检查App更新
	 * 
	 * @param context
	 * @param showProgress 是否显示"正在检测"对话框，以及"已是最新版本"、"检测失败"的提示
	 * @param auto 自动检查：用户忽略过的版本不再提示
	 */
	public void checkUpdate(Context context, boolean showProgress, boolean auto) {
		this.context = context;
		// Re-read on every check, so a version installed since the last check is seen.
		this.currentVersion = getCurrentVersion();
		if (showProgress) {
			if (versionDialog != null && versionDialog.isShowing()) {
				// 正在检测中
				return;
			}
			// Indeterminate and cancelable, so the back key can close it while the check thread
			// keeps running.
			versionDialog = ProgressDialog.show(context, null, "正在检测，请稍后...", true, true);
		} else if (versionDialog != null && !versionDialog.isShowing()) {
			// 用户取消过的检测对话框不再挡住这次检测的结果
			versionDialog = null;
		}
		// Both flags go to the handler, which decides which result dialogs appear.
		UpdateCheckHandler checkHandler = new UpdateCheckHandler(this, showProgress, auto, context);
		new UpdateCheckThread(this, context, checkHandler).start();
	}

	/**
	 * 当前安装的版本号
	 */
	private int getCurrentVersion() {
		try {
			// Flags 0 asks only for basic package info; 0 is returned when the package is not
			// found.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return 0;
	}

	/**
	 * 释放"正在检测"对话框
	 */
	void releaseCheckingDialog() {
		// Drops the reference without dismissing it, so the isShowing test no longer blocks a
		// later check.
		versionDialog = null;
	}

	/**
	 * 显示版本更新通知对话框
	 * 
	 * @param mode 0：在应用内下载；其他：打开应用市场；2：不更新就退出
	 */
	void showNoticeDialog(int mode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMessage);
		builder.setPositiveButton("立即更新", new UpdateClickListener(this, mode));
		// Mode 2 labels the negative button 退出, and both listeners receive mode to act on it.
		builder.setNegativeButton(mode == 2 ? "退出" : "以后再说", new VersionClickListener(this, mode));
		// 不更新就退出的通知不能用返回键关掉
		builder.setCancelable(mode != 2);
		builder.create().show();
	}

	/**
	 * 显示"已经是最新版本"或者"无法获取版本信息"对话框
	 * 
	 * @param type 0：已是最新版本；1：检测失败
	 */
	void showLatestOrFailDialog(int type) {
		// Dismisses the previous dialog so repeated checks never stack two of these.
		if (latestOrFailDialog != null) {
			latestOrFailDialog.dismiss();
			latestOrFailDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("系统提示");
		if (type == 0) {
			builder.setMessage("你当前已经是最新版本");
		} else {
			builder.setMessage("无法获取版本更新信息");
		}
		builder.setPositiveButton("确定", new DismissClickListener());
		latestOrFailDialog = builder.create();
		latestOrFailDialog.show();
	}

	/**
	 * 显示下载对话框并开始下载
	 */
	void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在下载新版本");
		View view = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		progressText = (TextView) view.findViewById(R.id.update_progress_text);
		builder.setView(view);
		// Both the 取消 button and a back-key cancel go to listeners that hold this manager.
		builder.setNegativeButton("取消", new DismissActionListener(this));
		builder.setOnCancelListener(new CancelActionListener(this));
		progressDialog = builder.create();
		// Touching outside does not close it, so the download only ends by a deliberate choice.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// Reset before the thread starts, so a cancel or a file from an earlier download does not
		// carry into this one.
		cancelled = false;
		apkPath = null;
		tmpPath = null;
		handler = new DownloadHandler(this);
		new Thread(new DownloadRunnable(this)).start();
	}

	/**
	 * 取消下载
	 */
	void cancelDownload() {
		// cancelled is volatile, so the download thread sees the change without locking.
		cancelled = true;
	}

	/**
	 * 安装下载好的apk
	 */
	void installApk() {
		// apkPath must be set first, since new File(null) throws NullPointerException; a missing
		// file returns silently.
		File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed because context may not be an Activity, and starting an activity from another
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

/*
 * Handles the result of UpdateCheckThread on this handler's thread and decides which ConfigManager
 * dialog appears. With what 1, it stores the AppVersion in the owner and in AppContext, compares
 * version codes, and sets downloadUrl and updateMessage before showing a notice; other codes show
 * the failure dialog. With dismissProgress set, it first closes the checking dialog, and the
 * context must be an Activity.
 */
package org.lorrilia.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.lorrilia.AppContext;
import org.lorrilia.SettingsStore;
import org.lorrilia.model.AppVersion;

final class UpdateCheckHandler extends Handler {
	final ConfigManager owner;
	final boolean dismissProgress;
	final boolean forceUpdate;
	final Context context;

	UpdateCheckHandler(ConfigManager owner, boolean dismissProgress, boolean forceUpdate, Context context) {
		this.owner = owner;
		this.dismissProgress = dismissProgress;
		this.forceUpdate = forceUpdate;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message message) {
		// A result is dropped when the checking dialog exists but is no longer showing.
		if (owner.versionDialog == null || owner.versionDialog.isShowing()) {
			if (dismissProgress && owner.versionDialog != null) {
				try {
					owner.versionDialog.dismiss();
					owner.releaseCheckingDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (message.what == 1) {
				if (message.obj != null) {
					owner.appVersion = (AppVersion) message.obj;
					AppContext.deviceTag = owner.appVersion.getBaseUrl();
					AppContext.verType = owner.appVersion.getVerType();
					// verType 2 always shows notice mode 2, and VersionClickListener quits the app
					// for that mode.
					if (owner.appVersion.getVerType().equals(2)) {
						owner.updateMessage = "你目前使用的非正版软件，请下载正版软件";
						owner.showNoticeDialog(2);
					}

					if (owner.currentVersion < owner.appVersion.getVersionCode()) {
						owner.downloadUrl = owner.appVersion.getDownloadUrl();
						// Versions at or below the minimum supported one must update
						if (owner.currentVersion <= owner.appVersion.getMinVer()) {
							String updateLog = "你目前使用的软件版本太旧，为了正常使用，请更新软件，感谢你的支持！";
							owner.updateMessage = updateLog;
							if (forceUpdate) {
								owner.showNoticeDialog(owner.appVersion.getMode());
							}
						} else {
							owner.updateMessage = owner.appVersion.getUpdateLog();

							// This is the version the user declined through VersionClickListener.
							// With forceUpdate, the notice is skipped until a higher code arrives,
							// so a stored 12 hides version 12 but not 13.
							int refuseVersion = DateUtil.toInt(SettingsStore.getInstance(owner.context).getValue("user.refusevers"));
							if (forceUpdate && refuseVersion < owner.appVersion.getVersionCode()) {
								owner.showNoticeDialog(owner.appVersion.getMode());
							}
						}
						// Without forceUpdate, the notice always shows, whatever version was
						// declined.
						if (!forceUpdate) {
							owner.showNoticeDialog(owner.appVersion.getMode());
						}
					} else {
						if (dismissProgress) {
							try {
								if (!((Activity) context).isFinishing()) {
									owner.showLatestOrFailDialog(0);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				// Codes 0 (no version) and -1 (network error) both end here.
				if (dismissProgress && !((Activity) context).isFinishing()) {
					owner.showLatestOrFailDialog(1);
				}
			}
		}
	}
}

/*
 * Applies the download events that DownloadRunnable posts, on this handler's own thread. Code 0
 * closes the progress dialog and shows an SD-card failure toast, 1 refreshes the bar and size text
 * from the owner's fields, and 2 closes the dialog and installs the APK.
 */
package org.lorrilia.update;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
	final ConfigManager owner;

	DownloadHandler(ConfigManager owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			owner.progressDialog.dismiss();
			UiHelper.showToast(owner.context, "无法下载安装文件，请检查SD卡是否挂载");
			break;
		case 1:
			owner.progressBar.setProgress(owner.progress);
			owner.progressText.setText(owner.downloadedSize + "/" + owner.totalSize);
			break;
		case 2:
			owner.progressDialog.dismiss();
			owner.installApk();
			break;
		default:
			break;
		}
	}
}

/*
 * Downloads the update APK on a background thread into a version-named file on external storage,
 * and reports through the owner's handler with codes 0 (failure), 1 (progress) and 2 (done). It
 * writes the shared progress, downloadedSize and totalSize fields that DownloadHandler reads, and
 * it checks the owner's cancelled flag after each chunk.
 */
package org.lorrilia.update;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

final class DownloadRunnable implements Runnable {
	final ConfigManager owner;

	DownloadRunnable(ConfigManager configManager) {
		owner = configManager;
	}

	@Override
	public final void run() {
		try {
			String apkName = "HYBZ_" + owner.appVersion.getVersionName() + ".apk";
			String tmpName = "HYBZ_" + owner.appVersion.getVersionName() + ".tmp";

			// Paths are set only when storage is mounted; otherwise apkPath keeps its earlier
			// value, and if that is null or empty, code 0 is sent.
			if (Environment.getExternalStorageState().equals("mounted")) {
				owner.downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hybz/Update/";
				File fileDir = new File(owner.downloadDir);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				owner.apkPath = owner.downloadDir + apkName;
				owner.tmpPath = owner.downloadDir + tmpName;
			}

			if (owner.apkPath == null || owner.apkPath == "") {
				owner.handler.sendEmptyMessage(0);
			} else {
				File ApkFile = new File(owner.apkPath);
				// An APK already downloaded for this version is installed at once, with no network
				// access.
				if (!ApkFile.exists()) {
					// Download into a temporary file and rename it once complete
					File tmpFile = new File(owner.tmpPath);
					FileOutputStream fos = new FileOutputStream(tmpFile);

					URL url = new URL(owner.downloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					DecimalFormat df = new DecimalFormat("0.00");
					owner.totalSize = df.format((float) length / 1024 / 1024) + "MB";

					int count = 0;
					byte[] buf = new byte[1024];

					do {
						int numRead = is.read(buf);
						count += numRead;
						owner.downloadedSize = df.format((float) count / 1024 / 1024) + "MB";
						// Progress is a percentage of the reported length: 1,048,576 of 2,097,152
						// bytes gives 50 and the text 1.00MB/2.00MB.
						owner.progress = (int) (((float) count / length) * 100);

						owner.handler.sendEmptyMessage(1);
						// A read of -1 marks the end of the stream. Only a successful rename sends
						// code 2, so a partial .tmp is never installed.
						if (numRead <= 0) {
							if (tmpFile.renameTo(ApkFile)) {
								owner.handler.sendEmptyMessage(2);
							}
							break;
						}

						fos.write(buf, 0, numRead);
					} while (!owner.cancelled);

					// A cancelled download also leaves the loop here and keeps its partial .tmp
					// file, which the next attempt truncates and rewrites.
					fos.close();
					is.close();
				} else {
					owner.progressDialog.dismiss();
					owner.installApk();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(0);
		}
	}
}

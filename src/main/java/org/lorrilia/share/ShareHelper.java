/*
 * Configures and opens the OnekeyShare dialog, taking its title, links and text from string
 * resources. It can first capture the current window into a JPEG on external storage and share
 * that image instead of the default one. Every completed share reports to a new ShareListener.
 */
package org.lorrilia.share;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.lorrilia.AppContext;
import org.lorrilia.R;

public final class ShareHelper {

	@SuppressWarnings("deprecation")
	@SuppressLint("SdCardPath")
	public static void showShareDialog(final boolean editPage, final String platform,
			final AppContext context, final String imgPath) {

		// editPage is passed unchanged to setSilent further down, so true requests a silent share,
		// and a null platform leaves the choice of platform to the dialog.
		final OnekeyShare oks = new OnekeyShare();
		oks.setTitle(context.getString(R.string.app_name));
		oks.setTitleUrl(context.getString(R.string.app_url));
		oks.setText(context.getString(R.string.fxwb));
		// 有本地图片时分享本地图片，否则分享网络图片
		if (imgPath != null)
			oks.setImagePath(imgPath);
		else
			oks.setImageUrl(context.getString(R.string.app_scurl));
		oks.setUrl(context.getString(R.string.app_url));
		oks.setComment(context.getString(R.string.fxwb));
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(context.getString(R.string.app_url));
		// 启用场地赋值
		oks.setVenueName(context.getString(R.string.app_name));
		// 启用描述赋值
		oks.setVenueDescription(context.getString(R.string.app_name));
		// 设置纬度
		oks.setLatitude(0f);
		// 设置经度
		oks.setLongitude(0f);
		// 是否静默分享
		oks.setSilent(editPage);
		// 启动指定的平台
		if (platform != null)
			oks.setPlatform(platform);
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setCallback(new ShareListener(context));
		oks.show(context);
	}

	@SuppressLint("SdCardPath")
	public static void shareScreenshot(final AppContext context, final View root) {

		// The cache is enabled and built first so that getDrawingCache() holds the current window
		// contents, and it is disabled again once a Bitmap has been made from it.
		root.getRootView().setDrawingCacheEnabled(true);
		root.getRootView().buildDrawingCache();
		final Bitmap b = Bitmap.createBitmap(root.getRootView().getDrawingCache());
		root.getRootView().setDrawingCacheEnabled(false);
		// Every capture overwrites the same fixed file in the external storage root, written as a
		// JPEG at quality 90.
		final File path = new File(Environment.getExternalStorageDirectory(), "hybz.jpg");
		try {
			final FileOutputStream fos = new FileOutputStream(path);
			b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// Here false turns silent sharing off, and null lets the user pick the platform in the
		// dialog.
		showShareDialog(false, null, context, path.getAbsolutePath());
	}
}

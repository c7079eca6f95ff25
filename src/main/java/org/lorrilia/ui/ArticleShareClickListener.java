/*
 * Opens the share dialog for the article shown in an ArticleDetail. It reads the title, URL,
 * digest and thumb media id from detail.article, fills an OnekeyShare with them and with app
 * strings, and reports the outcome to a ShareListener.
 */
package org.lorrilia.ui;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.share.ShareListener;

final class ArticleShareClickListener implements View.OnClickListener {
	final ArticleDetail detail;

	ArticleShareClickListener(ArticleDetail articleDetail) {
		detail = articleDetail;
	}

	@Override
	public final void onClick(View v) {
		// 分享文章
		AppContext context=detail.appContext;
		// The thumb media id is used as the key for the shared image.
		String articleId=detail.article.getThumbMediaId();
		String title =detail.article.getTitle();
		String url =detail.article.getUrl();
		String digest =detail.article.getDigest();
		
		OnekeyShare share = new OnekeyShare();
		share.setTitle(title);
		// The article URL is set both as the title link and, further down, as the share link, so
		// both point to the same page.
		share.setTitleUrl(url);

		// A missing digest falls back to share_weixin. The same text is used as both the body and
		// the comment.
		if (digest == null) {
			digest = context.getString(R.string.share_weixin);
		}
		share.setText(digest);
		share.setImageUrl(String.format("http://portal.example/article/image/%s",articleId));
		share.setUrl(url);
		share.setComment(digest);
		// Site, venue name and venue description all reuse the app name string; only the site URL
		// has its own resource.
		share.setSite(context.getString(R.string.app_name));
		share.setSiteUrl(context.getString(R.string.text_app_site_url));
		share.setVenueName(context.getString(R.string.app_name));
		share.setVenueDescription(context.getString(R.string.app_name));
		// The location is fixed at 0,0, since articles carry none.
		share.setLatitude(0);
		share.setLongitude(0);
		// 设置是否静默模式
		share.setSilent(false);
		// 以对话框模式显示
		share.setDialogMode();

		// 关闭sso授权
		share.disableSSOWhenAuthorize();

		// 启动分享GUI
		share.setCallback(new ShareListener(context));
		share.show(context);
	}

}

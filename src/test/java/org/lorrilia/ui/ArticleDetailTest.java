package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.api.ArticleApi;
import org.lorrilia.model.NewsArticle;
import org.lorrilia.share.ImageUtil;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ArticleDetailTest extends ScreenTestCase {

	private ArticleDetail open(NewsArticle article) {
		Intent intent = new Intent(app(), ArticleDetail.class);
		intent.putExtra("ARTICLE", article);
		intent.putExtra("caller", "org.lorrilia.ui.ArticleActivity");
		return Robolectric.buildActivity(ArticleDetail.class, intent).setup().get();
	}

	@Test
	public void theArticlesPageLoadsOnTheScreenAndSoDoItsLinks() throws Exception {
		NewsArticle article = new ArticleApi(app()).fetchArticleList().get(0);
		ArticleDetail detail = open(article);
		WebView web = (WebView) detail.findViewById(R.id.webview_detail);
		waitFor(() -> article.getUrl().equals(shadowOf(web).getLastLoadedUrl()));
		assertTrue(detail.progressDialog.isShowing());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		waitFor(() -> !detail.progressDialog.isShowing());

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/article/2002"));
		waitFor(() -> "http://portal.example/article/2002".equals(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void shareSendsTheArticleWithItsPicture() throws Exception {
		NewsArticle article = new ArticleApi(app()).fetchArticleList().get(1);
		ArticleDetail detail = open(article);
		int before = ShareSDK.getShares().size();
		detail.findViewById(R.id.share_button).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(0);
		List<HashMap<String, Object>> shares = ShareSDK.getShares();
		assertEquals(before + 1, shares.size());
		HashMap<String, Object> share = shares.get(shares.size() - 1);
		assertEquals(article.getTitle(), share.get("title"));
		assertEquals("http://portal.example/article/image/" + article.getThumbMediaId(), share.get("imageUrl"));
		// the picture is there to fetch
		assertEquals(96, ImageUtil.toBitmap((String) share.get("imageUrl")).getWidth());
	}
}

/*
 * Fetches the first article from the server's list, opens the detail screen for it, and checks the
 * page load, the progress dialog and link handling. The intent carries the article as a
 * Serializable under ARTICLE, plus a caller class name, as the list screen sends them. The
 * progress dialog closes only after the chrome client is told that progress reached 100.
 */
package org.lorrilia.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.api.ArticleApi;
import org.lorrilia.model.NewsArticle;
import org.robolectric.Robolectric;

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
		// A shadow WebView reports no progress of its own, so the chrome client is called with 100
		// to mark the page as loaded.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		waitFor(() -> !detail.progressDialog.isShowing());

		// Returning true means the link is loaded in this same WebView, which the next wait
		// confirms.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/article/2002"));
		waitFor(() -> "http://portal.example/article/2002".equals(shadowOf(web).getLastLoadedUrl()));
	}
}

/*
 * Opens one article in a WebView with JavaScript enabled. The article arrives as the ARTICLE
 * serializable extra, and its own URL is loaded on LoadUrlThread. The chrome client, the web view
 * client and DetailProgressHandler all hold this activity, and a share button reuses the action
 * bar's share slot.
 */
package org.lorrilia.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.actionbarsherlock.view.MenuItem;

import org.lorrilia.R;
import org.lorrilia.model.NewsArticle;

public class ArticleDetail extends BaseActivity {
	public WebView webView;
	ProgressDialog progressDialog;
	NewsArticle article;
	Handler handler;
	
	private String url;
	String caller = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("命理文章");
		setContentView(R.layout.activity_article_detail);

		handler = new DetailProgressHandler(this);

		webView = (WebView) findViewById(R.id.webview_detail);
		webView.setWebChromeClient(new DetailChromeClient(this));
		webView.setWebViewClient(new DetailWebViewClient(this));
		// 调用JS脚本
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// The dialog is only configured here, and nothing in this class shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在打开页面，请稍候...");
		
		url = getIntent().getStringExtra("URL");

		// The extra reads are wrapped, so a bad extra is logged and leaves the field at its
		// initial value.
		try {
		    caller = getIntent().getStringExtra("caller");
		} catch(Exception e) { e.printStackTrace(); }
		
		try {
			article = (NewsArticle) getIntent().getSerializableExtra("ARTICLE");
		} catch(Exception e) { e.printStackTrace(); }
		
		ImageView shareButton = (ImageView) findViewById(R.id.share_button);
		// BaseActivity hides this button and gives it a no-op listener, and both are replaced
		// here.
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.ic_action_share);
		shareButton.setOnClickListener(new ArticleShareClickListener(this));
		
		// The page comes from article.getUrl(), not from the URL extra read above.
		loadUrl(webView, article.getUrl());
	}

	public final void loadUrl(WebView view, String url) {
		new LoadUrlThread(this, view, url).start();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();			
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

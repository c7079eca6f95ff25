/*
 * Shows a service-description web page in a JavaScript-enabled WebView whose chrome and page
 * clients are built around this activity. onCreate assembles the address and passes it to
 * loadPage, which starts a separate thread for the load, so onCreate returns at once.
 */
package org.lorrilia.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import org.lorrilia.R;

public class IntroActivity  extends BaseActivity {

	private WebView webView;
	private ProgressDialog progressDialog;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("服务说明");
		setContentView(R.layout.activity_intro);
		webView = (WebView) findViewById(R.id.lorrilia_webview);

		webView.setWebChromeClient(new IntroChromeClient(this));
		webView.setWebViewClient(new IntroWebViewClient(this));

		// 可以使用JavaScript
		webView.getSettings().setJavaScriptEnabled(true);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在打开页面，请稍候...");
		handler = new IntroHandler(this);
		// The three parts are joined with no separators, so the host must not end with a slash and
		// the path must start with one.
		String url = String.format("%s%s%s",
				"http://", "portal.example", "/home/intro");
		loadPage(webView, url);
	}

	public final void loadPage(WebView webView, String url) {
		IntroLoadThread thread = new IntroLoadThread(this, webView, url);
		thread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Shows hehun pages in a WebView, built from the male and female profiles kept in the app context.
 * onCreateView wires the mode group (picks the page), the action group (input or sharing), the
 * chrome and web view clients and a progress handler, then opens page 0. Every load goes through
 * loadInBackground, whose thread tells the handler to show the dialog and posts the load. The
 * chrome client then tells the handler to dismiss it at full progress.
 */
package org.lorrilia.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;

public final class HehunFragment extends BaseFragment {

	public WebView webView;
	RadioGroup modeGroup, actionGroup;
	/**
	 * Takes 0 to show and 1 to dismiss progressDialog. It must exist before openPage runs, because
	 * the load thread sends to it straight away.
	 */
	Handler handler;
	ProgressDialog progressDialog;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenName = "HehunFragment";
		final View view = inflater.inflate(R.layout.hehun_layout, null);
		// Not being logged in only shows a toast; the view is still built and the page still
		// requested.
		if (!appContext.isLoggedIn()) {
			UiHelper.showToastRes(view.getContext(), R.string.login_first);
		}
		appContext.setState(6);
		modeGroup = (RadioGroup) view.findViewById(R.id.hehunModeRadio);
		modeGroup.setOnCheckedChangeListener(new HehunModeListener(this, view));
		actionGroup = (RadioGroup) view.findViewById(R.id.hehunActionRadio);
		actionGroup.setOnCheckedChangeListener(new HehunActionListener(this, view));
		webView = (WebView) view.findViewById(R.id.hehunWebView);
		webView.setWebChromeClient(new HehunChromeClient(this));
		webView.setWebViewClient(new HehunWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		progressDialog = new ProgressDialog(view.getContext());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在打开页面，请稍候...");
		// The handler and dialog are set up before openPage so the first load can show the dialog.
		handler = new HehunProgressHandler(this);
		// Page 0 is the male page; if either profile is missing, openPage only toasts and loads
		// nothing.
		openPage(0, appContext.getMaleProfile(), appContext.getFemaleProfile(), view);
		return view;
	}

	// caseId: 0 = male page, 1 = female page, 2 = combined match page
	public final void openPage(int caseId, UserProfile maleProfile,
			UserProfile femaleProfile, View view) {
		// Both profiles are required for every case, even the single-person pages 0 and 1.
		if (maleProfile == null || femaleProfile == null) {
			UiHelper.showToast(view.getContext(), "请输入合婚双方八字");
			return;
		}
		String url = "";
		switch (caseId) {
		case 0:
			final String querystringM = String.format(
					"b=%s&s=%s&x=%s&n=%s&h=%s&m=%s",
					maleProfile.getBirthday(), maleProfile.getSex(),
					maleProfile.getXing(), maleProfile.getMing(),
					maleProfile.getHour(), maleProfile.getMinute());
			url = String.format("%s/hehun/mp?%s", "http://fortune.example"
					, querystringM);
			break;
		case 1:
			final String querystringF = String.format(
					"b=%s&s=%s&x=%s&n=%s&h=%s&m=%s",
					femaleProfile.getBirthday(), femaleProfile.getSex(),
					femaleProfile.getXing(), femaleProfile.getMing(),
					femaleProfile.getHour(), femaleProfile.getMinute());
			url = String.format("%s/hehun/mp?%s", "http://fortune.example"
					, querystringF);
			break;
		case 2:
			final String shQuerystringM = String.format(
					"b=%s&s=%s&x=%s&n=%s&h=%s&m=%s",
					maleProfile.getBirthday(), maleProfile.getSex(),
					maleProfile.getXing(), maleProfile.getMing(),
					maleProfile.getHour(), maleProfile.getMinute());
			// The female fields reuse the male keys with an l prefix, so both people fit in one
			// query without clashing.
			final String shQuerystringF = String.format(
					"lb=%s&ls=%s&lx=%s&ln=%s&lh=%s&lm=%s",
					femaleProfile.getBirthday(), femaleProfile.getSex(),
					femaleProfile.getXing(), femaleProfile.getMing(),
					femaleProfile.getHour(), femaleProfile.getMinute());
			url = String.format("%s/hehun/ahehun?%s&%s", "http://fortune.example"
					, shQuerystringM, shQuerystringF);
			break;
		default:
			break;
		}
		loadInBackground(webView, url);
	}

	/**
	 * HehunWebViewClient also calls this for links tapped inside the page, so those loads show the
	 * dialog too.
	 */
	public final void loadInBackground(WebView webView, String url) {
		new HehunLoadThread(this, webView, url).start();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}

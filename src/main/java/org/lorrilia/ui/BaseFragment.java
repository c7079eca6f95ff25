package org.lorrilia.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.lorrilia.AppContext;

public class BaseFragment extends Fragment {
	private com.google.analytics.tracking.android.bh tracker;
	/**
	 * Subclasses overwrite screenName. It is sent on resume, pause and stop.
	 */
	protected String screenName = "base";
	/**
	 * appContext is null until onCreate runs. Subclasses must call super.onCreate before using it.
	 */
	protected AppContext appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = ((AppContext) getActivity().getApplication());
		// 初始化GoogleAnalytics
		com.google.analytics.tracking.android.p.a((Context) getActivity()).a(getActivity());
		tracker = com.google.analytics.tracking.android.p.a((Context) getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		com.google.analytics.tracking.android.p analytics = com.google.analytics.tracking.android.p.a((Context) getActivity());
		getActivity();
		analytics.a();
		// The class name is sent first, then screenName under the same key.
		tracker.a("&cd", this.getClass().getSimpleName());

		tracker.a("&cd", this.screenName);

		tracker.a(com.google.analytics.tracking.android.au.b().a());

	}

	@Override
	public void onStop() {
		super.onStop();
		com.b.a.g.b(appContext);
		com.b.a.g.a(screenName);
	}

	@Override
	public void onPause() {
		// super is called first, and screenName is passed on both pause and stop.
		super.onPause();
		com.b.a.g.a(appContext);
		com.b.a.g.a(screenName);
	}
}

/*
 * Shared base for fragments that report screen views. onCreate caches the application as
 * AppContext and starts Google Analytics tracking for the hosting activity. onResume sends an
 * app-view hit labelled with screenName, which is "base" unless a subclass sets another. onStop
 * and onPause notify the Umeng agent.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.umeng.analytics.MobclickAgent;

import org.lorrilia.AppContext;

public class BaseFragment extends Fragment {
	private Tracker tracker;
	protected String screenName = "base";
	protected AppContext appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = ((AppContext) getActivity().getApplication());
		// 初始化GoogleAnalytics
		EasyTracker.getInstance(getActivity()).activityStart(getActivity());
		tracker = EasyTracker.getInstance(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		EasyTracker.getInstance(getActivity()).activityStop();
		tracker.set("&cd", this.getClass().getSimpleName());

		// This second set overwrites the first, so the hit is labelled with screenName rather than
		// the class name.
		tracker.set("&cd", this.screenName);

		tracker.send(MapBuilder.createAppView().build());

	}

	@Override
	public void onStop() {
		super.onStop();
		MobclickAgent.onResume(appContext);
		MobclickAgent.onPageStart(screenName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(appContext);
		MobclickAgent.onPageStart(screenName);
	}
}

/*
 * Stand-in for SlidingMenu's SlidingSherlockFragmentActivity (com.slidingmenu.lib.app), which no
 * registry serves: a SherlockFragmentActivity whose content sits in a SlidingMenu above the view set
 * with setBehindContentView. Only the members the app calls.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingSherlockFragmentActivity extends SherlockFragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		onResumeFragments();
	}

	/**
	 * Called after onResume, once the fragments are resumed, as later support libraries do (the r7
	 * FragmentActivity has no such hook): runs the fragment transactions still pending.
	 */
	protected void onResumeFragments() {
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// params is dropped here; the library's activity passes it on with the view.
		setContentView(view);
	}

	/** The view behind the content: the menus. */
	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Shows or hides the left menu. */
	public void toggleMenu() {
		slidingMenu.toggleLeft();
	}
}

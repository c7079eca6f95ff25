/*
 * Routes taps on the home screen's bottom grid by position. Position 0 opens the circle screen
 * only if requireLogin passes; 1 opens suggestions, 2 help and 3 about; other positions do
 * nothing. Positions follow the order of the four bottom cells HomeFragment builds.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;

import org.lorrilia.update.UiHelper;

final class GridBottomClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment home;

	GridBottomClickListener(HomeFragment paramFragment) {
		this.home = paramFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		switch (position) {
		case 0:
			if (home.app.requireLogin(home.getActivity()))
				UiHelper.startActivityClass(home.app, CircleActivity.class);
			break;
		case 1:
			UiHelper.startSuggest(view.getContext());
			break;
		case 2:
			UiHelper.startActivityClass(view.getContext(), HelpActivity.class);
			break;
		case 3:
			UiHelper.startAbout(view.getContext());
			break;
		}
	}
}

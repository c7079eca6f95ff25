/*
 * Handles taps on the middle grid. Positions 0, 2 and 3 set an app state number (6, 5, 4) and swap
 * in a fragment on MainActivity. Position 1 starts QiMingActivity directly and leaves the state
 * unchanged.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;

import org.lorrilia.update.UiHelper;

/**
 * Maps middle-grid positions to fragments; showFragment gets the state the fragment stands for.
 */
final class GridMiddleClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment home;

	GridMiddleClickListener(HomeFragment paramFragment) {
		this.home = paramFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			home.app.setState(6);
			fragment = new HehunFragment();
			break;
		case 1:
			UiHelper.startActivityClass(home.app, QiMingActivity.class);
			break;
		case 2:
			home.app.setState(5);
			fragment = new NameFragment();
			break;
		case 3:
			home.app.setState(4);
			fragment = new DivinationFragment();
			break;
		}
		// Position 1 and unknown positions leave fragment null, and a host that is not a
		// MainActivity shows nothing.
		if (fragment != null) {
			if (home.getActivity() instanceof MainActivity) {
				((MainActivity) home.getActivity()).showFragment(fragment, home.app.getState());
			}
		}
	}
}

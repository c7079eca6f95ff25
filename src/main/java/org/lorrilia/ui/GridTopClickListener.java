/*
 * Handles taps on the top tiles. Position 0 sets state 1 and shows BaziFragment; position 1 sets
 * state 2 and shows PersonalFateFragment only if requireLogin passes.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;

final class GridTopClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment home;

	GridTopClickListener(HomeFragment paramFragment) {
		this.home = paramFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			home.app.setState(1);
			fragment = new BaziFragment();
			break;
		case 1:
			// The state is set before the login check, so it is 2 even when no fragment appears.
			home.app.setState(2);
			if (home.app.requireLogin(home.getActivity())) {
				fragment = new PersonalFateFragment();
			}
			break;
		}
		if (fragment != null) {
			if (home.getActivity() instanceof MainActivity) {
				((MainActivity) home.getActivity()).showFragment(fragment, home.app.getState());
			}
		}
	}
}

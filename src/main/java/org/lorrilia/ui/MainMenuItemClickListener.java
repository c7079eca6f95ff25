/*
 * Handles taps on the feature menu by row position. Most rows record the position as the app state
 * and build a fragment, which is then shown through MainActivity.showFragment with that position.
 * The rows for QiMing, the circle and the calendar start activities instead and create no
 * fragment. Unknown positions do nothing.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import org.lorrilia.update.UiHelper;
import org.lorrilia.ui.rili.activity.CalendarActivity;

final class MainMenuItemClickListener implements OnItemClickListener {
    final MainMenuFragment owner;

    MainMenuItemClickListener(MainMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        Fragment newFragment = null;
        switch (position) {
            case 0 : {
                owner.appContext.setState(0);
                newFragment = new HomeFragment();
                break;
            }
            case 1 : {
                owner.appContext.setState(1);
                newFragment = new BaziFragment();
                break;
            }
            case 2 : {
                owner.appContext.setState(2);
                // Row 2 sets the state before the login check, so the state changes even when
                // requireLogin returns false and no fragment is shown.
                if (owner.appContext.requireLogin(owner.getActivity())) {
                    newFragment = new PersonalFateFragment();
                }

                break;
            }
            case 3 : {
                // Rows 3 and 8 leave the app state untouched, while row 7 sets it before starting
                // its activity.
                UiHelper.startActivityClass(owner.appContext, QiMingActivity.class);

                break;
            }
            case 4 : {
                owner.appContext.setState(4);
                newFragment = new DivinationFragment();
                break;
            }
            case 5 : {
                owner.appContext.setState(5);
                newFragment = new NameFragment();
                break;
            }
            case 6 : {
                owner.appContext.setState(6);
                newFragment = new HehunFragment();
                break;
            }
            case 7 : {
                owner.appContext.setState(7);
                UiHelper.startActivityClass(owner.appContext, CircleActivity.class);
                break;
            }
            case 8 : {
                UiHelper.startActivityClass(owner.appContext, CalendarActivity.class);
                break;
            }
            default : {
                break;
            }

        }

        // Only rows that built a fragment get past this check; rows that start an activity and
        // unknown positions end with newFragment still null.
        if (newFragment != null) {
            Context context = owner.getActivity();
            try {
                // If the fragment's host is not a MainActivity, the new fragment is dropped
                // without being shown.
                if ((context instanceof MainActivity)) {
                    MainActivity activity = (MainActivity) context;
                    activity.showFragment(newFragment, position);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Click listener that toggles MainActivity's sliding menu directly through getSlidingMenu,
 * flipping its open state.
 */
package org.lorrilia.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class MainOpenClickListener implements OnClickListener {
    final MainActivity activity;

    MainOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getSlidingMenu().toggle();
    }

}

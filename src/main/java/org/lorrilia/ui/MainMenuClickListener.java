/*
 * Click listener that asks MainActivity to toggle its side menu; the toggling itself lives in
 * toggleMenu.
 */
package org.lorrilia.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class MainMenuClickListener implements OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleMenu();
    }

}

/*
 * Opens a screen for three positions of a second menu list: 2 for member upgrade, 3 for money and
 * 4 for friends. Positions 0, 1 and any other do nothing, and no login check is made, unlike in
 * RightMenuItemClickListener.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;

import org.lorrilia.update.UiHelper;

final class RightMenuSubItemClickListener implements AdapterView.OnItemClickListener {
    final RightMenuFragment fragment;

    RightMenuSubItemClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 2:
                UiHelper.startActivityClass(fragment.appContext, MemberUpgradeActivity.class);
                break;

            case 3:
                UiHelper.startActivityClass(fragment.appContext, MoneyActivity.class);
                break;
            case 4:
                UiHelper.startActivityClass(fragment.appContext, FriendActivity.class);
                break;
        }
    }

}

/*
 * Maps positions in the right-side menu list to screens. Positions 0 to 5 each open one screen for
 * a logged-in user and the login screen otherwise. Position 6 only shows a toast when logged in
 * and restarts login otherwise. Position 7 acts only when logged in, restarting the app and
 * clearing both badges. Any other position does nothing.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.lorrilia.update.UiHelper;

final class RightMenuItemClickListener implements AdapterView.OnItemClickListener {
    final RightMenuFragment fragment;

    RightMenuItemClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Cases are list indices, so they depend on the item order of the menu; inserting an item
        // shifts every case after it.
        switch (position) {
            case 0:
                // This is the same MemberUpgradeActivity that RightMenuSubItemClickListener opens
                // at its position 2, where no login check is made.
                if (fragment.appContext.isLoggedIn()) {
                    UiHelper.startActivityClass(fragment.appContext, MemberUpgradeActivity.class);
                } else {
                    UiHelper.startLogin(fragment.appContext);
                }
                break;

            case 1:
                if (fragment.appContext.isLoggedIn()) {
                    UiHelper.startActivityClass(fragment.appContext, UpdateRecordActivity.class);
                } else {
                    UiHelper.startLogin(fragment.appContext);
                }
                break;
            case 2:
                if (fragment.appContext.isLoggedIn()) {
                    UiHelper.startActivityClass(fragment.appContext, TaskActivity.class);
                } else {
                    UiHelper.startLogin(fragment.appContext);
                }
                break;
            case 3:
                if (fragment.appContext.isLoggedIn()) {
                    UiHelper.startActivityClass(fragment.appContext, AddFriendActivity.class);
                } else {
                    UiHelper.startLogin(fragment.appContext);
                }
                break;

            // This opens the same profile editor that LoginGateClickListener opens.
            case 4:
                if (fragment.appContext.isLoggedIn()) {
                    UiHelper.startModifyUserInfo(fragment.appContext);
                } else {
                    UiHelper.startLogin(fragment.appContext);
                }
                break;
            case 5:
                if (fragment.appContext.isLoggedIn()) {
                    UiHelper.startActivityClass(fragment.appContext, MessageActivity.class);
                } else {
                    UiHelper.startLogin(fragment.appContext);
                }
                break;

            // A logged-in user is not sent through login again; restartLogin is called only when
            // logged out.
            case 6:
                if (fragment.appContext.isLoggedIn()) {
                    Toast.makeText(fragment.appContext, "您已登录系统", Toast.LENGTH_SHORT).show();
                } else {
                    UiHelper.restartLogin(fragment.appContext);
                }
                break;
            // A logged-out user gets no response from this item.
            case 7:
                if (fragment.appContext.isLoggedIn()) {
                    // restartApp receives the hosting Activity rather than the app context. The
                    // menu's user info is refreshed right after it.
                    UiHelper.restartApp(fragment.getActivity());
                    fragment.refreshUserInfo();
                    // Both badges are cleared with null and an empty string. Any exception is
                    // swallowed, so a failed badge update never escapes the click handler.
                    try {
                        RightMenuFragment.updateBadgeView(fragment.messageBadge, null, "");
                        RightMenuFragment.updateBadgeView(fragment.taskBadge, null, "");
                    } catch (Exception e) {
                        // ignored
                    }
                }
                break;
        }
    }

}

/*
 * Opens the avatar source picker for a logged-in user and sends anyone else to the login screen.
 */
package org.lorrilia.ui;

import android.view.View;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;

final class AvatarClickListener implements View.OnClickListener {
    final RightMenuFragment fragment;

    AvatarClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.appContext.isLoggedIn()) {
            // The item order sets the picker indices: camera is 0 and picture is 1. These are the
            // which values PhotoChoiceListener maps to the camera and the gallery.
            CharSequence[] items = new CharSequence[] {
                    fragment.getString(R.string.camera),
                    fragment.getString(R.string.picture),

            };
            fragment.showAvatarPicker(items);
        } else {
            UiHelper.startLogin(v.getContext());
        }
    }
}

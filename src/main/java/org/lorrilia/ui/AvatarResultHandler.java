package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.R;
import org.lorrilia.share.ImageUtil;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.ImageCache;
import org.lorrilia.update.UiHelper;

final class AvatarResultHandler extends Handler {
    final RightMenuFragment fragment;

    AvatarResultHandler(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Success needs a file name in obj. AvatarThread sends what -1 when the upload is not
        // accepted.
        if (msg.what == 0 && msg.obj != null) {
            String fileName = msg.obj.toString();
            UserProfile user = fragment.appContext.readUserInfo();
            user.setFace(fileName);
            ImageUtil.reset();
            fragment.appContext.login(user);
            try {
                // A failed cache write is only logged; the view still shows the new bitmap.
                ImageCache.saveBitmap(fragment.appContext, fileName, fragment.avatarBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The user's name and the cached avatar are shown again once the cache holds it.
            fragment.refreshUserInfo();
            fragment.avatarView.setImageBitmap(fragment.avatarBitmap);
            return;
        }
        if (msg.what == -1 && msg.obj != null) {
            UiHelper.showToastRes(fragment.appContext, R.string.photo_uploading_error);
        }
    }

}

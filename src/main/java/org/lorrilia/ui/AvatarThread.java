/*
 * Shrinks the cropped photo at fragment.photoPath and uploads it as the user's avatar, off the UI
 * thread. It writes the scaled result into fragment.avatarBitmap and reuses the fragment's lazily
 * created UserApi. It reports to the given Handler with what 0 and a "<uid>.jpg" name in obj, or
 * what -1 with the photo File. No message is sent while fragment.avatarBitmap is null.
 */
package org.lorrilia.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.UserApi;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.ImageCache;

final class AvatarThread extends Thread {
    final RightMenuFragment fragment;
    final Handler handler;

    AvatarThread(RightMenuFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!DateUtil.isBlank(fragment.photoPath)) {
            if (fragment.photoFile.exists()) {
                Bitmap rawBitmap = ImageCache.loadBitmap(fragment.photoPath);
                fragment.avatarBitmap = null;

                if (rawBitmap != null) {
                    // scale the cropped photo to 60x85
                    int width = rawBitmap.getWidth();
                    int height = rawBitmap.getHeight();
                    Matrix martix = new Matrix();
                    // The x and y factors are separate, so the aspect ratio is not kept: a 300x300
                    // photo gets 0.2 and about 0.283 and ends at 60x85.
                    martix.postScale(60f / width, 85f / height);
                    fragment.avatarBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, width, height, martix, true);
                }
            }
        }
        if (fragment.avatarBitmap != null) {

            Message message = new Message();
            int uid = fragment.appContext.readUserInfo().getId();
            // The UserApi is created on first use and kept on the fragment for later uploads.
            if (fragment.bindTask == null) {
                fragment.bindTask = new UserApi(fragment.appContext);
            }
            try {
                // Only the exact reply "0" counts as accepted, and the name is built from the uid:
                // uid 42 gives "42.jpg".
                if (fragment.bindTask.uploadAvatar(fragment.photoFile, uid).equals("0")) {
                    message.obj = String.format("%s.jpg", uid);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A rejection or an IOException leaves obj null: that is sent as -1, with the photo file
            // that was not accepted in obj.
            message.what = message.obj != null ? 0 : -1;
            if (message.what == -1) {
                message.obj = fragment.photoFile;
            }
            handler.sendMessage(message);
        }

    }
}

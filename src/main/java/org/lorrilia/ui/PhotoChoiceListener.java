/*
 * Answers the avatar source dialog. With external storage mounted, it builds two file names under
 * RightMenuFragment.portraitDir from one timestamp and stores the crop path, File and both Uris on
 * the fragment. It then starts the camera for which 0 or the gallery for which 1. Without mounted
 * storage it only shows a toast.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.lorrilia.update.UiHelper;

final class PhotoChoiceListener implements DialogInterface.OnClickListener {
    final RightMenuFragment fragment;

    PhotoChoiceListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File shareFolder = new File(RightMenuFragment.portraitDir);
            // Creates the folder and any missing parents on first use.
            if (!shareFolder.exists()) {
                shareFolder.mkdirs();
            }
            // One second-resolution stamp is shared by both names, which keeps the source and crop
            // files paired. Two choices in the same second reuse the same names.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String srcFullName = "osc_" + timeStamp + ".jpg";
            String cropFullName = "osc_crop_" + timeStamp + ".jpg";
            // photoPath is the crop file, the one AvatarThread later loads, scales and uploads.
            fragment.photoPath = RightMenuFragment.portraitDir + cropFullName;
            fragment.photoFile = new File(fragment.photoPath);

            fragment.pickedUri = Uri.fromFile(new File(RightMenuFragment.portraitDir, srcFullName));
            // cameraUri points at the crop file itself, while pickedUri points at the separate
            // source-named file.
            fragment.cameraUri = Uri.fromFile(fragment.photoFile);

            // Any other which value still resets the paths and Uris but starts nothing.
            if (which == 0) {
                fragment.doTakePhoto(fragment.cameraUri);
            } else if (which == 1) {
                fragment.doPickPhotoFromGallery(fragment.pickedUri);
            }
        } else {
            UiHelper.showToast(fragment.appContext, "无法保存上传的头像，请检查SD卡是否挂载");
        }
    }
}

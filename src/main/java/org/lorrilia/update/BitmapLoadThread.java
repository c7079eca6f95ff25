/*
 * Loads a bitmap from a URL on its own thread and posts exactly one Message to the Handler: what 1
 * with the Bitmap in obj, or what -1 with the caught CrashHandler.
 */
package org.lorrilia.update;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.lorrilia.CrashHandler;
import org.lorrilia.share.ImageUtil;

final class BitmapLoadThread extends Thread {
final String url;

final Handler callback;

BitmapLoadThread(String url, Handler callback) {
this.url = url;
this.callback = callback;
}

@Override
public final void run() {
Message msg = new Message();
try {
Bitmap bitmap = ImageUtil.toBitmap(url);
msg.what = 1;
msg.obj = bitmap;
} catch (CrashHandler e) {
e.printStackTrace();
msg.what = -1;
msg.obj = e;
}
callback.sendMessage(msg);
}
}

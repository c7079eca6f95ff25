/*
 * Thread started by CrashHandler that shows an error report dialog with the throwable's toString
 * text, then prints its stack trace.
 */
package org.lorrilia;

import android.content.Context;
import android.os.Looper;

import org.lorrilia.update.UiHelper;

final class CrashReportThread extends Thread
{
    final CrashHandler crashHandler;
    final Context context;
    final Throwable throwable;

    CrashReportThread(CrashHandler crashHandler, Context context, Throwable throwable)
    {
         super();
         this.crashHandler = crashHandler;
         this.context = context;
         this.throwable = throwable;
    }

    public final void run()
    {
         // Dialog code creates Handlers, which need a Looper on the current thread; loop() then
         // blocks here to serve the dialog.
         Looper.prepare();
         UiHelper.showErrorReportDialog(this.context, this.throwable.toString());
         this.throwable.printStackTrace();
         Looper.loop();
    }
}

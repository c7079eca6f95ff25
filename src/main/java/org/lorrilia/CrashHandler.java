package org.lorrilia;

import android.app.Activity;

public final class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Keeps the handler that was the default until now, for the crashes no activity can report.
     * AppContext.onCreate registers it: Thread.setDefaultUncaughtExceptionHandler(new CrashHandler()).
     */
    public CrashHandler() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Runs on the crashing thread. When a report thread is started, the previous handler is not
     * called.
     */
    public final void uncaughtException(Thread t, Throwable e) {
        boolean handled = false;
        if (e != null) {
            SessionManager.getInstance();
            Activity currentActivity = SessionManager.getCurrentActivity();
            // The report dialog needs an activity context and is shown from a separate thread with
            // its own Looper.
            if (currentActivity != null)
            {
                (new CrashReportThread(this, currentActivity, e)).start();
                handled = true;
            }
        }
        // Falls back to the previous handler when no activity could show the report
        if (!handled && previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        }
    }
}

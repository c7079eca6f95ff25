/*
 * Handler on the intro screen that turns the indeterminate progress indicator on for message 0 and
 * off for message 1.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

final class IntroHandler extends Handler {
    final IntroActivity activity;

    IntroHandler(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The indicator is switched on before the switch, so any message code other than 1 leaves
        // it visible.
        activity.setSupportProgressBarIndeterminateVisibility(true);

        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0 :
                    activity.setSupportProgressBarIndeterminateVisibility(true);
                    break;

                case 1 :
                    activity.setSupportProgressBarIndeterminateVisibility(false);
                    break;
                default :
                    break;
            }
        }

        super.handleMessage(msg);
    }

}

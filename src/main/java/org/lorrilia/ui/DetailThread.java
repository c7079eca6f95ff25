/*
 * Runs the date-and-hour lookup off the UI thread. It calls ZeriApi.getRiPan with the direction
 * code and the formatted time, and hands the BaziInfo, or the failure, to the handler supplied by
 * DivinationFragment.loadDetail.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.ZeriApi;
import org.lorrilia.model.BaziInfo;

final class DetailThread extends Thread {
    final DivinationFragment fragment;
    final String type;
    final String time;
    final Handler handler;

    DetailThread(DivinationFragment divinationFragment, String direction, String displayTime, Handler handler) {
        this.fragment = divinationFragment;
        this.type = direction;
        this.time = displayTime;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        try {
            ZeriApi api = new ZeriApi(fragment.appContext);
            BaziInfo baziInfo = api.getRiPan(type, time);

            msg.obj = baziInfo;
            msg.what = 0;

        } catch (Exception e) {
            // Any exception, including runtime ones, becomes what -1 with obj left null, so each
            // run sends exactly one message.
            e.printStackTrace();
            msg.what = -1;
        }

        // sendMessage queues the message on the handler's looper thread, where the views may be
        // touched.
        handler.sendMessage(msg);
    }
}

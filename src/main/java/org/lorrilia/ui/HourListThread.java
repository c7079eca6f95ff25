/*
 * Fetches the hour list for a date off the UI thread through ZeriApi.getFullSha. It posts the list
 * to the handler as what 0, or what -1 after any exception, so each run sends exactly one message.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.List;

import org.lorrilia.api.ZeriApi;

final class HourListThread extends Thread {
    final DivinationFragment fragment;
    final Date date;
    final Handler handler;

    HourListThread(DivinationFragment divinationFragment, Date date, Handler handler) {
        this.fragment = divinationFragment;
        this.date = date;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        try {
            // A new ZeriApi is built for every request from the fragment's appContext.
            ZeriApi api = new ZeriApi(fragment.appContext);
            List<String> hours = api.getFullSha(date);

            msg.what = 0;
            msg.obj = hours;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
        }

        handler.sendMessage(msg);
    }
}

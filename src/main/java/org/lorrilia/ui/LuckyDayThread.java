/*
 * Runs the date-range search off the UI thread with the type, startDate and endDate the fragment
 * holds when run starts. It posts the list with what 0, or what -1 on any exception.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.lorrilia.api.ZeriApi;

final class LuckyDayThread extends Thread {
    final DivinationFragment fragment;
    final Handler handler;

    LuckyDayThread(DivinationFragment divinationFragment, Handler handler) {
        this.fragment = divinationFragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        try {
            // These fields are read on the worker thread. onClick sets them before calling start,
            // and Thread.start makes those earlier writes visible to the new thread.
            List<String> list = new ZeriApi(fragment.appContext).getXuanZeDays(fragment.type, fragment.startDate, fragment.endDate);

            msg.what = 0;
            msg.obj = list;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
        }

        handler.sendMessage(msg);
    }
}

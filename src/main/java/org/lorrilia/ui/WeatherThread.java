/*
 * Fetches today's DayFortune off the UI thread for the stored user, using the fragment's lazily
 * created YunshiApi. It posts what 1 with the result or what -1 with the caught exception, so each
 * run sends exactly one message.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;
import java.util.Date;

import org.lorrilia.api.YunshiApi;
import org.lorrilia.model.DayFortune;

final class WeatherThread extends Thread {
    final RightMenuFragment fragment;
    final Handler handler;

    WeatherThread(RightMenuFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {

            // The date passed to getDayYun is the current moment from the default Calendar.
            Date date = Calendar.getInstance().getTime();
            if (fragment.statusRequest == null) {
                // The YunshiApi is created on first use and kept on the fragment for later runs.
                fragment.statusRequest = new YunshiApi(fragment.appContext);
            }

            DayFortune dayFortune = fragment.statusRequest.getDayYun(fragment.appContext.readUserInfo(),date);
            msg.what = 1;
            msg.obj = dayFortune;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}

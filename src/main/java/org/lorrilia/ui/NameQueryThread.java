package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;

import org.lorrilia.api.GoodNameApi;
import org.lorrilia.model.NameScore;

/**
 * Runs the name query off the UI thread and reports to resultHandler: what 0 with the
 * List<NameScore> in obj, or what -1 after an IOException.
 */
final class NameQueryThread extends Thread {
    final QiMingActivity activity;
    final String name;
    final String birthDate;
    final String birthTime;
    final String place;
    final String gender;
    final int type;
    final Handler resultHandler;

    NameQueryThread(QiMingActivity activity, String name, String birthDate,
                 String birthTime, String place, String gender, int type, Handler handler) {
        this.activity = activity;
        this.name = name;
        this.birthDate = birthDate;
        this.birthTime = birthTime;
        this.place = place;
        this.gender = gender;
        this.type = type;
        this.resultHandler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            // The repository is created on first use and kept on the activity, so later queries
            // reuse it.
            if (activity.nameRepository == null) {
                activity.nameRepository = new GoodNameApi(
                        activity.appContext);
            }

            List<NameScore> nameList = activity.nameRepository.getGoodNames(
                    name, birthDate, birthTime,
                    place,
                    gender,
                    type);
            message.what = 0;
            message.obj = nameList;
        } catch (IOException e) {
            message.what = -1;
            e.printStackTrace();
        }
        // Sent on success and on IOException alike, so the handler gets one message per run.
        resultHandler.sendMessage(message);
    }

}

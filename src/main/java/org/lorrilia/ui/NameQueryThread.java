/*
 * Carries the naming form's inputs from QiMingActivity.submitName to GoodNameApi.getGoodNames on a
 * worker thread. All inputs are final fields set in the constructor, so each run works on the
 * values taken at submit time. The only state shared with the activity is its nameRepository.
 */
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
    /**
     * Supplies appContext and holds the nameRepository that is shared across runs.
     */
    final QiMingActivity activity;
    final String surname;
    final String birthday;
    final String fixedChar;
    final String excludedChars;
    final String gender;
    /**
     * Passed unchanged as the last argument of getGoodNames.
     */
    final int wordCount;
    final Handler resultHandler;

    /**
     * The parameter order differs from submitName's: here birthday comes second, before fixedChar.
     * The call in submitName already passes the values in this order.
     */
    NameQueryThread(QiMingActivity activity, String surname, String birthday,
                    String fixedChar, String excludedChars, String gender, int wordCount, Handler handler) {
        this.activity = activity;
        this.surname = surname;
        this.birthday = birthday;
        this.fixedChar = fixedChar;
        this.excludedChars = excludedChars;
        this.gender = gender;
        this.wordCount = wordCount;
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

            // The argument order follows the constructor, not submitName. Because all of these are
            // Strings, swapping two of them would still compile but would send the wrong value.
            List<NameScore> nameList = activity.nameRepository.getGoodNames(
                    surname, birthday, fixedChar,
                    excludedChars,
                    gender,
                    wordCount);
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

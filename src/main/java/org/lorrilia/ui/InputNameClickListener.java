/*
 * Validates the name and birthday form of InputNameActivity, then stores the entry and opens the
 * main screen. The checks run in a fixed order, and the first one that fails shows its error,
 * moves focus and returns, so each click shows at most one error. Once every check passes, a
 * JudgeRecord is built, looked up or inserted through DaoManager, loaded into the app context as
 * user info, and MainActivity is started.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import org.lorrilia.R;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

final class InputNameClickListener implements OnClickListener {
    final InputNameActivity activity;

    InputNameClickListener(InputNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The surname is checked for emptiness first, so the Chinese-text check below never sees
        // blank input.
        if (activity.lastNameInput.getText().toString().trim().equals("")) {
            activity.lastNameInput.setError("请输入姓");
            activity.lastNameInput.requestFocus();
            return;
        }

        if (!UiHelper.isChineseText(activity.lastNameInput.getText().toString())) {
            activity.lastNameInput.setError("姓名分析，姓必需为中文");
            activity.lastNameInput.requestFocus();
            return;
        }

        if (activity.firstNameInput.getText().toString().trim().equals("")) {
            activity.firstNameInput.setError("请输入名");
            activity.firstNameInput.requestFocus();
            return;
        }

        if (!UiHelper.isChineseText(activity.firstNameInput.getText().toString())) {
            activity.firstNameInput.setError("名字必须为中文");
            activity.firstNameInput.requestFocus();
            return;
        }

        // Date errors use a toast instead of setError, but still move focus to the date field.
        if (activity.dateInput.getText().toString().trim().equals("")) {
            Toast.makeText(activity, "请输入生日日期", Toast.LENGTH_SHORT).show();
            activity.dateInput.requestFocus();
            return;
        }

        // A non-empty date field does not by itself mean birthDate was set, so the parsed value is
        // checked as well.
        if (activity.birthDate == null) {
            Toast.makeText(activity, "请输入生日日期", Toast.LENGTH_SHORT).show();
            activity.dateInput.requestFocus();
            return;
        }

        // The spinner is shown and hidden on this same UI thread, around a database call that runs
        // synchronously.
        ProgressWheel pw = (ProgressWheel) activity.findViewById(R.id.progress_wheel);
        pw.setVisibility(View.VISIBLE);
        pw.startSpinning();

        JudgeRecord judgeRecord = activity.buildJudgeRecord();
        // The record returned by findOrInsertRecord replaces the built one, and that returned
        // record is what loadUserInfo receives.
        judgeRecord = DaoManager.getInstance(activity.appContext).findOrInsertRecord(judgeRecord);
        activity.appContext.loadUserInfo(judgeRecord);

        pw.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(activity, MainActivity.class);

        activity.startActivity(intent);
    }

}

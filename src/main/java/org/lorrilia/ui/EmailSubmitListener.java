/*
 * Handles the submit tap for UpdateRecordActivity's email input. The trimmed text is checked with
 * DateUtil.isMatch, and only accepted text goes to loadRecords. Otherwise a short toast is shown
 * and focus returns to the input.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.Toast;

import org.lorrilia.update.DateUtil;

final class EmailSubmitListener implements View.OnClickListener {
    final UpdateRecordActivity activity;

    EmailSubmitListener(UpdateRecordActivity updateRecordActivity) {
        this.activity = updateRecordActivity;
    }

    @Override
    public final void onClick(View v) {
        if (!DateUtil.isMatch(activity.emailInput.getText().toString().trim())) {
            Toast.makeText(activity, "邮件地址格式错误", Toast.LENGTH_SHORT).show();
            activity.emailInput.requestFocus();
        } else {
            activity.loadRecords(activity.emailInput.getText().toString().trim());
        }
    }
}

/*
 * Opens DatePickerActivity for a result with request code 0. It passes this activity's class name
 * as "caller", and the current date text as "RefDate" when the field is not blank.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;

import org.lorrilia.model.LunarDate;

final class OpenDatePickerListener implements View.OnClickListener {
    final RegistActivity activity;

    OpenDatePickerListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DatePickerActivity.class);
        if (activity.refDateInput.getText().toString().trim().length() > 0) {
            // Parses the raw field text into activity.refDate, which RegisterClickListener
            // requires to be non-null.
            activity.refDate = new LunarDate(activity.refDateInput.getText().toString());
            intent.putExtra("RefDate", activity.refDate);
        }

        String name = activity.getIntent().getComponent().getClassName();
        intent.putExtra("caller", name);
        activity.startActivityForResult(intent, 0);
    }
}

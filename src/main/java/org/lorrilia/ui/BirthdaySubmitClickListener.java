/*
 * Runs the same form validation as the pay button, then shows a progress wheel and saves or looks
 * up the person record. It loads that record into the app context and opens the main screen. All
 * of this runs synchronously inside the click, so the wheel is shown and hidden again (4 is
 * INVISIBLE) before the new activity starts.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.lorrilia.R;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.widget.ProgressWheel;

final class BirthdaySubmitClickListener implements View.OnClickListener {
	final InputBirthdayActivity birthdayActivity;

	BirthdaySubmitClickListener(InputBirthdayActivity paramInputBirthdayActivity) {
		this.birthdayActivity = paramInputBirthdayActivity;
	}

	@Override
	public final void onClick(View v) {
		// The first empty field, in the order last name, first name, date, gets a toast and focus.
		if (this.birthdayActivity.lastNameInput.getText().toString().trim().equals("")) {
			Toast.makeText(this.birthdayActivity, "请输入姓", 0).show();
			this.birthdayActivity.lastNameInput.requestFocus();
		} else {
			if (this.birthdayActivity.firstNameInput.getText().toString().trim().equals("")) {
				Toast.makeText(this.birthdayActivity, "请输入名", 0).show();
				this.birthdayActivity.firstNameInput.requestFocus();
			} else {
				if (this.birthdayActivity.dateInput.getText().toString().trim().equals("")) {
					Toast.makeText(this.birthdayActivity, "请输入生日日期", 0).show();
					this.birthdayActivity.dateInput.requestFocus();
				} else if (this.birthdayActivity.birthDate == null) {
					Toast.makeText(this.birthdayActivity, "请输入生日日期", 0).show();
					this.birthdayActivity.dateInput.requestFocus();
				} else {
					// 显示进度
					ProgressWheel wheel = (ProgressWheel) this.birthdayActivity.findViewById(R.id.progress_wheel);
					// 0 is View.VISIBLE.
					wheel.setVisibility(0);
					wheel.startSpinning();
					JudgeRecord r = this.birthdayActivity.buildPerson();

					DaoManager.getInstance((Context) this.birthdayActivity.appContext);
					// loadUserInfo receives the stored record returned here, not the record r
					// built from the form.
					JudgeRecord jr = DaoManager.findOrInsertRecord(r);
					this.birthdayActivity.appContext.loadUserInfo(jr);
					Intent i = new Intent(this.birthdayActivity, MainActivity.class);
					wheel.setVisibility(4);
					this.birthdayActivity.startActivity(i);
				}
			}

		}
	}
}

/*
 * Validates the birthday form, then saves or looks up the person record, loads it into the app
 * context and opens the payment screen with fixed order values. Checks run in order: last name,
 * first name, date text, parsed date. The first failing check shows a short toast and focuses its
 * field, and nothing is saved.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;

final class BirthdayPayClickListener implements View.OnClickListener {
	final InputBirthdayActivity birthdayActivity;

	BirthdayPayClickListener(InputBirthdayActivity paramInputBirthdayActivity) {
		this.birthdayActivity = paramInputBirthdayActivity;
	}

	@Override
	public final void onClick(View v) {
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
					// Non-empty date text alone is not enough; birthDate must also be set, and a
					// null birthDate gets the same date prompt.
					Toast.makeText(this.birthdayActivity, "请输入生日日期", 0).show();
					this.birthdayActivity.dateInput.requestFocus();
				} else {
					JudgeRecord r = this.birthdayActivity.buildPerson();
					// The returned instance is discarded; findOrInsertRecord is then called
					// statically, so this call stays ahead of it.
					DaoManager.getInstance((Context) this.birthdayActivity.appContext);
					JudgeRecord jr = DaoManager.findOrInsertRecord(r);
					this.birthdayActivity.appContext.loadUserInfo(jr);
					Intent intent = new Intent(v.getContext(), Payment.class);
					intent.putExtra("OrderType", 1);
					intent.putExtra("Subject", "掌控人生一生详批服务");
					// The description is filled from jr, the record findOrInsertRecord returned,
					// not from the form fields.
					String desc = String.format("姓名：%s%s,性别：%s,生日(公历):%s %s:%s，详细批命\t", jr.getName(), jr.getCode(), jr.getCategory(), jr.getType(),
							jr.getLevel(), jr.getScore());
					intent.putExtra("Desc", desc);
					intent.putExtra("Sum", 50);
					intent.putExtra("Dollar", 10);
					this.birthdayActivity.startActivity(intent);
				}
			}
		}

	}
}

/*
 * Validates the hehun input form and, when it is complete, saves both people as UserProfile
 * objects in the app context and returns to MainActivity. Checks run in a fixed order: the man's
 * surname, name and birthday text, then the woman's, then the two parsed LunarDate fields. The
 * first failure shows a toast and focuses the matching field, and nothing is saved.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.lorrilia.model.UserProfile;

final class HehunSubmitClickListener implements View.OnClickListener {

	final HehunInputActivity activity;

	HehunSubmitClickListener(HehunInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.surnameInput.getText().toString().trim().equals("")) {
			Toast.makeText(activity, "请输入男方姓", Toast.LENGTH_SHORT).show();
			activity.surnameInput.requestFocus();
		} else if (activity.nameInput.getText().toString().trim().equals("")) {
			Toast.makeText(activity, "请输入男方名", Toast.LENGTH_SHORT).show();
			activity.nameInput.requestFocus();
		} else if (activity.birthDateInput.getText().toString().trim()
				.equals("")) {
			Toast.makeText(activity, "请输入男方生日", Toast.LENGTH_SHORT).show();
			activity.birthDateInput.requestFocus();
		} else if (activity.partnerSurnameInput.getText().toString().trim()
				.equals("")) {
			Toast.makeText(activity, "请输入女方姓", Toast.LENGTH_SHORT).show();
			activity.partnerSurnameInput.requestFocus();
		} else if (activity.partnerNameInput.getText().toString().trim()
				.equals("")) {
			Toast.makeText(activity, "请输入女方名", Toast.LENGTH_SHORT).show();
			activity.partnerNameInput.requestFocus();
		} else if (activity.partnerBirthInput.getText().toString().trim()
				.equals("")) {
			Toast.makeText(activity, "请输入女方生日", Toast.LENGTH_SHORT).show();
			activity.partnerBirthInput.requestFocus();
		} else if (activity.birthDate == null) {
			Toast.makeText(activity, "请输入男方生日日期", Toast.LENGTH_SHORT).show();
			activity.birthDateInput.requestFocus();
		} else if (activity.partnerBirthDate == null) {
			Toast.makeText(activity, "请输入女方生日日期", Toast.LENGTH_SHORT).show();
			activity.partnerBirthInput.requestFocus();
		} else {
			final UserProfile male = new UserProfile();
			male.setXing(activity.surnameInput.getText().toString().trim());
			male.setMing(activity.nameInput.getText().toString().trim());
			// This raw text is replaced a few lines later by DateFormatter's output, so only the
			// formatted LunarDate is kept as the birthday.
			male.setBirthday(activity.birthDateInput.getText().toString()
					.trim());
			male.setSex("男");
			male.setBirthday(DateFormatter
					.formatDate(activity.birthDate));
			// Only the hour comes from the LunarDate; the minute is always stored as 0.
			male.setHour(String.valueOf(activity.birthDate.getHour()));
			male.setMinute("0");

			final UserProfile female = new UserProfile();
			female.setXing(activity.partnerSurnameInput.getText().toString().trim());
			female.setMing(activity.partnerNameInput.getText().toString().trim());
			female.setBirthday(activity.partnerBirthInput.getText().toString()
					.trim());
			female.setSex("女");
			female.setBirthday(DateFormatter
					.formatDate(activity.partnerBirthDate));
			female.setHour(String.valueOf(activity.partnerBirthDate
					.getHour()));
			female.setMinute("0");
			// Both profiles and state 6 are set before MainActivity starts, so HehunFragment finds
			// them when it opens page 0.
			activity.appContext.setMaleProfile(male);
			activity.appContext.setFemaleProfile(female);
			activity.appContext.setState(6);
			final Intent intent = new Intent(activity, MainActivity.class);
			// The form finishes before MainActivity starts, so back from MainActivity does not
			// return to it.
			activity.finish();
			activity.startActivity(intent);
		}
	}
}

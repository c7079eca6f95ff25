/*
 * Checks the naming form in order and stops at the first problem, setting an error on that field
 * and moving focus to it. The surname must be non-empty and Chinese. The fixed and excluded
 * characters must be Chinese when filled in, and a reference date must have been chosen. When all
 * checks pass, the trimmed inputs, gender label, formatted birth date and chosen name length go to
 * submitName.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.RadioButton;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;

final class NameSubmitListener implements View.OnClickListener {
	final QiMingActivity activity;
	
	NameSubmitListener(QiMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.surnameInput.getText().toString().trim().equals("")) {
			activity.surnameInput.setError("请输入姓");
			activity.surnameInput.requestFocus();
			return;
		}
		
		if (!UiHelper.isChineseText(activity.surnameInput.getText().toString())) {
			activity.surnameInput.setError("姓名分析，姓必需为中文");
			activity.surnameInput.requestFocus();
			return;
		}
		
		// The fixed and excluded characters may be empty, but any text in them must be Chinese.
		if (!activity.fixedCharInput.getText().toString().trim().equals("") && !UiHelper.isChineseText(activity.fixedCharInput.getText().toString())) {
			activity.fixedCharInput.setError("名字必须为中文");
			activity.fixedCharInput.requestFocus();
			return;
		}
		
		if (!activity.excludedCharsInput.getText().toString().trim().equals("") && !UiHelper.isChineseText(activity.excludedCharsInput.getText().toString())) {
			activity.excludedCharsInput.setError("名字必须为中文");
			activity.excludedCharsInput.requestFocus();
			return;
		}
		
		// This checks the parsed refDate field rather than the text in refDateInput.
		if (activity.refDate == null) {
			activity.refDateInput.setError("请输入生时");
			activity.refDateInput.requestFocus();
			return;
		}
		
		String birthday = DateFormatter.formatDate(activity.refDate);
		// The gender sent is the checked radio button's visible label.
		String gender = ((RadioButton)activity.findViewById(activity.genderGroup.getCheckedRadioButtonId())).getText().toString().trim();
		// The spinner position indexes the name_word_count array. Each entry must parse as an
		// integer or parseInt throws; for example, position 1 selects the second entry.
		String[] chars = activity.getResources().getStringArray(R.array.name_word_count);
		int wordCount = Integer.parseInt(chars[activity.sectionSpinner.getSelectedItemPosition()]);
		
		activity.submitName(
				activity.surnameInput.getText().toString().trim(),
				activity.fixedCharInput.getText().toString().trim(),
				activity.excludedCharsInput.getText().toString().trim(),
				gender, 
				birthday,
				wordCount);
	}

}

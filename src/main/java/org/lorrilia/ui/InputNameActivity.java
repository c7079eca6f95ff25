/*
 * Name and birth-date entry page that shares the birthday page's layout, hides the pay button and
 * reads a type from the launching intent. For a logged-in user, onCreate pre-fills surname, given
 * name, gender and birth date from the stored profile and flags name parts that are not Chinese
 * text. buildJudgeRecord then packs the fields into a record, and a date picked later replaces
 * birthDate through onActivityResult.
 */
package org.lorrilia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.MenuItem;

import org.lorrilia.R;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.model.LunarDate;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.IOSButton;

public class InputNameActivity extends BaseActivity {
	private IOSButton nextButton;
	private IOSButton submitButton;
	EditText firstNameInput;
	EditText lastNameInput;
	private RadioGroup genderGroup;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private Integer type = 0;

	EditText dateInput;
	LunarDate birthDate;

	/**
	 * Build a person record from the values entered on this page
	 */
	JudgeRecord buildJudgeRecord() {
		// Same mapping as the birthday page; it needs a picked or pre-filled birthDate and a
		// checked gender, since neither is checked for null.
		JudgeRecord person = new JudgeRecord();
		RadioGroup group = (RadioGroup) findViewById(R.id.content_gender_group);
		person.setName(lastNameInput.getText().toString().trim());
		person.setCode(firstNameInput.getText().toString().trim());
		person.setType(DateFormatter.formatDate(birthDate));
		person.setCategory(((RadioButton) findViewById(group
				.getCheckedRadioButtonId())).getText().toString().trim());
		person.setLevel(String.valueOf(birthDate.getHour()));
		person.setScore("0");
		person.setNote(UiHelper.buildUniqueTag(1, appContext));
		person.setStatus(Integer.valueOf(0));
		return person;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("输入生日");

		setContentView(R.layout.inputname_activity);
		ImageButton pickDateButton = (ImageButton) findViewById(R.id.input_date_pickdate_btn);
		pickDateButton
				.setOnClickListener(new NameDatePickerClickListener(this));
		// Defaults to 0 when the extra is absent.
		type = getIntent().getIntExtra("type", 0);

		firstNameInput = (EditText) findViewById(R.id.content_first_name_input);
		lastNameInput = (EditText) findViewById(R.id.content_last_name_input);
		dateInput = (EditText) findViewById(R.id.content_date_input);

		genderGroup = (RadioGroup) findViewById(R.id.content_gender_group);
		maleButton = (RadioButton) findViewById(R.id.content_male_radio);
		femaleButton = (RadioButton) findViewById(R.id.content_female_radio);

		submitButton = (IOSButton) findViewById(R.id.page_buy_submit_button);
		submitButton.setText("确 定");
		submitButton.setOnClickListener(new InputNameClickListener(this));

		nextButton = (IOSButton) findViewById(R.id.page_buy_next_button);
		nextButton.setVisibility(View.GONE);

		if (appContext.isLoggedIn()) {
			UserProfile user = appContext.readUserInfo();
			lastNameInput.setText(user.getXing());
			// setError only marks the field; the text is still filled in and the user can edit it.
			if (!UiHelper.isChineseText(user.getXing())) {
				lastNameInput.setError("姓名分析，姓必需为中文");
			}
			firstNameInput.setText(user.getMing());
			if (!UiHelper.isChineseText(user.getMing())) {
				firstNameInput.setError("姓名分析，名必需为中文");
			}
			// Any value other than the exact male string selects female.
			if (user.getSex().equals("男")) {
				maleButton.setChecked(true);
			} else {
				femaleButton.setChecked(true);
			}

			// Joins birthday, hour and minute with zero seconds and no padding: hour 8 and minute
			// 5 give "8:5:0" after the birthday and a space.
			String format = "%s %s:%s:0";
			String dateString = String.format(format, user.getBirthday(),
					user.getHour(), user.getMinute());
			LunarDate date = new LunarDate(dateString);
			birthDate = date;
			dateInput.setText(date.format());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; a RESULT_OK result must carry a LunarDate under
		// RefDate, and its leap and solar flags are read from it.
		switch (resultCode) {
		case Activity.RESULT_OK:
			birthDate = (LunarDate) data.getSerializableExtra("RefDate");
			int isLeap = birthDate.getLeap();
			boolean isSolar = birthDate.isSolar();
			dateInput.setText(birthDate.format());
			break;
		default:
			break;
		}
	}
}

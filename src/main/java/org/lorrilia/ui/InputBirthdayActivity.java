/*
 * Birthday entry page. A picker button opens another screen whose result fills birthDate and the
 * date field, and the submit and pay buttons get listeners built around this activity. buildPerson
 * packs the name fields, the picked date, the gender choice and fixed defaults into a record.
 */
package org.lorrilia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.MenuItem;

import org.lorrilia.R;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.model.LunarDate;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.IOSButton;

public class InputBirthdayActivity extends BaseActivity {
	private IOSButton nextButton;
	private IOSButton submitButton;
	EditText firstNameInput;
	EditText lastNameInput;

	EditText dateInput;
	LunarDate birthDate;

	/**
	 * Build a person record from the values entered on this page
	 */
	JudgeRecord buildPerson() {
		// Preconditions: birthDate has been set by onActivityResult and a gender radio button is
		// checked, since both are read without checks.
		JudgeRecord person = new JudgeRecord();
		RadioGroup group = (RadioGroup) findViewById(R.id.content_gender_group);
		// The surname field goes to name and the given-name field to code; both are trimmed.
		person.setName(lastNameInput.getText().toString().trim());
		person.setCode(firstNameInput.getText().toString().trim());
		person.setType(DateFormatter.formatDate(birthDate));
		person.setCategory(((RadioButton) findViewById(group
				.getCheckedRadioButtonId())).getText().toString().trim());
		// Level holds the birth hour as text; score starts as "0" and status as 0.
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
				.setOnClickListener(new BirthdayDatePickerClickListener(this));

		firstNameInput = (EditText) findViewById(R.id.content_first_name_input);
		lastNameInput = (EditText) findViewById(R.id.content_last_name_input);
		dateInput = (EditText) findViewById(R.id.content_date_input);

		submitButton = (IOSButton) findViewById(R.id.page_buy_submit_button);
		submitButton.setText("确 定");
		submitButton.setOnClickListener(new BirthdaySubmitClickListener(this));

		nextButton = (IOSButton) findViewById(R.id.page_buy_next_button);
		nextButton.setText("付款详批");
		nextButton.setOnClickListener(new BirthdayPayClickListener(this));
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
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any request that returns RESULT_OK must carry a
		// LunarDate under RefDate; any other result keeps the previous date.
		switch (resultCode) {
		case Activity.RESULT_OK:
			birthDate = (LunarDate) data.getSerializableExtra("RefDate");

			dateInput.setText(birthDate.format());
			break;
		default:
			break;
		}
	}
}

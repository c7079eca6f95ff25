/*
 * Collects names, surnames and birth dates for two people. Each date button gets its own listener.
 * Dates come back through onActivityResult as LunarDate extras under RefDate, the key
 * DatePickerActivity also reads, with request code 0 for the first person and 1 for the second.
 * The chosen date is kept in a field, and its format() text fills the matching input.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import com.actionbarsherlock.view.MenuItem;

import org.lorrilia.R;
import org.lorrilia.model.LunarDate;
import org.lorrilia.widget.IOSButton;

public class HehunInputActivity extends BaseActivity {
	EditText nameInput;
	EditText surnameInput;
	EditText birthDateInput;
	EditText partnerNameInput;
	EditText partnerSurnameInput;
	EditText partnerBirthInput;
	LunarDate birthDate;
	LunarDate partnerBirthDate;
	private IOSButton submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("输入男女双生日资料");
		setContentView(R.layout.activity_hehun_input);
		ImageButton male_btn = (ImageButton) findViewById(R.id.btnSltDate);
		male_btn.setOnClickListener(new MaleBirthdayClickListener(this));
		nameInput = (EditText) findViewById(R.id.etName);
		surnameInput = (EditText) findViewById(R.id.etXing);
		birthDateInput = (EditText) findViewById(R.id.etDate);
		ImageButton female_btn = (ImageButton) findViewById(R.id.btnSltlDate);
		female_btn.setOnClickListener(new FemaleBirthdayClickListener(this));
		partnerNameInput = (EditText) findViewById(R.id.etlName);
		partnerSurnameInput = (EditText) findViewById(R.id.etlXing);
		partnerBirthInput = (EditText) findViewById(R.id.etlDate);
		submitButton = (IOSButton) findViewById(R.id.btn_XiangPi);
		submitButton.setOnClickListener(new HehunSubmitClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are used, and they must carry a RefDate LunarDate because its
		// format() is called at once; other request codes are ignored.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == 0) {
				birthDate = (LunarDate) data.getSerializableExtra("RefDate");
				birthDateInput.setText(birthDate.format());
			} else if (requestCode == 1) {
				partnerBirthDate = (LunarDate) data
						.getSerializableExtra("RefDate");
				partnerBirthInput.setText(partnerBirthDate.format());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}

/*
 * A registration form. onCreate connects the date field and its button to the picker, and OK and
 * cancel to their listeners. doRegister shows a progress wheel and gives a filled UserProfile to
 * RegisterThread, whose reply RegisterResultHandler handles. onActivityResult writes the chosen
 * birthday into refDate and the date field.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.lorrilia.R;
import org.lorrilia.api.UserApi;
import org.lorrilia.model.LunarDate;
import org.lorrilia.model.UserProfile;
import org.lorrilia.widget.IOSButton;
import org.lorrilia.widget.ProgressWheel;

/**
 * 注册新帐号：用户名、密码、邮箱、姓名、性别和出生日期
 */
public class RegistActivity extends BaseActivity {

	EditText usernameInput;
	EditText passwordInput;
	// 邮箱地址
	EditText emailInput;
	// 姓
	EditText surnameInput;
	// 名
	EditText givenNameInput;
	EditText refDateInput;
	/**
	 * Set only from a confirmed picker result, and stays null if the user never picks a date.
	 */
	LunarDate refDate;

	UserApi cachedUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("注册新帐号");
		setContentView(R.layout.activity_regist);

		usernameInput = (EditText) findViewById(R.id.et_regist_user);
		passwordInput = (EditText) findViewById(R.id.et_regist_password);
		emailInput = (EditText) findViewById(R.id.et_regist_email);
		surnameInput = (EditText) findViewById(R.id.et_regist_xing);
		givenNameInput = (EditText) findViewById(R.id.et_regist_ming);
		refDateInput = (EditText) findViewById(R.id.et_regist_date);

		// One listener instance serves both the text field and the button, so either one opens the
		// same picker.
		OpenDatePickerListener datePicker = new OpenDatePickerListener(this);
		refDateInput.setOnClickListener(datePicker);
		findViewById(R.id.btn_regist_date).setOnClickListener(datePicker);

		IOSButton okButton = (IOSButton) findViewById(R.id.btn_regist_ok);
		okButton.setOnClickListener(new RegisterClickListener(this));
		IOSButton cancelButton = (IOSButton) findViewById(R.id.btn_regist_cancel);
		cancelButton.setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * 显示进度并在后台注册，结果交给RegisterResultHandler
	 */
	final void doRegister(UserProfile user) {
		// The wheel shows as soon as registration starts and keeps spinning while RegisterThread
		// runs.
		ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.publishSubmit);
		progressWheel.setVisibility(View.VISIBLE);
		progressWheel.startSpinning();
		// Each call starts a new thread with its own handler.
		new RegisterThread(this, user, new RegisterResultHandler(this)).start();
	}

	/**
	 * 日期选择返回的出生日期（-1为确定）
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must pass, so a canceled picker, missing data or a result without
		// RefDate keeps the current date.
		if (resultCode == RESULT_OK && data != null && data.hasExtra("RefDate")) {
			refDate = (LunarDate) data.getSerializableExtra("RefDate");
			refDateInput.setText(refDate.format());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cachedUser = null;
	}
}

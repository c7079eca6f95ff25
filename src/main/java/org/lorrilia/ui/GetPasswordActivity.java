package org.lorrilia.ui;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;

import org.lorrilia.R;
import org.lorrilia.api.UserApi;
import org.lorrilia.model.UserProfile;
import org.lorrilia.widget.IOSButton;
import org.lorrilia.widget.ProgressWheel;

public class GetPasswordActivity extends BaseActivity{
	
	UserProfile currentUser;
	private IOSButton submitButton;
	UserApi passwordTask = null;

	// Shows the progress wheel and starts the password request for the given address
	static void requestPassword(GetPasswordActivity activity, String email) {
		ProgressWheel progressWheel = (ProgressWheel) activity
				.findViewById(R.id.pw_spinner);
		// The wheel is shown before the thread starts. Each call starts a new request thread,
		// whose result goes to GetPasswordHandler.
		progressWheel.setVisibility(View.VISIBLE);
		progressWheel.startSpinning();
		GetPasswordHandler resultHandler = new GetPasswordHandler(activity);
		new GetPasswordThread(activity, email, resultHandler).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("通过邮件地址找回密码");
		setContentView(R.layout.activity_get_password);
		currentUser = appContext.readUserInfo();
		submitButton = (IOSButton) findViewById(R.id.btn_getpassword);
		submitButton.setOnClickListener(new GetPasswordClickListener(this));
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		passwordTask = null;
	}
}

/*
 * Login screen offering account-and-password login or sign-in through QZone, Weibo, Facebook or
 * WeChat. Password login checks the fields and starts a login thread with a result handler. Social
 * login asks the platform for the user's info. The platform callbacks and the already-authorized
 * path post numbered messages to handleMessage, where code 2 lowercases the platform user id and
 * starts a verify thread whose handler holds the platform and id. The progress wheel spins during
 * each attempt and is hidden on cancel or error.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.actionbarsherlock.view.MenuItem;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import org.lorrilia.R;
import org.lorrilia.api.UserApi;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.IOSButton;
import org.lorrilia.widget.ProgressWheel;

public class LoginActivity extends BaseActivity implements Handler.Callback,
		android.view.View.OnClickListener, PlatformActionListener {
	private EditText usernameInput, passwordInput;
	private Button weiboButton, facebookButton, qzoneButton, wechatButton;
	private IOSButton loginButton, getPasswordButton, registerButton;

	UserApi user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText("用户登录");

		setContentView(R.layout.user_login_activity);

		usernameInput = (EditText) findViewById(R.id.user_input_username);
		passwordInput = (EditText) findViewById(R.id.user_input_password);
		registerButton = (IOSButton) findViewById(R.id.user_register);
		registerButton.setOnClickListener(this);
		getPasswordButton = (IOSButton) findViewById(R.id.user_get_password);
		getPasswordButton.setOnClickListener(this);
		loginButton = (IOSButton) findViewById(R.id.user_login);
		loginButton.setOnClickListener(this);

		qzoneButton = (Button) findViewById(R.id.platform_qzone);
		qzoneButton.setOnClickListener(this);
		weiboButton = (Button) findViewById(R.id.platform_weibo);
		weiboButton.setOnClickListener(this);
		facebookButton = (Button) findViewById(R.id.platform_facebook);
		facebookButton.setOnClickListener(this);
		wechatButton = (Button) findViewById(R.id.platform_wechat);
		wechatButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Looked up before branching so each social-login branch can start the same spinner.
		ProgressWheel progress = (ProgressWheel) findViewById(R.id.progress_wheel);
		if (v == loginButton) {
			String account = usernameInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();

			// Values are trimmed, so whitespace-only input counts as empty; the method returns
			// before the spinner is shown.
			if (account.equals("")) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
				usernameInput.requestFocus();
				return;
			}
			if (password.equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				passwordInput.requestFocus();
				return;
			}
			ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
			progressWheel.setVisibility(android.view.View.VISIBLE);
			progressWheel.startSpinning();

			LoginResultHandler loginResultHandler = new LoginResultHandler(this);
			LoginThread loginThread = new LoginThread(this, account, password,
					loginResultHandler);
			loginThread.start();
		} else if (v == getPasswordButton) {
			UiHelper.startActivityClass(appContext,
					GetPasswordActivity.class);
		} else if (v == registerButton) {
			startActivity(new Intent(v.getContext(), RegistActivity.class));
		} else if (v == qzoneButton) {
			progress.setVisibility(View.VISIBLE);
			progress.startSpinning();
			Platform qzone = new QZone(appContext);
			authorizePlatform(qzone);
		} else if (v == weiboButton) {
			progress.setVisibility(View.VISIBLE);
			progress.startSpinning();
			Platform weibo = new SinaWeibo(appContext);
			authorizePlatform(weibo);
		} else if (v == facebookButton) {
			progress.setVisibility(View.VISIBLE);
			progress.startSpinning();
			// Exceptions here are printed rather than shown to the user.
			try {
				Platform facebook = new Facebook(appContext);
				authorizePlatform(facebook);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v == wechatButton) {
			progress.setVisibility(View.VISIBLE);
			progress.startSpinning();
			try {
				Platform wechat = new Wechat(appContext);
				authorizePlatform(wechat);
			} catch (Exception e) {
				e.printStackTrace();
			}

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
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only when a login has produced a positive profile id is the stored username passed to
		// UiHelper.fetchInBackground as the page stops.
		if (appContext.isLoggedIn() && appContext.getProfileId() > 0) {
			UiHelper.fetchInBackground(appContext,
					appContext.readUserInfo().getUsername());
		}
	}

	private void authorizePlatform(Platform plat) {
		if (plat == null) {
			return;
		}

		// A platform already authorized with a stored user id skips the request: code 1 shows a
		// toast, then code 2 starts server verification.
		if (plat.isValid() && plat.getDb().getUserId() != null) {
			UIHandler.sendEmptyMessage(1, this);
			notifyPlatformLogin(plat);
		} else {
			// Otherwise the result comes back through this activity's onComplete, onError and
			// onCancel; showUser(null) asks for the signed-in user's own info.
			plat.setPlatformActionListener(this);
			plat.SSOSetting(true);
			plat.showUser(null);
		}
	}

	private void notifyPlatformLogin(Platform platform) {
		// Code 2 carries the platform in obj so handleMessage can read its id and user id.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

		// Only the user-info action is handled: code 5 shows a completion toast and code 2 follows
		// with verification, so views are touched only through messages.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, this);
			platform.getDb().getUserId();
			notifyPlatformLogin(platform);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		// The stack trace is printed for every action, but the toast and the hiding of the spinner
		// happen only for user info.
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes: 1 already authorized, 2 verify, 3 cancelled, 4 error, 5 info received. Only 3 and
		// 4 hide the wheel, because 1 and 5 are always followed by 2.
		switch (msg.what) {
		case 1: {
			Toast.makeText(this, R.string.login_success_to_switch_platform,
					Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			Platform platform = (Platform) msg.obj;
			int loginPlatform = platform.getId();

			// Lowercased so the verify thread and handler get the id in one case, whatever case
			// the platform returns.
			String openId = platform.getDb().getUserId().toLowerCase();

			ProgressWheel progress = (ProgressWheel) findViewById(R.id.progress_wheel);
			progress.setVisibility(View.VISIBLE);
			progress.startSpinning();

			LoginRegisterHandler loginRegisterHandler = new LoginRegisterHandler(
					this, loginPlatform, openId);

			LoginVerifyThread loginVerifyThread = new LoginVerifyThread(this,
					openId, loginPlatform, loginRegisterHandler);
			loginVerifyThread.start();

		}
			break;
		case 3: {
			findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);
			Toast.makeText(this, R.string.login_canceled, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 4: {
			findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);
			Toast.makeText(this, R.string.login_error, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 5: {
			Toast.makeText(this, R.string.login_complete, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		}
		// Returning false tells the caller the message was not consumed.
		return false;
	}

	@Override
	protected void onDestroy() {
		user = null;
		super.onDestroy();
	}
}

/*
 * Exercises the login screen: password login and its failures, then sign-in through social
 * platforms. open builds the activity and keeps it in the login field that logIn and the wait
 * conditions read, so open must run before logIn. Platform tests first sign a user in on ShareSDK,
 * tap that platform's button and wait for the background work to finish the screen or show a
 * toast.
 */
package org.lorrilia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;

import java.util.Map;

import org.junit.Test;
import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.ui.GetPasswordActivity;
import org.lorrilia.ui.LoginActivity;
import org.lorrilia.ui.RegistActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AccountTestCase {
	private LoginActivity login;

	private LoginActivity open() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
		return login;
	}

	/**
	 * The result arrives from background work, so callers wait on a toast or on the screen
	 * finishing.
	 */
	private void logIn(String username, String password) {
		((EditText) login.findViewById(R.id.user_input_username)).setText(username);
		((EditText) login.findViewById(R.id.user_input_password)).setText(password);
		login.findViewById(R.id.user_login).performClick();
	}

	@Test
	public void anAccountLogsInWithItsPasswordAndIsKept() {
		Map<String, Object> account = account("wang", "secret", "wang@example.com");
		open();
		// The spaces around the name show it is trimmed before use: the saved username is the bare
		// name.
		logIn(" wang ", "secret");
		waitFor(() -> login.isFinishing());
		assertTrue(app().isLoggedIn());
		assertEquals(account.get("Id"), app().getProfileId());
		assertEquals("wang", app().getSetting("user.username"));
		assertEquals(View.INVISIBLE, login.findViewById(R.id.progress_wheel).getVisibility());
	}

	@Test
	public void aWrongPasswordOrNoServerShowsWhy() {
		account("wang", "secret", "wang@example.com");
		open();
		// An empty password is refused on the spot, so this toast is checked without waiting.
		logIn("wang", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		logIn("wang", "wrong");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app().isLoggedIn());
		// With deviceTag set to a host name that cannot be reached, the same correct login ends in
		// the timeout toast and the screen stays open.
		AppContext.deviceTag = "unreachable.example";
		logIn("wang", "secret");
		waitFor(() -> app().getString(R.string.error_timeout_retry).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void aPlatformAccountLinkedToAnAccountLogsIn() {
		Map<String, Object> account = account("wang", "secret", "wang@example.com");
		// The platform reports WB-1234 and the account holds wb-1234, so the match ignores case
		// and the id is kept lowercase.
		account.put("Sina", "wb-1234");
		ShareSDK.signInAs("SinaWeibo", "WB-1234", "微博小王");
		open().findViewById(R.id.platform_weibo).performClick();
		waitFor(() -> login.isFinishing());
		assertEquals("wang", app().getSetting("user.username"));
		assertEquals("wb-1234", app().getSina());
	}

	@Test
	public void anUnknownPlatformAccountRegistersWithItsIdKept() {
		ShareSDK.signInAs("Facebook", "FB-9", "Wang");
		open().findViewById(R.id.platform_facebook).performClick();
		waitFor(() -> login.isFinishing());
		// An unlinked platform id opens registration instead, keeping the id lowercased (FB-9
		// becomes fb-9) and leaving nobody logged in.
		assertStarted(RegistActivity.class);
		assertEquals("fb-9", app().getFacebook());
		assertFalse(app().isLoggedIn());
	}

	@Test
	public void aPlatformNobodySignedInOnRefuses() {
		open().findViewById(R.id.platform_qzone).performClick();
		// Nobody is signed in on QZone; the failure is posted to the main looper, which must run
		// before the toast exists.
		shadowOf(login.getMainLooper()).idle();
		assertEquals(app().getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// The same screen's links then open password recovery and registration.
		login.findViewById(R.id.user_get_password).performClick();
		assertStarted(GetPasswordActivity.class);
		login.findViewById(R.id.user_register).performClick();
		assertStarted(RegistActivity.class);
	}
}

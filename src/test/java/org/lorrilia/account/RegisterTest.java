/*
 * Tests registration, password recovery and the profile edit screen against the server's store.
 * The register form's own checks are driven through its views. doRegister and requestPassword are
 * called by reflection with a ready profile or address, so the server request runs without passing
 * the form's e-mail check. Results come from background work, so each test waits on a toast, a
 * field error or the screen finishing before it reads the store and the app's saved settings.
 */
package org.lorrilia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.model.LunarDate;
import org.lorrilia.model.UserProfile;
import org.lorrilia.ui.DatePickerActivity;
import org.lorrilia.ui.GetPasswordActivity;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.ModifyUserInfoActivity;
import org.lorrilia.ui.RegistActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Registration, the forgotten password and the profile edit. */
public class RegisterTest extends AccountTestCase {

	/**
	 * A wrong id gives null or a ClassCastException.
	 */
	private static EditText field(Activity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	private static void fill(Activity activity, int id, String text) {
		field(activity, id).setText(text);
	}

	/** The profile the register form builds once its checks pass. */
	private static UserProfile form(String username, String email) {
		UserProfile user = new UserProfile();
		user.setUsername(username);
		user.setPassword("secret1");
		user.setEmail(email);
		user.setSex("女");
		user.setBirthday("1992-03-04");
		user.setHour("10");
		user.setMinute("0");
		user.setXing("李");
		user.setMing("梅");
		user.setGrade("普通会员");
		user.setCredit(0);
		user.setRelation(0);
		return user;
	}

	/**
	 * doRegister is private, so it is found by name and parameter type and made accessible;
	 * renaming it or changing its signature makes getDeclaredMethod throw, and errors inside it
	 * come back wrapped in InvocationTargetException.
	 */
	private static void register(RegistActivity activity, UserProfile user) throws Exception {
		Method doRegister = RegistActivity.class.getDeclaredMethod("doRegister", UserProfile.class);
		doRegister.setAccessible(true);
		doRegister.invoke(activity, user);
	}

	@Test
	public void theFormChecksEachFieldAndStopsAtTheEmailCheck() {
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().visible().get();
		// A two-letter name fails the length check before the other fields are looked at.
		fill(activity, R.id.et_regist_user, "li");
		activity.findViewById(R.id.btn_regist_ok).performClick();
		assertEquals("用户名长度必须大于4位", field(activity, R.id.et_regist_user).getError().toString());
		fill(activity, R.id.et_regist_user, "limei");
		fill(activity, R.id.et_regist_password, "secret1");
		fill(activity, R.id.et_regist_email, "li@example.com");
		activity.findViewById(R.id.btn_regist_ok).performClick();
		// the e-mail pattern is a hidden string left blank: no address passes it
		assertEquals("邮件地址格式错误", field(activity, R.id.et_regist_email).getError().toString());
		// The server log stays empty because both clicks stopped at the form's own checks.
		assertTrue(server.log().isEmpty());

		// The date field opens the picker for a result and names this screen in the caller extra;
		// the picked LunarDate comes back in RefDate and fills the field in its format form.
		activity.findViewById(R.id.et_regist_date).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(DatePickerActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals(RegistActivity.class.getName(), picker.getStringExtra("caller"));
		LunarDate date = new LunarDate("1992-3-4 10:00:00");
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("RefDate", date));
		assertEquals(date.format(), field(activity, R.id.et_regist_date).getText().toString());
		// Cancel finishes the screen without any request.
		activity.findViewById(R.id.btn_regist_cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aNewAccountIsRegisteredLoggedInAndTakenToTheMainScreen() throws Exception {
		// a member invited this e-mail earlier: the new account joins as the member's friend, with 30 coins
		Map<String, Object> inviter = account("wang", "secret", "wang@example.com");
		Map<String, Object> invite = new HashMap<String, Object>();
		invite.put("Inviter", "wang");
		// The invite's address differs from the registered one only in letter case, so the invite
		// still matches the new account.
		invite.put("Email", "Li@Example.com");
		server.store.records("invites").add(invite);
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().visible().get();
		register(activity, form("limei", "li@example.com"));
		waitFor(activity::isFinishing);
		// The invite brings the new account 30 coins and a Relation of 1, while the inviter's
		// Relation goes from the 2 set by account to 3.
		assertEquals(30, (int) app().getCredit());
		assertEquals(1, (int) app().readUserInfo().getRelation());
		assertEquals(3, ((Number) inviter.get("Relation")).intValue());
		// Two relation records follow the registration, the second naming the inviter as Guester.
		assertEquals(2, server.store.records("relations").size());
		assertEquals("wang", server.store.records("relations").get(1).get("Guester"));
		Map<String, Object> account = server.store.account("limei");
		assertEquals("1992-03-04", account.get("Birthday"));
		// The new account's id and username become the app's session, just as after a login.
		assertEquals(account.get("Id"), app().getProfileId());
		assertEquals("limei", app().getSetting("user.username"));
		assertStarted(MainActivity.class);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The progress view is hidden again once the request has finished.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.publishSubmit).getVisibility());
	}

	@Test
	public void aTakenNameOrEmailIsShownOnItsField() throws Exception {
		account("wang", "secret", "wang@example.com");
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().visible().get();
		// The name is tried with a fresh address and the address with a fresh name, so each field
		// error has a single cause.
		register(activity, form("wang", "new@example.com"));
		waitFor(() -> field(activity, R.id.et_regist_user).getError() != null);
		assertEquals("帐号己存在，请输入其它用户名", field(activity, R.id.et_regist_user).getError().toString());
		register(activity, form("limei", "wang@example.com"));
		waitFor(() -> field(activity, R.id.et_regist_email).getError() != null);
		assertEquals("邮箱地址己存在，请输入其它邮箱地址", field(activity, R.id.et_regist_email).getError().toString());
		// Neither refused attempt creates an account or a session: the profile id stays 0.
		assertNull(server.store.account("limei"));
		assertEquals(0, app().getProfileId());
	}

	@Test
	public void aForgottenPasswordIsMailedToAKnownAddressOnly() throws Exception {
		account("wang", "secret", "wang@example.com");
		GetPasswordActivity activity = Robolectric.buildActivity(GetPasswordActivity.class).setup().visible().get();
		fill(activity, R.id.regEmailText, "wang@example.com");
		activity.findViewById(R.id.btn_getpassword).performClick();
		// The button's check stops even a known address, so the form alone never sends a request.
		assertEquals("邮箱地址格式错误", field(activity, R.id.regEmailText).getError().toString());

		// behind the (blank) e-mail check
		Method request = GetPasswordActivity.class.getDeclaredMethod("requestPassword", GetPasswordActivity.class, String.class);
		request.setAccessible(true);
		request.invoke(null, activity, "wang@example.com");
		waitFor(() -> "密码已发送到你的邮箱".equals(ShadowToast.getTextOfLatestToast()));
		// The server records each mail sent, and the first carries the account's stored password.
		assertEquals("secret", server.store.records("mails").get(0).get("Password"));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.pw_spinner).getVisibility());
		// An unknown address gets its own toast instead of a mail.
		request.invoke(null, activity, "nobody@example.com");
		waitFor(() -> "邮箱不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theProfileShowsTheAccountAndSavesTheEdit() {
		Map<String, Object> account = account("wang", "secret", "wang@example.com");
		// a member's validity the app can't read is shown as unknown
		account.put("GradeId", 2);
		account.put("GradeValid", "2027-06-30");
		signIn(account);
		ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().visible().get();
		// Ids are searched from the decor view because text looks only below the root it is given.
		assertEquals("Unknown", text(activity.getWindow().getDecorView(), R.id.UserInfo_GradeValidMonth));
		assertEquals("帐号：wang", text(activity.getWindow().getDecorView(), R.id.UserInfo_LoginName));
		// The 20 coins come from the credit set by account.
		assertEquals("共有20个金币", text(activity.getWindow().getDecorView(), R.id.UserInfo_CreditNo));
		assertTrue(field(activity, R.id.UserInfo_Birth).getText().toString().startsWith("公历:1990年5月20日"));

		// A surname of only a space counts as empty, so saving is refused with a toast before any
		// request.
		fill(activity, R.id.UserInfo_Surname, " ");
		activity.findViewById(R.id.UserInfo_Save).performClick();
		assertEquals("请输入姓", ShadowToast.getTextOfLatestToast());
		fill(activity, R.id.UserInfo_Surname, "李");
		activity.findViewById(R.id.UserInfo_Female).performClick();
		// The picker opens seeded with the stored birthday, so the RefDate it receives has the
		// account's year.
		activity.findViewById(R.id.PickBaziButton).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(DatePickerActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals(1990, ((LunarDate) picker.getSerializableExtra("RefDate")).getYear());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("RefDate", new LunarDate("1991-7-8 14:00:00")));
		// Saving sends the surname, sex and picked birth time; the store keeps the date
		// zero-padded and the hour as text, so a picked 14:00 becomes Hour "14".
		activity.findViewById(R.id.UserInfo_Save).performClick();
		waitFor(() -> "帐号信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("李", account.get("Xing"));
		assertEquals("女", account.get("Sex"));
		assertEquals("1991-07-08", account.get("Birthday"));
		assertEquals("14", account.get("Hour"));
		// The new surname is saved in the app's local settings as well.
		assertEquals("李", app().getSetting("user.xing"));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ring_load).getVisibility());
	}
}

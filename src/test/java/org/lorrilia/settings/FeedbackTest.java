/*
 * Exercises the feedback screen through its submit and cancel buttons, and through doSubmit called
 * directly with an address and text. Sent mail is read back from the server's mails records. A
 * stopped or refused submit therefore shows as an empty list, and a sent one as a single record
 * holding the content and the sender. The publishSubmit spinner is checked visible while a send
 * runs and invisible again once the result dialog shows.
 */
package org.lorrilia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.ui.SuggestActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback form. Its e-mail check rests on a hidden pattern left blank, so a user stops there;
 * the send path after the check is run from doSubmit, where the check hands on.
 */
public class FeedbackTest extends SettingsTestCase {

	private SuggestActivity form() {
		return Robolectric.buildActivity(SuggestActivity.class).setup().get();
	}

	/**
	 * Read again on each call, so an assertion sees records added after a send.
	 */
	private List<Map<String, Object>> mails() {
		return server.store.records("mails");
	}

	@Test
	public void theFormStopsAtTheEmailCheck() throws Exception {
		SuggestActivity form = form();
		((EditText) form.findViewById(R.id.et_suggest_email)).setText("li@example.com");
		((EditText) form.findViewById(R.id.et_suggest_content)).setText("希望增加紫微斗数");
		form.findViewById(R.id.btn_suggest_ok).performClick();
		assertEquals("邮箱格式不对，请重新输入", ShadowToast.getTextOfLatestToast());
		// The spinner never appears, which shows the click stopped before any request.
		assertEquals(View.INVISIBLE, form.findViewById(R.id.publishSubmit).getVisibility());
		// A short pause gives a send, had one started, time to reach the server before the empty
		// check.
		Thread.sleep(200);
		assertTrue(mails().isEmpty());
	}

	@Test
	public void theSendPathMailsTheFeedbackFromItsSender() throws Exception {
		SuggestActivity form = form();
		// doSubmit shows the spinner before it returns, so it is visible on the very next line;
		// the request itself finishes later on another thread.
		form.doSubmit(app(), "li@example.com", "希望增加紫微斗数");
		assertEquals(View.VISIBLE, form.findViewById(R.id.publishSubmit).getVisibility());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("反馈意见提交结果", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals(View.INVISIBLE, form.findViewById(R.id.publishSubmit).getVisibility());
		assertEquals(1, mails().size());
		assertEquals("希望增加紫微斗数", mails().get(0).get("Content"));
		assertEquals("li@example.com", mails().get(0).get("Sender"));
	}

	@Test
	public void aRefusedMailPointsToTheServiceQq() throws Exception {
		SuggestActivity form = form();
		// The empty content gets no mail stored, and the screen shows its fallback toast instead
		// of the result dialog.
		form.doSubmit(app(), "li@example.com", "");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("抱歉，提交发现了异常，请直接联系客服QQ：12345678", ShadowToast.getTextOfLatestToast());
		assertTrue(mails().isEmpty());
	}

	@Test
	public void cancelClosesTheForm() throws Exception {
		SuggestActivity form = form();
		// Cancel finishes the activity within the click, so no looper idling is needed before the
		// check.
		form.findViewById(R.id.btn_suggest_cancel).performClick();
		assertTrue(form.isFinishing());
	}
}

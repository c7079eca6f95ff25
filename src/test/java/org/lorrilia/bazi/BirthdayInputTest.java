/*
 * Walks the birthday screen from its launch by UiHelper.startInputBirthday, through the field
 * checks and the date picker round trip, to either submit or pay. pickBirthday answers the
 * picker's request with a lunar date; the screen shows it in lunar form but stores the solar
 * 1990-06-15. Submit saves a JudgeRecord, makes it the current person and opens MainActivity. The
 * pay button also saves the person, but it opens Payment for the life reading. The checks run in
 * the order surname, given name, birthday, and each one stops the submit with its own toast.
 */
package org.lorrilia.bazi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.model.LunarDate;
import org.lorrilia.ui.DatePickerActivity;
import org.lorrilia.ui.InputBirthdayActivity;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.Payment;
import org.lorrilia.update.UiHelper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class BirthdayInputTest extends BaziTestCase {

	private InputBirthdayActivity input;

	/** The birthday screen as UiHelper.startInputBirthday opens it. */
	private InputBirthdayActivity open() {
		// Starts the screen from the app context and reuses the intent it sent, so the screen gets
		// the same extras as in the app.
		UiHelper.startInputBirthday(app());
		Intent started = shadowOf(app()).getNextStartedActivity();
		input = Robolectric.buildActivity(InputBirthdayActivity.class, started).setup().visible().get();
		return input;
	}

	private void type(int id, String text) {
		((EditText) input.findViewById(id)).setText(text);
	}

	/** Picks lunar 1990 5/23 at 申时 through the date picker. */
	private void pickBirthday() {
		input.findViewById(R.id.input_date_pickdate_btn).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(input).getNextStartedActivityForResult();
		assertEquals(DatePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The picker is told its caller class, and it sends its result back to that class.
		assertEquals(InputBirthdayActivity.class.getName(), picker.intent.getStringExtra("caller"));
		LunarDate lunar = date(1990, 5, 23, 16, false, 0);
		// Hands back lunar 1990/5/23 at hour 16 as the picker's RefDate result, the way a
		// confirmed pick would.
		shadowOf(input).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("RefDate", lunar));
		assertEquals("农历:1990年5月23日15-17申时", text(input, R.id.content_date_input));
	}

	@Test
	public void submitChecksTheFieldsThenSavesThePersonAndShowsTheirBazi() {
		open();
		View submit = input.findViewById(R.id.page_buy_submit_button);
		submit.performClick();
		assertEquals("请输入姓", toast());
		type(R.id.content_last_name_input, "张");
		submit.performClick();
		assertEquals("请输入名", toast());
		type(R.id.content_first_name_input, "三");
		submit.performClick();
		assertEquals("请输入生日日期", toast());

		pickBirthday();
		submit.performClick();
		// The record's getters hold, in order: surname, given name, sex (男 when no radio is
		// checked), solar birthday, hour, the fixed "0" and status 0.
		JudgeRecord saved = DaoManager.loadJudgeRecords().get(0);
		assertEquals("张 三 男 1990-06-15 16 0 0", saved.getName() + " " + saved.getCode() + " " + saved.getCategory() + " "
				+ saved.getType() + " " + saved.getLevel() + " " + saved.getScore() + " " + saved.getStatus());
		assertEquals("1990-06-15", app().getUserInfo().getBirthday());
		assertEquals("三", app().getUserInfo().getMing());
		assertEquals(MainActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
		// The spinner is hidden again once saving is done.
		assertEquals(View.INVISIBLE, input.findViewById(R.id.progress_wheel).getVisibility());
	}

	@Test
	public void payStoresThePersonAndOpensPaymentForTheLifeReading() {
		open();
		type(R.id.content_last_name_input, "李");
		type(R.id.content_first_name_input, "四");
		((RadioButton) input.findViewById(R.id.content_female_radio)).setChecked(true);
		pickBirthday();
		input.findViewById(R.id.page_buy_next_button).performClick();

		Intent pay = shadowOf(input).getNextStartedActivity();
		assertEquals(Payment.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("OrderType", 0));
		assertEquals("掌控人生一生详批服务", pay.getStringExtra("Subject"));
		// The order carries 50 in Sum and 10 in Dollar.
		assertEquals(50, pay.getIntExtra("Sum", 0));
		assertEquals(10, pay.getIntExtra("Dollar", 0));
		// Desc joins the name, the sex and the solar birthday with the unpadded minute ("16:0"),
		// and ends with a tab.
		assertEquals("姓名：李四,性别：女,生日(公历):1990-06-15 16:0，详细批命\t", pay.getStringExtra("Desc"));
		assertEquals("女", DaoManager.loadJudgeRecords().get(0).getCategory());
		assertEquals("李", app().getUserInfo().getXing());
	}
}

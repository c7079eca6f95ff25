/*
 * Tests the baby-naming form in QiMingActivity. The form collects a surname, excluded characters,
 * an optional fixed character, sex, word count and a birth date, and asks /name/getGoodNames for
 * candidates. Validation stops at the first bad field and sends nothing. On success the results
 * fill a grid sorted by score, and tapping a cell opens MingDetailActivity with a UserProfile
 * built from the form. pickDate stands in for the date picker by returning a LunarDate result
 * straight to the form.
 */
package org.lorrilia.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.model.LunarDate;
import org.lorrilia.model.UserProfile;
import org.lorrilia.ui.DatePickerActivity;
import org.lorrilia.ui.MingDetailActivity;
import org.lorrilia.ui.QiMingActivity;
import org.lorrilia.ui.ScreenTestCase;
import org.robolectric.Robolectric;

/** Issue 10: baby naming. */
public class QiMingTest extends ScreenTestCase {

	private QiMingActivity form() {
		// setup() runs create, start and resume, so the form's listeners are in place.
		return Robolectric.buildActivity(QiMingActivity.class).setup().get();
	}

	private static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	/** Picks a birth date as DatePickerActivity hands it back. */
	private static void pickDate(QiMingActivity a, int year, int month, int day, int hour) {
		a.findViewById(R.id.qiming_pick_date).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(DatePickerActivity.class.getName(), pick.getComponent().getClassName());
		// Solar true makes the field read "公历:" with the Gregorian date.
		LunarDate date = new LunarDate(year, month);
		date.setDay(day);
		date.setHour(hour);
		date.setSolar(true);
		// The date comes back under the "RefDate" key. For example, hour 8 renders as 07-09辰时.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("RefDate", date));
	}

	private static String name(GridView grid, int position, int textId) {
		// The cell is built from the adapter afresh, with no recycled view.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(textId)).getText().toString();
	}

	@Test
	public void goodNamesFillTheGridAndATapOpensThatNamesDetail() throws Exception {
		QiMingActivity a = form();
		field(a, R.id.qiming_surname).setText("张");
		// 浩 is sent as the e parameter, and no returned name contains it.
		field(a, R.id.qiming_excluded_chars).setText("浩");
		pickDate(a, 2020, 6, 1, 8);
		assertEquals("公历:2020年6月1日07-09辰时", field(a, R.id.qiming_birthday).getText().toString());
		a.findViewById(R.id.qiming_submit).performClick();

		GridView grid = (GridView) a.findViewById(R.id.qiming_name_grid);
		// The grid has no adapter until the answer arrives, so its appearance marks completion.
		waitFor(() -> grid.getAdapter() != null);
		// The defaults show here: g is empty with no fixed character, s is male and c=2
		// characters.
		assertTrue(server.log().contains(
				"GET api.horoscope.example/name/getGoodNames?x=%E5%BC%A0&b=2020-06-01&g=&e=%E6%B5%A9&s=%E7%94%B7&c=2"));
		int count = grid.getAdapter().getCount();
		assertTrue(count > 0);
		for (int i = 0; i < count; i++) {
			String ming = name(grid, i, R.id.pairsView);
			// Every name has two characters, matching c=2.
			assertEquals(2, ming.length());
			assertFalse(ming.contains("浩"));
			// Scores never rise down the grid. For example, 95 followed by 92 passes, while 92
			// followed by 95 fails.
			if (i > 0)
				assertTrue(Integer.parseInt(name(grid, i, R.id.pairscoreView)) <= Integer.parseInt(name(grid, i - 1, R.id.pairscoreView)));
		}

		// Position 1 is tapped. The detail's person joins the surname with that cell's name and
		// carries over sex, birthday, hour 8 and minute 0.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(MingDetailActivity.class.getName(), detail.getComponent().getClassName());
		UserProfile user = (UserProfile) detail.getSerializableExtra("User");
		assertEquals("张" + name(grid, 1, R.id.pairsView) + " 男 2020-06-01 8:0", user.getXing() + user.getMing() + " "
				+ user.getSex() + " " + user.getBirthday() + " " + user.getHour() + ":" + user.getMinute());
	}

	@Test
	public void theFormStopsAtTheFirstFieldThatIsMissingOrNotChinese() throws Exception {
		QiMingActivity a = form();
		// The checks run in order: surname, fixed character, then birth date. Only the first
		// failing field gets an error.
		a.findViewById(R.id.qiming_submit).performClick();
		assertEquals("请输入姓", field(a, R.id.qiming_surname).getError().toString());

		field(a, R.id.qiming_surname).setText("王");
		field(a, R.id.qiming_fixed_char).setText("a");
		a.findViewById(R.id.qiming_submit).performClick();
		assertEquals("名字必须为中文", field(a, R.id.qiming_fixed_char).getError().toString());

		// a fixed character is fine; the birth date is still missing
		field(a, R.id.qiming_fixed_char).setText("明");
		a.findViewById(R.id.qiming_submit).performClick();
		assertEquals("请输入生时", field(a, R.id.qiming_birthday).getError().toString());
		// No request is logged while any field is invalid.
		assertTrue(server.log().isEmpty());

		// a single-character name holds just the fixed character, for a girl too
		pickDate(a, 2021, 2, 3, 0);
		((RadioButton) a.findViewById(R.id.qiming_female)).setChecked(true);
		((Spinner) a.findViewById(R.id.qiming_word_count)).setSelection(1);
		a.findViewById(R.id.qiming_submit).performClick();
		GridView grid = (GridView) a.findViewById(R.id.qiming_name_grid);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("明", name(grid, 0, R.id.pairsView));
		// The query ends with s female and c=1.
		assertTrue(server.log().get(0).endsWith("&s=%E5%A5%B3&c=1"));
	}

	@Test
	public void theToggleFoldsAndUnfoldsTheResultPanel() {
		QiMingActivity a = form();
		a.findViewById(R.id.qiming_toggle).performClick();
		// The first click folds the panel to height 0, so the panel starts unfolded; the second
		// click restores WRAP_CONTENT.
		assertEquals(0, a.findViewById(R.id.qiming_result_panel).getLayoutParams().height);
		a.findViewById(R.id.qiming_toggle).performClick();
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, a.findViewById(R.id.qiming_result_panel).getLayoutParams().height);
	}
}

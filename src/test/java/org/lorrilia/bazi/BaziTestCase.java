/*
 * Shared setup for the bazi screen tests: storing a person and making them current, opening
 * MainActivity on a given state, building LunarDate values and reading views. person() goes
 * through DaoManager and then app().loadUserInfo, the path the birthday screen takes, so the page
 * under test sees that person. idle() drains the main looper, which dialog clicks and posted work
 * need before their effects can be checked.
 */
package org.lorrilia.bazi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.lorrilia.R;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.model.LunarDate;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.ScreenTestCase;
import org.robolectric.Robolectric;

/** Helpers of the bazi tests: the current person, the main screen at a page, waiting on threads. */
abstract class BaziTestCase extends ScreenTestCase {

	/** A stored bazi record made the current person, as the birthday screen does. */
	JudgeRecord person(String xing, String ming, String sex, String birthday, String hour, int status, String note) {
		// Runs before the static DaoManager calls, which rely on the instance made with the app's
		// context.
		DaoManager.getInstance(app());
		// The seventh constructor argument is "0" for every person made here.
		JudgeRecord record = DaoManager.findOrInsertRecord(
				new JudgeRecord(null, xing, ming, sex, birthday, hour, "0", note, status));
		app().loadUserInfo(record);
		return record;
	}

	/** 张三, a man born 1990-06-15 at 申时 (16). */
	JudgeRecord zhangSan(int status) {
		return person("张", "三", "男", "1990-06-15", "16", status, "2001");
	}

	/** The main screen showing the page of this state. */
	MainActivity main(int state) {
		// The state must be set before the activity is built, since MainActivity picks its page
		// during setup.
		app().setState(state);
		return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	static LunarDate date(int year, int month, int day, int hour, boolean solar, int leap) {
		// The month goes in the constructor; in these tests leap is 1 for a leap month and 0
		// otherwise.
		LunarDate date = new LunarDate(year, month);
		date.setDay(day);
		date.setHour(hour);
		date.setSolar(solar);
		date.setLeap(leap);
		return date;
	}

	/** Runs what is queued on the main looper (a dialog button's click is posted there). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		// Searches the whole window, so views inside the activity's fragments are found too.
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		// Throws if the id is not found (null) or the view is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The spinner of the main screen that the bazi page shows and hides. */
	static int spinner(MainActivity main) {
		return main.findViewById(R.id.progress_wheel).getVisibility();
	}
}

/*
 * Drives the bazi records popup on the main screen under Robolectric. page() stores two people and
 * opens the main activity, records() clicks the record button and returns the popup the shadow
 * application last showed, and list() reaches into that popup's ListView. Every test calls page()
 * first, because records() reads the main field that page() sets. The tests check three things:
 * tapping a row switches the current user and fetches a new chart, a long press deletes only after
 * confirmation, and the service buttons either start the input screen or chart the signed-in user.
 */
package org.lorrilia.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.model.UserProfile;
import org.lorrilia.ui.InputBirthdayActivity;
import org.lorrilia.ui.MainActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class RecordsTest extends BaziTestCase {

	/**
	 * Set by page() and null until then, so records() and every test need page() to run first.
	 */
	private MainActivity main;

	/** The bazi page for 张三, with 李四 stored before him. */
	private void page() throws Exception {
		person("李", "四", "女", "1985-03-02", "8", 0, "");
		zhangSan(0);
		main = main(1);
		// The chart loads asynchronously. Waiting for the day-to-year trunk text keeps later
		// clicks from racing that first load.
		waitFor(() -> !text(main, R.id.trunk_day2year).isEmpty());
	}

	private PopupWindow records() {
		main.findViewById(R.id.rServiceRecord).performClick();
		// getLatestPopupWindow returns the popup last shown anywhere in the app, so each call of
		// records() yields the freshly opened popup.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private static ListView list(PopupWindow popup) {
		return (ListView) popup.getContentView().findViewById(R.id.lv_bazirecord);
	}

	@Test
	public void theRecordsPopupListsThePeopleAndATapShowsTheirBazi() throws Exception {
		page();
		PopupWindow popup = records();
		assertEquals("八字算命记录(长按可删除选中项)", text(popup.getContentView(), R.id.tv_record_title));
		ListView list = list(popup);
		// There are two rows because page() stored two people, and row 0 holds the person stored
		// first.
		assertEquals(2, list.getAdapter().getCount());
		View li = list.getAdapter().getView(0, null, list);
		assertEquals("李 四 女 1985-03-02", text(li, R.id.nametag) + " " + text(li, R.id.codetag) + " "
				+ text(li, R.id.categorytag) + " " + text(li, R.id.typetag));

		// The tap dismisses the popup, makes that row the current user and requests its chart. The
		// served query and the gender label confirm the chart request.
		list.performItemClick(li, 0, 0);
		assertFalse(popup.isShowing());
		assertEquals("李四", app().getUserInfo().getXing() + app().getUserInfo().getMing());
		waitFor(() -> served("/bazi/getPaiPan?b=1985-03-02&s=%E5%A5%B3"));
		waitFor(() -> text(main, R.id.detail_gender).equals("女（坤造）"));

		// a touch outside closes it
		popup = records();
		// A touch beyond the popup's bounds is delivered as ACTION_OUTSIDE to its root view, and
		// the popup must dismiss on it.
		popup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertFalse(popup.isShowing());
	}

	@Test
	public void aLongPressDeletesARecordOnceConfirmed() throws Exception {
		page();
		ListView list = list(records());
		// The long-click listener is called directly with a freshly built row view. Index 1 is the
		// second stored record.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确认要删除该记录吗？", shadowOf(ask).getTitle().toString());
		// The negative button cancels, so both records must still be in the table after idle().
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(2, DaoManager.loadJudgeRecords().size());

		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, DaoManager.loadJudgeRecords().size());
		// Only the first stored record remains, and its name field holds the surname. The open
		// popup's adapter shrinks to match without being reopened.
		assertEquals("李", DaoManager.loadJudgeRecords().get(0).getName());
		assertEquals(1, list.getAdapter().getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// With the last record deleted, reopening the popup shows the empty-state title instead of
		// the long-press hint.
		assertEquals("八字算命记录(没有记录)", text(records().getContentView(), R.id.tv_record_title));
	}

	@Test
	public void theServiceOptionsOpenTheInputOrShowTheUsersOwnBazi() throws Exception {
		page();
		main.findViewById(R.id.rServiceInput).performClick();
		// The input option only starts InputBirthdayActivity, and nothing more is asserted about
		// it.
		Intent input = shadowOf(app()).getNextStartedActivity();
		assertEquals(InputBirthdayActivity.class.getName(), input.getComponent().getClassName());

		// a signed-in user's own bazi
		UserProfile user = new UserProfile();
		user.setId(8);
		user.setUsername("wang");
		user.setXing("王");
		user.setMing("五");
		user.setSex("男");
		user.setBirthday("1975-11-30");
		user.setHour("20");
		user.setMinute("0");
		// login makes this profile the signed-in user, which the self option charts instead of a
		// stored record.
		app().login(user);
		main.findViewById(R.id.rServiceSelf).performClick();
		assertEquals("王五", app().getUserInfo().getXing() + app().getUserInfo().getMing());
		waitFor(() -> served("/bazi/getPaiPan?b=1975-11-30"));
		// Charting the user's own profile also stores it, which makes a third judge record after
		// the two from page().
		assertEquals(3, DaoManager.loadJudgeRecords().size());
	}
}

/*
 * Tests UpdateRecordActivity, which fetches the account's paid orders by e-mail, lists them, and
 * makes a tapped one the current person. The private loadRecords and the package-private
 * RecordHandler are reached by reflection. This runs the fetch and the handler's message paths
 * without the e-mail button. Records sit in the local DaoManager store, which the fetch result
 * replaces for paid entries.
 */
package org.lorrilia.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.UpdateRecordActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PaidRecordsTest extends PayTestCase {

	private UpdateRecordActivity open() {
		return Robolectric.buildActivity(UpdateRecordActivity.class).setup().visible().get();
	}

	private static void loadRecords(UpdateRecordActivity activity, String email) throws Exception {
		// Renaming loadRecords or changing its parameter breaks this with NoSuchMethodException.
		Method load = UpdateRecordActivity.class.getDeclaredMethod("loadRecords", String.class);
		load.setAccessible(true);
		load.invoke(activity, email);
	}

	@Test
	public void theEmailCheckRefusesAndTheFetchReplacesStoredPaidRecords() throws Exception {
		signIn("wu", 0);
		JudgeRecord unpaid = person();
		// A paid record (status 1) is stored beside the unpaid current person.
		DaoManager.findOrInsertRecord(new JudgeRecord(null, "李", "四", "女", "1985-01-02", "8", "0", "old", 1));
		UpdateRecordActivity activity = open();
		TextView email = (TextView) activity.findViewById(R.id.updateorder_et_email);
		// The field is prefilled with the signed-in account's address from signIn.
		assertEquals("wu@mail.example", email.getText().toString());

		// the e-mail pattern is a hidden blank string: every address is refused
		activity.findViewById(R.id.updateorder_btn_ok).performClick();
		assertEquals("邮件地址格式错误", ShadowToast.getTextOfLatestToast());

		// behind the check: this account has no order the server knows paid
		loadRecords(activity, "wu@mail.example");
		// '@' travels encoded as %40. The hidden progress_firends view marks the handler as done.
		waitFor(() -> served("/user/getPayedOrder?e=wu%40mail.example")
				&& activity.findViewById(R.id.progress_firends).getVisibility() == View.INVISIBLE);
		ListView list = (ListView) activity.findViewById(R.id.updateorder_lv_record);
		assertEquals(0, list.getAdapter().getCount());
		// The empty fetch leaves no paid record, so only the unpaid person, with the same record
		// id, remains.
		List<JudgeRecord> left = DaoManager.loadJudgeRecords();
		assertEquals(1, left.size());
		assertEquals(unpaid.getRecordId(), left.get(0).getRecordId());
	}

	@Test
	public void aListedRecordBecomesTheCurrentPersonAndOpensTheMainScreen() throws Exception {
		signIn("zheng", 0);
		// The DAO is initialised with the app before the screen touches stored records.
		DaoManager.getInstance(app());
		UpdateRecordActivity activity = open();
		// a paid order stops the fetch in UserApi.getPayedOrders (DateUtil.parseDateFlexible's date formats
		// are blank hidden strings): the list it would hand to RecordHandler is given to it here
		List<JudgeRecord> fetched = new ArrayList<JudgeRecord>();
		fetched.add(new JudgeRecord(null, "王", "五", "男", "1979-11-23", "21", "15", "A1001", 1));
		// RecordHandler's constructor takes the activity. It is made accessible so the handler can
		// be built outside its package.
		Constructor<?> make = Class.forName("org.lorrilia.ui.RecordHandler").getDeclaredConstructor(UpdateRecordActivity.class);
		make.setAccessible(true);
		Message answer = Message.obtain();
		// what 0 is the success path with the record list in obj; what -1 below takes the
		// network_null toast path.
		answer.what = 0;
		answer.obj = fetched;
		((Handler) make.newInstance(activity)).handleMessage(answer);

		ListView list = (ListView) activity.findViewById(R.id.updateorder_lv_record);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("王", ((TextView) row.findViewById(R.id.nametag)).getText().toString());
		// The handed list is stored, and the record count is 1.
		assertEquals(1, DaoManager.loadJudgeRecords().size());
		list.performItemClick(row, 0, 0);

		// Tapping the row makes the record the current person, with status "1" and its order
		// number. It sets state 1 and starts MainActivity.
		assertEquals("王", app().getUserInfo().getXing());
		assertEquals("1", app().getUserInfo().getStatus());
		assertEquals("A1001", app().getUserInfo().getOrderNO());
		assertEquals(1, app().getState());
		assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		Message failed = Message.obtain();
		failed.what = -1;
		((Handler) make.newInstance(activity)).handleMessage(failed);
		assertEquals(app().getString(R.string.network_null), ShadowToast.getTextOfLatestToast());
	}
}

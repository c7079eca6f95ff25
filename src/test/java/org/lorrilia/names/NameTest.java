/*
 * Drives the name screens under Robolectric against the test server: the name page of
 * MainActivity, MingDetailActivity fed a person through its "User" extra, and InputNameActivity,
 * which edits and saves the current person. Each test sets the app's current person, login or
 * state first, because the screens read them while being set up. assertRating is shared by the
 * page and detail tests. It compares what the screen shows with the last /name/getName answer the
 * server logged, so a test must wait for that answer to be rendered first. The small static
 * helpers read text from views and from adapter rows.
 */
package org.lorrilia.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.adapter.FortuneDetailAdapter;
import org.lorrilia.model.LunarDate;
import org.lorrilia.model.NameAnalysis;
import org.lorrilia.model.UserProfile;
import org.lorrilia.standin.StandInServer;
import org.lorrilia.ui.DatePickerActivity;
import org.lorrilia.ui.InputNameActivity;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.MingDetailActivity;
import org.lorrilia.ui.ScreenTestCase;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 10: name rating, name input and name detail. */
public class NameTest extends ScreenTestCase {

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
	 * is absent.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of view textId in row of the list listId. */
	static String cell(Activity a, int listId, int row, int textId) {
		// cell asks the adapter for a fresh row view with no recycled view. It shows the adapter's
		// data even for rows that are not laid out on screen.
		ListView list = (ListView) a.findViewById(listId);
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(textId)).getText().toString();
	}

	/** The dialog's OK button; the dialog hands the click on through the main looper. */
	static void clickOk(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog posts its click to the main looper. Idling it runs the handler before the
		// caller looks for started activities.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts adapter items, not visible children, so rows that are off screen still count.
	 */
	static int rows(Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	/** The main screen on the name page (state 5) for the current name person. */
	private MainActivity namePage(UserProfile person) {
		// The user info and state 5 are set before the build because MainActivity reads them
		// during setup; state 5 selects the name page.
		app().setUserInfo(person);
		app().setState(5);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Header and the three lists, as both the name page and the name detail show them. */
	private void assertRating(Activity a, String name, String sex, String birth) {
		assertEquals(name, text(a, R.id.et_name));
		assertEquals(sex, text(a, R.id.tv_sex));
		assertEquals(birth, text(a, R.id.tv_birthday));
		// The score line must be "五格及评分:" followed by digits and "分", for example "五格及评分:86分".
		assertTrue(text(a, R.id.tv_suitable).matches("五格及评分:\\d+分"));
		// one row per character: 简, 繁, strokes, as the stand-in answers them ("简/繁/拼音/简体笔画/康熙笔画/五行/吉凶")
		Map<?, ?> answer = lastAnswer("/name/getName?");
		// Xings is one slash-separated entry for the surname. Index 1 is the traditional form and
		// index 4 the 康熙 stroke count, so "张/張/zhāng/11/11/火/吉" gives 張 and 11.
		String[] surname = ((String) answer.get("Xings")).split("/");
		// There is one row per character, so "张伟" expects two rows.
		assertEquals(name.length(), rows(a, R.id.listview_defaultdetail));
		assertEquals("张", cell(a, R.id.listview_defaultdetail, 0, R.id.pop_name_character_value));
		assertEquals(surname[1], cell(a, R.id.listview_defaultdetail, 0, R.id.pop_name_character_traditional));
		assertEquals(surname[4], cell(a, R.id.listview_defaultdetail, 0, R.id.pop_name_character_stroke));
		// the five grids with their number and 吉凶: the stand-in's level 0..5, named 大凶 .. 大吉
		String[] heaven = ((String) answer.get("TianGe")).split(";");
		assertEquals(5, rows(a, R.id.listview_ratingslist));
		assertEquals("天格", cell(a, R.id.listview_ratingslist, 0, R.id.pop_name_analysis_name));
		assertEquals(heaven[1], cell(a, R.id.listview_ratingslist, 0, R.id.pop_name_analysis_value));
		String[] levels = { "大凶", "中凶", "小凶", "小吉", "中吉", "大吉" };
		// Level 5 picks levels[5] = 大吉 and level 0 picks 大凶. A level outside 0..5 throws
		// ArrayIndexOutOfBoundsException rather than failing the assert.
		assertEquals(levels[Integer.parseInt(heaven[3])], cell(a, R.id.listview_ratingslist, 0, R.id.pop_name_analysis_interpretation));
		assertEquals("总格", cell(a, R.id.listview_ratingslist, 4, R.id.pop_name_analysis_name));
		// There are always three luck rows. Row 2 is 社交运, and its interpretation is the single
		// character 吉 or 凶.
		assertEquals(3, rows(a, R.id.listview_ratingdetail));
		assertEquals("社交运", cell(a, R.id.listview_ratingdetail, 2, R.id.pop_name_suggest_title));
		assertTrue(cell(a, R.id.listview_ratingdetail, 2, R.id.pop_name_analysis_interpretation).matches("[吉凶]"));
	}

	@Test
	public void theNamePageRatesTheCurrentPerson() throws Exception {
		MainActivity main = namePage(person("张", "伟", "男", "1990-05-12", "8"));
		// The null check covers the time before the name page is inflated. Text in the score line
		// means the rating answer has been applied.
		waitFor(() -> main.findViewById(R.id.tv_suitable) != null && text(main, R.id.tv_suitable).length() > 0);
		// The birth line shows hour, minute and second unpadded, so hour 8 reads "8:0:0".
		assertRating(main, "张伟", "男", "1990-05-12 8:0:0");
		// The query is URL-encoded. The date and hour appear plainly as b and h, and m is 0
		// because no minute was given.
		assertTrue(server.log().contains(
				"GET api.horoscope.example/name/getName?x=%E5%BC%A0&n=%E4%BC%9F&s=%E7%94%B7&b=1990-05-12&h=8&m=0"));
		// The progress ring is hidden once the rating arrives.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.progress_wheel).getVisibility());
	}

	@Test
	public void aFailedRatingSaysSoAndStopsTheRing() throws Exception {
		// the stand-in cannot rate a person without a birthday and answers 500
		MainActivity main = namePage(person("张", "伟", "男", null, "8"));
		// Waiting for both a logged request and a hidden ring means the failure path has finished
		// before the toast is read.
		waitFor(() -> server.log().size() > 0 && main.findViewById(R.id.progress_wheel).getVisibility() == View.INVISIBLE);
		// The 500 answer shows as the session_expired toast, and the score line stays empty.
		assertEquals(main.getString(R.string.session_expired), toast());
		assertEquals("", text(main, R.id.tv_suitable));
	}

	@Test
	public void aNameThatIsNotChineseAsksToEnterAnother() throws Exception {
		// The dialog appears during setup itself, so no waitFor is needed. No /name/ request is
		// ever logged for a Latin name.
		namePage(person("Li", "Lei", "男", "1990-05-12", "8"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你则试的姓名不是中文名，请先修改", shadowOf(dialog).getTitle().toString());
		clickOk(dialog);
		Intent input = shadowOf(app()).getNextStartedActivity();
		assertEquals(InputNameActivity.class.getName(), input.getComponent().getClassName());
		// getIntExtra defaults to 0 here, so a missing "type" extra fails this check instead of
		// passing by accident.
		assertEquals(1, input.getIntExtra("type", 0));
		assertFalse(server.log().stream().anyMatch(line -> line.contains("/name/")));
	}

	@Test
	public void theTabsOpenNameInputOrRateTheSignedInUsersOwnName() throws Exception {
		MainActivity main = namePage(null);
		// With no current person, the page only toasts no_name_info and requests nothing.
		assertEquals(main.getString(R.string.no_name_info), toast());
		((RadioButton) main.findViewById(R.id.tab_name_input)).performClick();
		assertEquals(InputNameActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// The tab click starts exactly one activity; the queue is empty after it.
		assertNull(shadowOf(app()).getNextStartedActivity());

		// signed in with a complete profile: that user's own name is rated
		UserProfile user = person("张", "三", "女", "1988-02-03", "6");
		// The id is set before login, and the mine tab then rates the signed-in user's own
		// profile.
		user.setId(7);
		app().login(user);
		((RadioButton) main.findViewById(R.id.tab_name_mine)).performClick();
		waitFor(() -> text(main, R.id.et_name).length() > 0);
		assertEquals("张三", text(main, R.id.et_name));
		// After the tab click, the current person is the logged-in user and no longer the null set
		// by namePage.
		assertEquals("张", app().getUserInfo().getXing());
	}

	@Test
	public void nameInputSavesThePersonAndReturnsToTheNamePage() throws Exception {
		UserProfile user = person("王", "芳", "女", "1985-10-20", "15");
		user.setId(5);
		app().login(user);
		// The form is built after login so that it prefills from that user.
		InputNameActivity input = Robolectric.buildActivity(InputNameActivity.class).setup().get();
		// prefilled from the signed-in user
		assertEquals("王", text(input, R.id.content_last_name_input));
		assertEquals("芳", text(input, R.id.content_first_name_input));
		assertTrue(((RadioButton) input.findViewById(R.id.content_female_radio)).isChecked());
		// an afternoon hour keeps its period
		assertEquals("公历:1985年10月20日15-17申时", text(input, R.id.content_date_input));

		((EditText) input.findViewById(R.id.content_first_name_input)).setText("丽芳");
		input.findViewById(R.id.input_date_pickdate_btn).performClick();
		Intent pick = shadowOf(input).getNextStartedActivity();
		assertEquals(DatePickerActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is told its caller by class name.
		assertEquals(InputNameActivity.class.getName(), pick.getStringExtra("caller"));
		LunarDate date = new LunarDate(1986, 3);
		date.setDay(9);
		date.setHour(10);
		date.setSolar(true);
		// The result arrives as the date picker returns it, with the LunarDate in "RefDate". Hour
		// 10 then shows as 09-11巳时.
		shadowOf(input).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("RefDate", date));
		assertEquals("公历:1986年3月9日09-11巳时", text(input, R.id.content_date_input));

		input.findViewById(R.id.page_buy_submit_button).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
		UserProfile current = app().getUserInfo();
		// The saved person keeps the old surname and takes the new given name. The birthday is
		// zero-padded, as 1986-03-09, with hour 10 and minute 0.
		assertEquals("王 丽芳 女 1986-03-09 10 0", current.getXing() + " " + current.getMing() + " " + current.getSex() + " "
				+ current.getBirthday() + " " + current.getHour() + " " + current.getMinute());
		// Saving gives the person a positive id.
		assertTrue(current.getId() > 0);
	}

	@Test
	public void nameInputTakesOnlyChineseCharactersUpToU9FA5() throws Exception {
		InputNameActivity input = Robolectric.buildActivity(InputNameActivity.class).setup().get();
		EditText last = (EditText) input.findViewById(R.id.content_last_name_input);
		EditText first = (EditText) input.findViewById(R.id.content_first_name_input);
		last.setText("李");
		// a full-width letter lies above U+9FA5 and is not a Chinese character
		first.setText("\uFF21");
		input.findViewById(R.id.page_buy_submit_button).performClick();
		// The error is set on the given-name field; the surname 李 passed the check.
		assertEquals("名字必须为中文", first.getError().toString());

		// a Chinese name without a picked birth date is not saved
		first.setText("雷");
		((EditText) input.findViewById(R.id.content_date_input)).setText("1990");
		input.findViewById(R.id.page_buy_submit_button).performClick();
		assertEquals("请输入生日日期", toast());
		assertNull(shadowOf(input).getNextStartedActivity());
		assertNull(app().getUserInfo());
	}

	@Test
	public void entriesWithTooFewFieldsAreLeftOut() {
		// Mings is empty, and JiChuYun and SheJiaoYun have no ';' fields, so they are dropped.
		// Only 成功运, with three fields, is kept.
		NameAnalysis analysis = StandInServer.GSON.fromJson("{\"Xings\":\"张/張/zhāng/11/11/火/吉\",\"Mings\":\"\","
				+ "\"JiChuYun\":\"基础运\",\"ChengGongYun\":\"成功运;木火相生，得助有成;吉\",\"SheJiaoYun\":\"社交运\"}",
				NameAnalysis.class);
		// The last argument selects the list kind: 1 gives the character rows and 3 the luck rows.
		FortuneDetailAdapter characters = new FortuneDetailAdapter(app(), analysis, R.layout.listitem_defaultdetail, 1);
		assertEquals(1, characters.getCount());
		// Index 5 of the Xings entry, 火, fills the elements cell.
		assertEquals("火", ((TextView) characters.getView(0, null, null).findViewById(R.id.pop_name_character_elements)).getText());
		FortuneDetailAdapter luck = new FortuneDetailAdapter(app(), analysis, R.layout.listitem_ratingdetail, 3);
		assertEquals(1, luck.getCount());
		assertEquals("成功运", ((TextView) luck.getView(0, null, null).findViewById(R.id.pop_name_suggest_title)).getText());
	}

	@Test
	public void nameDetailRatesTheNameItWasGiven() throws Exception {
		// The detail screen takes its person from the "User" extra, not from the app state.
		Intent intent = new Intent(app(), MingDetailActivity.class).putExtra("User", person("张", "伟", "男", "1990-05-12", "8"));
		MingDetailActivity detail = Robolectric.buildActivity(MingDetailActivity.class, intent).setup().get();
		waitFor(() -> text(detail, R.id.tv_suitable).length() > 0);
		assertRating(detail, "张伟", "男", "1990-05-12 8:0:0");
		// The detail screen's ring has the id ProgressWheel, not progress_wheel.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.ProgressWheel).getVisibility());

		// The same intent is reused with a Latin name, so the dialog shows during setup and
		// clickOk idles the looper to act on it.
		intent.putExtra("User", person("Li", "Lei", "男", "1990-05-12", "8"));
		Robolectric.buildActivity(MingDetailActivity.class, intent).setup();
		clickOk(ShadowAlertDialog.getLatestAlertDialog());
		Intent input = shadowOf(app()).getNextStartedActivity();
		assertEquals(InputNameActivity.class.getName(), input.getComponent().getClassName());
		assertEquals(1, input.getIntExtra("type", 0));
	}
}

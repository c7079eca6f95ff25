/*
 * Builds the fortune-reading screen: a radio group picks a reading, the matching layout is swapped
 * into a content container, and a background query is started for a task index while the
 * activity's progress wheel spins. The package-visible fields (handler, content layout, record
 * list, popup, e-mail field, plot) are shared state that the listener classes and the static
 * helpers read and write directly. The static helpers fill the decade and year label rows, draw
 * the score chart, show the saved-records popup and start the mail send. The helpers here that
 * start a task first check for a logged-in user and show a toast instead when there is none.
 */
package org.lorrilia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.lorrilia.R;
import org.lorrilia.api.FortuneApi;
import org.lorrilia.adapter.ItemDetailAdapter;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.dao.JudgeRecordDao;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

public final class BaziFragment extends BaseFragment {

	/**
	 * Labels the first 11 children of the year row with the years baseYear to baseYear+10, each as
	 * the number over its ganzhi name from UiHelper, and marks the current calendar year red and
	 * the rest white, so the row needs at least 11 TextView children.
	 */
	static void fillYearLabels(int baseYear, View parent) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int nowYear = calendar.get(Calendar.YEAR);

		LinearLayout baziPieLayout = (LinearLayout) parent.findViewById(R.id.pieCharOfDelsti_Layout);
		for (int i = 0; i < 11; i++) {
			TextView textView = (TextView) baziPieLayout.getChildAt(i);
			int year = baseYear + i;
			if (year == nowYear)
				textView.setBackgroundColor(Color.RED);
			else
				textView.setBackgroundColor(Color.WHITE);
			String display = String.format("%s\n%s", year, UiHelper.getGanzhiYear(year));
			textView.setText(display);
		}
	}

	/**
	 * Swaps in the layout layoutId and starts task index. Without a user it toasts and hides the
	 * wheel, which a caller may already have shown. The handler is created lazily so that runTask
	 * always gets one.
	 */
	static void showContent(BaziFragment fragment, int index, int layoutId, View view) {
		if (fragment.appContext.getUserInfo() == null) {
			UiHelper.showToastRes(view.getContext(), R.string.msg_error_login);
			((ProgressWheel) ((MainActivity) fragment.getActivity()).findViewById(R.id.progress_wheel)).setVisibility(View.INVISIBLE);
			return;
		}
		if (fragment.handler == null)
			fragment.handler = fragment.createHandler(view);

		View contentView = LayoutInflater.from(view.getContext()).inflate(layoutId, null);
		fragment.contentLayout.removeAllViews();
		fragment.contentLayout.addView(contentView);

		fragment.runTask(fragment.handler, index);
	}

	/**
	 * Starts task 4 with the fragment's current handler. Unlike showContent, it neither creates a
	 * handler nor replaces the content layout.
	 */
	static void loadLifeFortune(BaziFragment fragment, View view) {
		if (fragment.appContext.getUserInfo() == null) {
			UiHelper.showToastRes(view.getContext(), R.string.msg_error_login);
			((ProgressWheel) ((MainActivity) fragment.getActivity()).findViewById(R.id.progress_wheel)).setVisibility(View.INVISIBLE);
			return;
		}
		fragment.runTask(fragment.handler, 4);
	}

	/**
	 * Plots the list as Y values only, with the score axis fixed at 0 to 10 in steps of 1 and the
	 * age axis fixed at startAge to startAge+10, for example 20 to 30 for a startAge of 20.
	 */
	static void drawFortuneChart(BaziFragment fragment, View view, int startAge, List values) {
		fragment.plot = (XYPlot) view.findViewById(R.id.lifeyunplot);
		SimpleXYSeries series = new SimpleXYSeries(values, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "运气走势");
		LineAndPointFormatter formatter = new LineAndPointFormatter();
		formatter.setPointLabelFormatter(new PointLabelFormatter());
		formatter.configure(fragment.appContext, R.xml.life_luck_formatter);
		fragment.plot.setRangeBoundaries(0, BoundaryMode.FIXED, 10, BoundaryMode.FIXED);
		fragment.plot.setRangeValueFormat(new DecimalFormat("#"));
		fragment.plot.setRangeLabel("运气分数");
		fragment.plot.setRangeStep(XYStepMode.INCREMENT_BY_VAL, 1.0);
		fragment.plot.setDomainBoundaries(startAge, BoundaryMode.FIXED, startAge + 10, BoundaryMode.FIXED);
		fragment.plot.setDomainValueFormat(new DecimalFormat("#"));
		fragment.plot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1.0);
		fragment.plot.setDomainLabel("岁数");
		fragment.plot.addSeries(series, formatter);
		// One label every second range tick: with steps of 1 over 0 to 10, labels fall on 0, 2, 4,
		// 6, 8 and 10.
		fragment.plot.setTicksPerRangeLabel(2);
		fragment.plot.getGraphWidget().setDomainLabelOrientation(-45.0F);
	}

	/**
	 * Fills the ten-year row from a comma-separated list, one value per child, and the list must
	 * have at least as many entries as the row has children. A birth time not in "yyyy-MM-dd
	 * HH:mm" form leaves birthYear and decade at 0, so the labels then count from year 0.
	 */
	static void fillDecades(BaziFragment fragment, String decadeValues, String birthTime, View view) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date now = new Date();
		int decade = 0;
		int birthYear = 0;
		try {
			Date birthDate = format.parse(birthTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(birthDate);
			birthYear = calendar.get(Calendar.YEAR);
			calendar.setTime(now);
			// Age comes from calendar years only. An age of 35 gives index 3 below, and an age of
			// 0 or of 80 and over falls back to index 0.
			decade = calendar.get(Calendar.YEAR) - birthYear;
			// the current age becomes the index of its ten-year span
			if (decade > 0 && decade < 80)
				decade /= 10;
			else
				decade = 0;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String[] values = decadeValues.split(",");
		LinearLayout decadeLayout = (LinearLayout) view.findViewById(R.id.ll_mingpen_dayun);
		for (int i = 0; i < decadeLayout.getChildCount(); i++) {
			TextView textView = (TextView) decadeLayout.getChildAt(i);
			textView.setOnClickListener(new TagClickListener(fragment, decadeLayout, view));
			if (i == decade)
				textView.setBackgroundColor(Color.RED);
			textView.setText(String.format("%s\n%s", i * 10 + birthYear, values[i]));
			// The tag holds the decade's start year as an Integer, for example birthYear + 30 for
			// i = 3.
			textView.setTag(i * 10 + birthYear);
		}
		// The year row begins at the current decade's start year, so at age 35 it covers ages 30
		// to 40.
		fillYearLabels(decade * 10 + birthYear, view);
	}

	/**
	 * Shows the wheel, then sends the order mail on a new thread whose result MailResultHandler
	 * handles by hiding the wheel again. A failure finding the wheel is printed and the send still
	 * starts.
	 */
	static void sendMail(BaziFragment fragment) {
		try {
			ProgressWheel loading = (ProgressWheel) ((MainActivity) fragment.getActivity()).findViewById(R.id.progress_wheel);
			loading.setVisibility(View.VISIBLE);
			loading.startSpinning();
		} catch (Exception e) {
			e.printStackTrace();
		}
		MailResultHandler resultHandler = new MailResultHandler(fragment);
		new MailSendThread(fragment, resultHandler).start();
	}

	/**
	 * The popup is built only on the first call and reused after that. Every call shows it if
	 * hidden, reloads all judge records and replaces the list adapter, so changes since the last
	 * call appear.
	 */
	static void showRecordPopup(BaziFragment fragment, View view) {
		if (fragment.popupWindow == null) {
			fragment.popupView = ((LayoutInflater) fragment.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_records, null);
			fragment.popupListView = (ListView) fragment.popupView.findViewById(R.id.lv_bazirecord);
			fragment.popupListView.setOnItemClickListener(new ItemSelectListener(fragment, view));
			fragment.popupListView.setOnItemLongClickListener(new ItemDeleteListener(fragment));
			// Converts 320 dp to pixels, rounded: at density 1.5 this is 480.
			int height = Math.round(fragment.appContext.getResources().getDisplayMetrics().density * 320.0F);
			fragment.popupWindow = new PopupWindow(fragment.popupView, ViewGroup.LayoutParams.MATCH_PARENT, height);
			fragment.popupWindow.setFocusable(true);
			fragment.popupWindow.setOutsideTouchable(true);
			fragment.popupWindow.setOnDismissListener(new DismissListener(fragment));
			fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// TouchListener dismisses the popup on ACTION_OUTSIDE touches.
			fragment.popupWindow.setTouchInterceptor(new TouchListener(fragment));
		}
		if (!fragment.popupWindow.isShowing()) {
			fragment.popupShowing = true;
			// Lifts the popup 40 dp above the bottom edge, which is 80 px at density 2.0.
			int offset = Math.round(fragment.appContext.getResources().getDisplayMetrics().density * 40.0F);
			fragment.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, offset);
		}
		DaoManager.getInstance(fragment.appContext);
		fragment.records = DaoManager.loadJudgeRecords();
		String emptyTitle = String.format("八字算命记录(%s)", "没有记录");
		// The title carries the long-press delete hint only when there is at least one record.
		String title = fragment.records.size() > 0
				? String.format("八字算命记录(%s)", "长按可删除选中项") : emptyTitle;
		((TextView) fragment.popupView.findViewById(R.id.tv_record_title)).setText(title);
		fragment.recordAdapter = new ItemDetailAdapter(fragment.appContext, fragment.records);
		fragment.popupListView.setAdapter(fragment.recordAdapter);
	}

	protected LayoutInflater inflater;
	private View contentView;
	int pageIndex = 0;
	/**
	 * Receives the results of tasks started by runTask. Several callers create it lazily, and they
	 * all share it.
	 */
	Handler handler;
	/**
	 * Container whose single child is the current reading layout. showPage sets it only after its
	 * login check, and showContent and the radio listener use it as set there.
	 */
	LinearLayout contentLayout;
	protected RadioGroup groupMain;
	protected RadioGroup groupSecond;
	protected RadioButton payButton;
	/**
	 * Judge records from the last popup load; the list adapter is built over this list.
	 */
	List<JudgeRecord> records;
	ListView popupListView;
	PopupWindow popupWindow;
	AlertDialog.Builder dialogBuilder;
	/**
	 * E-mail field of the send dialog; ConfirmClickListener and MailSendThread read its text.
	 */
	EditText emailEdit;
	boolean popupShowing = false;
	View popupView = null;
	XYPlot plot;
	FortuneApi calculator;
	ItemDetailAdapter recordAdapter;
	String pendingText;
	List<Integer> yearOptions;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		screenName = "BaziFragment";
		View view = inflater.inflate(R.layout.fragment_bazi, null);

		// Without network only a toast is shown, and setup goes on.
		if (!appContext.isNetworkAvailable())
			UiHelper.showToastRes(view.getContext(), R.string.msg_network_error);

		calculator = new FortuneApi(appContext);
		appContext.setState(1);

		groupMain = (RadioGroup) view.findViewById(R.id.chartTypeRadio);
		groupMain.setOnCheckedChangeListener(new CheckedChangeListener(this, view));
		payButton = (RadioButton) view.findViewById(R.id.rCheckPay);

		// The handler must exist before showPage, which passes it to runTask.
		if (handler == null)
			handler = createHandler(view);

		showPage(view);

		groupSecond = (RadioGroup) view.findViewById(R.id.serviceOptionRadio);
		groupSecond.setOnCheckedChangeListener(new ServiceOptionListener(this, view));

		return view;
	}

	/**
	 * Loads the first reading by putting the birthday layout into the container and running task
	 * 1. Without a user it returns before contentLayout is set.
	 */
	final void showPage(View view) {
		if (appContext.getUserInfo() == null){
			UiHelper.showToastRes(view.getContext(), R.string.msg_error_login);
			return;
		}
		if (handler == null)
			handler = createHandler(view);

		contentLayout = (LinearLayout) view.findViewById(R.id.fragment_bazi_content_layout);
		contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.activity_bazi_birthday_dialog, null);
		contentLayout.removeAllViews();
		contentLayout.addView(contentView);

		runTask(handler, 1);
	}

	final Handler createHandler(View view) {
		return new ResultHandler(this, view);
	}

	/**
	 * Shows and spins the wheel, then hands index and handler to a new QueryThread. The activity
	 * must be a MainActivity with a progress_wheel view, or the cast or the lookup fails here.
	 */
	final void runTask(Handler handler, int index) {
		ProgressWheel loading = (ProgressWheel) ((MainActivity) getActivity()).findViewById(R.id.progress_wheel);
		loading.setVisibility(View.VISIBLE);
		loading.startSpinning();
		new QueryThread(this, index, handler).start();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
	}
}

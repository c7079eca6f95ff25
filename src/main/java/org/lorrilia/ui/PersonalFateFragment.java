/*
 * Fragment showing a user's fortune for a day, week, month or year. onCreateView wires the tab and
 * period radio groups to listeners and starts a first load of type 1 when a profile exists, then
 * calls showPeriod for type 1. showPeriod checks the user's grade, relabels the prev/next buttons
 * and swaps a type-specific loading layout into contentLayout. It then starts a FortuneFetchThread
 * whose results reach FortuneResultHandler through the shared loadHandler. periodType and
 * currentDate are package state that shiftDate and the listeners read.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import org.lorrilia.R;
import org.lorrilia.api.YunshiApi;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

public final class PersonalFateFragment extends BaseFragment {

	UserProfile userInfo;
	int periodType;
	Date currentDate;

	TextView noteText;
	TextView titleText;
	TextView summaryText;
	TextView adviceText;

	TextView dateText;
	TextView weekCountText;
	TextView dayCountText;

	TextView luckLabel;
	TextView luckValue;
	RatingBar luckRating;
	TextView loveLabel;
	TextView loveValue;
	RatingBar loveRating;
	TextView wealthValue;
	RatingBar wealthRating;
	TextView healthValue;
	RatingBar healthRating;
	TextView careerValue;
	RatingBar careerRating;
	TextView familyValue;
	RatingBar familyRating;

	TextView rangeText;
	RatingBar moodRating;
	RatingBar focusRating;
	RatingBar sideRating;

	GridView dayGrid;

	YunshiApi fateService = null;
	private RadioButton prevButton;
	private RadioButton nextButton;
	RadioGroup periodGroup;
	RadioGroup tabGroup;
	private LinearLayout contentLayout;
	private View loadingView;
	private Handler loadHandler;

	// Moves the date one period (by the current period type) forward or back.
	static Date shiftDate(PersonalFateFragment fragment, Date date, boolean forward) {
		// The sign of step gives the direction: forward adds one unit and backward subtracts one.
		// Each period type 1 to 4 is passed to DateUtil.addDate as its own unit.
		int step = 1;
		if (!forward) {
			step = -1;
		}
		Date result;
		switch (fragment.periodType) {
		case 1:
			result = DateUtil.addDate(date, fragment.periodType, step);
			break;
		case 2:
			result = DateUtil.addDate(date, fragment.periodType, step);
			break;
		case 3:
			result = DateUtil.addDate(date, fragment.periodType, step);
			break;
		case 4:
			result = DateUtil.addDate(date, fragment.periodType, step);
			break;
		// Any other period type returns null, so periodType must be 1 to 4 before a shift.
		default:
			result = null;
			break;
		}
		return result;
	}

	/**
	 * Static entry that lets other classes in the package reach the private showPeriod.
	 */
	static void switchPeriod(PersonalFateFragment fragment, int type, View rootView) {
		fragment.showPeriod(type, rootView);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {

		View rootView = inflater.inflate(R.layout.fate_mainlayout, null);
		screenName = "PersonalFateFragment";
		// A missing network only warns; the view is still built and loading still starts.
		if (!appContext.isNetworkAvailable()) {
			UiHelper.showToastRes(
					rootView.getContext(), R.string.no_network);
		}

		appContext.setState(0);
		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.fate_daily);
		// currentDate starts at now; showPeriod compares it with the user's grade validity date.
		currentDate = Calendar.getInstance().getTime();

		prevButton = (RadioButton) rootView
				.findViewById(R.id.prevPeriod);
		nextButton = (RadioButton) rootView
				.findViewById(R.id.nextPeriod);

		// Adding switch listener(Type explor).
		tabGroup = (RadioGroup) rootView.findViewById(R.id.tab_group);
		tabGroup.setOnCheckedChangeListener(new FortuneTabListener(this,
				rootView));

		// Created once per fragment instance and reused for every load, so all fetch results
		// arrive at the same FortuneResultHandler.
		if (loadHandler == null) {
			loadHandler = createHandler(rootView);
		}
		// A first load of type 1 runs only when stored user info exists and the profile id is
		// non-zero; otherwise a toast asks the user to add birthday data.
		if (appContext.readUserInfo() != null && appContext.getProfileId() != 0) {
			if (loadHandler == null) {
				loadHandler = createHandler(rootView);
			}
			contentLayout = (LinearLayout) rootView
					.findViewById(R.id.fate_daily);
			loadingView = LayoutInflater.from(rootView.getContext())
					.inflate(R.layout.loading_single, null);
			contentLayout.removeAllViews();
			contentLayout.addView(loadingView);
			startLoading(loadHandler, 1);
		} else {
			UiHelper.showToast(rootView.getContext(), "你的个人资料不完整，请补充生日资料");
		}

		periodGroup = (RadioGroup) rootView
				.findViewById(R.id.fortune_period_options);
		periodGroup.setOnCheckedChangeListener(new FortuneOptionListener(this,
				rootView));

		// periodType is set before showPeriod so that shiftDate and the listeners start in day
		// mode.
		periodType = 1;
		showPeriod(periodType, rootView);

		return rootView;
	}

	private void showPeriod(int type, View rootView) {
		View targetView = null;
		userInfo = appContext.readUserInfo();
		// Types above 2 (month, year) are refused once currentDate is past the grade validity
		// date. For example, a week view always loads, while a month view after that date only
		// shows a toast.
		if (type > 2
				&& currentDate.after(DateUtil.parseDateTime(userInfo.getGradeValid()))) {
			UiHelper.showToast(appContext, "获看的日期已超出你的权限");
		} else {
			// A grade of 1 or lower disables stepping to the previous or next period.
			if (userInfo.getGradeId() > 1) {
				prevButton.setEnabled(true);
				nextButton.setEnabled(true);
			} else {
				prevButton.setEnabled(false);
				nextButton.setEnabled(false);
			}
			switch (type) {
			case 1:
				prevButton.setText("前一天");
				nextButton.setText("后一天");
				break;
			case 2:
				prevButton.setText("前一周");
				nextButton.setText("后一周");
				break;
			case 3:
				prevButton.setText("前一月");
				nextButton.setText("后一月");
				break;
			case 4:
				prevButton.setText("前一年");
				nextButton.setText("后一年");
				break;
			}
			if (loadHandler == null) {
				loadHandler = createHandler(rootView);
			}
			LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
			switch (type) {
			case 1:
				targetView = inflater.inflate(R.layout.loading_single, null);
				break;
			case 2:
				targetView = inflater.inflate(R.layout.loading_weekly, null);
				break;
			case 3:
				targetView = inflater.inflate(R.layout.loading_monthly, null);
				break;
			case 4:
				targetView = inflater.inflate(R.layout.loading_yearly, null);
				break;
			}
			// The loading layout replaces whatever the previous load showed until results arrive.
			contentLayout.removeAllViews();
			contentLayout.addView(targetView);
			userInfo = appContext.readUserInfo();
			startLoading(loadHandler, type);
		}
	}

	private Handler createHandler(View rootView) {
		return new FortuneResultHandler(this, rootView);
	}

	private void startLoading(Handler handler, int paramType) {
		// The cast requires the fragment to sit inside MainActivity, which holds the
		// progress_wheel view.
		ProgressWheel progressWheel = (ProgressWheel) ((MainActivity) getActivity()).findViewById(R.id.progress_wheel);
		progressWheel.setVisibility(View.VISIBLE);
		progressWheel.startSpinning();
		// Every call starts a new thread, so quick period changes can have several fetches running
		// at once, each posting to the same handler.
		new FortuneFetchThread(this, paramType, handler).start();
	}
}

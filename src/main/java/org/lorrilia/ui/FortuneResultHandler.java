/*
 * Runs on the main thread and renders each fortune result from the fetch thread into the
 * fragment's view. what 1 fills the day panel, 2 the week ratings and a three-line chart, 3 the
 * month calendar grid with its ratings, and 4 the year ratings and a month-by-month chart. The
 * codes -2 and -1 show a network or session toast instead. Views are looked up again on every
 * message and stored in the fragment's fields. The shared progress wheel on MainActivity is hidden
 * at the end of each path, including the early return.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.CalendarGridAdapter;
import org.lorrilia.model.DayFortune;
import org.lorrilia.model.WeekFortune;
import org.lorrilia.model.YearFortune;
import org.lorrilia.model.YearlyFortune;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

final class FortuneResultHandler extends Handler {
	final PersonalFateFragment fragment;
	final View view;
	
	FortuneResultHandler(PersonalFateFragment fragment, View view) {
		super();
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// A result (what 1 and up) without its object is reported as a load error and returns early;
		// the codes -1 and -2 carry no object and go on to their own toasts.
		if (msg.obj == null && msg.what > 0) {
			UiHelper.showToastRes(view.getContext(), R.string.err_load_fortune);
			try {
				// Any exception from the cast or lookup is logged and ignored, for example when
				// the fragment is no longer attached and getActivity returns null.
				ProgressWheel pw = (ProgressWheel)((MainActivity)fragment.getActivity()).findViewById(R.id.progress_wheel);
				pw.setVisibility(View.INVISIBLE);
			}
			catch (Exception x) {
				x.printStackTrace();
			}
			return;
		}
		
		switch (msg.what) {
		// The fetch thread sends -2 when a request fails while still logged in, and -1 when the
		// session has expired.
		case -2:
			UiHelper.showToastRes(view.getContext(), R.string.socket_exception_error);
			break;
		case -1:
			UiHelper.showToastRes(view.getContext(), R.string.session_expired);
			break;
		case 1:
			// Each rating is set to half of its luck score, so a score of 8 shows 4 stars.
			DayFortune day = (DayFortune)msg.obj;
			
			// If binding fails, for example because a view is missing from the current layout, the
			// load-error toast shows and the remaining day fields are skipped. The wheel is still
			// hidden below.
			try {
				fragment.wealthValue = (TextView)view.findViewById(R.id.txt_value_10);
				
				fragment.healthRating = (RatingBar)view.findViewById(R.id.rt_rate_2);
				fragment.careerRating = (RatingBar)view.findViewById(R.id.rt_rate_3);
				fragment.familyRating = (RatingBar)view.findViewById(R.id.rt_rate_4);
				fragment.luckValue = (TextView)view.findViewById(R.id.txt_value_12);
				fragment.loveValue = (TextView)view.findViewById(R.id.txt_value_13);
				
				fragment.healthValue = (TextView)view.findViewById(R.id.txt_value_1);
				fragment.careerValue = (TextView)view.findViewById(R.id.txt_value_2);
				fragment.familyValue = (TextView)view.findViewById(R.id.txt_value_3);
				
				fragment.wealthValue.setText(String.format("本日综合运气分数：%s分", day.getTotalScore()));
				
				fragment.healthRating.setRating(day.getWealthLuck() / 2);
				fragment.careerRating.setRating(day.getCareerLuck() / 2);
				fragment.familyRating.setRating(day.getRelationshipLuck() / 2);
				fragment.luckValue.setText(day.getZodiac());
				fragment.loveValue.setText(day.getConstellation());
				
				fragment.familyValue.setText(String.format("干支：%s", day.getGanZhi()));
				fragment.healthValue.setText(String.format("本日公历日期：%s", day.getSolarDate()));
				fragment.careerValue.setText(String.format("农历日期：%s", day.getLunarDate()));
			}
			catch (Exception ex) {
				UiHelper.showToastRes(fragment.appContext, R.string.err_load_fortune);
				ex.printStackTrace();
			}
			
			break;
		case 2: 
			XYPlot plot;
			
			WeekFortune week = (WeekFortune)msg.obj;
			fragment.summaryText = (TextView)view.findViewById(R.id.txt_40);
			fragment.summaryText.setText(String.format("本周运势(%s)：", week.getWeekDay()));
			
			fragment.adviceText = (TextView)view.findViewById(R.id.txt_41);
			fragment.adviceText.setText(String.format("本周综合运气分数：%s分", week.getTotalScore()));
			
			fragment.healthRating = (RatingBar)view.findViewById(R.id.ratingWeekCaiYun);
			fragment.healthRating.setRating(week.getTotalCaiYun() / 2);
			
			fragment.careerRating = (RatingBar)view.findViewById(R.id.ratingWeekShiYe);
			fragment.careerRating.setRating(week.getTotalShiYeYun() / 2);
			
			fragment.familyRating = (RatingBar)view.findViewById(R.id.ratingWeekYinYuan);
			fragment.familyRating.setRating(week.getTotalYinYuanYun() / 2);
			
			// The week chart's range is fixed at 0 to 10 in steps of 1 and its domain at 0 to 6,
			// one slot per weekday. Each Y_VALS_ONLY series draws its list element i at x = i.
			plot = (XYPlot)view.findViewById(R.id.plt_dialView);
			
			LineAndPointFormatter formatter = new LineAndPointFormatter();
	        formatter.setPointLabelFormatter(new PointLabelFormatter());
	        // Each of the three series gets its own formatter, configured from a separate marker
	        // XML resource, so the lines are styled apart.
	        formatter.configure(fragment.appContext, R.xml.week_yun_hist_marker1);
	        
	        plot.setRangeBoundaries(0, BoundaryMode.FIXED, 10, BoundaryMode.FIXED);
	        plot.setRangeValueFormat(new DecimalFormat("#"));
	        plot.setRangeLabel("运气分数");
	        plot.setRangeStep(XYStepMode.INCREMENT_BY_VAL, 1);

	        plot.setDomainBoundaries(0, BoundaryMode.FIXED, 6, BoundaryMode.FIXED);
	        plot.setDomainValueFormat(new DecimalFormat("#"));
	        plot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);
	        plot.setDomainLabel("");
	        
	        List<Integer> yinYuan = week.getYinYuanYun();
	        SimpleXYSeries series = new SimpleXYSeries(yinYuan, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "姻缘运");
	        plot.addSeries(series, formatter);
	        
	        formatter = new LineAndPointFormatter();
	        formatter.setPointLabelFormatter(new PointLabelFormatter());
	        formatter.configure(fragment.appContext, R.xml.week_yun_hist_marker2);
	        
	        List<Integer> shiYe = week.getShiYeYun();
	        series = new SimpleXYSeries(shiYe, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "事业运");
	        plot.addSeries(series, formatter);
	        
	        formatter = new LineAndPointFormatter();
	        formatter.setPointLabelFormatter(new PointLabelFormatter());
	        formatter.configure(fragment.appContext, R.xml.week_yun_hist_marker3);
	        
	        List<Integer> caiYun = week.getCaiYun();
	        series = new SimpleXYSeries(caiYun, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "财运");
	        plot.addSeries(series, formatter);
	        
	        // This replaces the plain number format set above with WeekdayFormat, which turns x
	        // positions 0 to 6 into short weekday names.
	        plot.setDomainValueFormat(new WeekdayFormat(this));
	        // A range label is drawn on every second tick, so with steps of 1 the score axis reads
	        // 0, 2, 4 and so on up to 10.
	        plot.setTicksPerRangeLabel(2);
	        // The weekday labels are tilted by -20 degrees so neighbouring names do not overlap.
	        plot.getGraphWidget().setDomainLabelOrientation(-20);
	        
	        break;
		case 3: 	
			YearlyFortune yearly = (YearlyFortune)msg.obj;
			fragment.dateText = (TextView)view.findViewById(R.id.txt_90);
			
			// The description is shown as it is unless it splits into exactly three
			// comma-separated parts. In that case the first two parts are joined with no
			// separator, so 甲,乙,丙 becomes 甲乙.
			String year = yearly.getDesc();
			if (yearly.getDesc().split(",").length == 3) {
				year = String.format("%s%s", yearly.getDesc().split(",")[0], yearly.getDesc().split(",")[1]);
			}
			
			fragment.dateText.setText(year);
			
			fragment.rangeText = (TextView)view.findViewById(R.id.txt_91);
			fragment.rangeText.setText(String.format("本月综合运气分数：%s分", yearly.getTotalScore()));
			
			fragment.dayGrid = (GridView)view.findViewById(R.id.gv_101);
			
			// pad the days with -1 so the grid fills whole weeks
			Integer gap = yearly.getWeekdayOffset() + yearly.getYun().size();
			ArrayList<Integer> monthYun = new ArrayList<Integer>();
			
			// gap is the leading weekday offset plus the number of days. Exactly 28 uses the day
			// list itself, with no padding or copy. 29 to 35 pads to 35 cells (five weeks), and 36
			// to 42 pads to 42 cells (six weeks). For example, offset 3 and 31 days gives gap 34:
			// three -1 cells, the 31 values, then one -1 to reach 35. Any other gap leaves
			// monthYun empty.
			if (gap == 28) {
				monthYun = yearly.getYun();
			}
			else if (gap > 28 && gap < 36) {
				for (int i = 0; i < yearly.getWeekdayOffset(); i++) {
					monthYun.add(-1);
				}
				
				monthYun.addAll(yearly.getYun());
				
				while (monthYun.size() < 35) {
					monthYun.add(-1);
				}
			}
			else if (gap > 35 && gap < 43) {
				for (int i = 0; i < yearly.getWeekdayOffset(); i++) {
					monthYun.add(-1);
				}
				
				monthYun.addAll(yearly.getYun());
				
				while (monthYun.size() < 42) {
					monthYun.add(-1);
				}
			}
			
			// The adapter receives the padded list along with the raw offset and day count.
			CalendarGridAdapter gridAdapter = new CalendarGridAdapter(fragment.appContext, monthYun, yearly.getWeekdayOffset(), yearly.getYun().size());
			fragment.dayGrid.setAdapter(gridAdapter);
			
			fragment.focusRating = (RatingBar)view.findViewById(R.id.rt_rate_5);
			// As in the other panels, each rating shows half of its score.
			fragment.focusRating.setRating(yearly.getTotalCareer() / 2);
			
			fragment.sideRating = (RatingBar)view.findViewById(R.id.rt_rate_6);
			fragment.sideRating.setRating(yearly.getTotalRelationship() / 2);
			
			fragment.moodRating = (RatingBar)view.findViewById(R.id.rt_rate_7);
			fragment.moodRating.setRating(yearly.getTotalWealth() / 2);

			fragment.titleText = (TextView)view.findViewById(R.id.txt_20);
			fragment.titleText.setText(yearly.getZodiac());
			
			fragment.noteText = (TextView)view.findViewById(R.id.txt_21);
			fragment.noteText.setText(yearly.getConstellation());
			break;
		case 4:
			YearFortune yearFortune = (YearFortune)msg.obj;
			fragment.dayCountText = (TextView)view.findViewById(R.id.txt_121);
			
			fragment.dayCountText.setText(String.format("%s", yearFortune.getDesc()));
			fragment.weekCountText = (TextView)view.findViewById(R.id.txt_122);
			
			fragment.weekCountText.setText(String.format("本年综合运气分数：%s分", yearFortune.getTotalScore()));
			
			fragment.luckRating = (RatingBar)view.findViewById(R.id.rt_rate_10);
			fragment.luckRating.setRating(yearFortune.getTotalCaiYun() / 2);
			
			fragment.loveRating = (RatingBar)view.findViewById(R.id.rt_rate_11);
			fragment.loveRating.setRating(yearFortune.getTotalShiYeYun() / 2);
			
			fragment.wealthRating = (RatingBar)view.findViewById(R.id.rt_rate_12);
			fragment.wealthRating.setRating(yearFortune.getTotalYinYuanYun() / 2);
			
			fragment.luckLabel = (TextView)view.findViewById(R.id.txt_26);
			fragment.luckLabel.setText(yearFortune.getShiXiang());
			
			fragment.loveLabel = (TextView)view.findViewById(R.id.txt_27);
			fragment.loveLabel.setText(yearFortune.getXinXingShiXiang());
			
			plot = (XYPlot)view.findViewById(R.id.apl_sine_comb1);
			
			SimpleXYSeries series1 = new SimpleXYSeries(yearFortune.getYun(), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "运气走势");
			// formatter and plot are declared in case 2 but are in scope for the whole switch
			// block. This case assigns them afresh before use and reuses the first marker style.
			formatter = new LineAndPointFormatter();
	        formatter.setPointLabelFormatter(new PointLabelFormatter());
	        formatter.configure(fragment.appContext, R.xml.week_yun_hist_marker1);
	        
	        plot.setRangeBoundaries(0, BoundaryMode.FIXED, 10, BoundaryMode.FIXED);
	        plot.setRangeValueFormat(new DecimalFormat("#"));
	        plot.setRangeLabel("运气分数");
	        plot.setRangeStep(XYStepMode.INCREMENT_BY_VAL, 1);
	        
	        // The domain runs 0 to 11. MonthFormat maps each index to a short month name, so
	        // element i of the year's list is drawn at month i, with 0 as the first month.
	        plot.setDomainBoundaries(0, BoundaryMode.FIXED, 11, BoundaryMode.FIXED);
	        plot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);
	        plot.setDomainLabel("");
	        
	        plot.setDomainValueFormat(new MonthFormat(this));
	        
	        plot.addSeries(series1, formatter);
	        plot.setTicksPerRangeLabel(2);
	        // The steeper -45 degree tilt leaves room for twelve month labels.
	        plot.getGraphWidget().setDomainLabelOrientation(-45);
	        
			break;
		}
		
		// The wheel is hidden after every case, including the error toasts and any unmatched what.
		try {
			ProgressWheel pw = (ProgressWheel)((MainActivity)fragment.getActivity()).findViewById(R.id.progress_wheel);
			pw.setVisibility(View.INVISIBLE);
		}
		catch (Exception x) {
			x.printStackTrace();
		}
	}
}

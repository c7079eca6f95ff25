/*
 * Shows a month calendar as a seven-column grid inside a ViewFlipper and swaps in a newly built
 * grid page on every month change. The month on screen is the base date currentYear/currentMonth
 * plus the static monthOffset and yearOffset, which CalendarAdapter folds into a real year and
 * month. Swipes, the options menu and the date and today listeners follow the same order.
 * rebuildGrid makes a fresh GridView, a new adapter is set on it and the title is updated. The
 * page is then added at flipper index 1, the flipper animates to it and index 0 is removed. One
 * GestureDetector receives touches from both the activity and the grid.
 */
package org.lorrilia.ui.rili.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.lorrilia.R;
import org.lorrilia.ui.BaseActivity;
import org.lorrilia.ui.rili.data.EventProvider;
import org.lorrilia.widget.IOSButton;

public class CalendarActivity extends BaseActivity implements
		GestureDetector.OnGestureListener {
	TextView ganzhiView;
	TextView yiView;
	TextView jiView;

	private IOSButton todayButton;
	private IOSButton pickDateButton;

	ViewFlipper flipper = null;
	GestureDetector gestureDetector = null;
	CalendarAdapter adapter = null;
	GridView gridView = null;
	/**
	 * Static, so the offsets outlive a single instance of the activity; they are reset to 0
	 * whenever a picked date becomes the new base.
	 */
	static int monthOffset = 0;
	static int yearOffset = 0;
	TextView titleView = null;
	private Drawable background = null;
	/**
	 * Base date with a 1-based month, taken from today at construction and replaced by a picked
	 * date.
	 */
	int currentYear = 0;
	int currentMonth = 0;
	int currentDay = 0;
	private String todayText = "";
	private EventProvider eventProvider = null;

	public CalendarActivity() {
		Date date = new Date();
		// The yyyy-M-d format gives unpadded parts, for example 2024-3-7, which split on dashes
		// into year 2024, month 3 and day 7.
		todayText = new SimpleDateFormat("yyyy-M-d").format(date);
		currentYear = Integer.parseInt(todayText.split("-")[0]);
		currentMonth = Integer.parseInt(todayText.split("-")[1]);
		currentDay = Integer.parseInt(todayText.split("-")[2]);
		eventProvider = new EventProvider(this);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTitleText("万年历");
		setContentView(R.layout.calenar);
		
		ganzhiView = (TextView)findViewById(R.id.ganzhiTextView);
        yiView = (TextView)findViewById(R.id.yiTextView);
        jiView = (TextView)findViewById(R.id.jiTextView);

		todayButton = (IOSButton)findViewById(R.id.today);
		// The today button uses NextMonthListener, which jumps the grid to the present month.
		todayButton.setOnClickListener(new NextMonthListener(this));
		
		
		
		pickDateButton = (IOSButton)findViewById(R.id.pick_date);
		pickDateButton.setOnClickListener(new PickDateListener(this));

		titleView = (TextView) findViewById(R.id.appTitle);

		// The activity is its own gesture listener; only onFling acts, and the other callbacks
		// return false or do nothing.
		gestureDetector = new GestureDetector(this);
		flipper = ((ViewFlipper) this.findViewById(R.id.flipper));
		flipper.removeAllViews();
		adapter = new CalendarAdapter(this, this.getResources(), monthOffset,
				yearOffset, currentYear, currentMonth, currentDay);
		// rebuildGrid must run before setAdapter, because it replaces the gridView field with a
		// new, empty grid.
		rebuildGrid();
		gridView.setAdapter(adapter);
		flipper.addView(gridView, 0);
		updateTitle();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// Swipe left shows the next month, swipe right the previous one
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean handled = false;
		// More than 120 pixels of horizontal travel counts as a swipe; a fling from x 400 to x 250
		// moves 150 and shows the next month.
		if (e1.getX() - e2.getX() > 120) {
			rebuildGrid();
			monthOffset += 1;
			adapter = new CalendarAdapter(this, this.getResources(),
					monthOffset, yearOffset, currentYear, currentMonth,
					currentDay);
			gridView.setAdapter(adapter);
			updateTitle();
			flipper.addView(gridView, 1);
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));

			// The new page sits at index 1, so showNext animates to it, and removing index 0
			// leaves it as the only page.
			flipper.showNext();
			flipper.removeViewAt(0);
			handled = true;
		}
		else if (e1.getX() - e2.getX() < -120) {
			rebuildGrid();
			monthOffset -= 1;
			adapter = new CalendarAdapter(this, this.getResources(),
					monthOffset, yearOffset, currentYear, currentMonth,
					currentDay);
			gridView.setAdapter(adapter);
			updateTitle();
			flipper.addView(gridView, 1);
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			flipper.showPrevious();
			flipper.removeViewAt(0);
			handled = true;
		}
		return handled;
	}

	/**
	 * The first item returns to the date captured in todayText at construction, and the second
	 * opens a picker handled by MenuDateSetListener. The fourth item's intent carries the base
	 * date as a 1-based int array under "date".
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Intent intent=null;
		switch (item.getItemId()) {
		case Menu.FIRST:
			// The old offsets are kept only to choose the animation direction after they are
			// reset.
			int tempMonth = monthOffset;
			int tempYear = yearOffset;
			monthOffset = 0;
			yearOffset = 0;
			rebuildGrid();
			currentYear = Integer.parseInt(todayText.split("-")[0]);
			currentMonth = Integer.parseInt(todayText.split("-")[1]);
			currentDay = Integer.parseInt(todayText.split("-")[2]);
			adapter = new CalendarAdapter(this, this.getResources(),
					monthOffset, yearOffset, currentYear, currentMonth,
					currentDay);
			gridView.setAdapter(adapter);
			updateTitle();
			flipper.addView(gridView, 1);
			// Positive saved offsets use the left push and showNext, and negative ones the right
			// push and showPrevious. With both zero no animation runs, and removing index 0 simply
			// leaves the new page.
			if (tempMonth != 0 || tempYear != 0) {
				if ((tempYear == 0 && tempMonth > 0) || tempYear > 0) {
					flipper.setInAnimation(AnimationUtils.loadAnimation(this,
							R.anim.push_left_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
							R.anim.push_left_out));

					flipper.showNext();
				} else {
					flipper.setInAnimation(AnimationUtils.loadAnimation(this,
							R.anim.push_right_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
							R.anim.push_right_out));
					flipper.showPrevious();
				}
			}
			flipper.removeViewAt(0);
			
			break;
		case Menu.FIRST + 1:

			// DatePickerDialog takes a 0-based month, hence currentMonth - 1.
			new DatePickerDialog(this, new MenuDateSetListener(this),
					currentYear, currentMonth - 1, currentDay).show();
			break;
		case Menu.FIRST + 2:
			 intent = new Intent();
			startActivity(intent);
			break;
		case Menu.FIRST + 3:
			 intent = new Intent();
			intent.putExtra("date", new int[] { currentYear, currentMonth, currentDay });
			startActivity(intent);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	

	public boolean onTouchEvent(MotionEvent e) {
		return this.gestureDetector.onTouchEvent(e);
	}

	/**
	 * Reads the year and month the adapter resolved after folding offsets, so it must run after a
	 * new adapter is set.
	 */
	public final void updateTitle() {
		titleView.setText(String.format("%s年%s月", adapter.getYear(),adapter.getMonth()));
	}

	/**
	 * Only builds the grid and stores it in gridView; callers set the adapter and add it to the
	 * flipper themselves.
	 */
	final void rebuildGrid() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		gridView = new GridView(this);
		gridView.setNumColumns(7);
		gridView.setColumnWidth(46);

		// Columns are 46 pixels wide, widened to 69 only on a display reporting exactly 480 by
		// 800.
		if (width == 480 && height == 800) {
			gridView.setColumnWidth(69);
		}

		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setBackgroundResource(R.drawable.gridbg1);
		// Grid touches go to the activity's detector so swipes work over the grid, while item
		// clicks fill the ganzhi and yi/ji views.
		gridView.setOnTouchListener(new GridTouchListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setLayoutParams(layoutParams);
	}

	/**
	 * The picker starts at the device's current date, and its NoopDateSetListener ignores the
	 * choice.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		DatePickerDialog.OnDateSetListener listener = new NoopDateSetListener(
				this);
		return new DatePickerDialog(this, listener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
	}	
}

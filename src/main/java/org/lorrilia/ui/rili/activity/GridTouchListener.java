/*
 * Feeds each touch on the calendar grid to the activity's shared GestureDetector, so a fling
 * starting on the grid changes the month.
 */
package org.lorrilia.ui.rili.activity;

import android.view.MotionEvent;
import android.view.View;

final class GridTouchListener implements View.OnTouchListener {
	GridTouchListener(CalendarActivity activity) {
		this.activity = activity;
	}
	final CalendarActivity activity;

	public final boolean onTouch(View view, MotionEvent motionevent) {
		return activity.gestureDetector.onTouchEvent(motionevent);
	}

}

/*
 * Stand-in for WheelView of the android-wheel library, which no registry serves: a vertical wheel
 * showing five items around the current one. Dragging moves it item by item, tapping an item makes
 * it current; either tells the listeners when done.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {
	/** Items shown at once; the current one is in the middle. */
	private static final int VISIBLE_ITEMS = 5;
	/** Row height in dp used while the wheel has no height yet. */
	private static final int ROW_HEIGHT_DP = 36;
	/** Background of the current item's row. */
	private static final int CURRENT_ROW_COLOR = 0x3300A0E0;

	private AbstractWheelTextAdapter adapter;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private float lastY;
	private float downY;
	private boolean dragging;
	private boolean moved;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Sets the items; the current item is kept when the new adapter still has it. */
	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		currentItem = clamp(currentItem);
		buildRows();
	}

	/** Makes item index current (kept inside the adapter's items). */
	public void setCurrentItem(int index) {
		// Two differences from the library's WheelView: an index outside the items is clamped to
		// the nearest end, where the library ignores it unless the wheel is cyclic; and a change
		// made from code tells no listener, where the library notifies its changing listeners of
		// every change.
		currentItem = clamp(index);
		buildRows();
	}

	/** Adds a listener told when the user has moved the wheel. */
	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	/** The current item's index. */
	public int getCurrentItem() {
		return currentItem;
	}

	/** Draws the items again from the adapter. */
	public void invalidateWheel() {
		buildRows();
	}

	private int clamp(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (index >= count) {
			index = count - 1;
		}
		return index < 0 ? 0 : index;
	}

	private void buildRows() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < VISIBLE_ITEMS; i++) {
			final int index = currentItem + i - VISIBLE_ITEMS / 2;
			View row;
			if (index >= 0 && index < adapter.getItemsCount()) {
				row = adapter.getItem(index, null, this);
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						select(index);
					}
				});
			} else {
				row = new TextView(getContext());
			}
			if (index == currentItem) {
				row.setBackgroundColor(CURRENT_ROW_COLOR);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
		}
	}

	private void select(int index) {
		int before = currentItem;
		setCurrentItem(index);
		if (currentItem != before) {
			notifyListeners();
		}
	}

	private void notifyListeners() {
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
			listener.onChanged(this);
		}
	}

	private float rowHeight() {
		if (getHeight() > 0) {
			return getHeight() / (float) VISIBLE_ITEMS;
		}
		return ROW_HEIGHT_DP * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			dragging = false;
			moved = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext())
					.getScaledTouchSlop()) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			dragging = true;
			moved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// Moving the finger up by one row brings the next item to the middle.
				int steps = (int) ((lastY - event.getY()) / rowHeight());
				if (steps != 0) {
					int before = currentItem;
					// The wheel jumps item by item, with no fling or settling animation as in the
					// library's scroller.
					setCurrentItem(currentItem + steps);
					lastY -= steps * rowHeight();
					moved |= currentItem != before;
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging && moved) {
				// Listeners hear once, when the finger lifts; the library tells them at each item
				// the wheel passes while scrolling.
				notifyListeners();
			}
			dragging = false;
			moved = false;
			return true;
		default:
			return true;
		}
	}
}

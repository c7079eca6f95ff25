/*
 * Stand-in for the text item adapter base of the android-wheel library, which no registry serves:
 * gives a WheelView its item count and one TextView per item.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
	/** Text size of an item, in sp, until setTextSize sets another. */
	private static final int DEFAULT_TEXT_SIZE = 24;
	/** Item text colour. */
	private static final int TEXT_COLOR = 0xFF101010;

	protected final Context context;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** Sets the text size of the items, in sp. */
	protected void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/** Number of items on the wheel. */
	public abstract int getItemsCount();

	/** Text of item index. */
	public abstract CharSequence getItemText(int index);

	/** Sets the look of an item's TextView. */
	protected void configureTextView(TextView view) {
		view.setTextColor(TEXT_COLOR);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// Unlike the library, the text is not set to bold sans-serif.
		view.setGravity(Gravity.CENTER);
		view.setLines(1);
	}

	/** The view of item index, reusing convertView when it is a TextView. */
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Any index gets a view here; the library's getItem returns null outside the items.
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: new TextView(context);
		view.setText(getItemText(index));
		configureTextView(view);
		return view;
	}
}

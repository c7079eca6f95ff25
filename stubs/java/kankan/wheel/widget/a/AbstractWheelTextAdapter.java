/*
 * Stand-in for the text item adapter base of the android-wheel library (kankan.wheel.widget.a,
 * obfuscated build), which no registry serves: gives a WheelView its item count and one TextView
 * per item.
 */
package kankan.wheel.widget.a;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
	/** Text size of an item, in sp, until a() sets the date picker's size. */
	private static final int DEFAULT_TEXT_SIZE = 24;
	/** Item text colour. */
	private static final int TEXT_COLOR = 0xFF101010;

	protected final Context context;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** Uses the smaller 16sp item text that the date wheels use. */
	protected void a() {
		textSize = 16;
	}

	/** Number of items on the wheel. */
	public abstract int getItemsCount();

	/** Text of item index. */
	public abstract CharSequence a(int index);

	/** Sets the look of an item's TextView. */
	protected void a(TextView view) {
		view.setTextColor(TEXT_COLOR);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setGravity(Gravity.CENTER);
		view.setLines(1);
	}

	/** The view of item index, reusing convertView when it is a TextView. */
	public View a(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: new TextView(context);
		view.setText(a(index));
		a(view);
		return view;
	}
}

/*
 * Stand-in for the numeric adapter of the android-wheel library (kankan.wheel.widget.a, obfuscated
 * build), which no registry serves: the whole numbers minValue..maxValue, one per wheel item.
 */
package kankan.wheel.widget.a;

import android.content.Context;

public class d extends AbstractWheelTextAdapter {
	private final int minValue;
	private final int maxValue;

	public d(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence a(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}
}

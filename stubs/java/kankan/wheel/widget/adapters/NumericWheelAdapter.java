/*
 * Stand-in for the numeric adapter of the android-wheel library, which no registry serves: the
 * whole numbers minValue..maxValue, one per wheel item.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}
}

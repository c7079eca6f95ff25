/*
 * Stand-in for the array adapter of the android-wheel library, which no registry serves: one wheel
 * item per array element, shown by its toString().
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}
}

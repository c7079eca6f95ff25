/*
 * Stand-in for the array adapter of the android-wheel library (kankan.wheel.widget.a, obfuscated
 * build), which no registry serves: one wheel item per array element, shown by its toString().
 */
package kankan.wheel.widget.a;

import android.content.Context;

public class c<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public c(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence a(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}
}

/*
 * Stand-in for the listener interface of the android-wheel library, which no registry serves: told
 * when the user has moved a WheelView to another item.
 */
package kankan.wheel.widget;

/**
 * The library's onChanged also receives the old and new item indexes.
 */
public interface OnWheelChangedListener {

	/** The user has finished moving the wheel; its current item is wheel.getCurrentItem(). */
	void onChanged(WheelView wheel);
}

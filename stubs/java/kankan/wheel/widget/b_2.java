/*
 * Stand-in for the listener interface of the android-wheel library (kankan.wheel.widget, obfuscated
 * build), which no registry serves: told when the user has moved a WheelView to another item.
 */
package kankan.wheel.widget;

public interface b_2 {

	/** The user has finished moving the wheel; its current item is wheel.d(). */
	void a(WheelView wheel);
}

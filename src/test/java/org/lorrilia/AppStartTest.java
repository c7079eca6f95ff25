/*
 * Runs the launch path end to end under Robolectric. The splash shows the version and hands off to
 * MainActivity after its delay. The main screen opens on HomeFragment, with both side menus
 * reachable from the action bar buttons.
 */
package org.lorrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.lorrilia.ui.HomeFragment;
import org.lorrilia.ui.MainActivity;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestCase {

	@Test
	public void theSplashEndsOnTheMainScreenWithHomeAndBothMenus() throws Exception {
		AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
		assertEquals("版本：2.1", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
		// Moves the main looper's clock on 2.5 s, so any delayed work the splash posted within
		// that time runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Built with the intent the splash started, as Android would start it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		assertEquals("掌控人生", ((TextView) main.findViewById(R.id.actionbar_text)).getText().toString());

		main.findViewById(R.id.LeftMenuActionButton).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.sliding_menu_content).getVisibility());
		// The left button is clicked a second time before the right one is tried.
		main.findViewById(R.id.LeftMenuActionButton).performClick();
		main.findViewById(R.id.RightMenuActionButton).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.sliding_menu_content_right).getVisibility());
	}
}

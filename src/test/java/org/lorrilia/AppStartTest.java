package org.lorrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.lorrilia.ui.HomeFragment;
import org.lorrilia.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.slidingmenu.lib.SlidingMenu;

public class AppStartTest extends AppTestCase {

	@Test
	public void theSplashEndsOnTheMainScreenWithHomeAndBothMenus() throws Exception {
		AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
		assertEquals("版本：2.1", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		assertEquals("掌控人生", ((TextView) main.findViewById(R.id.actionbar_text)).getText().toString());

		SlidingMenu menu = main.getSlidingMenu();
		main.findViewById(R.id.LeftMenuActionButton).performClick();
		assertTrue(menu.isMenuShowing());
		assertEquals(View.VISIBLE, main.findViewById(R.id.sliding_menu_content).getVisibility());
		main.findViewById(R.id.LeftMenuActionButton).performClick();
		main.findViewById(R.id.RightMenuActionButton).performClick();
		assertTrue(menu.isSecondaryMenuShowing());
		assertEquals(View.VISIBLE, main.findViewById(R.id.sliding_menu_content_right).getVisibility());

		// the update check of the start: the stand-in's genuine-copy verdict refuses
		long end = System.currentTimeMillis() + 10000;
		while (AppContext.verType == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Integer.valueOf(2), AppContext.verType);
		boolean refused = false;
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
				refused |= message != null && message.toString().startsWith("你目前使用的非正版软件");
			}
		}
		assertTrue(refused);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

/*
 * Feeds orientation sensor events into the compass screen and checks what it draws: the dial's
 * turn, the heading as digit images, the direction icons, the bubble level and the background
 * showing whether the phone is level. open() registers a shadow orientation sensor before the
 * activity starts, so the screen finds it when it registers its listener. orient() sends one event
 * and advances the main looper's clock, letting the screen's repeating redraw task run. Locking a
 * facing while level stops the dial, and the OK button then returns that facing to MainActivity.
 * The last test checks that the redraw task is posted only while the screen is resumed.
 */
package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;

import org.junit.Test;
import org.lorrilia.R;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Issue 9: the compass (dial, heading digits, bubble level, direction lock) fed by the orientation sensor. */
public class CompassTest extends ScreenTestCase {
	private ActivityController<CompassActivity> controller;
	private CompassActivity compass;
	private Sensor orientation;

	private void open() {
		// Robolectric's sensor manager lists only sensors added to its shadow, so the orientation
		// sensor must be added before setup for the screen to find it.
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(orientation);
		controller = Robolectric.buildActivity(CompassActivity.class).setup();
		compass = controller.get();
	}

	/** The orientation sensor reports an azimuth, pitch and roll; the screen redraws for 1.5 seconds. */
	private void orient(float azimuth, float pitch, float roll) {
		// The event's values are azimuth, pitch and roll in that order, with a timestamp taken
		// from the elapsed-realtime clock.
		shadowOf((SensorManager) compass.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { azimuth, pitch, roll })
						.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		// 1.5 seconds of looper time lets the redraw task run many times, so values that move
		// toward the heading step by step get close to it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	/** The drawables shown in a row of the screen, by resource id. */
	private int[] images(int rowId) {
		LinearLayout row = (LinearLayout) compass.findViewById(rowId);
		int[] ids = new int[row.getChildCount()];
		for (int i = 0; i < ids.length; i++) {
			// Each image's drawable is traced back to the resource it was made from, so a row
			// compares as resource ids in display order.
			ids[i] = shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId();
		}
		return ids;
	}

	private int background() {
		return shadowOf(compass.findViewById(R.id.flPrompt).getBackground()).getCreatedFromResId();
	}

	private String facing() {
		return ((TextView) compass.findViewById(R.id.tvOrientation)).getText().toString();
	}

	@Test
	public void theHeadingTurnsTheDialDigitsAndDirectionIcons() {
		open();
		orient(300f, 0f, 0f);
		// the dial turns by 360 - 300 = 60 degrees; the heading reads 3 0 0 ° between west and north
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(60f, compass.previousAzimuth, 0.5f);
		assertEquals(60f, compass.azimuth, 0f);
		assertArrayEquals(new int[] { R.drawable.compass_west, R.drawable.compass_north }, images(R.id.layout_direction));
		assertArrayEquals(new int[] { R.drawable.compass_number_3, R.drawable.compass_number_0, R.drawable.compass_number_0,
				R.drawable.compass_degree }, images(R.id.layout_angle));
		// 200 degrees falls in the south sector alone, so only one direction icon shows.
		orient(200f, 0f, 0f);
		assertArrayEquals(new int[] { R.drawable.compass_number_2, R.drawable.compass_number_0, R.drawable.compass_number_0,
				R.drawable.compass_degree }, images(R.id.layout_angle));
		assertArrayEquals(new int[] { R.drawable.compass_south }, images(R.id.layout_direction));
		// 352.5 is shown as the digits 3, 5, 2, so the half degree is not rounded up to 353.
		orient(352.5f, 0f, 0f);
		assertArrayEquals(new int[] { R.drawable.compass_number_3, R.drawable.compass_number_5, R.drawable.compass_number_2,
				R.drawable.compass_degree }, images(R.id.layout_angle));
		// 7.9 is shown as the single digit 7 with no leading zeros, and a heading this close to
		// north shows only the north icon.
		orient(7.9f, 0f, 0f);
		assertArrayEquals(new int[] { R.drawable.compass_number_7, R.drawable.compass_degree }, images(R.id.layout_angle));
		assertArrayEquals(new int[] { R.drawable.compass_north }, images(R.id.layout_direction));
	}

	private static void assertArrayEquals(int[] expected, int[] actual) {
		org.junit.Assert.assertArrayEquals(expected, actual);
	}

	@Test
	public void theBubbleLevelFollowsTheTilt() {
		open();
		BubbleLevelView level = (BubbleLevelView) compass.findViewById(R.id.mainView);
		// A pitch of 0.2 with a roll of -0.3 counts as level and gives the level background; a
		// pitch of 10 gives the tilted one.
		orient(0f, 0.2f, -0.3f);
		assertEquals(R.drawable.compass_background_level, background());
		orient(0f, 10f, 0f);
		assertEquals(R.drawable.compass_background_tilted, background());
		// tipped fully one way, the centre bubble touches the top of its ring; the side bars' bubbles
		// sit at their ends
		orient(0f, -45f, 0f);
		assertEquals(level.centerBaseY, level.centerBubbleY, 0.01f);
		// With roll at 0, the centre bubble's x is its base x plus half the width difference
		// between the bubble and its highlight.
		assertEquals(level.centerBaseX + (level.centerBubble.getWidth() - level.centerBubbleHighlight.getWidth()) / 2,
				level.centerBubbleX, 1f);
		assertEquals(level.rightBaseY, level.rightBubbleY, 0.01f);
		// (the sensor's roll runs opposite to the level's horizontal axis)
		orient(0f, 0f, -60f);
		// A roll of -60 pushes the left bar's bubble to its base end, because of that reversed
		// axis.
		assertEquals(level.leftBaseX, level.leftBubbleX, 0.01f);
		// past the ring's edge on both axes the centre bubble stays where it was
		float x = level.centerBubbleX, y = level.centerBubbleY;
		orient(0f, 45f, 45f);
		assertEquals(x, level.centerBubbleX, 0.01f);
		assertEquals(y, level.centerBubbleY, 0.01f);
	}

	@Test
	public void aLockedLevelFacingReturnsToTheLuckyDays() throws Exception {
		open();
		ToggleButton lock = (ToggleButton) compass.findViewById(R.id.tbDirection);
		// Pressing OK before any facing is locked only shows the prompt toast and starts nothing.
		compass.findViewById(R.id.btnOK).performClick();
		assertEquals("请放置好手机，锁定方向后，再按确定键", toast());

		// not level: the lock is refused
		orient(90f, 8f, 0f);
		lock.performClick();
		assertEquals("请将手机放置水平，方向指示图变红色时，再按锁定方向", toast());
		// The toggle stays checked after a refused lock, while a granted lock leaves it unchecked,
		// and the facing text still asks for a lock.
		assertTrue(lock.isChecked());
		assertEquals("坐向：按锁定方向键可获取", facing());

		// level: the facing of the heading (90 degrees, sector 2) is locked and the dial stops
		orient(90f, 0f, 0f);
		lock.performClick();
		assertFalse(lock.isChecked());
		String[] facings = compass.getResources().getStringArray(R.array.compass_directions);
		// The facing text is its prefix plus entry 2 of the directions array, the sector that 90
		// degrees falls in.
		assertEquals("坐向：" + facings[2], facing());
		orient(0f, 0f, 0f);
		// With the dial stopped, a new heading of 0 leaves it at 360 - 90 = 270 degrees, the turn
		// for the locked heading.
		assertEquals(270f, compass.previousAzimuth, 0.5f);

		compass.findViewById(R.id.btnOK).performClick();
		Intent back = shadowOf(compass).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The locked facing's index travels back to MainActivity as the Direction extra, and the
		// application's state is set to 4.
		assertEquals(2, back.getIntExtra("Direction", -1));
		assertEquals(4, app().getState());
		// the lucky-day page opens with that facing chosen
		MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		assertEquals(2, ((Spinner) main.findViewById(R.id.direction_spinner)).getSelectedItemPosition());
	}

	@Test
	public void theRedrawLoopRunsOnlyWhileTheScreenIsShown() {
		open();
		// Setup resumes the screen, and the resumed screen has refreshTask waiting on its handler.
		assertTrue(compass.handler.hasCallbacks(compass.refreshTask));
		controller.pause();
		// After pause, 100 ms of idling shows that no run of the task posts it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(compass.handler.hasCallbacks(compass.refreshTask));
		controller.resume();
		assertTrue(compass.handler.hasCallbacks(compass.refreshTask));
		// After stop and destroy the task is gone too, so the loop does not outlive the screen.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(compass.handler.hasCallbacks(compass.refreshTask));
	}
}

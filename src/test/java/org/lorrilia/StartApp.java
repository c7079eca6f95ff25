/*
 * Drives the app from its launcher entry through every screen it opens on its own, printing each
 * screen's visible text and saving a PNG picture of it. start finds the launcher activity through
 * the package manager and builds it with Robolectric. It advances the main looper past the splash,
 * then follows the started intents one activity at a time until none is left. settle and show run
 * after each step; show walks the view tree and any showing dialogs, and the shot counter numbers
 * each result across calls. The last screen's left and right menus are opened from their buttons
 * when both exist.
 */
package org.lorrilia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would (README: the start command; not a test of the suite): the stand-in
 * server, then the manifest's launcher activity, the end of the splash, and each activity started
 * after it. Prints the visible text of each screen and writes a picture of it to target/screens/,
 * then opens the main screen's left and right menus from their buttons.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
	/**
	 * The folder can be moved with the screens.dir system property; otherwise it is relative to
	 * the working directory.
	 */
	private final File screens = new File(System.getProperty("screens.dir", "target/screens"));
	/**
	 * Running count of screens shown; the same number heads the printed text and prefixes the
	 * picture file, so pictures sort in the order they were taken.
	 */
	private int shot;

	@Test
	public void start() throws Exception {
		// Without this, the FileOutputStream in show would throw on a fresh checkout where the
		// folder does not yet exist.
		screens.mkdirs();
		// setPackage limits the query to this app, so only its own launcher activities match.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		// The first match is used; get(0) throws if the app declares no launcher activity, and
		// asSubclass throws if the class is not an Activity.
		Class<? extends Activity> first = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(first, launch).setup().visible().get();
		show(activity, "splash");
		// the splash fades in over two seconds, then hands on to the next screen
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		// Each pass consumes one intent started from the current activity, builds its target and
		// moves on to it, so the walk stops at the first screen that starts nothing further.
		while (true) {
			Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				break;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup().visible();
			activity = controller.get();
			// settle runs before show so that data loaded on background threads has reached the
			// views being printed and drawn.
			settle();
			show(activity, cls.getSimpleName());
		}
		// findViewById returns null on a screen without these buttons, and the menu step is then
		// skipped.
		View left = activity.findViewById(R.id.LeftMenuActionButton);
		View right = activity.findViewById(R.id.RightMenuActionButton);
		if (left != null && right != null) {
			left.performClick();
			settle();
			show(activity, "left menu");
			left.performClick();
			right.performClick();
			settle();
			show(activity, "right menu");
		}
	}

	/** Lets the app's threads answer from the stand-in and their handlers run. */
	private static void settle() throws InterruptedException {
		// Twenty rounds of 100 ms give background threads about two seconds of real time, and each
		// round runs whatever they have posted to the main looper.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
	}

	private void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		// the dialogs shown over the screen, oldest first
		List<android.app.Dialog> dialogs = new java.util.ArrayList<android.app.Dialog>();
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			// getShownDialogs also holds dialogs already dismissed; only those still showing are
			// printed and drawn.
			if (dialog.isShowing()) {
				dialogs.add(dialog);
				text.append("\n  [dialog]");
				collectText(dialog.getWindow().getDecorView(), text);
			}
		}
		// The count is incremented before use, so the first screen is 1, and the file name below
		// reuses the same value.
		System.out.println("=== screen " + (++shot) + ": " + name + " (" + activity.getClass().getName() + ")" + text);
		// A view not yet laid out has zero width or height, which createBitmap rejects, so each
		// side is at least one pixel.
		int width = Math.max(root.getWidth(), 1);
		int height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Dialogs are drawn over the screen in the order shown, each centred: a 900-pixel-wide
		// dialog on a 1080-pixel root is shifted (1080 - 900) / 2 = 90 pixels right.
		for (android.app.Dialog dialog : dialogs) {
			View dialogView = dialog.getWindow().getDecorView();
			Canvas canvas = new Canvas(bitmap);
			canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		// Screen 3 named "left menu" is written as 03-left-menu.png: the count is padded to two
		// digits and spaces become hyphens.
		File file = new File(screens, String.format("%02d-%s.png", shot, name.replace(' ', '-')));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("    picture: " + file.getPath());
	}

	/**
	 * Appends the text of every visible TextView under view, depth first, each on its own indented
	 * line; Button and EditText match as TextView subclasses.
	 */
	private static void collectText(View view, StringBuilder text) {
		// Returning here also skips the children, since a hidden group hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence shown = ((TextView) view).getText();
			// Blank texts are dropped and inner line breaks become spaces, so each text stays on
			// one printed line.
			if (shown != null && shown.toString().trim().length() > 0) {
				text.append("\n  ").append(shown.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectText(group.getChildAt(i), text);
			}
		}
	}
}

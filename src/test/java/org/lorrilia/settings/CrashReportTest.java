/*
 * Drives the app's default uncaught-exception handler with a crash raised over an open about
 * screen, then checks the report dialog it shows and each of its two buttons. crash() first
 * confirms that the handler chain ends in CrashHandler. It then fires an exception, waits for the
 * dialog and keeps it in report. Each test clicks one button and waits for the mail chooser, the
 * screen's finish and the server's crash record. stopTheReportThread quits the looper that the
 * dialog's window runs on, so that thread does not outlive the test.
 */
package org.lorrilia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.lang.reflect.Field;

import org.acra.ErrorReporter;
import org.junit.After;
import org.junit.Test;
import org.lorrilia.CrashHandler;
import org.lorrilia.ui.AboutActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** An uncaught exception: the report dialog (CrashHandler, registered at the app's start). */
public class CrashReportTest extends SettingsTestCase {
	private AlertDialog report;

	/** The app's handler, registered at the start (AppContext.onCreate), ahead of ACRA's or behind it. */
	private static boolean registered() throws Exception {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// When ACRA's ErrorReporter is installed after the app's handler, it wraps that handler as
		// its previous default. Reflection reads that private field, so the check sees through one
		// wrapper in either order.
		if (handler instanceof ErrorReporter) {
			Field previous = ErrorReporter.class.getDeclaredField("mDfltExceptionHandler");
			previous.setAccessible(true);
			handler = (Thread.UncaughtExceptionHandler) previous.get(handler);
		}
		return handler instanceof CrashHandler;
	}

	/** A crash while a screen is open: the default handler shows the report dialog on a thread of its own. */
	private AboutActivity crash() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue("CrashHandler is not the app's uncaught-exception handler", registered());
		ShadowAlertDialog.reset();
		// The default handler is called directly instead of throwing, so the test's own thread
		// carries on; the current thread is passed as the one that crashed.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("排盘出错"));
		// The dialog is built on another thread, so the test polls until the shadow registry
		// records it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		report = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("很抱歉，程序出现了异常，即将退出。请提交错误报告，帮助我们尽快修复问题。", String.valueOf(shadowOf(report).getMessage()));
		return about;
	}

	@After
	public void stopTheReportThread() {
		// The decor view's handler is null when the window was never attached. quitSafely lets
		// messages already due run before the looper stops.
		if (report != null && report.getWindow().getDecorView().getHandler() != null) {
			report.getWindow().getDecorView().getHandler().getLooper().quitSafely();
		}
	}

	@Test
	public void submitReportMailsTheErrorThenExits() throws Exception {
		AboutActivity about = crash();
		// The positive button's work may finish after performClick returns, so the started chooser
		// is polled for instead of read at once.
		report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda hand out the intent it found, because a lambda can
		// only capture effectively final locals.
		waitFor(() -> (started[0] = nextStarted()) != null);
		Intent chooser = started[0];
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real mail intent as its EXTRA_INTENT; the mail's text is the
		// exception's toString, that is, the class name, a colon, then the message.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("java.lang.IllegalStateException: 排盘出错", mail.getStringExtra(Intent.EXTRA_TEXT));
		waitFor(() -> about.isFinishing());
		// ACRA, set up at the start, reports the crash to the crash host as well, over TLS
		waitFor(() -> !server.store.records("bugs").isEmpty());
		// The crash record keeps the host and scheme of the report request and the stack trace,
		// which carries the exception's message.
		assertEquals("api.crashlog.example", server.store.records("bugs").get(0).get("Host"));
		assertEquals("https", server.store.records("bugs").get(0).get("Scheme"));
		assertTrue(String.valueOf(server.store.records("bugs").get(0).get("StackTrace")).contains("排盘出错"));
	}

	@Test
	public void theOtherButtonOnlyExits() throws Exception {
		AboutActivity about = crash();
		// The negative button finishes the screen and starts nothing; nextStarted returning null
		// shows that no chooser was sent.
		report.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> about.isFinishing());
		assertTrue(nextStarted() == null);
	}
}

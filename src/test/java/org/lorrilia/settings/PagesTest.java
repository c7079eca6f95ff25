/*
 * Opens the help and about screens and checks what they load and start. The help page's WebView is
 * read through its shadow's last loaded URL, which arrives after setup, so it is waited for.
 * Calling the WebViewClient's shouldOverrideUrlLoading plays the part of a tapped link. The about
 * screen shows the installed version, starts the feedback form and finishes on its license button.
 */
package org.lorrilia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.ui.AboutActivity;
import org.lorrilia.ui.HelpActivity;
import org.lorrilia.ui.SuggestActivity;
import org.robolectric.Robolectric;

/** The help page of the portal, and the about screen. */
public class PagesTest extends SettingsTestCase {

	private static String loaded(WebView page) {
		return shadowOf(page).getLastLoadedUrl();
	}

	@Test
	public void helpLoadsThePortalPageAndFollowsItsLinks() throws Exception {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		WebView page = (WebView) help.findViewById(R.id.lorrilia_webview);
		waitFor(() -> loaded(page) != null);
		assertEquals("http://portal.example/home/help", loaded(page));
		assertEquals("应用操作说明", ((TextView) help.findViewById(R.id.base_title_text)).getText().toString());

		// Returning true means the screen handles the link itself and loads it in the same view,
		// which the next wait confirms.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://portal.example/home/intro"));
		waitFor(() -> "http://portal.example/home/intro".equals(loaded(page)));
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheFeedbackForm() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("版本：2.1", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
		about.findViewById(R.id.feedbackButton).performClick();
		// The feedback button starts SuggestActivity by component; nextStarted takes that intent
		// from the application's queue of started intents.
		assertEquals(SuggestActivity.class.getName(), nextStarted().getComponent().getClassName());
		about.findViewById(R.id.licenseButton).performClick();
		assertTrue(about.isFinishing());
	}
}

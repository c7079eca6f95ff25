/*
 * Hosts the main screen, which is a sliding-menu activity with a custom action bar, two side menus
 * and a content frame that shows one feature fragment at a time. onCreate builds the action bar
 * and its two menu buttons, registers with SessionManager and restores the session through the
 * application object. It then starts an update check and places MainMenuFragment and
 * RightMenuFragment in the two menu containers. Each time fragments resume, onResumeFragments
 * reads the state number from AppContext and hands the matching fragment to showFragment, which
 * sets the title, swaps the content and closes the menu.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingSherlockFragmentActivity;

import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.SessionManager;
import org.lorrilia.update.ConfigManager;

public class MainActivity extends SlidingSherlockFragmentActivity {

	/**
	 * Holds the fragment last passed to showFragment, so onSaveInstanceState can store it.
	 */
	private Fragment currentFragment;
	private AppContext appContext;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only the custom view is displayed, with the title, home icon and up arrow switched off,
		// so custom_actionbar fills the bar; the two menu buttons are looked up inside it right
		// after it is set.
		getSupportActionBar().setDisplayShowCustomEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar);
		ImageView menuToggle = (ImageView) findViewById(R.id.LeftMenuActionButton);
		menuToggle.setOnClickListener(new MainMenuClickListener(this));
		ImageView openButton = (ImageView) findViewById(R.id.RightMenuActionButton);
		openButton.setOnClickListener(new MainOpenClickListener(this));
		
		super.onCreate(savedInstanceState);

		findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);

		SessionManager.getInstance();
		// Paired with removeActivity in onDestroy.
		SessionManager.addActivity(this);

		appContext = (AppContext) getApplication();
		// The session is restored here, and onResumeFragments later reads getState from this same
		// AppContext.
		appContext.restoreSession();

		setContentView(R.layout.store_activity_main);

		// Check for update.
		ConfigManager.getInstance(this).checkUpdate(this, false, true);

		// 设置滑动菜单的属性值
		getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
		// Overridden by the TOUCHMODE_MARGIN call further down, so the margin mode is the one in
		// effect.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// The behind view supplies the sliding_menu_content container that the transaction below
		// fills.
		setBehindContentView(this.getLayoutInflater().inflate(
				R.layout.store_activity_sliding_menu, null));
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.sliding_menu_content, new MainMenuFragment());
		t.commit();
		SlidingMenu sm = getSlidingMenu();
		sm.setDefaultShadowWidth();
		sm.setShadowDrawable(R.drawable.gallery_shadow);
		sm.setDefaultBehindOffset();
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// Starts with both menus closed; the secondary menu then receives RightMenuFragment in
		// sliding_menu_content_right.
		getSlidingMenu().showContent();
		getSlidingMenu().enableSecondaryMenu();

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.sliding_menu_content_right,
						new RightMenuFragment()).commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
		// Stores the current fragment under the key "fragment"; any exception is printed and
		// ignored so the rest of the state is still saved.
		getSupportFragmentManager().putFragment(outState, "fragment",
				currentFragment);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Show detail fragment.
	 */
	public final void showFragment(Fragment fragment, int id) {
		TextView textTitle = (TextView) findViewById(R.id.actionbar_text);
		// Ids 0, 1, 2, 4, 5 and 6 each set a fixed title, and any other id keeps the previous
		// title while the fragment is still shown.
		switch (id) {
		case 0:
			textTitle.setText("掌控人生");
			break;
		case 1:
			textTitle.setText("八字算命");
			break;
		case 2:
			textTitle.setText("每天运势");
			break;
		case 4:
			textTitle.setText("风水择日");
			break;
		case 5:
			textTitle.setText("姓名分析");
			break;
		case 6:
			textTitle.setText("八字合婚");
			break;
		}

		this.currentFragment = fragment;

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();

		// 更新当前界面后收起左侧菜单
		getSlidingMenu().showContent();
	}

	protected void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance();
		SessionManager.removeActivity(this);
	}

	public void onResumeFragments() {
		super.onResumeFragments();
		// Runs on every resume, so a new fragment instance replaces the content each time; for
		// example, state 2 shows PersonalFateFragment, and an unlisted value such as 3 leaves the
		// content frame as it was.
		int state = this.appContext.getState();
		switch (state) {
		case 0:
			showFragment(new HomeFragment(), state);
			break;
		case 1:
			showFragment(new BaziFragment(), state);
			break;
		case 2:
			showFragment(new PersonalFateFragment(), state);
			break;
		case 4:
			showFragment(new DivinationFragment(), state);
			break;
		case 5:
			showFragment(new NameFragment(), state);
			break;
		case 6:
			showFragment(new HehunFragment(), state);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Adds no items; returning true keeps the options menu enabled.
	 */
	public boolean onCreateOptionsMenu(
			com.actionbarsherlock.view.Menu optionsMenu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {
		// Both the left button id and the home id toggle the menu through toggleMenu, while
		// menu_toggle_right toggles the sliding menu directly; handled ids return true and the
		// rest go to the superclass.
		switch (item.getItemId()) {
		case R.id.LeftMenuActionButton:
			toggleMenu();
			break;
		case android.R.id.home:
			toggleMenu();
			break;
		case R.id.menu_toggle_right:
			getSlidingMenu().toggle();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}

/*
 * Splash screen: shows the app version and a skip button, then fades the layout in from 0.3 to
 * full alpha over 2 seconds. The skip listener and the animation listener both receive this
 * activity and use redirectToMain to open MainActivity and finish the splash. On start it also
 * converts an older cookie stored as separate name and value settings into the single "cookie"
 * setting.
 */
package org.lorrilia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.lorrilia.ui.MainActivity;
import org.lorrilia.update.DateUtil;
import org.lorrilia.widget.IOSButton;

public class AppStart extends Activity {
	private IOSButton skipButton;
	private TextView versionText;

	/**
	 * 跳转到主界面并关闭启动页
	 */
	static void redirectToMain(AppStart appStart) {
		appStart.startActivity(new Intent(appStart, MainActivity.class));
		appStart.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.splash, null);
		setContentView(view);
		try {
			// If the package lookup fails, the label keeps its layout text and the rest of setup
			// still runs.
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			versionText = (TextView) this.findViewById(R.id.txtVersion);
			versionText.setText("版本："+info.versionName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		skipButton = (IOSButton)findViewById(R.id.btnSkip);
		skipButton.setOnClickListener(new SplashClickListener(this));
		
		AlphaAnimation animistion = new AlphaAnimation(0.3f, 1.0f);
		animistion.setDuration(2000L);
		view.startAnimation(animistion);
		animistion.setAnimationListener(new SplashAnimationListener(this));
		
		AppContext appContext = (AppContext) getApplication();
		// Runs only when no combined cookie exists and both old parts are non-blank: name "sid"
		// and value "abc" become "sid=abc", and the old cookie keys are then deleted. Otherwise
		// nothing changes.
		if (DateUtil.isBlank(appContext.getSetting("cookie"))) {
			String cookie_name = appContext.getSetting("cookie_name");
			String cookie_value = appContext.getSetting("cookie_value");
			if (!(DateUtil.isBlank(cookie_name) || DateUtil.isBlank(cookie_value))) {
				// 老版本的Cookie格式组装转移
				appContext.putSetting("cookie", cookie_name + "=" + cookie_value);
				appContext.removeSettings("cookie_domain", "cookie_name", "cookie_value", "cookie_version", "cookie_path");
			}
		}
	}
}

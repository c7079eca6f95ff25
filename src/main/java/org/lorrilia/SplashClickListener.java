/*
 * View click handler that runs ConfigManager's update check for the AppStart it holds, with the
 * flags true and false.
 */
package org.lorrilia;

import android.view.View;

import org.lorrilia.update.ConfigManager;

final class SplashClickListener implements View.OnClickListener
{
	final AppStart splash;

	SplashClickListener(AppStart splash)
	{
		this.splash = splash;
	}

	public final void onClick(View view)
	{
		ConfigManager.getInstance(splash).checkUpdate(splash, true, false);
	}
}

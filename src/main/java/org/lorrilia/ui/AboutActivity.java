/*
 * Shows the about screen: the installed package's version name goes into a label, and two buttons
 * get click listeners. The activity registers with SessionManager in onCreate and unregisters in
 * onDestroy, so those two calls must stay paired.
 */
package org.lorrilia.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import org.lorrilia.SessionManager;
import org.lorrilia.widget.IOSButton;
import org.lorrilia.R;

public class AboutActivity extends Activity {

	private TextView versionText;
	private IOSButton feedbackButton;
	private IOSButton licenseButton;
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		//add activity for session manager
		SessionManager.getInstance();
		SessionManager.addActivity(this);
		
      	/* show the application version name */
        try {
        	PackageInfo pInfo;
			// Flag 0 asks for no extra package details, and only versionName is read. If the
			// lookup throws, the label lookup below is skipped and the layout's own text stays.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText = (TextView) findViewById(R.id.versionText);
			versionText.setText("版本："+pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
        
       	feedbackButton = (IOSButton) findViewById(R.id.feedbackButton);
       	feedbackButton.setOnClickListener(new AboutClickListener(this));
        
        licenseButton = (IOSButton) findViewById(R.id.licenseButton);
        licenseButton.setOnClickListener(new CloseClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//remove activity for session manager
		SessionManager.getInstance();
		SessionManager.removeActivity(this);
	}
}

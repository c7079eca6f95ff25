/*
 * Common base for the app's screens. onCreate installs a custom action bar view with a close
 * button, a title and a hidden share button, then registers the activity with SessionManager, and
 * onDestroy unregisters it. The lifecycle callbacks report start, stop, resume and page names to
 * Google Analytics through EasyTracker and to Umeng through MobclickAgent. Subclasses call
 * super.onCreate before setContentView and setTitleText.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.SessionManager;
import org.lorrilia.widget.ProgressWheel;

public class BaseActivity extends SherlockActivity {
	
	protected String tag = "BaseActivity";
	protected AppContext appContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getSupportActionBar().setDisplayShowCustomEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // setDisplayOptions sets the whole option mask, so only the custom view is shown, without
        // title or home.
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_layout);
        
		// These lookups run before any content view exists, so these ids must come from the action
		// bar layout set just above.
		ImageView closeButton = (ImageView) findViewById(R.id.base_close_button);
		closeButton.setImageResource(R.drawable.ic_action_close);
		closeButton.setOnClickListener(new BaseCloseClickListener(this));
		
		ImageView infoButton = (ImageView) findViewById(R.id.share_button);
		infoButton.setVisibility(View.GONE);
		infoButton.setOnClickListener(new BaseNoOpClickListener(this));
		
		super.onCreate(savedInstanceState);
		
		// appContext is only ready after this line, so subclasses can use it once their
		// super.onCreate returns.
		appContext = (AppContext) getApplication();
		
		ProgressWheel pw = (ProgressWheel)findViewById(R.id.progress_wheel);
		pw.setVisibility(View.INVISIBLE);

		//add activity for session manager
		SessionManager.getInstance();
		SessionManager.addActivity(this);
	}
	
	final protected void setTitleText(String titleName) {
		TextView titleText = (TextView)findViewById(R.id.base_title_text);
		titleText.setText(titleName);
	}
	
	@Override
	protected void onDestroy() {
		//remove activity for session manager
		SessionManager.getInstance();
		SessionManager.removeActivity(this);

		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop();
		
		// The tag field names the Umeng page. Its start is sent in onResume and its end here in
		// onStop.
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
    	MobclickAgent.onResume(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				finish();			
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
}

/*
 * Shows the user's credit history: a caption with the total credit from the stored profile, and a
 * radio group whose changes go to MoneyTabListener. While MoneyLoader fetches the history on its
 * own thread, the progress wheel spins, and the results are delivered to MoneyHandler.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import org.lorrilia.R;
import org.lorrilia.api.CreditTrackApi;
import org.lorrilia.model.UserProfile;
import org.lorrilia.widget.ProgressWheel;

public class MoneyActivity extends BaseActivity {

	RadioGroup rangeGroup;
	CreditTrackApi task = null;

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setTitleText("财富");
		setContentView(R.layout.money_history);

		UserProfile localUser = this.appContext.readUserInfo();
		((TextView) findViewById(R.id.CreditHistoryCaption))
				.setText(String
						.format("财富增长记录(总积分：%s个金币)",
								new Object[] { localUser
										.getCredit() }));
		this.rangeGroup = ((RadioGroup) findViewById(R.id.CreditHistoryGroup));
		this.rangeGroup
				.setOnCheckedChangeListener(new MoneyTabListener(this));
		// The wheel is shown and spinning before the loader starts, so it is already visible when
		// the handler receives data.
		ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.ProgressWheel);
		progressWheel.setVisibility(View.VISIBLE);
		progressWheel.startSpinning();
		MoneyHandler localMoneyHandler = new MoneyHandler(this);
		new MoneyLoader(this, localMoneyHandler).start();
	}

	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		boolean flag;
		switch (paramMenuItem.getItemId()) {
		case android.R.id.home:
			finish();
			flag = true;
			break;
		default:
			flag = super.onOptionsItemSelected(paramMenuItem);
		}
		return flag;
	}

	protected void onDestroy() {
		super.onDestroy();
		this.task = null;
	}
}

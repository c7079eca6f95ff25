/*
 * Shows a name analysis for the profile passed in the intent extra "User". A missing network only
 * raises a toast, and the screen goes on. After that there are three outcomes: with no profile, it
 * shows a parse-failure toast and hides the wheel. If the surname plus given name is not Chinese
 * text, it opens a dialog with two listeners. Otherwise, it spins the wheel and starts
 * MingDetailLoader, which reports to MingDetailHandler.
 */
package org.lorrilia.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import org.lorrilia.R;
import org.lorrilia.api.NameApi;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

public class MingDetailActivity extends BaseActivity {
	ListView detailList;
	ListView historyList;
	ListView ratingList;
	NameApi task = null;
	UserProfile user;
	private Handler handler;

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setTitleText("姓名评测");
		setContentView(R.layout.ming_detail);

		if (!this.appContext.isNetworkAvailable()) {
			UiHelper.showToastRes(this, R.string.LoadFailMsg);
		}
		try {
			// A failed read is printed, and user stays null, which leads to the parse-failure
			// branch below.
			this.user = (UserProfile) getIntent().getSerializableExtra("User");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (this.user == null) {
			UiHelper.showToastRes(this, R.string.ParseFailMsg);
			findViewById(R.id.ProgressWheel).setVisibility(View.INVISIBLE);
		} else if (!UiHelper.isChineseText(this.user.getXing()
				+ this.user.getMing())) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("提示");
			b.setMessage("你则试的姓名不是中文名，请先修改");
			b.setIcon(android.R.drawable.ic_dialog_info);
			b.setPositiveButton("确定", new MingDetailNameClickListener(this));
			b.setNegativeButton("取消", new MingDetailCancelListener(this));
			b.create().show();
		} else {
			this.handler = new MingDetailHandler(this, this);
			ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.ProgressWheel);
			progressWheel.setVisibility(View.VISIBLE);
			progressWheel.startSpinning();
			new MingDetailLoader(this, this.handler).start();
		}
	}
}

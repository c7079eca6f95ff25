/*
 * Lets the user spend coin credit on a member grade upgrade. onCreate reads the stored profile
 * into user, shows its credit and attaches listeners to four option buttons. checkCredit compares
 * the credit with the cost of the requested grade. If the credit is short, a confirmation dialog
 * offers the task screen; otherwise startUpgrade runs the request on a new thread, and the result
 * goes to a handler made for that grade. checkCredit reads activity.user, so it needs onCreate to
 * have run first.
 */
package org.lorrilia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import org.lorrilia.R;
import org.lorrilia.api.UserApi;
import org.lorrilia.model.UserProfile;
import org.lorrilia.widget.IOSButton;

public class MemberUpgradeActivity extends BaseActivity {

	UserProfile user;
	UserApi upgradeRequest = null;

	/**
	 * Starts the upgrade to grade 2 (300 coins) or grade 3 (500 coins) when the
	 * credit suffices, otherwise offers to go to the task list.
	 */
	static void checkCredit(MemberUpgradeActivity activity, Context ctx, int credit, int gradeId) {
		// Example: a credit of 120 for grade 2 shows a shortfall of 300 - 120 = 180, while a
		// credit of 300 or more starts the upgrade with the profile's id; grade ids other than 2
		// or 3 do nothing.
		if (gradeId == 2) {
			if (credit < 300) {
				activity.showConfirmDialog(ctx, TaskActivity.class,
						String.format("你的积份余额为%s金币，还差%s金币，请去做任务赚取积分",
								Integer.valueOf(credit), Integer.valueOf(300 - credit)));
			} else {
				activity.startUpgrade(activity.user.getId().intValue(), gradeId);
			}
		} else if (gradeId == 3) {
			if (credit < 500) {
				activity.showConfirmDialog(ctx, TaskActivity.class,
						String.format("你的积份余额为%s金币，还差%s金币，请去做任务赚取积分",
								Integer.valueOf(credit), Integer.valueOf(500 - credit)));
			} else {
				activity.startUpgrade(activity.user.getId().intValue(), gradeId);
			}
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setTitleText("会员升级");
		setContentView(R.layout.main_upgrade);

		// Must be set before any button listener reaches checkCredit, which reads user.getId().
		this.user = this.appContext.readUserInfo();

		TextView textCredit = (TextView) findViewById(R.id.Upgrade_LeftCoin);
		// The same credit value fills both labels.
		textCredit.setText(String.format("%s金币", this.user.getCredit()));

		TextView textLeft = (TextView) findViewById(R.id.Upgrade_Left);
		textLeft.setText(String.format("%s金币", this.user.getCredit()));

		IOSButton halfYearBtn = (IOSButton) findViewById(R.id.UpgradeOption3);
		halfYearBtn.setOnClickListener(new HalfYearUpgradeClickListener(this));

		IOSButton yearBtn = (IOSButton) findViewById(R.id.UpgradeOption4);
		yearBtn.setOnClickListener(new YearUpgradeClickListener(this));

		IOSButton rwanBtn = (IOSButton) findViewById(R.id.UpgradeOption2);
		rwanBtn.setOnClickListener(new UpgradeTypeThreeListener(this));

		IOSButton wanBtn = (IOSButton) findViewById(R.id.UpgradeOption1);
		wanBtn.setOnClickListener(new UpgradeTypeTwoListener(this));
	}

	final void showConfirmDialog(Context ctx, Class<?> cls, String text) {
		// The message is shown as the dialog title; Yes goes to UpgradeConfirmDialogListener with
		// the context and target class, and No goes to DialogDismissListener.
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		b.setIcon(android.R.drawable.ic_dialog_info);
		b.setTitle(text);
		b.setPositiveButton(R.string.Yes,
				(new UpgradeConfirmDialogListener(this, ctx, cls)));
		b.setNegativeButton(R.string.No, (new DialogDismissListener(this)));
		b.show();
	}

	final void startUpgrade(int userId, int gradeId) {

		// A new handler is made on each call and carries the grade id; the thread starts at once,
		// and this method returns without waiting for it.
		UpgradeResultHandler handler = new UpgradeResultHandler(this, gradeId);
		new UpgradeThread(this, userId, gradeId, handler).start();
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
		this.upgradeRequest = null;
	}
}

/*
 * Add-by-email screen built on IOSButton and the ProgressWheel rather than the action bar's
 * indeterminate progress. onCreate spins the wheel and loads the friend list on FriendListThread,
 * which reports to FriendListHandler. The static addFriend spins the wheel again, disables the
 * button and sends the request on FriendRequestThread, with FriendRequestHandler taking the
 * result.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.RegistrationAdapter;
import org.lorrilia.api.FriendApi;
import org.lorrilia.model.UserAccount;
import org.lorrilia.model.UserProfile;
import org.lorrilia.widget.IOSButton;
import org.lorrilia.widget.ProgressWheel;

public class AddFriendActivity extends BaseActivity {
	
	IOSButton addFriendButton;
	ListView friendListView;
	
	UserProfile friendData;
	RegistrationAdapter friendAdapter;
	List<UserAccount> friendItems;
	FriendApi friendTask = null;
	
	// shows the progress wheel, locks the button and sends the request on a worker thread
	static void addFriend(AddFriendActivity activity, String email, Integer userId, String message) {
		// This is the wheel that BaseActivity set INVISIBLE, so it must be made VISIBLE before
		// spinning or the animation is not seen.
		ProgressWheel pw = (ProgressWheel) activity.findViewById(R.id.progress_wheel);
		pw.setVisibility(View.VISIBLE);
		pw.startSpinning();
		// The button is disabled here and nothing in this class enables it again, so re-enabling
		// is left to the result handler.
		activity.addFriendButton.setEnabled(false);
		FriendRequestHandler resultHandler = new FriendRequestHandler(activity, email);
		new FriendRequestThread(activity, email, userId, message, resultHandler).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("通过邮件地址添加朋友");
		setContentView(R.layout.activity_add_friends);
		
		// User info is read once here, and friendData is not refreshed later in this class.
		friendData = appContext.readUserInfo();
		
		addFriendButton = (IOSButton) findViewById(R.id.addFriendButton);
		addFriendButton.setOnClickListener(new AddFriendSearchListener(this));
		
		friendListView = (ListView) findViewById(R.id.add_friend_list_view);
		
		//通过邮箱添加好友
		ProgressWheel pw = (ProgressWheel)findViewById(R.id.progress_wheel);
		pw.setVisibility(View.VISIBLE);
		pw.startSpinning();
		FriendListHandler friendHandler = new FriendListHandler(this);
		FriendListThread friendThread = new FriendListThread(this,
				friendHandler);
		friendThread.start();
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		friendTask = null;
	}
}

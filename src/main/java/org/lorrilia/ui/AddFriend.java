/*
 * Screen for adding a friend by email address. onCreate starts EmailInviteListThread, which
 * reports to EmailInviteListHandler. The static addFriend shows progress, disables the add button
 * and sends the request on AddFriendThread, whose result goes to AddFriendHandler. Both handlers
 * hold the activity, so the UI fields must be set before either thread starts.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.RegistrationAdapter;
import org.lorrilia.api.FriendApi;
import org.lorrilia.model.UserAccount;
import org.lorrilia.model.UserProfile;

public class AddFriend extends BaseActivity {
	
	Button addFriendButton;
	ListView friendListView;
	
	UserProfile friendData;
	RegistrationAdapter friendAdapter;
	List<UserAccount> friendItems;
	FriendApi friendTask = null;
	
	// shows progress, locks the button and sends the request on a worker thread
	static void addFriend(AddFriend activity, String email, Integer userId, String message) {
		activity.setSupportProgressBarIndeterminateVisibility(true);
		activity.addFriendButton.setEnabled(false);
		// The handler is built first so that the thread has somewhere to post its result. The
		// handler also keeps the email for the reply.
		AddFriendHandler resultHandler = new AddFriendHandler(activity, email);
		new AddFriendThread(activity, email, userId, message, resultHandler).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This works before setContentView because the title view lives in the action bar layout
		// that BaseActivity installs.
		super.setTitleText("通过邮件地址添加朋友");
		setContentView(R.layout.activity_add_friends);
		
		friendData = appContext.readUserInfo();
		
		addFriendButton = (Button) findViewById(R.id.addFriendButton);
		addFriendButton.setOnClickListener(new AddFriendClickListener(this));
		
		friendListView = (ListView) findViewById(R.id.add_friend_list_view);
		
		//通过邮箱添加好友
		setSupportProgressBarIndeterminateVisibility(true);

		EmailInviteListHandler friendHandler = new EmailInviteListHandler(this);
		EmailInviteListThread friendThread = new EmailInviteListThread(this,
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

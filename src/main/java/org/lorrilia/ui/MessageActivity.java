/*
 * Shows the user's messages in a pull-to-refresh list with a load-more footer. Pages are fetched
 * on MessageListLoader threads that report to MessageListHandler, and mergeMessages applies each
 * page to the shared messages list that ProcessingAdapter displays. onCreate builds the list, its
 * listeners and the handler, then requests page 0 with action 1. When the activity stops while
 * logged in with a positive profile id, a background fetch for the user's name starts.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.ProcessingAdapter;
import org.lorrilia.api.RelationApi;
import org.lorrilia.model.UserMessage;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.PullToRefreshListView;

public class MessageActivity extends BaseActivity {

	PullToRefreshListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	Handler handler;
	UserProfile user;
	ProcessingAdapter adapter;
	/**
	 * The same list instance is given to the adapter, so mergeMessages changes it in place rather
	 * than replacing it.
	 */
	List<UserMessage> messages = new ArrayList<UserMessage>();
	int pageIndex = 0;
	int pageSize = 10;
	int loadedCount = 0;
	RelationApi loadTask = null;

	/**
	 * Applies loaded messages: action 1 replaces the list, 2 replaces it and
	 * reports how many messages are new, 3 appends the ones not yet listed.
	 */
	@SuppressWarnings("unchecked")
	static void mergeMessages(MessageActivity activity, int count, Object data, int action) {
		// The data is expected to be a List<UserMessage>; the cast is unchecked.
		List<UserMessage> list = (List<UserMessage>) data;
		switch (action) {
		case 1:
			activity.loadedCount = count;
			activity.messages.clear();
			activity.messages.addAll(list);
			break;
		// Refresh: counts loaded ids that are not in the current list. Example: with ids 1, 2, 3
		// shown and 2, 3, 4, 5 loaded, count becomes 2 and a NewMessagesFound toast reports 2. If
		// the list was empty, the loader's count is kept.
		case 2:
			activity.loadedCount = count;
			if (activity.messages.size() > 0) {
				count = 0;
				for (UserMessage message : list) {
					boolean found = false;
					for (UserMessage shown : activity.messages) {
						if (message.getId().equals(shown.getId())) {
							found = true;
							break;
						}
					}
					if (!found) {
						count++;
					}
				}
			}
			activity.messages.clear();
			activity.messages.addAll(list);
			if (count > 0) {
				UiHelper.showToast(activity, activity.getString(
						R.string.NewMessagesFound, Integer.valueOf(count)));
				break;
			}
			// With no new ids, NoNewMessages is shown and formatted with a count of 0.
			UiHelper.showToast(activity, activity.getString(
					R.string.NoNewMessages, Integer.valueOf(count)));
			break;
		// Append: loadedCount grows by count, and only messages whose id is not already listed are
		// added, so overlapping pages add no duplicates; ids are compared with equals, so they
		// must be non-null.
		case 3:
			activity.loadedCount += count;
			if (activity.messages.size() > 0) {
				for (UserMessage message : list) {
					boolean found = false;
					for (UserMessage shown : activity.messages) {
						if (message.getId().equals(shown.getId())) {
							found = true;
							break;
						}
					}
					if (!found) {
						activity.messages.add(message);
					}
				}
				break;
			}
			// An empty list takes the whole page without checking for duplicates.
			activity.messages.addAll(list);
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setTitleText("我的消息");
		setContentView(R.layout.send_message);

		this.user = this.appContext.readUserInfo();
		this.footerView = getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		this.footerText = ((TextView) this.footerView
				.findViewById(R.id.listview_foot_more));
		this.footerProgress = ((ProgressBar) this.footerView
				.findViewById(R.id.listview_foot_progress));
		this.listView = ((PullToRefreshListView) findViewById(R.id.MessageList));
		// The footer is added before setAdapter, which older Android versions require.
		this.listView.addFooterView(this.footerView);
		this.listView.setOnItemClickListener(new MessageItemClickListener(
				this));
		this.listView.setOnScrollListener(new MessageScrollListener(this));
		this.listView
				.setOnItemLongClickListener(new MessageLongClickListener(this));
		this.listView.setOnRefreshListener(new MessageRefreshListener(this));
		this.adapter = new ProcessingAdapter(this, this.messages);
		this.listView.setAdapter(this.adapter);

		PullToRefreshListView refreshList = this.listView;
		ProcessingAdapter adapter = this.adapter;
		TextView footerText = this.footerText;
		ProgressBar footerProgress = this.footerProgress;
		int pageSize = this.pageSize;
		// The handler receives the page size and the views it updates after each load.
		this.handler = new MessageListHandler(this, pageSize, refreshList,
				adapter, footerText, footerProgress);
		loadMessages(handler, 0, 1);
	}

	final void loadMessages(Handler handler, int pageIndex, int action) {
		// Each call starts a new loader thread and returns at once.
		new MessageListLoader(this, pageIndex, action, handler).start();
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

	public void onStop() {
		super.onStop();
		// Skips the background fetch unless a user is logged in with a positive profile id.
		if (!this.appContext.isLoggedIn()
				|| this.appContext.getProfileId() <= 0)
			return;

		UiHelper.fetchInBackground(this.appContext,
				this.user.getUsername());
	}

	protected void onDestroy() {
		super.onDestroy();
		loadTask = null;
	}

}

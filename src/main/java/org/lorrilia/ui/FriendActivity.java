/*
 * Shows a paged, pull-to-refresh list of friend Visitor records. loadFriends starts a
 * FriendRelationThread with an offset and a load type, and FriendLoadHandler is the handler passed
 * to it. updateFriends merges a loaded page into friends, the list shared with the adapter. Load
 * type 1 replaces the list, type 2 replaces it and toasts how many entries are new, and type 3
 * appends the entries whose ids are not yet present.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.VerificationAdapter;
import org.lorrilia.api.FriendApi;
import org.lorrilia.model.UserProfile;
import org.lorrilia.model.Visitor;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.PullToRefreshListView;

public class FriendActivity extends BaseActivity {
	PullToRefreshListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	Handler refreshHandler;
	UserProfile currentUser;
	private VerificationAdapter friendAdapter;
	RadioGroup groupRadio;
	Visitor selectedFriend;
	/**
	 * Never reassigned, only cleared and refilled, so the adapter built on it in onCreate keeps
	 * the same instance.
	 */
	List<Visitor> friends = new ArrayList<Visitor>();
	int pageOffset = 0;
	int pageSize = 10;
	/**
	 * Set from the reported count on load types 1 and 2, increased by it on type 3.
	 */
	int totalCount = 0;
	FriendApi listTask = null;

	// Merges a loaded page of friends into the list according to the load type
	@SuppressWarnings("unchecked")
	static void updateFriends(FriendActivity activity, int count, Object data,
			int loadType) {
		List<Visitor> list = (List<Visitor>) data;
		switch (loadType) {
		case 1:
			activity.totalCount = count;
			activity.friends.clear();
			activity.friends.addAll(list);
			break;
		case 2:
			activity.totalCount = count;
			// Counts loaded ids not already listed; e.g. existing a, b and loaded b, c, d gives 2.
			// With an empty list the reported count is kept for the toast.
			if (activity.friends.size() > 0) {
				count = 0;
				for (Visitor loaded : list) {
					boolean found = false;
					for (Visitor existing : activity.friends) {
						if (loaded.getId().equals(existing.getId())) {
							found = true;
							break;
						}
					}
					if (!found) {
						count++;
					}
				}
			}
			activity.friends.clear();
			activity.friends.addAll(list);
			if (count > 0) {
				UiHelper.showToast(activity,
						activity.getString(R.string.new_data_toast_message, Integer.valueOf(count)));
			} else {
				UiHelper.showToast(activity,
						activity.getString(R.string.new_data_toast_none, Integer.valueOf(count)));
			}
			break;
		case 3:
			activity.totalCount += count;
			if (activity.friends.size() > 0) {
				// Only unseen ids are appended, so an overlapping page adds no duplicates; each
				// check scans the whole current list.
				for (Visitor loaded : list) {
					boolean found = false;
					for (Visitor existing : activity.friends) {
						if (loaded.getId().equals(existing.getId())) {
							found = true;
							break;
						}
					}
					if (!found) {
						activity.friends.add(loaded);
					}
				}
			} else {
				activity.friends.addAll(list);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("朋友");
		setContentView(R.layout.activity_friend);
		currentUser = appContext.readUserInfo();
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		listView = (PullToRefreshListView) findViewById(R.id.frame_listview_tweet);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		listView.setOnScrollListener(new FriendScrollListener(this));
		listView.setOnItemLongClickListener(new FriendItemLongClickListener(
				this));
		listView.setOnRefreshListener(new FriendRefreshListener(this));
		friendAdapter = new VerificationAdapter(this, friends);
		listView.setAdapter(friendAdapter);
		refreshHandler = new FriendLoadHandler(this, pageSize, listView,
				friendAdapter, footerText, footerProgress);

		// Initial load uses offset 0 and type 1, which replaces the list.
		loadFriends(refreshHandler, 0, 1);
		groupRadio = (RadioGroup) findViewById(R.id.main_foot_radiogroup);
		groupRadio.setOnCheckedChangeListener(new FriendRadioListener(this));
	}

	final void loadFriends(final Handler handler, final int offset,
			final int lvtype) {
		new FriendRelationThread(this, offset, lvtype, handler).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listTask = null;
	}
}

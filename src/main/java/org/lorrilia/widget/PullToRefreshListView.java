/*
 * A ListView whose header row is a pull-down panel driven by a four-state machine. onScroll
 * records whether the list is at its top. onTouchEvent tracks a drag from the top, moves the
 * header by a third of the finger distance and switches between DONE, PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH, entering REFRESHING on release. changeHeaderView shows each state, and
 * onRefreshComplete returns to DONE.
 */
package org.lorrilia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.lorrilia.R;

/**
 * 下拉刷新列表：第0行是刷新头部，拉下超过头部高度再松开即刷新。
 * 使用者自己的滚动监听器要把 onScroll/onScrollStateChanged 转给本控件。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	// 头部状态
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	// 手指移动距离与头部移动距离之比
	private static final int RATIO = 3;

	private LinearLayout headView;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ProgressBar progressBar;

	/**
	 * The header's natural height, measured once in init; a pull at least this long arms the
	 * refresh.
	 */
	private int headContentHeight;
	// 一次触摸中是否已记下起点
	private boolean isRecorded;
	private int startY;
	/**
	 * Updated only through onScroll; 0 means the header row is the first visible one.
	 */
	private int firstItemIndex;
	private int state;

	private OnLoadMoreListener refreshListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating against this list gives the header suitable layout params without attaching it
		// yet.
		headView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);

		// UNSPECIFIED lets the header take its natural height before any layout has run.
		headView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		// A negative top padding equal to its height hides the header above the list.
		headView.setPadding(0, -headContentHeight, 0, 0);
		headView.invalidate();

		// Not selectable, so taps on it are not reported as item clicks.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);

		state = DONE;
		changeHeaderView();
	}

	public void setOnRefreshListener(OnLoadMoreListener listener) {
		refreshListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A start point is recorded only at the top of the list, so drags that begin further
			// down never pull the header.
			if (firstItemIndex == 0 && !isRecorded) {
				startY = (int) event.getY();
				isRecorded = true;
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// PULL_TO_REFRESH here means the drag stopped short; REFRESHING and DONE need nothing
			// on release.
			if (state == PULL_TO_REFRESH) {
				// 拉得不够，收起头部
				state = DONE;
				changeHeaderView();
			} else if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				changeHeaderView();
				onRefresh();
			}
			// Cleared so the next gesture records a fresh start.
			isRecorded = false;
			break;

		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			// Reaching the top in the middle of a gesture takes that position as the start, so
			// continuing to drag pulls the header from there.
			if (!isRecorded && firstItemIndex == 0) {
				startY = tempY;
				isRecorded = true;
			}
			// While REFRESHING, moves only scroll the list and the header stays put.
			if (state != REFRESHING && isRecorded) {
				// With a 60-px header, a 200-px finger move gives pulled 66 and arms the refresh;
				// moving back to 150 gives 50 and disarms it.
				int pulled = (tempY - startY) / RATIO;
				if (state == RELEASE_TO_REFRESH) {
					// Keeps the list at its top while the header is being dragged.
					setSelection(0);
					if (tempY - startY <= 0) {
						state = DONE;
						changeHeaderView();
					} else if (pulled < headContentHeight) {
						state = PULL_TO_REFRESH;
						changeHeaderView();
					}
				} else if (state == PULL_TO_REFRESH) {
					setSelection(0);
					if (tempY - startY <= 0) {
						state = DONE;
						changeHeaderView();
					} else if (pulled >= headContentHeight) {
						state = RELEASE_TO_REFRESH;
						changeHeaderView();
					}
				} else if (tempY - startY > 0) {
					state = PULL_TO_REFRESH;
					changeHeaderView();
				}
				if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
					// pulled 66 with a 60-px header gives padding 6, just past full view; pulled
					// 30 gives -30, so half the header shows.
					headView.setPadding(0, pulled - headContentHeight, 0, 0);
				}
			}
			break;
		}
		// Always passed on so normal scrolling and item clicks still work.
		return super.onTouchEvent(event);
	}

	// 按状态更新头部的文字、进度圈和位置
	private void changeHeaderView() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.pull_to_refresh_release_label);
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			break;
		case REFRESHING:
			// Zero padding holds the whole header in view while refreshing.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		case DONE:
			// Restores the padding that hides the header.
			headView.setPadding(0, -headContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			break;
		}
	}

	private void onRefresh() {
		if (refreshListener != null) {
			// Runs on the main thread, inside the touch event that released the pull.
			refreshListener.onRefresh();
		}
	}

	/**
	 * 刷新结束：收起头部并显示最后更新时间
	 */
	public void onRefreshComplete(String lastUpdated) {
		// Must run on the main thread because it touches views; it is the only way out of
		// REFRESHING.
		lastUpdatedTextView.setText(lastUpdated);
		lastUpdatedTextView.setVisibility(View.VISIBLE);
		state = DONE;
		changeHeaderView();
	}
}

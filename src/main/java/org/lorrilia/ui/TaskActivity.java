/*
 * Builds the task screen by setting the title and layout and spinning the ProgressWheel, then
 * starts a TaskThread that hands its result to a TaskHandler bound to this activity.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.lorrilia.R;
import org.lorrilia.api.PeopleApi;
import org.lorrilia.widget.ProgressWheel;

/**
 * 任务列表：做任务赚取金币
 */
public class TaskActivity extends BaseActivity {

	PeopleApi taskLoader = null;
	ListView taskList;

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setTitleText("任务");
		setContentView(R.layout.activity_task);

		this.taskList = (ListView) findViewById(R.id.task_list);
		// The ring shows until TaskHandler has the list.
		ProgressWheel progress = (ProgressWheel) findViewById(R.id.progress_firends);
		progress.setVisibility(View.VISIBLE);
		progress.startSpinning();
		// The handler is made before the thread so the thread has its receiver when it starts.
		TaskHandler handler = new TaskHandler(this, this);
		new TaskThread(this, handler).start();
	}
}

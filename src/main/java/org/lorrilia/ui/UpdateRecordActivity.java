/*
 * Lets the user fetch paid reading records by email. The field is prefilled from the saved
 * account, and the OK button's listener calls loadRecords. loadRecords shows the spinner and
 * starts a RecordThread, which passes results to a RecordHandler. Row taps go to
 * RecordItemClickListener.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.ItemDetailAdapter;
import org.lorrilia.api.UserApi;
import org.lorrilia.dao.JudgeRecord;

/**
 * 更新批命记录：按邮箱取回已付款的批命订单（RecordThread → RecordHandler），列出并替换本地的
 * 已付记录；点一行即以该人物打开主页。
 */
public class UpdateRecordActivity extends BaseActivity {

	EditText emailInput;
	ListView recordList;
	List<JudgeRecord> records;
	ItemDetailAdapter recordAdapter;
	UserApi queryTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("更新批命记录");
		setContentView(R.layout.activity_update_record);

		emailInput = (EditText) findViewById(R.id.updateorder_et_email);
		// readUserInfo must return a profile here, and its email may still be edited before
		// submitting.
		emailInput.setText(appContext.readUserInfo().getEmail());
		findViewById(R.id.updateorder_btn_ok).setOnClickListener(new EmailSubmitListener(this));
		recordList = (ListView) findViewById(R.id.updateorder_lv_record);
		recordList.setOnItemClickListener(new RecordItemClickListener(this));
	}

	/**
	 * 取回email的已付订单。
	 */
	final void loadRecords(String email) {
		// The spinner is shown before the thread starts so it covers the whole query.
		findViewById(R.id.progress_firends).setVisibility(View.VISIBLE);
		// Trimming means an address copied with stray spaces still queries the same records.
		new RecordThread(this, email.trim(), new RecordHandler(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queryTask = null;
	}
}

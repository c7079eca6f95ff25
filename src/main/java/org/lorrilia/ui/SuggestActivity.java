/*
 * A feedback form. onCreate connects the submit and close buttons to listeners that hold this
 * activity. doSubmit shows the progress wheel and starts SuggestThread with the message and
 * contact address, and SuggestHandler receives the reply.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.api.UserApi;
import org.lorrilia.widget.IOSButton;
import org.lorrilia.widget.ProgressWheel;

/**
 * 意见反馈：联系邮箱和意见内容，通过邮件发给客服
 */
public class SuggestActivity extends BaseActivity {

	EditText contactInput;
	EditText feedbackInput;
	UserApi submitTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("意见反馈");
		setContentView(R.layout.activity_suggest);

		contactInput = (EditText) findViewById(R.id.et_suggest_email);
		feedbackInput = (EditText) findViewById(R.id.et_suggest_content);

		IOSButton submitButton = (IOSButton) findViewById(R.id.btn_suggest_ok);
		submitButton.setOnClickListener(new SuggestSubmitListener(this));
		IOSButton cancelButton = (IOSButton) findViewById(R.id.btn_suggest_cancel);
		cancelButton.setOnClickListener(new SuggestCloseListener(this));
	}

	/**
	 * 显示进度并在后台发送意见，结果交给SuggestHandler
	 */
	public final void doSubmit(AppContext context, String contactMail, String content) {
		ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.publishSubmit);
		progressWheel.setVisibility(View.VISIBLE);
		progressWheel.startSpinning();
		// The handler gets the same AppContext that the thread uses.
		SuggestHandler resultHandler = new SuggestHandler(this, context);
		// The thread takes content before contactMail, the reverse of doSubmit's parameters. Both
		// are Strings, so the compiler would not catch a swap.
		new SuggestThread(this, context, content, contactMail, resultHandler).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		submitTask = null;
	}
}

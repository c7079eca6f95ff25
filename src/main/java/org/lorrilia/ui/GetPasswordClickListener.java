package org.lorrilia.ui;

import android.view.View;
import android.widget.EditText;

import org.lorrilia.R;
import org.lorrilia.update.DateUtil;

final class GetPasswordClickListener implements View.OnClickListener {

	final GetPasswordActivity activity;

	GetPasswordClickListener(GetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final EditText editTextEmail = (EditText) activity
				.findViewById(R.id.regEmailText);
		// The trimmed input is checked against the email pattern and sent; on failure the error
		// sits on the field and focus returns to it.
		if (!DateUtil.isMatch(editTextEmail.getText().toString().trim())) {
			editTextEmail.setError("邮箱地址格式错误");
			editTextEmail.requestFocus();
		} else {
			final String email = editTextEmail.getText().toString().trim();
			GetPasswordActivity.requestPassword(activity, email);
		}

	}
}

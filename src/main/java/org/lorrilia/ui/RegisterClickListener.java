/*
 * Validates the registration form one field at a time and, once all checks pass, builds a
 * UserProfile for activity.doRegister. The checks run in a fixed order and stop at the first
 * failure. That field gets setError and focus, and some also get a toast, so each click reports
 * one problem. The profile combines form values, the social bindings held in the app context, and
 * fixed defaults for a new account.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.UiHelper;

final class RegisterClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegisterClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A trimmed length of 4 already passes; 3 fails.
        if (activity.usernameInput.getText().toString().trim().length() < 4) {
            activity.usernameInput.setError("用户名长度必须大于4位");
            activity.usernameInput.requestFocus();
        } else if (activity.passwordInput.getText().toString().trim().length() < 6) {
            activity.passwordInput.setError("密码长度必须大于6位");
            activity.passwordInput.requestFocus();
        }else if (!DateUtil.isMatch(activity.emailInput.getText().toString().trim())) {
            Toast.makeText(activity, "邮件地址格式错误", Toast.LENGTH_SHORT).show();
            activity.emailInput.setError("邮件地址格式错误");
            activity.emailInput.requestFocus();
        } else if (activity.surnameInput.getText().toString().trim().equals("")) {
            activity.surnameInput.setError("请输入姓");
            activity.surnameInput.requestFocus();
        } else if (activity.givenNameInput.getText().toString().trim().equals("")) {
            activity.givenNameInput.setError("请输入名");
            activity.givenNameInput.requestFocus();
        } else if (activity.refDateInput.getText().toString().trim().equals("")) {
            Toast.makeText(activity, "生日日期不能为空", Toast.LENGTH_SHORT).show();
            activity.refDateInput.setError("生日日期不能为空");
            activity.refDateInput.requestFocus();
        }else if (activity.refDate==null) {
            Toast.makeText(activity, "生日日期不能为空", Toast.LENGTH_SHORT).show();
            activity.refDateInput.setError("生日日期不能为空");
            activity.refDateInput.requestFocus();
        } else {
            RadioGroup sex = (RadioGroup) activity.findViewById(R.id.sexGroup);
            UserProfile user = new UserProfile();
            user.setUsername(activity.usernameInput.getText().toString().trim());
            user.setPassword(activity.passwordInput.getText().toString().trim());
            user.setEmail(activity.emailInput.getText().toString().trim());
            // getCheckedRadioButtonId gives -1 when no button is checked. findViewById then
            // returns null and rb.getText throws, so the group needs a checked button.
            RadioButton rb = (RadioButton) activity.findViewById(sex.getCheckedRadioButtonId());
            user.setSex(rb.getText().toString().trim());
            // The birthday string comes from DateFormatter and the hour from refDate; the minute
            // is always "0".
            user.setBirthday(DateFormatter.formatDate(activity.refDate));
            user.setHour(String.valueOf(activity.refDate.getHour()));
            user.setMinute("0");
            user.setXing(activity.surnameInput.getText().toString().trim());
            user.setMing(activity.givenNameInput.getText().toString().trim());
            user.setCreditip("");
            // Social fields copy the bindings currently held in the app context into the new
            // profile.
            user.setQQ(activity.appContext.getQq());
            user.setWechat(activity.appContext.getWechat());
            user.setSina(activity.appContext.getSina());
            user.setFacebook(activity.appContext.getFacebook());
            // Fixed values for a new account: zero counters, empty face, location and creditip,
            // status "1", and both timestamps set to the time of the click.
            user.setGrade("普通会员");
            user.setTask(0);
            user.setFace("");
            user.setLastLogin(UiHelper.currentTimestamp());
            user.setLocation("");
            user.setCredit(0);
            user.setStatus("1");
            user.setGradeId(0);
            user.setGradeValid(UiHelper.currentTimestamp());
            user.setFans(0);
            user.setIsRememberMe("1");
            user.setFollowers(0);
            user.setRelation(0);
            // The created time is still unset at this point; RegisterThread stamps it just before
            // sending.
            activity.doRegister(user);
        }
    }
}

/*
 * Shows the stored profile for viewing and editing. Account, grade, tasks, credit and friend count
 * are shown as labels, while name, birthday, email and sex can be edited. The birthday is kept as
 * a LunarDate in birthDate. The pick button goes through BirthdayPickClickListener, and
 * onActivityResult replaces the date with the one picked and rewrites birthdayInput. The save
 * listener receives the two name fields and the sex group.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import org.lorrilia.R;
import org.lorrilia.api.UserApi;
import org.lorrilia.model.LunarDate;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;
import org.lorrilia.widget.IOSButton;

public class ModifyUserInfoActivity extends BaseActivity {

LunarDate birthDate;
EditText birthdayInput;

UserApi task;

public ModifyUserInfoActivity()
{
	this.task = null;
	this.birthDate = null;
}

protected void onCreate(Bundle paramBundle)
{
	super.onCreate(paramBundle);
	setTitleText("用户信息");
	setContentView(R.layout.user_info);
	UserProfile localUser = this.appContext.readUserInfo();

	TextView loginName = (TextView)findViewById(R.id.UserInfo_LoginName);
	loginName.setText(String.format("帐号：%s", localUser.getUsername()));

	TextView gradeText = (TextView)findViewById(R.id.UserInfo_Grade);
	gradeText.setText(localUser.getGrade());

	TextView gradeValid = (TextView)findViewById(R.id.UserInfo_GradeValidMonth);
	// The expiry label is filled only for grade ids above 1; otherwise it keeps its layout text.
	if (localUser.getGradeId().intValue() > 1) {
		gradeValid.setText(DateUtil.reformatDateTime(localUser.getGradeValid()));
	}
	TextView taskText = (TextView)findViewById(R.id.UserInfo_TaskNo);
	taskText.setText(String.format("%s个待做任务", localUser.getTask()));

	TextView creditText = (TextView)findViewById(R.id.UserInfo_CreditNo);
	creditText.setText(String.format("共有%s个金币", localUser.getCredit()));

	TextView relText = (TextView)findViewById(R.id.UserInfo_RelationNo);
	relText.setText(String.format("共有%s个好友", localUser.getRelation()));

	EditText xingText = (EditText)findViewById(R.id.UserInfo_Surname);
	xingText.setText(localUser.getXing());

	EditText mingText = (EditText)findViewById(R.id.UserInfo_Name);
	mingText.setText(localUser.getMing());

	this.birthdayInput = (EditText)findViewById(R.id.UserInfo_Birth);
	// Built from the string "birthday hour:minute:0"; for example, a birthday B with hour 8 and
	// minute 30 gives "B 8:30:0".
	this.birthDate = new LunarDate(String.format("%s %s:%s:0",
			localUser.getBirthday(),
			localUser.getHour(),
			localUser.getMinute()));
	this.birthdayInput.setText(birthDate.format());

	EditText emailText = (EditText)findViewById(R.id.UserInfo_Email);
	emailText.setText(localUser.getEmail());

	RadioButton maleButton = (RadioButton)findViewById(R.id.UserInfo_Male);
	RadioButton femaleButton = (RadioButton)findViewById(R.id.UserInfo_Female);
	RadioGroup sexGroup = (RadioGroup)findViewById(R.id.UserInfo_Sex);
	// Only an exact match on the fixed string checks the male button, and any other value checks
	// female; getSex must be non-null.
	if (localUser.getSex().equals("男")) {
		maleButton.setChecked(true);
		femaleButton.setChecked(false);
	} else {
		femaleButton.setChecked(true);
		maleButton.setChecked(false);
	}
	IOSButton saveButton = (IOSButton)findViewById(R.id.UserInfo_Save);
	IOSButton cancelButton = (IOSButton)findViewById(R.id.UserInfo_Cancel);
	ImageButton pickButton = (ImageButton)findViewById(R.id.PickBaziButton);
	// The birthday is not passed here; it stays reachable through the activity's birthDate field.
	saveButton.setOnClickListener(new ProfileSaveClickListener(this, xingText, mingText, sexGroup));
	cancelButton.setOnClickListener(new ModifyUserInfoCancelListener(this));
	pickButton.setOnClickListener(new BirthdayPickClickListener(this));
}

public boolean onOptionsItemSelected(MenuItem paramMenuItem)
{
	boolean bool1;
	switch (paramMenuItem.getItemId())
	{
	case android.R.id.home:
		finish();
		bool1 = true;
		break;
	default:
		bool1 = super.onOptionsItemSelected(paramMenuItem);
	}
	return bool1;
}

protected void onActivityResult (int requestCode, int resultCode, Intent data)
{
	// Only -1, the value of Activity.RESULT_OK, is handled; it takes the LunarDate from the
	// "RefDate" extra. Other results leave birthDate unchanged.
	switch (resultCode)
	{
	case -1:
		this.birthDate = (LunarDate)data.getSerializableExtra("RefDate");
		this.birthdayInput.setText(this.birthDate.format());
		break;
	}
}

protected void onDestroy()
{
	super.onDestroy();
	this.task = null;
}
}

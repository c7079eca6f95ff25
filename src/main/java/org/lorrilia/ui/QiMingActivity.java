/*
 * Collects the surname, optional required and excluded characters, gender, birthday and name
 * length, then runs the query through NameQueryThread. NameListHandler fills nameGrid with the
 * reply. The birthday arrives from the date picker through onActivityResult. The listeners created
 * in onCreate hold this activity and act on it when clicked.
 */
package org.lorrilia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.api.GoodNameApi;
import org.lorrilia.model.LunarDate;
import org.lorrilia.model.NameScore;
import org.lorrilia.widget.IOSButton;
import org.lorrilia.widget.ProgressWheel;

/**
 * 起名：填姓、性别、生日和名的字数，查出带评分的名字，点一个名字看它的姓名评测
 */
public class QiMingActivity extends BaseActivity {
	EditText surnameInput;
	/** 名中要有的字，可不填 */
	EditText fixedCharInput;
	/** 名中不要的字，可不填 */
	EditText excludedCharsInput;
	EditText refDateInput;
	/**
	 * Set only by a confirmed picker result, and null until then.
	 */
	LunarDate refDate;
	RadioGroup genderGroup;
	Spinner sectionSpinner;
	GridView nameGrid;
	List<NameScore> nameList;
	/**
	 * Created by NameQueryThread on its first run and reused by later queries.
	 */
	GoodNameApi nameRepository = null;
	View resultPanel;
	View emptyPanel;
	/** 结果区展开时为true，点一下收起 */
	boolean firstLaunch = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("宝宝起名");
		setContentView(R.layout.activity_qiming);

		surnameInput = (EditText) findViewById(R.id.qiming_surname);
		fixedCharInput = (EditText) findViewById(R.id.qiming_fixed_char);
		excludedCharsInput = (EditText) findViewById(R.id.qiming_excluded_chars);
		refDateInput = (EditText) findViewById(R.id.qiming_birthday);
		genderGroup = (RadioGroup) findViewById(R.id.rp_user_sex);
		sectionSpinner = (Spinner) findViewById(R.id.qiming_word_count);
		nameGrid = (GridView) findViewById(R.id.qiming_name_grid);
		resultPanel = findViewById(R.id.qiming_result_panel);
		emptyPanel = findViewById(R.id.qiming_empty_panel);

		ImageButton pickDateButton = (ImageButton) findViewById(R.id.qiming_pick_date);
		pickDateButton.setOnClickListener(new DatePickerClickListener(this));
		IOSButton submitButton = (IOSButton) findViewById(R.id.qiming_submit);
		submitButton.setOnClickListener(new NameSubmitListener(this));
		IOSButton toggleButton = (IOSButton) findViewById(R.id.qiming_toggle);
		toggleButton.setOnClickListener(new ToggleLayoutListener(this));
	}

	/**
	 * 在后台查名字，结果由NameListHandler填进nameGrid
	 */
	final void submitName(String surname, String fixedChar, String excludedChars, String gender,
			String birthday, int wordCount) {
		// The wheel is started before the thread, so it is visible for the whole request.
		ProgressWheel wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		wheel.setVisibility(View.VISIBLE);
		wheel.startSpinning();
		// A new thread and a new handler are made for each submit. The arguments are reordered for
		// the thread's constructor, with birthday moved to second place.
		new NameQueryThread(this, surname, birthday, fixedChar, excludedChars, gender, wordCount,
				new NameListHandler(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is accepted, so the picker must be started with 0. A canceled picker
		// leaves refDate and the field as they were.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// The extra is the date that DatePickerConfirmListener stored under RefDate.
			refDate = (LunarDate) data.getSerializableExtra("RefDate");
			refDateInput.setText(refDate.format());
		}
	}
}

/*
 * Hosts the date-selection screen and starts its three background lookups. In range mode, onClick
 * validates the start and end dates and runs LuckyDayThread, whose handler fills resultList. In
 * the other mode it runs a single-time detail lookup through loadDetail, and reloads the hour list
 * through loadHourList when the month changes. Each lookup shows the activity's progress wheel
 * before starting a thread and relies on the matching handler to hide it. The fields type,
 * startDate, endDate, year and month are shared with those threads and with HourItemClickListener.
 */
package org.lorrilia.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.IOSButton;
import org.lorrilia.widget.ProgressWheel;

public final class DivinationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The date inputs and pickTarget are static, so they are shared across instances and refer to
     * the views of the most recently created view. pickTarget is 1 when the start-date button
     * opened the picker and 2 for the end-date button.
     */
    static EditText startDateInput;
    static EditText endDateInput;
    static int pickTarget = 1;
    /**
     * year and month hold the last month whose hour list was requested; month uses Calendar's
     * zero-based numbering. year starts at 0, so the first lookup for a real date loads the list.
     */
    int year = 0;
    int month = 0;
    String startDate = "";
    String endDate = "";
    /**
     * type holds the English code taken from R.array.int_room_type_en for the chosen direction.
     * LuckyDayThread reads it, startDate and endDate straight from this fragment.
     */
    String type = "";
    RadioGroup directionGroup;
    View rootView;
    IOSButton startDateButton;
    IOSButton endDateButton;
    Spinner hourSpinner;
    TextView statusText;
    ListView resultList;
    LinearLayout hintLayout;
    LinearLayout container;
    IOSButton searchButton;
    private Spinner directionSpinner;
    private IOSButton compassButton;

    // Inflates the given layout and shows it in the container in place of the current content
    static void replaceContainer(DivinationFragment fragment, int layoutId, View view) {
        // The parent is passed only for layout parameters, with attachToRoot false. The content is
        // then added to container by hand after the old children are removed.
        View content = LayoutInflater.from(view.getContext()).inflate(layoutId, (ViewGroup) view.getParent(), false);
        fragment.container.removeAllViews();
        fragment.container.addView(content);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(org.lorrilia.R.layout.fragment_divination, null);
        // A missing network only shows a toast; the screen is still built and returned.
        if (!appContext.isNetworkAvailable()) {
            UiHelper.showToastRes(rootView.getContext(), org.lorrilia.R.string.network_error);
        }

        statusText = (TextView) rootView.findViewById(org.lorrilia.R.id.status_text);
        directionSpinner = (Spinner) rootView.findViewById(org.lorrilia.R.id.direction_spinner);

        startDateInput = (EditText) rootView.findViewById(org.lorrilia.R.id.phone_input);
        endDateInput = (EditText) rootView.findViewById(org.lorrilia.R.id.email_input);

        startDateButton = (IOSButton) rootView.findViewById(org.lorrilia.R.id.start_date_search);
        startDateButton.setOnClickListener(this);

        endDateButton = (IOSButton) rootView.findViewById(org.lorrilia.R.id.end_date_search);
        endDateButton.setOnClickListener(this);

        compassButton = (IOSButton) rootView.findViewById(org.lorrilia.R.id.compass_button);
        compassButton.setOnClickListener(this);

        searchButton = (IOSButton) rootView.findViewById(org.lorrilia.R.id.diet_select);
        searchButton.setOnClickListener(this);

        appContext.setState(4);

        resultList = (ListView) rootView.findViewById(org.lorrilia.R.id.luck_list);
        hintLayout = (LinearLayout) rootView.findViewById(org.lorrilia.R.id.select_layout);
        resultList.setOnItemClickListener(new HourItemClickListener(this));
        // The initial direction comes from the intent's "Direction" extra and defaults to position
        // 0. Passing true animates the change.
        directionSpinner.setSelection(super.getActivity().getIntent().getIntExtra("Direction", 0), true);

        // container is the layout that replaceContainer empties and refills.
        this.container = (LinearLayout) rootView.findViewById(org.lorrilia.R.id.calendar_layout);
        directionGroup = (RadioGroup) rootView.findViewById(org.lorrilia.R.id.switcher);
        directionGroup.setOnCheckedChangeListener(new ModeSwitchListener(this, rootView));

        return rootView;
    }

    /**
     * Shows and spins the wheel, then starts a DetailThread whose DetailHandler hides the wheel
     * and fills children of the given view. Every call makes a new thread and handler, so several
     * lookups can run at once and their replies are applied in arrival order.
     */
    final void loadDetail(String direction, String displayTime, View view) {
        ProgressWheel progressWheel = (ProgressWheel) ((MainActivity) getActivity()).findViewById(org.lorrilia.R.id.progress_wheel);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();
        DetailHandler detailHandler = new DetailHandler(this, view);
        DetailThread detailThread = new DetailThread(this, direction, displayTime, detailHandler);
        detailThread.start();
    }

    /**
     * Follows the same pattern as loadDetail, but for the hour list. The callers shown here call
     * it only when the year or month changes.
     */
    final void loadHourList(Date date, View view) {
        ProgressWheel progressWheel = (ProgressWheel) ((MainActivity) getActivity()).findViewById(org.lorrilia.R.id.progress_wheel);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();
        HourListHandler hourListHandler = new HourListHandler(this, view);
        HourListThread hourListThread = new HourListThread(this, date, hourListHandler);
        hourListThread.start();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("deprecation")
    public final void onClick(View v) {
        Date selectedTime;
        if (v == searchButton) {
            // The button text selects the mode: when it reads "开始择日" a date-range search runs,
            // otherwise a single date and hour is looked up.
            if (searchButton.getText().equals("开始择日")) {
                try {
                    // The spinner position indexes the English code array, so the spinner entries
                    // and this array must list directions in the same order.
                    type = getResources().getStringArray(org.lorrilia.R.array.int_room_type_en)[directionSpinner.getSelectedItemPosition()];
                    // Checks run in order: empty start, empty end, start after end, then span too
                    // long. The first failure shows a five-second toast and stops; equal start and
                    // end dates pass.
                    if (startDateInput.getText().toString().trim().equals("")) {
                        UiHelper.showToastWithDuration(appContext, "请设置择日起始日期", 5000);
                        startDateInput.setError("请设置择日起始日期");
                    } else {
                        startDate = startDateInput.getText().toString().trim();
                        if (endDateInput.getText().toString().trim().equals("")) {
                            UiHelper.showToastWithDuration(appContext, "请设置择日结束日期", 5000);
                            endDateInput.setError("请设置择日结束日期");
                        } else {
                            endDate = endDateInput.getText().toString().trim();

                            // Text not in yyyy-MM-dd form throws ParseException, which the catch
                            // below only logs, so the click ends with no search. SimpleDateFormat
                            // is lenient by default, so a month of 13 rolls into January of the
                            // next year instead of failing.
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            Date startDate_dt = df.parse(startDate);
                            Date endDate_dt = df.parse(endDate);
                            if (startDate_dt.after(endDate_dt)) {
                                UiHelper.showToastWithDuration(appContext, "择日结束日期必须大于起始日期", 5000);
                            } else {
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(startDate_dt);
                                // The end may be at most 13 calendar months after the start. A
                                // start on day D of month M allows an end up to day D of month M+1
                                // in the following year, and an end one day later is refused. When
                                // that target month is shorter, Calendar clamps D to its last day.
                                cal.add(Calendar.MONTH, 13);
                                if (cal.getTime().before(endDate_dt)) {
                                    UiHelper.showToastWithDuration(appContext, "择日时间跨度不能大于一年", 5000);
                                } else {
                                    ProgressWheel progressWheel = (ProgressWheel) ((MainActivity) getActivity()).findViewById(org.lorrilia.R.id.progress_wheel);
                                    progressWheel.setVisibility(View.VISIBLE);
                                    progressWheel.startSpinning();
                                    // The handler is created here on the UI thread, so it binds to
                                    // the main looper and its replies run where views may be
                                    // changed.
                                    LuckyDayHandler luckyDayHandler = new LuckyDayHandler(this);
                                    LuckyDayThread luckyDayThread = new LuckyDayThread(this, luckyDayHandler);
                                    luckyDayThread.start();
                                }
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                if (startDateInput.getText().toString().trim().equals("")) {
                    UiHelper.showToast(appContext, "请设定日期");
                    startDateInput.setError("请设定日期");
                } else {
                    startDate = startDateInput.getText().toString().trim();
                    // The hour is the spinner position times 2, so position 0 gives hour 0 and
                    // position 5 gives hour 10.
                    String dateTime = String.format("%s %s", startDateInput.getText(), hourSpinner.getSelectedItemPosition() * 2);
                    DateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd HH");
                    // df produces the display form that is sent to the detail lookup.
                    // HourItemClickListener parses row tags with this same pattern.
                    DateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH时");
                    selectedTime = null;
                    try {
                        selectedTime = hourFormat.parse(dateTime);
                    } catch (ParseException e) {
                        // A date not in yyyy-MM-dd form ends the click here with no lookup started.
                        e.printStackTrace();
                        return;
                    }

                    // type is refreshed here too, so later taps in the result list reuse this
                    // direction through fragment.type.
                    type = getResources().getStringArray(org.lorrilia.R.array.int_room_type_en)[directionSpinner.getSelectedItemPosition()];
                    loadDetail(type, df.format(selectedTime), rootView);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(selectedTime);
                    // The hour list is reloaded only when the year or month differs from the last
                    // one requested. Changing only the day or hour keeps the current list.
                    if (year != cal.get(Calendar.YEAR) || month != cal.get(Calendar.MONTH)) {
                        year = cal.get(Calendar.YEAR);
                        month = cal.get(Calendar.MONTH);
                        loadHourList(selectedTime, rootView);
                    }
                }
            }

        } else if (v == compassButton) {
            UiHelper.startActivityClass(appContext, CompassActivity.class);
        } else if (v == startDateButton) {
            // Opening the start picker clears errors on both inputs, while the end picker clears
            // only the end input.
            pickTarget = 1;
            new DatePickerFragment().show(super.getActivity().getSupportFragmentManager(), "datePicker");
            startDateInput.setError(null);
            endDateInput.setError(null);
        } else if (v == endDateButton) {
            pickTarget = 2;
            new DatePickerFragment().show(super.getActivity().getSupportFragmentManager(), "datePicker");
            endDateInput.setError(null);
        }
    }
}

/*
 * Runs a compass screen: two sensor listeners are registered while the activity is in the
 * foreground, and a CompassUpdater runnable is posted to the main-thread handler 20 ms after each
 * resume. The static helpers take the activity as a parameter rather than using this, so the
 * listener and updater objects built with this activity in the field initialisers can call them.
 * updateDirectionViews turns the negated azimuth into a 0–360 rotation and shows compass-point
 * icons and image-based digits for it. updateDirectionIndex reduces the same heading to a sector
 * from 0 to 7. The confirm button sends that sector to MainActivity, once the direction label
 * holds something other than its placeholder prompt.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.MenuItem;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.IOSButton;

public class CompassActivity extends BaseActivity implements View.OnClickListener {
	FrameLayout frameLayout;
	View panelView;
	CompassView compassView;
	LinearLayout directionIcons;
	LinearLayout degreeDigits;
	BubbleLevelView bubbleLevelView;
	SensorManager accelManager;
	private SensorManager sensorManager;
	private Sensor orientationSensor;
	float previousAzimuth;
	float azimuth;
	AccelerateInterpolator interpolator;
	/**
	 * True from onCreate until onResume and again after onPause; false only while the screen is in
	 * the foreground.
	 */
	boolean paused;
	private TextView titleText;
	TextView directionText;
	ToggleButton lockToggle;
	private IOSButton confirmButton;
	private final float unitScale = 1.0F;
	/**
	 * Heading in [0, 360) last computed by updateDirectionViews; the digits shown are its integer
	 * part.
	 */
	float rotation = 0.0F;
	protected final Handler handler = new Handler();
	int defaultAngle = 45;
	/**
	 * Sector 0–7 written by updateDirectionIndex and sent as the Direction extra on confirm.
	 */
	Integer directionIndex = 0;
	double tiltX = 0d;
	double tiltY = 0d;

	/**
	 * Built with this activity before onCreate runs; onResume posts it and onPause removes it.
	 */
	protected Runnable refreshTask = new CompassUpdater(this);
	@SuppressWarnings("deprecation")
	private final SensorListener accelListener = new CompassSensorListener(this);
	private SensorEventListener orientationListener = new CompassRotationSensorListener(this);

	// Brings an angle into the range [0, 360)
	static float normalizeDegree(float degree) {
		// Adding 720 keeps the dividend positive for inputs above -720, since Java's % keeps the
		// sign of the dividend: -30 gives 690 % 360 = 330.
		return (720.0F + degree) % 360.0F;
	}

	// The phone counts as level when both tilt values are close to zero
	static boolean isLevel(CompassActivity activity) {
		return Math.abs(activity.tiltX) < 0.5 && Math.abs(activity.tiltY) < 0.5;
	}

	// Maps the current heading to one of eight 45 degree sectors
	static Integer updateDirectionIndex(CompassActivity activity) {
		Integer index = 0;
		// The azimuth is negated before wrapping; e.g. azimuth 90 gives (-90 + 720) % 360 = 270,
		// which falls in sector 6.
		float heading = (activity.azimuth * -1.0F + 720.0F) % 360.0F;
		if (heading > 22.5F && heading < 67.5F) {
			index = 1;
		} else if (heading > 67.5F && heading < 112.5F) {
			index = 2;
		} else if (heading > 112.5F && heading < 157.5F) {
			index = 3;
		} else if (heading > 157.5F && heading < 202.5F) {
			index = 4;
		} else if (heading > 202.5F && heading < 247.5F) {
			index = 5;
		} else if (heading > 247.5F && heading < 292.5F) {
			index = 6;
		} else if (heading > 292.5F && heading < 337.5F) {
			index = 7;
		} else if (heading < 22.5F) {
			index = 0;
		}
		activity.directionIndex = index;
		return index;
	}

	// Shows the direction icons and the heading in degrees
	static void updateDirectionViews(CompassActivity activity) {
		ImageView northView = null;
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
		// Both rows are emptied first because every call rebuilds them from scratch; without this,
		// icons and digits would pile up on each refresh.
		activity.directionIcons.removeAllViews();
		activity.degreeDigits.removeAllViews();
		activity.rotation = (activity.azimuth * -1.0F + 720.0F) % 360.0F;
		ImageView eastView;
		ImageView westView;
		// East and west exclude each other, and so do north and south below, so at most two icons
		// show: 45 yields east plus north, 100 only east, 200 only south.
		if (activity.rotation > 22.5F && activity.rotation < 157.5F) {
			eastView = new ImageView(activity);
			eastView.setImageResource(R.drawable.compass_east);
			eastView.setLayoutParams(layoutParams);
			westView = null;
		} else if (activity.rotation > 202.5F && activity.rotation < 337.5F) {
			westView = new ImageView(activity);
			westView.setImageResource(R.drawable.compass_west);
			westView.setLayoutParams(layoutParams);
			eastView = null;
		} else {
			westView = null;
			eastView = null;
		}
		ImageView southView;
		if (activity.rotation > 112.5F && activity.rotation < 247.5F) {
			southView = new ImageView(activity);
			southView.setImageResource(R.drawable.compass_south);
			southView.setLayoutParams(layoutParams);
		} else if (!(activity.rotation < 67.5) && !(activity.rotation > 292.5F)) {
			southView = null;
		} else {
			northView = new ImageView(activity);
			northView.setImageResource(R.drawable.compass_north);
			northView.setLayoutParams(layoutParams);
			southView = null;
		}
		if (eastView != null) {
			activity.directionIcons.addView(eastView);
		}
		if (westView != null) {
			activity.directionIcons.addView(westView);
		}
		if (southView != null) {
			activity.directionIcons.addView(southView);
		}
		if (northView != null) {
			activity.directionIcons.addView(northView);
		}
		// Digits are added most significant first; hasHundreds forces the tens digit, so 305
		// prints 3, 0, 5 instead of 3, 5, while 7 prints only 7.
		int degrees = (int) activity.rotation;
		boolean hasHundreds;
		if (degrees >= 100) {
			activity.degreeDigits.addView(activity.digitView(degrees / 100));
			degrees %= 100;
			hasHundreds = true;
		} else {
			hasHundreds = false;
		}
		if (degrees >= 10 || hasHundreds) {
			activity.degreeDigits.addView(activity.digitView(degrees / 10));
			degrees %= 10;
		}
		activity.degreeDigits.addView(activity.digitView(degrees));
		ImageView degreeView = new ImageView(activity);
		degreeView.setImageResource(R.drawable.compass_degree);
		degreeView.setLayoutParams(layoutParams);
		activity.degreeDigits.addView(degreeView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("使用罗盘定向");
		setContentView(R.layout.activity_compass);
		titleText = (TextView) findViewById(R.id.tvDesc);
		directionText = (TextView) findViewById(R.id.tvOrientation);
		frameLayout = (FrameLayout) findViewById(R.id.flPrompt);
		confirmButton =  (IOSButton) findViewById(R.id.btnOK);
		confirmButton.setOnClickListener(this);
		lockToggle = (ToggleButton) findViewById(R.id.tbDirection);
		lockToggle.setOnCheckedChangeListener(new LockOrientationCheckListener(this));
		previousAzimuth = 0.0F;
		azimuth = 0.0F;
		interpolator = new AccelerateInterpolator();
		// Stays true until onResume, since no sensor is registered yet.
		paused = true;
		panelView = findViewById(R.id.view_compass);
		compassView = (CompassView) findViewById(R.id.compass_pointer);
		directionIcons = (LinearLayout) findViewById(R.id.layout_direction);
		degreeDigits = (LinearLayout) findViewById(R.id.layout_angle);
		compassView.setImageResource(R.drawable.compass_dial);
		// The orientation sensor may be absent on a device, in which case it is null and onResume
		// and onPause skip that listener.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		orientationSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(1);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(1);
		bubbleLevelView = (BubbleLevelView) findViewById(R.id.mainView);
		// Same system service as sensorManager, kept in its own field for the legacy
		// SensorListener registration.
		accelManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	public void onClick(View view) {
		// Confirming needs a direction: if the label still shows its placeholder prompt or is
		// blank, a toast asks the user to lock the direction first and nothing else happens.
		if (view == this.confirmButton) {
			if (this.directionText.getText().toString().trim()
					.equals("坐向：按锁定方向键可获取") || this.directionText.getText().toString().trim().equals("")) {
				UiHelper.showToast(this.appContext, "请放置好手机，锁定方向后，再按确定键");
				return;
			}
			// Sets the application state to 4 before launching MainActivity with the sector 0–7.
			this.appContext.setState(4);
			Intent intent = new Intent(CompassActivity.this, MainActivity.class);
			intent.putExtra("Direction", this.directionIndex);
			CompassActivity.this.startActivity(intent);
		} else {
			view = this.frameLayout;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the deprecated SensorListener API with the SENSOR_ORIENTATION flag; onPause
		// unregisters it.
		accelManager.registerListener(accelListener,
				SensorManager.SENSOR_ORIENTATION);
		// Rate 1 is SensorManager.SENSOR_DELAY_GAME.
		if (orientationSensor != null)
			sensorManager.registerListener(orientationListener,
					orientationSensor, 1);
		this.paused = false;
		// The first refresh runs 20 ms after resuming, after paused has been cleared.
		handler.postDelayed(this.refreshTask, 20L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		accelManager.unregisterListener(accelListener);
		this.paused = true;
		// The redraw loop ends here; onResume posts it again once.
		handler.removeCallbacks(refreshTask);
		if (orientationSensor != null)
			sensorManager.unregisterListener(orientationListener);
	}

	/**
	 * Returns a wrap-content image for one decimal digit; a value outside 0–9 gets no image, but
	 * the callers only pass 0–9 because the rotation is below 360.
	 */
	private ImageView digitView(int digit) {
		ImageView imageView = new ImageView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
		switch (digit) {
		case 0:
			imageView.setImageResource(R.drawable.compass_number_0);
			break;
		case 1:
			imageView.setImageResource(R.drawable.compass_number_1);
			break;
		case 2:
			imageView.setImageResource(R.drawable.compass_number_2);
			break;
		case 3:
			imageView.setImageResource(R.drawable.compass_number_3);
			break;

		case 4:
			imageView.setImageResource(R.drawable.compass_number_4);
			break;

		case 5:
			imageView.setImageResource(R.drawable.compass_number_5);
			break;

		case 6:
			imageView.setImageResource(R.drawable.compass_number_6);
			break;

		case 7:
			imageView.setImageResource(R.drawable.compass_number_7);
			break;

		case 8:
			imageView.setImageResource(R.drawable.compass_number_8);
			break;

		case 9:
			imageView.setImageResource(R.drawable.compass_number_9);
			break;
		}
		imageView.setLayoutParams(layoutParams);
		return imageView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home button closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}

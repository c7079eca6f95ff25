/*
 * Turns the prize pool counts into one spin. For code 0 with six counts, it refills
 * activity.remainingPrizes with sectors[j] repeated counts[j] times, draws a uniform random entry,
 * and spins activity.wheelView to that sector. Codes 1 and -1 show error toasts.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;

// Handler that processes the prize pool configuration result: fills the pool and spins to a random prize
final class WheelResultHandler extends Handler {

	// Reference to the parent activity
	final CircleActivity activity;
	// Sector of each prize slot, in the order of the pool counts
	final Integer[] sectors;

	WheelResultHandler(CircleActivity activity, Integer[] sectors) {
		this.activity = activity;
		this.sectors = sectors;
	}

	@Override
	public final void handleMessage(Message message) {
		// Enable the draw (spin) button
		this.activity.drawButton.setEnabled(true);

		if (message.what == 0) {
			// Prize pool data loaded successfully
			Integer[] counts = (Integer[]) message.obj;
			// The button has already been enabled for every outcome; it is disabled again only
			// when a spin starts below.
			if (counts.length == 6) {
				// Initialize the remaining prizes pool
				this.activity.remainingPrizes.clear();

				// Example: counts 10, 10, 5, 0, 0, 0 build 25 entries. Indexes 0-9 give
				// sectors[0], 10-19 give sectors[1] and 20-24 give sectors[2], so the odds are 10,
				// 10 and 5 in 25.
				int total = 0;
				// Add the prizes to the remaining prizes pool based on their quantities
				for (int j = 0; j < 6; j++) {
					// sectors must hold at least six entries, and a total of zero makes
					// Random.nextInt below throw IllegalArgumentException.
					total += counts[j].intValue(); // Total count of prize slots
					for (int k = 0; k < counts[j].intValue(); k++) {
						// Put the prize sector in the remaining prize pool
						this.activity.remainingPrizes.add(this.sectors[j]);
					}
				}

				// Draw a random prize from the remaining prize pool
				int index = new Random().nextInt(total);

				// Disable the draw button, and pause any ongoing wheel spinning
				this.activity.drawButton.setEnabled(false);
				// spinTo runs between the two setPaused calls, so the animation thread resumes
				// only after the new target angle is in place.
				this.activity.wheelView.setPaused(true);

				// Spin the wheel to the chosen random prize result
				Integer prize = this.activity.remainingPrizes.get(index);
				this.activity.wheelView.spinTo(prize.intValue());
				this.activity.wheelView.setPaused(false);
			} else {
				// Data format mismatch: show error
				UiHelper.showToast(this.activity.appContext, "获取奖金出错，请稍候再试");
			}
		} else if (message.what == 1) {
			// Failure with a detail message: show it after the prefix text
			UiHelper.showToast(this.activity.appContext, this.activity.getString(R.string.msg_login_fail) + message.obj);
		} else if (message.what == -1) {
			// Request failed: show generic error
			UiHelper.showToast(this.activity.appContext, this.activity.appContext.getString(R.string.http_host_error));
		}
	}
}

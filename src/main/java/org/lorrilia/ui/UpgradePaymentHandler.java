/*
 * Finishes a membership upgrade on the Payment screen when the check reply arrives, first hiding
 * the spinner. On code 0 it applies the upgrade to the profile, passes the profile to login and
 * closes the screen. Codes 1 and -1 show the same failure toast.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.PaymentHelper;
import org.lorrilia.update.UiHelper;

final class UpgradePaymentHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		payment.findViewById(R.id.pw_spinner).setVisibility(View.INVISIBLE);
		if (message.what == 0) {
			PaymentHelper.upgradeMember(order, payType);
			// Only a months value of 4 deducts credit: with 800 credit, payType 3 leaves 300 and
			// any other type leaves 500.
			if (months == 4) {
				// 500 points for type 3, otherwise 300
				int credits = 0;
				if (payType == 3)
					credits = 500;
				else
					credits = 300;
				order.setCredit(order.getCredit()
						- credits);
			}

			payment.appContext.login(order);

			UiHelper.showToast(payment
					.getBaseContext(), "帐号升级支付成功");
			payment.finish();
		} else if (message.what == 1)
			UiHelper.showToast(payment
					.getBaseContext(), "帐号升级支付失败");
		else if (message.what == -1)
			UiHelper.showToast(payment
					.getBaseContext(), "帐号升级支付失败");
	}

	final Payment payment;
	final UserProfile order;
	final int payType;
	final int months;

	UpgradePaymentHandler(Payment payment1, UserProfile userprofile,
			int i, int j) {
		super();
		payment = payment1;
		order = userprofile;
		payType = i;
		months = j;
	}
}

package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.UiHelper;

final class UpgradePaymentHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		payment.findViewById(2131558463).setVisibility(4);
		if (message.what == 0) {
			DateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date today = Calendar.getInstance().getTime();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(today);
			calendar.add(Calendar.DATE, 1);
			if (order.getGradeId().intValue() < 2) {
				switch (payType) {
				case 2:
					order.setGrade("白银会员");
					order.setGradeId(2);
					calendar.add(Calendar.MONTH, 6);// use 6 Months
					order.setGradeValid(sdf
							.format(calendar.getTime()));
					break;

				case 3:
					order.setGrade("白金会员");
					order.setGradeId(3);
					calendar.add(Calendar.YEAR, 1);
					order.setGradeValid(sdf
							.format(calendar.getTime()));
					break;
				}
			} else {
				Date paidDate = DateUtil
						.parseDateTime(order.getGradeValid());
				switch (payType) {
				case 2:
					order.setGrade("白金会员");
					order.setGradeId(3);
					calendar.setTime(paidDate);
					calendar.add(Calendar.MONTH, 6);
					order.setGradeValid(sdf
							.format(calendar.getTime()));
					break;
				case 3:
					order.setGrade("白金会员");
					order.setGradeId(3);
					calendar.setTime(paidDate);
					calendar.add(Calendar.YEAR, 1);
					order.setGradeValid(sdf
							.format(calendar.getTime()));
					break;
				}
			}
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

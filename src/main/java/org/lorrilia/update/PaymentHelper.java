/*
 * Completes a paid order in two steps. handlePaySuccess reads the stored order type and marks a
 * reading paid locally at once. It then starts PaySuccessThread to tell the server. For membership
 * orders the thread applies upgradeMember to the stored account only after the server agrees, then
 * saves it through login.
 */
package org.lorrilia.update;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.lorrilia.AppContext;
import org.lorrilia.api.UserApi;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.model.UserProfile;

/**
 * 付款成功后完成订单，Payment（支付宝、银联、金币）和微信支付共用。微信的结果回到WXPayEntryActivity
 * 而不是Payment，订单由Payment存下的订单号（AppContext.getOrderNo）和订单类型（设置"order.type"）找到：
 * 批命书（1）当前人物记为已付并发到邮箱；会员（2 半年、3 一年）在服务器升级，再在手机上存下新的等级和期限。
 */
public final class PaymentHelper {

	private PaymentHelper() {
	}

	public static void handlePaySuccess(UserProfile userProfile, AppContext appContext, UserApi userApi,
			String orderId) {
		// The type comes from the setting saved when the order was placed, not from the caller.
		int orderType = DateUtil.toInt((Object) appContext.getSetting("order.type"));
		if (orderType == 1)
			markReadingPaid(userProfile, appContext);
		new PaySuccessThread(appContext, userApi, orderType, orderId).start();
	}

	/**
	 * 批命书已付：当前人物和记录的状态记为"1"。
	 */
	public static void markReadingPaid(UserProfile person, AppContext appContext) {
		person.setStatus("1");
		appContext.setUserInfo(person);
		// The person's id becomes the local record's key, and that record is flagged completed.
		DaoManager.getInstance(appContext).markRecordCompleted(DateUtil.toInt(person.getId()));
	}

	/**
	 * 会员升级的等级和期限：未到白银（2）的从明天起算，半年为白银、一年为白金；已是会员的从原期限续，
	 * 都成白金（3）。
	 */
	public static void upgradeMember(UserProfile order, int payType) {
		DateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date today = Calendar.getInstance().getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);
		// Starts from tomorrow at the current time of day; the else branch replaces this start.
		calendar.add(Calendar.DATE, 1);
		// With gradeId 1 and payType 2 the result is 白银 until tomorrow plus six months. With
		// gradeId 2, a validity ending in 10 days and payType 2, it is 白金 until that end plus six
		// months. Other payType values change nothing.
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
	}

	/**
	 * 通知服务器：批命书发送，会员升级；服务器答应升级（"0"）后存下新的等级和期限。页面已关闭，其余结果只在日志里。
	 */
	private static final class PaySuccessThread extends Thread {
		private final AppContext appContext;
		private final UserProfile account;
		private final UserApi userApi;
		private final int orderType;
		private final String orderId;

		PaySuccessThread(AppContext appContext, UserApi userApi, int orderType, String orderId) {
			this.appContext = appContext;
			// The account is read when the thread is built, on the caller's thread, and that
			// snapshot is what gets upgraded.
			this.account = appContext.readUserInfo();
			this.userApi = userApi;
			this.orderType = orderType;
			this.orderId = orderId;
		}

		@Override
		public final void run() {
			try {
				if (orderType == 1)
					userApi.sendOrder(orderId, "");
				else if ("0".equals(userApi.updateMember(account.getId(), Integer.valueOf(orderType), orderId))) {
					upgradeMember(account, orderType);
					// login saves the upgraded account so the phone keeps the new grade and
					// validity.
					appContext.login(account);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

package org.lorrilia.update;

import java.io.IOException;

import org.lorrilia.AppContext;
import org.lorrilia.api.UserApi;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.model.UserProfile;

/**
 * 微信支付成功后完成订单。微信的结果回到WXPayEntryActivity而不是Payment，订单由Payment
 * 存下的订单号（AppContext.getOrderNo）和订单类型（设置"order.type"）找到：
 * 批命书（1）当前人物记为已付并发到邮箱；会员（2 半年、3 一年）在服务器升级。
 */
public final class PaymentHelper {

	private PaymentHelper() {
	}

	public static void handlePaySuccess(UserProfile userProfile, AppContext appContext, UserApi userApi,
			String orderId) {
		int orderType = DateUtil.toInt((Object) appContext.getSetting("order.type"));
		if (orderType == 1) {
			userProfile.setStatus("1");
			appContext.setUserInfo(userProfile);
			DaoManager.getInstance(appContext).markRecordCompleted(DateUtil.toInt(userProfile.getId()));
		}
		new PaySuccessThread(appContext.readUserInfo(), userApi, orderType, orderId).start();
	}

	/**
	 * 通知服务器：批命书发送，会员升级。结果只在日志里（页面已关闭）。
	 */
	private static final class PaySuccessThread extends Thread {
		private final UserProfile account;
		private final UserApi userApi;
		private final int orderType;
		private final String orderId;

		PaySuccessThread(UserProfile account, UserApi userApi, int orderType, String orderId) {
			this.account = account;
			this.userApi = userApi;
			this.orderType = orderType;
			this.orderId = orderId;
		}

		@Override
		public final void run() {
			try {
				if (orderType == 1)
					userApi.sendOrder(orderId, "");
				else
					userApi.updateMember(account.getId(), Integer.valueOf(orderType), orderId);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Stand-in for the WeChat SDK's WXAPIFactory, which no registry serves, and for WeChat itself. The
 * handle createWXAPI gives is billing: sendReq of a PayReq opens the app's
 * <package>.wxapi.WXPayEntryActivity with WeChat's answer (command type 5), and that answer is
 * "cancelled" (-2) unless a test's own call (payNextRequest) has made the next one paid (0).
 * handleIntent hands such an answer to the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
	static final String COMMAND_TYPE = "_wxapi_command_type";
	static final String ERR_CODE = "_wxapi_baseresp_errcode";
	static final int COMMAND_PAY_BY_WX = 5;

	private static int nextErrCode = -2;
	/** The last pay request sent, for tests to read. */
	public static PayReq lastRequest;

	private WXAPIFactory() {
	}

	/** Tests only: the next pay request is answered as paid. */
	public static void payNextRequest() {
		nextErrCode = 0;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context, appId);
	}

	private static final class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String id) {
			appId = id;
			return id != null;
		}

		@Override
		public boolean sendReq(PayReq req) {
			// Only appId and prepayId are checked; the SDK's PayReq.checkArgs also rejects a
			// request that lacks its partner id, nonce, time stamp, package or sign.
			if (appId == null || req == null || req.prepayId == null) {
				return false;
			}
			lastRequest = req;
			int errCode = nextErrCode;
			nextErrCode = -2;
			Intent answer = new Intent();
			answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(COMMAND_TYPE, COMMAND_PAY_BY_WX);
			answer.putExtra(ERR_CODE, errCode);
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(COMMAND_TYPE)) {
				return false;
			}
			handler.onResp(new BaseResp(intent.getIntExtra(COMMAND_TYPE, 0), intent.getIntExtra(ERR_CODE, -1)));
			return true;
		}
	}
}

/*
 * Holds the order fields and Context that PrepayTask reads, and creates the IWXAPI handle that
 * later sends the pay request.
 */
package org.lorrilia.wxpay;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WxPayRequest
{
	Context context;
	String outTradeNo;
	String body;
	String totalFee;
	String detail;
	IWXAPI api;
	
	public WxPayRequest(Context context, String outTradeNo, String body, String totalFee, String detail)
	{
		this.context = context;
		this.outTradeNo = outTradeNo;
		this.body = body;
		this.totalFee = totalFee;
		this.detail = detail;
		// The handle is created and registered in the constructor, so it is ready before
		// PrepayTask calls sendReq.
		api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}

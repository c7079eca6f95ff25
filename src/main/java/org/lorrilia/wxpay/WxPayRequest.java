package org.lorrilia.wxpay;

import android.content.Context;

/**
 * Holds the order fields PrepayTask puts into the prepay URL, plus api, which PrepayTask uses
 * after a response without retcode.
 */
public final class WxPayRequest
{
	Context context;
	String outTradeNo;
	String body;
	String totalFee;
	String detail;
	com.tencent.b.b.h.a_2 api;
	
	public WxPayRequest(Context context, String outTradeNo, String body, String totalFee, String detail)
	{
		this.context = context;
		this.outTradeNo = outTradeNo;
		this.body = body;
		this.totalFee = totalFee;
		this.detail = detail;
		api = com.tencent.b.b.h.e.a(context, null);
		api.a("YOUR_WECHAT_APP_ID");
	}
}

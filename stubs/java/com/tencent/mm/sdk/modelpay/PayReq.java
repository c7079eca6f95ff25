/*
 * Stand-in for the WeChat SDK's PayReq, which no registry serves: a pay request.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}

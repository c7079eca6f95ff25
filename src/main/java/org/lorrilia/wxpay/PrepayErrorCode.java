/*
 * Outcome categories that PrepayTask stores in WxPayResult.errCode after a prepay request.
 */
package org.lorrilia.wxpay;

enum PrepayErrorCode
{
	ERR_OK, ERR_HTTP, ERR_JSON, ERR_OTHER
}

/*
 * Outcome of one prepay attempt; errCode stays ERR_OTHER until it is set.
 */
package org.lorrilia.wxpay;

final class WxPayResult {
    public String prepayId;
    public String rawResponse;
    public PrepayErrorCode errCode = PrepayErrorCode.ERR_OTHER;
}

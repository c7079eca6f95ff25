/*
 * Pulls the resultStatus code out of a payment result string. parse must be called before
 * getResultStatus, which returns null until then.
 */
package org.lorrilia.alipay;

/**
 * 支付宝的支付结果："resultStatus={9000};memo={...};result={...}"。parse()取出其中的状态码，
 * getResultStatus()给出它（9000成功，8000确认中，其它失败；没有时为null）。
 */
public final class AlipayResult {
	private final String rawResult;
	private String resultStatus;

	public AlipayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public final void parse() {
		resultStatus = null;
		if (rawResult == null) {
			return;
		}
		// 各项以";"分开，值在花括号内；result里的订单串也有";"和"="，所以按"项名={"找
		String key = "resultStatus={";
		int start = rawResult.indexOf(key);
		if (start < 0) {
			return;
		}
		start += key.length();
		// The value ends at the first "}" after the key. For example,
		// "resultStatus={9000};memo={}" gives start 14, end 18 and the value "9000". With no "}",
		// end is -1 and the status stays null.
		int end = rawResult.indexOf("}", start);
		if (end >= start) {
			resultStatus = rawResult.substring(start, end);
		}
	}

	public final String getResultStatus() {
		return resultStatus;
	}
}

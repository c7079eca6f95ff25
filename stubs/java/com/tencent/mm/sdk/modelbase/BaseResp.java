/*
 * Stand-in for the WeChat SDK's BaseResp, which no registry serves: an answer from WeChat, of a
 * command type (5 = pay) with errCode 0 paid, -2 cancelled, other failed.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Concrete here; the SDK's BaseResp is abstract, and answers come as subclasses such as PayResp.
 */
public class BaseResp {
	public int errCode;
	private final int type;

	public BaseResp(int type, int errCode) {
		this.type = type;
		this.errCode = errCode;
	}

	public int getType() {
		return type;
	}
}

/*
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.b.b.d.b_2), which no registry serves: an
 * answer from WeChat. a() = getType() (5 = pay), field a = errCode (0 paid, -2 cancelled, other
 * failed).
 */
package com.tencent.b.b.d;

public class b_2 {
	public int a;
	private final int type;

	public b_2(int type, int errCode) {
		this.type = type;
		this.a = errCode;
	}

	public int a() {
		return type;
	}
}

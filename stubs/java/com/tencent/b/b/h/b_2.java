/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (com.tencent.b.b.h.b_2), which no registry
 * serves: a(d.b_2) = onResp, the answer WeChat sends back to the app. (The app's only handler,
 * WXPayEntryActivity, takes answers and no requests, so onReq is not stood in.)
 */
package com.tencent.b.b.h;

public interface b_2 {
	void a(com.tencent.b.b.d.b_2 resp);
}

/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler, which no registry serves: onResp is the answer
 * WeChat sends back to the app. (The app's only handler, WXPayEntryActivity, takes answers and no
 * requests, so onReq is not stood in.)
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}

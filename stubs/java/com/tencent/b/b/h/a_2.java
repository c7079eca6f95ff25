/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi.IWXAPI, obfuscated here as
 * com.tencent.b.b.h.a_2), which no registry serves: the app's handle on WeChat.
 * a(String) = registerApp, a(g.a_2) = sendReq (a PayReq), a(Intent, b_2) = handleIntent.
 */
package com.tencent.b.b.h;

import android.content.Intent;

public interface a_2 {
	boolean a(String appId);

	boolean a(com.tencent.b.b.g.a_2 req);

	boolean a(Intent intent, b_2 handler);
}

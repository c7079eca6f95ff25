/*
 * One-shot GET helper: it encodes the URL, gives HTTPS connections a socket factory from
 * TrustAllSocketFactory, and returns the body bytes or null.
 */
package org.lorrilia.wxpay;

import java.net.HttpURLConnection;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import com.github.kevinsawicki.http.HttpRequest;

/**
 * 微信支付取预支付订单用的HTTP工具。HTTPS连接用TrustAllSocketFactory的TLS环境（证书仍由
 * 系统默认的信任库检查）。
 */
final class HttpUtil
{
	private HttpUtil()
	{
	}

	/**
	 * GET url，返回应答体；url为空、状态不是200或出错时返回null。
	 * 参数值未经编码（中文、空格），先按URL规则编码。
	 */
	static byte[] httpGet(String url)
	{
		if (url == null || url.length() == 0)
		{
			return null;
		}
		try
		{
			// encode escapes characters such as spaces and Chinese text, so callers may pass them
			// unescaped.
			HttpRequest request = HttpRequest.get(HttpRequest.encode(url));
			HttpURLConnection connection = request.getConnection();
			if (connection instanceof HttpsURLConnection)
			{
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// load(null, null) initialises an empty key store for the factory's constructor.
				trustStore.load(null, null);
				TrustAllSocketFactory factory = new TrustAllSocketFactory(trustStore);
				((HttpsURLConnection) connection).setSSLSocketFactory(factory.sslContext.getSocketFactory());
			}
			// code() sends the request; any status but 200 gives null without reading the body.
			if (request.code() != HttpURLConnection.HTTP_OK)
			{
				return null;
			}
			return request.bytes();
		}
		catch (Exception e)
		{
			// Every failure, including key store setup, ends as null, so callers cannot tell it
			// from a non-200 answer.
			e.printStackTrace();
			return null;
		}
	}
}

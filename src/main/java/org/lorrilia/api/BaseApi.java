/*
 * Shared base for the API classes. Each subclass builds a full address from getHost, then either
 * calls checkResponse (GET calls) or only applyHeaders (POST calls), and decodes the body with one
 * shared Gson instance.
 */
package org.lorrilia.api;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import org.lorrilia.AppContext;
import org.lorrilia.SettingsStore;
import org.lorrilia.update.DateUtil;

/**
 * 接口请求基类：服务器地址、请求头和JSON解析
 */
public class BaseApi {
	private static final String DEFAULT_HOST = "api.horoscope.example";

	private final Context context;
	private final Gson gson = new Gson();

	public BaseApi(Context context) {
		this.context = context;
	}

	/**
	 * 接口服务器地址（不含http://）：版本检查返回的BaseUrl，没有时用默认地址
	 */
	protected final String getHost() {
		// When DateUtil.isBlank judges AppContext.deviceTag blank, DEFAULT_HOST is used; otherwise
		// deviceTag itself is the host.
		return DateUtil.isBlank(AppContext.deviceTag) ? DEFAULT_HOST : AppContext.deviceTag;
	}

	/**
	 * 加上User-Agent和Cookie请求头
	 */
	protected final HttpRequest applyHeaders(HttpRequest request) {
		if (AppContext.userAgent != null) {
			request.userAgent(AppContext.userAgent);
		}
		String cookie = SettingsStore.getInstance(context).getValue("cookie");
		if (!DateUtil.isBlank(cookie)) {
			request.header("Cookie", cookie);
		}
		return request;
	}

	/**
	 * 加上请求头并发出请求，HTTP状态不是200时抛出异常
	 */
	protected final HttpRequest checkResponse(HttpRequest request) {
		// Headers are applied first because ok() sends the request and reads the status, after
		// which no headers can be added.
		applyHeaders(request);
		if (!request.ok()) {
			// The message carries the status and the address, for example "HTTP 404 " followed by
			// the URL; subclasses unwrap it with getCause.
			throw new HttpRequestException(new IOException("HTTP " + request.code() + " " + request.url()));
		}
		return request;
	}

	protected final <T> T parseJsonClass(HttpRequest request, Class<T> cls) {
		return gson.fromJson(request.body(), cls);
	}

	protected final <T> T parseJsonClass(HttpRequest request, Type type) {
		return gson.fromJson(request.body(), type);
	}
}

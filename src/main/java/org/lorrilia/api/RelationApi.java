/*
 * Handles user messages. fetchInvites GETs a caller-built page path and decodes a
 * List<UserMessage>; acceptInvite POSTs a multipart form with sender, receiver and message id;
 * fetchNewMessages GETs a count for one user. The GET calls go through checkResponse and fail on a
 * non-200 status, while the POST only adds headers and returns whatever body the server sends.
 */
package org.lorrilia.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.model.UserMessage;

/**
 * 消息接口：邀请消息列表、处理邀请、新消息数
 */
public final class RelationApi extends BaseApi {
    public RelationApi(Context context) {
        super(context);
    }

    /**
     * 一页消息，如 /message/getlist?un=用户名&idx=0&ps=10
     */
    public final List<UserMessage> fetchInvites(String url) throws IOException {
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            List<UserMessage> list = parseJsonClass(request, new MessageListToken().getType());
            return list;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    /**
     * 接受朋友邀请，返回 0 成功
     */
    public final String acceptInvite(String sender, String receiver, Integer id) throws IOException {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            String url = "/message/accept";
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.post(requestURI);
            request = applyHeaders(request);
            request.part("snd", sender);
            request.part("rcv", receiver);
            request.part("mid", id);
            // The reply bytes are collected in output and turned into a String with the platform
            // default charset.
            request.receive(output);
            return output.toString();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    /**
     * 未处理的新消息数
     */
    public final String fetchNewMessages(String username) throws IOException {
        // The username is UTF-8 URL-encoded and must be non-null; without encoding, a name
        // containing "&" or spaces would break the query.
        String url = String.format("/message/getnewcount?un=%s", URLEncoder.encode(username, "UTF-8"));
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            // Unlike CreditTrackApi.fetchRaw, the body is returned untrimmed, so callers parsing
            // the count may need to trim it.
            return request.body();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }
}

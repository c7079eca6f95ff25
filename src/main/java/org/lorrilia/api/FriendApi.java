/*
 * Reads friend lists and sends friend requests. The two list methods GET a caller-built relative
 * path through checkResponse and decode a JSON array with a TypeToken: UserAccount for
 * suggestions, Visitor for friends. addRelation instead POSTs a multipart form and returns the raw
 * reply text.
 */
package org.lorrilia.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.model.UserAccount;
import org.lorrilia.model.Visitor;

/**
 * 朋友接口：朋友列表、邮件邀请列表、添加朋友
 */
public final class FriendApi extends BaseApi {
    public FriendApi(Context context) {
        super(context);
    }

    /**
     * 邮件邀请过的人，如 /relation/getEmailInviteList?un=用户名&idx=0&ps=100
     */
    public final List<UserAccount> fetchFriendSuggestions(String url) throws IOException {
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            List<UserAccount> list = parseJsonClass(request, new AccountListToken().getType());
            return list;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    /**
     * 一页朋友，如 /relation/getrelationlist?un=用户名&idx=0&ps=10
     */
    public final List<Visitor> fetchFriends(String url) throws IOException {
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            List<Visitor> list = parseJsonClass(request, new VisitorListToken().getType());
            return list;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    /**
     * 按邮件地址加朋友，返回 0 已发送朋友申请，1 已是朋友，2 已发送邮件邀请
     */
    public final String addRelation(String email, Integer uid, String username) throws IOException {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            String url = "/relation/addrelation";
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.post(requestURI);
            // Only headers are added here, not checkResponse, so the status code is not checked
            // and whatever body the server sends is returned.
            request = applyHeaders(request);
            request.part("em", email);
            // The Integer uid is sent as its text form.
            request.part("uid", uid);
            request.part("un", username);
            // receive copies the reply body into output; toString then decodes those bytes with
            // the platform default charset.
            request.receive(output);
            return output.toString();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }
}

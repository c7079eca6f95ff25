/*
 * Fetches a list of UserBrief from a caller-supplied relative path. The path is joined to the
 * host, sent through checkResponse, and the JSON array is decoded with UserBriefListToken.
 */
package org.lorrilia.api;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.model.UserBrief;

/**
 * 任务列表：每项为任务编号、金币、说明和图标名
 */
public final class PeopleApi extends BaseApi {

    public PeopleApi(Context context) {
        super(context);
    }

    public final List<UserBrief> fetchPeople(String url) throws IOException {
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            UserBriefListToken listToken = new UserBriefListToken(this);
            List<UserBrief> list = parseJsonClass(request, listToken.getType());
            return list;
        } catch (HttpRequestException e) {
            // Unwrapping the library exception lets callers handle network failures and bad HTTP
            // statuses as one IOException.
            throw e.getCause();
        }
    }
}

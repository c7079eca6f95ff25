/*
 * Scores a person's name. getName turns a UserProfile into a query, GETs it through checkResponse
 * and decodes a single NameAnalysis object, rethrowing library failures as IOException.
 */
package org.lorrilia.api;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.model.NameAnalysis;
import org.lorrilia.model.UserProfile;

/**
 * 姓名评分：按姓、名、性别和生辰给出字义、五格和三才运势
 */
public final class NameApi extends BaseApi {

    public NameApi(Context context) {
        super(context);
    }

    // 姓名五格评分
    public final NameAnalysis getName(UserProfile user) throws IOException {
        // Surname, given name and sex are UTF-8 URL-encoded and must be non-null; birthday, hour
        // and minute are inserted unencoded. These are the same parameters FortuneApi.buildQuery
        // sends, in a different order.
        String path = String.format("/name/getName?x=%s&n=%s&s=%s&b=%s&h=%s&m=%s",
                URLEncoder.encode(user.getXing(), "UTF-8"),
                URLEncoder.encode(user.getMing(), "UTF-8"),
                URLEncoder.encode(user.getSex(), "UTF-8"),
                user.getBirthday(),
                user.getHour(),
                user.getMinute());
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            return parseJsonClass(request, NameAnalysis.class);
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }
}

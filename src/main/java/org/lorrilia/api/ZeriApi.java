/*
 * Client for the /zeri endpoints on a fixed host instead of getHost(). Each method builds a GET
 * query and passes the request through checkResponse. The body is then parsed either into BaziInfo
 * or, using StringListToken's type, into a List<String>. A wrapped HttpRequestException is
 * rethrown as its IOException cause.
 */
package org.lorrilia.api;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.model.BaziInfo;

public final class ZeriApi extends BaseApi {
    public ZeriApi(Context context) {
        super(context);
    }

    public final List<String> getXuanZeDays(String eventName, String start,
                                            String end) throws IOException {

        // The event name is UTF-8 encoded, but start and end are inserted as given, so they must
        // already be URL-safe.
        String url = String.format("/zeri/getXuanZeRiKe?s=%s&bd=%s&ed=%s", URLEncoder.encode(eventName, "UTF-8"), start, end);

        List<String> xuanzelist = null;
        try {
            String requestURI = String.format("%s%s%s", "http://",
                    "api.horoscope.example", url);

            HttpRequest request = HttpRequest.get(requestURI);

            request = checkResponse(request);

            StringListToken listToken = new StringListToken(this);

            xuanzelist = parseJsonClass(request, listToken.getType());
            if (xuanzelist == null) {
                xuanzelist = null;
            }
        } catch (HttpRequestException e) {
            throw e.getCause();
        }

        return xuanzelist;
    }

    public final BaziInfo getRiPan(String demo, String date) throws IOException {

        // Both arguments are UTF-8 encoded before going into s and d.
        String url = String.format("/zeri/getRiPan?s=%s&d=%s", URLEncoder.encode(demo, "UTF-8"), URLEncoder.encode(date, "UTF-8"));

        try {
            String requestURI = String.format("%s%s%s", "http://", "api.horoscope.example", url);

            HttpRequest request = HttpRequest.get(requestURI);

            request = checkResponse(request);

            BaziInfo info = parseJsonClass(request, BaziInfo.class);
            if (info == null) {
                info = null;
            }
            return info;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    public final List<String> getFullSha(Date today) throws IOException {
        String format = "yyyy-MM-dd HH:mm:ss";
        // The moment is formatted in local time with seconds, then UTF-8 encoded. A time of
        // 08:30:00 travels as 08%3A30%3A00, and the space before it as +.
        String date = new SimpleDateFormat(format).format(today);
        String url = String.format("/zeri/getfullsha?d=%s", URLEncoder.encode(date, "UTF-8"));

        List<String> list2 = null;
        try {
            String requestURI = String.format("%s%s%s", "http://", "api.horoscope.example", url);
            HttpRequest request = HttpRequest.get(requestURI);

            request = checkResponse(request);

            StringListToken listToken = new StringListToken(this);
            // StringListToken provides the List<String> type, so the body parses as a list of
            // strings. A null parse result is returned as null.
            list2 = parseJsonClass(request, listToken.getType());
            if (list2 == null) {
                list2 = null;
            }
        } catch (HttpRequestException e) {

            throw e.getCause();
        }

        return list2;
    }

}

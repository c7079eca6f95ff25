/*
 * Fetches day, week, month and year fortune readings for a user profile from the getHost() server.
 * Each method appends the same buildQuery string to its own /yunshi path and sends a GET. The
 * request runs through checkResponse, and the body is parsed into that period's model. A wrapped
 * HttpRequestException is rethrown as its IOException cause.
 */
package org.lorrilia.api;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.AppContext;
import org.lorrilia.model.DayFortune;
import org.lorrilia.model.UserProfile;
import org.lorrilia.model.WeekFortune;
import org.lorrilia.model.YearFortune;
import org.lorrilia.model.YearlyFortune;

public final class YunshiApi extends BaseApi {

    public YunshiApi(AppContext context) {
        super(context);
    }

    // 每日运势
    public final DayFortune getDayYun(UserProfile user, Date today)
            throws IOException {
        DayFortune df = null;
        // buildQuery runs before the try, so its errors reach the caller directly. One such error
        // is a NullPointerException from a null name field.
        String path = String.format("/yunshi/getDayYun%s", buildQuery(user, today));
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);
        try {
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            df = parseJsonClass(request, DayFortune.class);
        } catch (HttpRequestException e) {
            throw e.getCause();
        }

        // df is null only when parseJsonClass returns null.
        return df;
    }

    // 周运势
    public final WeekFortune getWeekYun(UserProfile user, Date today)
            throws IOException {
        String path = String.format("/yunshi/getWeekYun%s", buildQuery(user, today));
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            WeekFortune wf = parseJsonClass(request, WeekFortune.class);
            return wf;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    // 月度运势
    public final YearlyFortune getMonthYun(UserProfile user, Date today)
            throws IOException {
        // The month call parses into YearlyFortune.
        String path = String.format("/yunshi/getMonthYun%s", buildQuery(user, today));
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            YearlyFortune ymf = parseJsonClass(request, YearlyFortune.class);
            return ymf;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    // 年度运势
    public final YearFortune getYearYun(UserProfile user, Date today)
            throws IOException {
        String path = String.format("/yunshi/getYearYun%s", buildQuery(user, today));
        YearFortune yf = null;
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);

            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);

            yf = parseJsonClass(request, YearFortune.class);

        } catch (HttpRequestException e) {
            throw e.getCause();
        }

        return yf;
    }

    // 组装请求参数
    private static String buildQuery(UserProfile u, Date today) {
        // Query keys: b is the birthday, s the sex, and x and n the two name parts. f, t and c are
        // fixed at 1 and r at 0. h and m are the profile's hour and minute, and d is the given day
        // as yyyy-MM-dd in local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return String
                .format("?b=%s&s=%s&f=%s&x=%s&n=%s&t=%s&c=%s&r=%s&h=%s&m=%s&d=%s",
                        u.getBirthday(),        //0
                        URLEncoder.encode(u.getSex()),      //1
                        1,                      //2
                        URLEncoder.encode(u.getXing()),     //3
                        URLEncoder.encode(u.getMing()),     //4
                        1,                      //5
                        1,                      //6
                        0,                      //7
                        u.getHour(),            //8
                        u.getMinute(),          //9
                        dateFormat.format(today)//10
                );
    }

}

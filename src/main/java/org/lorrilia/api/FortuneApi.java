/*
 * Requests birth-chart results from the server. Every method turns a UserProfile into the same
 * query string with buildQuery, appends it to its own path, GETs it through checkResponse and
 * decodes the JSON into the matching model. Single results use a model class directly, while the
 * year list and the trend map use TypeToken subclasses to keep their generic types. Library
 * failures reach the caller as IOException.
 */
package org.lorrilia.api;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.AppContext;
import org.lorrilia.model.BaziChart;
import org.lorrilia.model.PersonalityProfile;
import org.lorrilia.model.UserProfile;
import org.lorrilia.model.YearInfo;

/**
 * 八字排盘接口：命盘、四象性格、流年吉凶、一生运势走势
 */
public final class FortuneApi extends BaseApi {

    public FortuneApi(AppContext context) {
        super(context);
    }

    // 命盘
    public final BaziChart calculateChart(UserProfile user) throws IOException {
        String path = String.format("/bazi/getPaiPan%s", buildQuery(user));
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            return parseJsonClass(request, BaziChart.class);
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    // 四象性格
    public final PersonalityProfile calculatePersonality(UserProfile user) throws IOException {
        String path = String.format("/bazi/getSiXiang%s", buildQuery(user));
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            return parseJsonClass(request, PersonalityProfile.class);
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    // 流年吉凶，每年一项
    public final List<YearInfo> calculateYearFortune(UserProfile user) throws IOException {
        String path = String.format("/bazi/getLiuNian%s", buildQuery(user));
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            return parseJsonClass(request, new YearInfoListToken(this).getType());
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    // 一生运势走势：键为岁数"0".."80"，值为0到10分
    public final HashMap<String, Object> calculateYearTrend(UserProfile user) throws IOException {
        String path = String.format("/bazi/getYunShi%s", buildQuery(user));
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            // Gson fills a map typed HashMap<String, Object>, so numeric values come back as
            // Double, not Integer, and callers must cast accordingly.
            return parseJsonClass(request, new YearTrendToken(this).getType());
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    // 组装请求参数：公历生日、性别、姓、名、时、分
    private static String buildQuery(UserProfile u) throws IOException {
        // Sex, surname and given name are URL-encoded as UTF-8, so non-ASCII characters and signs
        // such as "&" survive in the query; these getters must not return null. Birthday, hour and
        // minute are inserted unencoded, so they must already be URL-safe text such as
        // "1990-05-01".
        return String.format("?b=%s&s=%s&x=%s&n=%s&h=%s&m=%s",
                u.getBirthday(),
                URLEncoder.encode(u.getSex(), "UTF-8"),
                URLEncoder.encode(u.getXing(), "UTF-8"),
                URLEncoder.encode(u.getMing(), "UTF-8"),
                u.getHour(),
                u.getMinute());
    }
}

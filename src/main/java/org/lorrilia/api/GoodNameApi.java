/*
 * Builds a name-suggestion query from surname, birthday, wanted and unwanted characters, sex and
 * length. It GETs the query through checkResponse and decodes the JSON array into NameScore
 * objects via NameScoreListToken.
 */
package org.lorrilia.api;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.model.NameScore;

/**
 * 起名：按姓、生日、性别和名的字数给出带评分的名字
 */
public final class GoodNameApi extends BaseApi {

    public GoodNameApi(Context context) {
        super(context);
    }

    /**
     * fixedChar是名中要有的字，excludedChars是名中不要的字，都可以为空；wordCount是名的字数。
     */
    public final List<NameScore> getGoodNames(String xing, String birthday, String fixedChar,
            String excludedChars, String sex, int wordCount) throws IOException {
        // Every text argument goes through URLEncoder, so none may be null. Pass "" to leave a
        // character filter out, which yields an empty parameter such as "&g=". birthday and
        // wordCount are inserted as they are; for example, wordCount 2 gives "&c=2".
        String path = String.format("/name/getGoodNames?x=%s&b=%s&g=%s&e=%s&s=%s&c=%s",
                URLEncoder.encode(xing, "UTF-8"),
                birthday,
                URLEncoder.encode(fixedChar, "UTF-8"),
                URLEncoder.encode(excludedChars, "UTF-8"),
                URLEncoder.encode(sex, "UTF-8"),
                wordCount);
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), path);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            NameScoreListToken listToken = new NameScoreListToken(this);
            List<NameScore> list = parseJsonClass(request, listToken.getType());
            return list;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }
}

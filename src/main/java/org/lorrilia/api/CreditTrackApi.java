/*
 * Talks to the credit-record endpoints. addCreditTrack builds a query and hands it to fetchRaw,
 * which returns the trimmed text reply, while fetchBriefs decodes a JSON list of Transaction
 * through TransactionListToken. All three build the full address from BaseApi.getHost and turn
 * HttpRequestException back into its IOException.
 */
package org.lorrilia.api;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.model.Transaction;

/**
 * 金币记录：记入所得金币（抽奖、分享任务），读取账户的金币增长记录
 */
public final class CreditTrackApi extends BaseApi {

    public CreditTrackApi(Context context) {
        super(context);
    }

    // 记入金币：un 用户名，tid 任务编号（抽奖为 -1），cdt 金币数，me 说明；应答 0 已记入，1 未记入，-1 出错
    public final String addCreditTrack(String username, String taskId, int credit, String memo)
            throws IOException {
        // Username and memo are URL-encoded as UTF-8, so they must be non-null; taskId and credit
        // go in as written. For example, taskId "-1" and credit 5 give "&tid=-1&cdt=5".
        String url = String.format("/CreditTrack/add?un=%s&tid=%s&cdt=%s&me=%s",
                URLEncoder.encode(username, "UTF-8"), taskId, credit, URLEncoder.encode(memo, "UTF-8"));
        return fetchRaw(url);
    }

    // 金币增长记录
    public final List<Transaction> fetchBriefs(String url) throws IOException {
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            TransactionListToken listToken = new TransactionListToken(this);
            List<Transaction> list = parseJsonClass(request, listToken.getType());
            return list;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    // 请求相对路径，返回应答原文
    public final String fetchRaw(String url) throws IOException {
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            // Trimming strips surrounding whitespace, so a reply of "0\n" compares equal to "0".
            return request.body().trim();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }
}

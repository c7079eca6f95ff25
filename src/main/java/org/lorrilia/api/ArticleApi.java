package org.lorrilia.api;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.model.NewsArticle;

/**
 * 命理文章接口
 */
public final class ArticleApi extends BaseApi {
    public ArticleApi(Context context) {
        super(context);
    }

    /**
     * 首页显示的文章：第一页
     */
    public final List<NewsArticle> fetchArticleList() throws IOException {
        return fetchArticles(String.format("/Article/getArticleList?idx=%s&ps=%s", 0, 10));
    }

    /**
     * 按相对地址取一页文章，如 /Article/getArticleList?idx=0&ps=10
     */
    public final List<NewsArticle> fetchArticles(String url) throws IOException {
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            List<NewsArticle> list = parseJsonClass(request, new ArticleListToken().getType());
            return list;
        } catch (HttpRequestException e) {
            // checkResponse and the library wrap I/O failures in HttpRequestException; throwing
            // its cause lets callers catch a plain IOException.
            throw e.getCause();
        }
    }
}

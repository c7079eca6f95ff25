/*
 * Carries the generic type List<NewsArticle> so Gson can fill it, as used by ArticleApi.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.NewsArticle;

final class ArticleListToken extends TypeToken<List<NewsArticle>> {

    ArticleListToken() {
        super();
    }
}

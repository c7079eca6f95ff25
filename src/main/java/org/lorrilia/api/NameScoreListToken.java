/*
 * Carries the generic type List<NameScore> for Gson and keeps the GoodNameApi that created it.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.NameScore;

final class NameScoreListToken extends TypeToken<List<NameScore>> {

	final GoodNameApi api;

	NameScoreListToken(GoodNameApi goodNameApi) {
		super();
		api = goodNameApi;
	}
}

/*
 * Carries the type HashMap<String, Object> for Gson, as used by FortuneApi.calculateYearTrend.
 */
package org.lorrilia.api;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

final class YearTrendToken extends TypeToken<HashMap<String, Object>> {

	final FortuneApi api;

	YearTrendToken(FortuneApi fortuneapi) {
		super();
		api = fortuneapi;
	}
}

/*
 * Carries the generic type List<YearInfo> for Gson; FortuneApi.calculateYearFortune creates one
 * per call.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.YearInfo;

final class YearInfoListToken extends TypeToken<List<YearInfo>> {

	final FortuneApi api;

	YearInfoListToken(FortuneApi fortuneapi) {
		super();
		api = fortuneapi;
	}
}

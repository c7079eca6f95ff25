/*
 * Carries the generic type List<Transaction> for Gson; CreditTrackApi.fetchBriefs creates one per
 * call and passes itself in.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.Transaction;

final class TransactionListToken extends TypeToken<List<Transaction>> {

	final CreditTrackApi api;

	TransactionListToken(CreditTrackApi creditTrackApi) {
		super();
		api = creditTrackApi;
	}
}

/*
 * Subclassing Gson's TypeToken keeps the generic type List<PaymentOrder> at runtime, so
 * UserApi.getPayedOrders can parse a JSON array of orders.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.PaymentOrder;

final class OrderListToken extends TypeToken<List<PaymentOrder>> {

	final UserApi api;

     OrderListToken(UserApi userapi) {
		super();
        api = userapi;
    }
}

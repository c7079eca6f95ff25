/*
 * Carries the generic type List<String> for Gson and keeps the ZeriApi that created it.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

final class StringListToken extends TypeToken<List<String>> {

	final ZeriApi api;

     StringListToken(ZeriApi zeriapi) {
		super();
        api = zeriapi;
    }
}

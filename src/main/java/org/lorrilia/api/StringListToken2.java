package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

final class StringListToken2 extends TypeToken<List<String>> {

	final ZeriApi api;

     StringListToken2(ZeriApi zeriapi) {
		super();
        api = zeriapi;
    }
}

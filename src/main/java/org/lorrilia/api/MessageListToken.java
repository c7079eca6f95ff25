package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.Message2;

final class MessageListToken extends TypeToken<List<Message2>> {

    MessageListToken() {
        super();
    }
}

/*
 * Carries the generic type List<UserMessage> for Gson, as used by RelationApi.fetchInvites.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.UserMessage;

final class MessageListToken extends TypeToken<List<UserMessage>> {

    MessageListToken() {
        super();
    }
}

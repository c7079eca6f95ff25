/*
 * Carries the generic type List<Visitor> for Gson, as used by FriendApi.fetchFriends.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.Visitor;

final class VisitorListToken extends TypeToken<List<Visitor>> {

    VisitorListToken() {
        super();
    }
}

/*
 * Carries the generic type List<UserAccount> for Gson, as used by
 * FriendApi.fetchFriendSuggestions.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.UserAccount;

final class AccountListToken extends TypeToken<List<UserAccount>> {

    AccountListToken() {
        super();
    }
}

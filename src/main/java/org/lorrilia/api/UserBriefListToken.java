/*
 * Carries the generic type List<UserBrief> for Gson; PeopleApi.fetchPeople creates one per call.
 */
package org.lorrilia.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.lorrilia.model.UserBrief;

final class UserBriefListToken extends TypeToken<List<UserBrief>> {

	final PeopleApi api;

	UserBriefListToken(PeopleApi peopleApi) {
		super();
		api = peopleApi;
	}
}

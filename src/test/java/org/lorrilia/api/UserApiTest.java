package org.lorrilia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.lorrilia.AppContext;
import org.lorrilia.AppTestCase;
import org.lorrilia.model.UserProfile;
import org.robolectric.RuntimeEnvironment;

public class UserApiTest extends AppTestCase {

	@Test
	public void loginFindsTheAccountThatRegisteredThere() throws Exception {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		UserApi api = new UserApi(app);
		UserProfile user = new UserProfile();
		user.setUsername("lingling");
		user.setPassword("s3cret");
		user.setEmail("ling@example.org");
		String answer = api.registAddCredit(user);
		int id = Integer.parseInt(answer.split(",")[0]);
		assertTrue(id > 2);

		UserProfile found = api.login("lingling", "s3cret");
		assertEquals(Integer.valueOf(id), found.getId());
		assertEquals("ling@example.org", found.getEmail());
		assertNull(api.login("lingling", "wrong").getUsername());
		// the requests went to the host the app names, which stubs/hosts points at the stand-in
		assertTrue(server.log().get(0).startsWith("POST api.horoscope.example/user/RegistAddCredit"));
	}
}

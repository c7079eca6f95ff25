/*
 * Checks DaoManager.recordTimedAction, which logs a draw in the local action table and returns 0
 * when the draw is allowed and -1 when the previous one was too recent. withDao calls
 * DaoManager.getInstance so the database is set up before the static calls use it.
 */
package org.lorrilia.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.lorrilia.AppContext;
import org.lorrilia.AppTestCase;
import org.robolectric.RuntimeEnvironment;

public class DaoManagerTest extends AppTestCase {

	private AppContext withDao() {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		DaoManager.getInstance(app);
		return app;
	}

	@Test
	public void timedActionRefusesASecondDrawBeforeTheIntervalAndANewDayStartsAtNone() {
		AppContext app = withDao();
		assertEquals(Integer.valueOf(0), DaoManager.recordTimedAction(app));
		assertEquals(Integer.valueOf(-1), DaoManager.recordTimedAction(app));
		// yesterday's draws, up to the cap, do not count today
		ActionDao actions = AppContext.getDaoSession(app).getActionDao();
		Action yesterday = actions.queryBuilder().list().get(0);
		yesterday.setCount(Integer.parseInt(app.getString(org.lorrilia.R.string.config_max_action_count)));
		// Backdating the row by exactly 24 hours also puts the previous call outside the interval,
		// which would otherwise make the next call return -1.
		yesterday.setDate(new java.util.Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
		actions.update(yesterday);
		assertEquals(Integer.valueOf(0), DaoManager.recordTimedAction(app));
	}
}

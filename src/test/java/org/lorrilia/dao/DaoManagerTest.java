package org.lorrilia.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.lorrilia.AppContext;
import org.lorrilia.AppTestCase;
import org.robolectric.RuntimeEnvironment;

public class DaoManagerTest extends AppTestCase {

	private static JudgeRecord record(String xing, String ming, Integer status) {
		JudgeRecord r = new JudgeRecord();
		r.setName(xing);
		r.setCode(ming);
		r.setCategory("男");
		r.setType("1990-05-04");
		r.setLevel("15");
		r.setScore("0");
		r.setStatus(status);
		return r;
	}

	private AppContext withDao() {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		DaoManager.getInstance(app);
		return app;
	}

	@Test
	public void findOrInsertRecordInsertsOnceAndFindsTheSamePersonAfter() {
		withDao();
		JudgeRecord first = DaoManager.findOrInsertRecord(record("张", "三", null));
		assertNotNull(first.getRecordId());
		JudgeRecord again = DaoManager.findOrInsertRecord(record("张", "三", null));
		assertEquals(first.getRecordId(), again.getRecordId());
		DaoManager.findOrInsertRecord(record("李", "四", null));
		assertEquals(2, DaoManager.loadJudgeRecords().size());
	}

	@Test
	public void replaceJudgeRecordsSwapsOnlyThePaidOnes() {
		withDao();
		DaoManager.findOrInsertRecord(record("张", "三", null));
		DaoManager.replaceJudgeRecords(Arrays.asList(record("王", "五", 1), record("赵", "六", 1)));
		DaoManager.replaceJudgeRecords(Arrays.asList(record("钱", "七", 1)));
		List<JudgeRecord> all = DaoManager.loadJudgeRecords();
		assertEquals(2, all.size());
		assertEquals("张", all.get(0).getName());
		assertEquals("钱", all.get(1).getName());
		DaoManager.deleteJudgeRecord(all.get(0).getRecordId());
		assertEquals(1, DaoManager.loadJudgeRecords().size());
	}

	@Test
	public void dailyActionCountsUpToTheCapThenStops() {
		AppContext app = withDao();
		int cap = Integer.parseInt(app.getString(org.lorrilia.R.string.config_max_action_count));
		// the first call of a day starts the count at 1 and answers the count before it
		assertEquals(Integer.valueOf(0), DaoManager.recordDailyAction(app));
		for (int i = 1; i < cap; i++) {
			assertEquals(Integer.valueOf(i), DaoManager.recordDailyAction(app));
		}
		assertEquals(Integer.valueOf(cap), DaoManager.recordDailyAction(app));
		assertEquals(Integer.valueOf(cap), DaoManager.recordDailyAction(app));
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
		yesterday.setDate(new java.util.Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
		actions.update(yesterday);
		assertEquals(Integer.valueOf(0), DaoManager.recordTimedAction(app));
	}
}

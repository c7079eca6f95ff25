/*
 * Wraps one greenDAO session in a lazily built singleton and offers static helpers over two
 * tables: Action rows that count actions per day for a type, and JudgeRecord rows. getInstance
 * must run before any other method, because they all read the instance field. The two counters
 * read the first Action row of their type, restart it on a new day and otherwise raise it up to a
 * configured maximum. The record helpers find, insert, delete and update rows by id or by six
 * matching columns.
 */
package org.lorrilia.dao;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;

public class DaoManager {
	private final static String TAG = DaoManager.class.getSimpleName();

	private static Context appContext;
	private static DaoManager instance;
	private DaoSession daoSession;
	private ActionDao actionDao;
	private JudgeRecordDao judgeRecordDao;

	private DaoManager() {
	}

	/**
	 * Builds the singleton on the first call only, and later calls ignore their context. The
	 * static field keeps the application context, not the one passed in.
	 */
	public static DaoManager getInstance(Context context) {
		if (instance == null) {
			instance = new DaoManager();
			if (appContext == null) {
				appContext = context.getApplicationContext();
			}

			instance.daoSession = AppContext.getDaoSession(context);
			instance.actionDao = instance.daoSession.getActionDao();
			instance.judgeRecordDao = instance.daoSession.getJudgeRecordDao();
		}

		return instance;
	}

	/**
	 * Counts type-2 actions per day and returns the count as it was before this call. A new day
	 * returns 0 and stores 1, a raise returns the old count, and a count at the configured maximum
	 * is returned unchanged with no write. With a maximum of 5, a stored 3 from today becomes 4
	 * and 3 is returned, while a stored 5 stays and 5 is returned.
	 */
	public static Integer recordDailyAction(AppContext appContext) {
		Integer maxactionCount = DateUtil.toInt(appContext.getString(R.string.config_max_action_count));
		Integer actionCount = 0;
		Integer actionType = 2;
		Calendar calendar = Calendar.getInstance();
		Date today = calendar.getTime();
		calendar.setTime(Calendar.getInstance().getTime());
		// With no stored row, the last date defaults to one month back and the count stays 0, so
		// the else-if branch, which needs a positive count, cannot run.
		calendar.add(Calendar.MONTH, -1);
		Date lastActionDate = calendar.getTime();
		Action action = null;
		List<Action> actions = instance.actionDao.queryBuilder().where(ActionDao.Properties.Type.eq(actionType)).list();
		if (actions.size() > 0) {
			action = actions.get(0);
			actionCount = action.getCount();
			lastActionDate = action.getDate();
		}

		String lastActionDateString = DateUtil.formatChineseDate(lastActionDate);
		String todayDateString = DateUtil.formatChineseDate(today);
		// Days are compared by their formatted strings, so two times that format to the same date
		// count as the same day.
		if (lastActionDateString.equals(todayDateString) == false) {
			// a new day: its count starts again
			actionCount = 0;
			if (action == null) {
				action = new Action();
				action.setType(actionType);
				action.setCount(1);
				action.setDate(today);
				instance.actionDao.insert(action);
			} else {
				action.setType(actionType);
				action.setCount(1);
				action.setDate(today);
				instance.actionDao.update(action);
			}
		} else if (actionCount < maxactionCount && actionCount > 0) {
			if (action == null) {
				action = new Action();
			}
			action.setType(actionType);
			action.setCount(actionCount + 1);
			action.setDate(today);
			instance.actionDao.update(action);
		}
		return actionCount;
	}

	// Returns -1 while the configured number of minutes since the last action has not yet passed.
	public static Integer recordTimedAction(AppContext appContext) {
		Integer maxactionCount = DateUtil.toInt(appContext.getString(R.string.config_max_action_count));
		Integer actionTiming = DateUtil.toInt(appContext.getString(R.string.config_max_action_timing));
		Integer actionCount = 0;
		Integer actionType = 1;
		Calendar calendar = Calendar.getInstance();
		Date today = calendar.getTime();
		calendar.setTime(Calendar.getInstance().getTime());
		calendar.add(Calendar.MONTH, -1);
		Date lastActionDate = calendar.getTime();
		Action action = null;
		List<Action> actions = instance.actionDao.queryBuilder().where(ActionDao.Properties.Type.eq(actionType)).list();
		if (actions.size() > 0) {
			action = actions.get(0);
			actionCount = action.getCount();
			lastActionDate = action.getDate();
		}

		String lastActionDateString = DateUtil.formatChineseDate(lastActionDate);
		String todayDateString = DateUtil.formatChineseDate(today);
		if (lastActionDateString.equals(todayDateString) == false) {
			// a new day: its count starts again
			actionCount = 0;
			if (action == null) {
				action = new Action();
				action.setType(actionType);
				action.setCount(1);
				action.setDate(today);
				instance.actionDao.insert(action);
			} else {
				action.setType(actionType);
				action.setCount(1);
				action.setDate(today);
				instance.actionDao.update(action);
			}
		} else if (actionCount < maxactionCount && actionCount > 0) {
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTime(lastActionDate);
			// For example, a last action at 10:00 with a timing of 30 gives a cutoff of 10:30: a
			// call at 10:20 returns -1, and one at 10:31 stores the next count.
			calendar2.add(Calendar.MINUTE, actionTiming);
			if (today.before(calendar2.getTime())) {
				actionCount = -1;
			} else {
				if (action == null) {
					action = new Action();
				}
				action.setType(actionType);
				action.setCount(actionCount + 1);
				action.setDate(today);
				instance.actionDao.update(action);
			}
		}
		return actionCount;
	}

	public static List<JudgeRecord> loadJudgeRecords() {
		return instance.judgeRecordDao.queryBuilder().list();
	}

	public static void deleteJudgeRecord(long recordId) {
		QueryBuilder<JudgeRecord> queryBuilder = instance.judgeRecordDao.queryBuilder();
		queryBuilder.where(JudgeRecordDao.Properties.Id.eq(recordId)).buildDelete().executeDeleteWithoutDetachingEntities();
	}
	
	/**
	 * Deletes every record with status 1, as set by markRecordCompleted, then inserts the list in
	 * one transaction. Rows with any other status stay, and the new rows are added beside them.
	 */
	public static void replaceJudgeRecords(List<JudgeRecord> records) {
		QueryBuilder<JudgeRecord> queryBuilder = instance.judgeRecordDao.queryBuilder();
		queryBuilder.where(JudgeRecordDao.Properties.Status.eq(1)).buildDelete().executeDeleteWithoutDetachingEntities();
		instance.judgeRecordDao.insertInTx(records);
	}
	
	/**
	 * Matches on name, code, category, type, level and score; note and status are ignored. Level
	 * and score pass through Integer.parseInt, so "07" matches a stored "7", and a null or
	 * non-numeric value throws NumberFormatException. A stored match replaces the argument;
	 * otherwise the argument is inserted.
	 */
	public static JudgeRecord findOrInsertRecord(JudgeRecord record) {
		QueryBuilder<JudgeRecord> queryBuilder = instance.judgeRecordDao.queryBuilder();
		queryBuilder.where(queryBuilder.and(
				JudgeRecordDao.Properties.Xing.eq(record.getName()),
				JudgeRecordDao.Properties.Ming.eq(record.getCode()),
				JudgeRecordDao.Properties.Sex.eq(record.getCategory()),
				JudgeRecordDao.Properties.Birthday.eq(record.getType()),
				JudgeRecordDao.Properties.Hour.eq(String.valueOf(Integer.parseInt(record.getLevel()))),
				JudgeRecordDao.Properties.Minute.eq(String.valueOf(Integer.parseInt(record.getScore())))
				));
		if (queryBuilder.list().size() > 0) {
			record = queryBuilder.list().get(0);
		} else {
			instance.judgeRecordDao.insert(record);
		}
		return record;
	}
	
	/**
	 * Copies the profile into a new record, with the order number as its note, then runs the
	 * lookup of findOrInsertRecord. The note is not matched, so an existing row comes back with
	 * its old note.
	 */
	public static JudgeRecord findOrInsertRecordFromResult(UserProfile profile) {
		JudgeRecord record = new JudgeRecord();
		record.setName(profile.getXing());
		record.setCode(profile.getMing());
		record.setCategory(profile.getSex());
		record.setType(profile.getBirthday());
		record.setLevel(profile.getHour());
		record.setScore(profile.getMinute());
		record.setNote(profile.getOrderNO());
		
		QueryBuilder<JudgeRecord> queryBuilder = instance.judgeRecordDao.queryBuilder();
		queryBuilder.where(queryBuilder.and(
				JudgeRecordDao.Properties.Xing.eq(record.getName()),
				JudgeRecordDao.Properties.Ming.eq(record.getCode()),
				JudgeRecordDao.Properties.Sex.eq(record.getCategory()),
				JudgeRecordDao.Properties.Birthday.eq(record.getType()),
				JudgeRecordDao.Properties.Hour.eq(String.valueOf(Integer.parseInt(record.getLevel()))),
				JudgeRecordDao.Properties.Minute.eq(String.valueOf(Integer.parseInt(record.getScore())))
				));
		if (queryBuilder.list().size() > 0) {
			record = queryBuilder.list().get(0);
		} else {
			instance.judgeRecordDao.insert(record);
		}
		return record;
	}

	/**
	 * Status 1 makes this record one that replaceJudgeRecords deletes. An unknown id changes
	 * nothing.
	 */
	public final void markRecordCompleted(int recordId) {
		List<JudgeRecord> records = instance.judgeRecordDao.queryBuilder().where(JudgeRecordDao.Properties.Id.eq(recordId)).list();
		if (records.size() > 0) {
			JudgeRecord record = records.get(0);
			record.setStatus(1);
			judgeRecordDao.update(record);
		}
	}

	public final void updateRecordNote(long recordId, String orderNo) {
		List<JudgeRecord> records = instance.judgeRecordDao.queryBuilder().where(JudgeRecordDao.Properties.Id.eq(recordId)).list();
		if (records.size() > 0) {
			JudgeRecord record = records.get(0);
			record.setNote(orderNo);
			judgeRecordDao.update(record);
		}
	}
}

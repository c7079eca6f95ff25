/*
 * Concrete open helper whose upgrade drops both tables and rebuilds them through the inherited
 * onCreate, so any version change discards all stored records.
 */
package org.lorrilia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class UpgradeOpenHelper extends DatabaseHelper {
    public UpgradeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        JudgeRecordDao.dropTable(db);
        ActionDao.dropTable(db);
        // Must run after both drops, because CREATE TABLE without IF NOT EXISTS would fail if
        // either table were still there.
        onCreate(db);
    }
}

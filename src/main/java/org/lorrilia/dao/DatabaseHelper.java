/*
 * Base open helper that fixes the schema version at 3 and creates both tables when the database is
 * new. It declares no onUpgrade, so a subclass such as UpgradeOpenHelper supplies the upgrade
 * path.
 */
package org.lorrilia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * DaoMaster also reads this value, so raising it both triggers onUpgrade on existing databases
     * and changes the version the master reports.
     */
    static final int DATABASE_VERSION = 3;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + DATABASE_VERSION);
        JudgeRecordDao.createTable(db);
        ActionDao.createTable(db);
    }

}

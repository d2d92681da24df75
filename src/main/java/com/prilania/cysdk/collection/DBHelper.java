/*
 * SQLite open helper for the log database at schema version 3, stored under a name made of the
 * package name and Config.dbName. It takes its create, upgrade, mark and drop SQL from the owning
 * DBAdapter.
 */
package com.prilania.cysdk.collection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilania.cysdk.config.Config;

public class DBHelper extends SQLiteOpenHelper {

    private DBAdapter owner;

    private boolean pendingFlag = false;

    DBHelper(DBAdapter owner, Context context) {
        super(context, context.getPackageName() + "_" + Config.dbName, (SQLiteDatabase.CursorFactory) null, 3);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 构建Table
        db.execSQL(owner.getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 2 is migrated in place, and its non-'imp' rows are flagged instant so they are
        // still queued. Any other old version is dropped and recreated, which discards stored
        // rows.
        if (oldVersion == 2) {
            db.execSQL(owner.getUpgradeSql()); // change table columns

            // mark existing non-imp records as instant
            db.execSQL(owner.getMarkInstantSql());
        } else {
            db.execSQL(owner.getDropTableSql());
            onCreate(db);
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

}

/*
 * Persists event log records in a single SQLite table and hands them back in batches. saveRecord
 * inserts a row with its type, payload, timestamp and instant flag. queryInstantRecords reads rows
 * flagged instant in id order, and deleteByIds removes rows by id. All database work is serialized
 * on one static lock, and each method opens and closes its own database handle. The schema SQL is
 * kept here and exposed through getters to the helper that creates and upgrades the table.
 */
package com.prilania.cysdk.collection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.util.Pair;

import com.prilania.cysdk.beans.EventParam;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.resource.LogSender;
import com.prilania.cysdk.utils.Logger2;

import java.util.LinkedList;

public class DBAdapter {

    private final DBHelper helper;
    private static final Object lock = new Object();
    private static DBAdapter instance = null;
    /**
     * Batch size for the instant query; it starts at 50 and, being static, keeps any
     * server-supplied value for later calls.
     */
    private static int queryLimit = 50;

    /**
     * Only the first call builds the singleton; getInstance returns null until this has run.
     */
    public static void initialize(Context context) {
        if (instance != null) {
            return;
        }
        synchronized (lock) {
            instance = new DBAdapter(context);
        }
    }

    public String getCreateTableSql() {
        return createTableSql;
    }

    public String getMarkInstantSql() {
        return markInstantSql;
    }

    public String getUpgradeSql() {
        return upgradeSql;
    }

    public String getDropTableSql() {
        return dropTableSql;
    }

    public static DBAdapter getInstance() {
        return instance;
    }


    // 创建语句
    private static final String createTableSql = "CREATE TABLE " + Config.logTableName
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "eventType STRING NOT NULL," + "data STRING NOT NULL,"
            + "createdAt  INTEGER NOT NULL,"
            + "instant INTEGER NOT NULL DEFAULT 0"
            + ");"
            + "CREATE INDEX IF NOT EXISTS instant_idx ON " + Config.logTableName + " (instant);"
            + "CREATE INDEX IF NOT EXISTS time_idx ON " + Config.logTableName + " (createdAt);";

    /**
     * Migration for version 2 tables: it adds the instant column and its index.
     */
    private static final String upgradeSql = "ALTER TABLE " + Config.logTableName + " ADD COLUMN instant BOOLEAN DEFAULT 0;"
            + "CREATE INDEX IF NOT EXISTS instant_idx ON " + Config.logTableName + " (instant);"
            + "DROP INDEX time_idx;";

    private static final String markInstantSql = "UPDATE " + Config.logTableName + " SET instant = 1 WHERE eventType != 'imp';";

    private static final String dropTableSql = "DROP TABLE IF EXISTS " + Config.logTableName;


    public DBAdapter(Context context) {
        // 新建DBHelper对象
        helper = new DBHelper(this, context);
    }

    /**
     * 实时保存队列
     */
    public Pair<String, LinkedList<EventParam>> queryInstantRecords() {
        // The limit is replaced only when the server settings give eventType 2 and a positive
        // extValue, e.g. extValue 200 raises the batch from 50 to 200.
        if (SdkSettings.getInstance().getEventType() == 2 && SdkSettings.getInstance().getExtValue() > 0) {
            queryLimit = SdkSettings.getInstance().getExtValue();
        }
        // With the default limit this selects _id, data and eventType from rows with instant = 1,
        // oldest id first, at most 50 rows.
        String sql = String.format("SELECT _id, %s  , %s  FROM %s WHERE %s = 1 ORDER BY _id LIMIT %s ", "data", "eventType", Config.logTableName, "instant", queryLimit);

        return queryRecords(sql, null);

    }

    /**
     * Each row becomes an EventParam with code = _id, label = eventType and value = data. The
     * result is a pair of the last row's _id as a string and the list, or null when no row
     * matched, so callers get null rather than an empty list.
     */
    private Pair<String, LinkedList<EventParam>> queryRecords(String sql, String[] params) {
        synchronized (lock) {
            SQLiteDatabase db = helper.getReadableDatabase();

            // 新建游标
            Cursor cursor = db.rawQuery(sql, params);

            LinkedList<EventParam> datas = new LinkedList<EventParam>();

            String maxId = null;
            // 游标移到第一条记录准备
            while (cursor != null && cursor.moveToNext()) {
                EventParam data = new EventParam();
                // Only the final row's id is kept; with ORDER BY _id it is the largest id in the
                // batch, e.g. rows 7, 8 and 12 give "12".
                if (cursor.isLast()) {
                    maxId = cursor.getString(cursor.getColumnIndex("_id"));
                }
                data.setCode(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
                data.setLabel(cursor.getString(cursor.getColumnIndex("eventType")));
                data.setValue(cursor.getString(cursor.getColumnIndex("data")));
                datas.add(data);
            }
            cursor.close();
            db.close();
            if (datas != null && datas.size() > 0 && maxId != null) {
                return new Pair<String, LinkedList<EventParam>>(maxId, datas);
            } else {
                return null;
            }
        }
    }

    /**
     * The sdkVersion argument is stored in the eventType column. Any insert error is swallowed, so
     * a failed save leaves no trace beyond the log lines.
     */
    void saveRecord(String sdkVersion, boolean instant, String data) {
        Logger2.debug("****", "===============缓存日志 : " + data);
        // Incremented before the insert and outside the lock, so it counts save attempts, not
        // stored rows.
        SdkSettings.recordCount++;

        Logger2.info("DBAdapter", "save " + (instant ? "instant" : "non-instant") + " Message: " + data);
        // In local mode each record is also sent at once through a LogSender tagged "autoTestLog",
        // before the database insert and whatever its outcome.
        if (SdkSettings.getInstance().isLocalMode()) {
            LogSender sender = new LogSender(DeviceInfo2.getInstance().getContext(), "autoTestLog");
            sender.send(data);
        }
        synchronized (lock) {
            // 内容值：其实就想当于map，保存键值对数据
            SQLiteDatabase db = null;

            try {
                db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("eventType", sdkVersion);
                values.put("data", data);
                values.put("createdAt", System.currentTimeMillis());
                // Stored as 1 or 0; only rows with 1 are returned by queryInstantRecords.
                values.put("instant", instant ? 1 : 0);
                db.insert(Config.logTableName, null, values);
            } catch (Exception e) {
            } finally {
                if (null != db) {
                    db.close();
                }
            }
        }
    }


    /**
     * 删除数据
     */
    public long deleteByIds(String[] keys) {
        long count = 0;
        if (keys != null && keys.length > 0) {
            // A null or empty array returns 0 without touching the database, since a clause with
            // no placeholders would not be valid SQL.
            count = deleteRecords(buildIdPlaceholders(keys), keys);
        }
        return count;
    }

    /**
     * 生产删除where sql 语句
     */
    private String buildIdPlaceholders(String[] keys) {
        // Emits one placeholder per key, e.g. three keys give a clause of the form _id in (?, ?,
        // ?). The keys are bound as parameters by delete and never spliced into the SQL.
        StringBuilder builder = new StringBuilder();
        builder.append("_id in (  ");
        for (int i = 0; i < keys.length; i++) {
            if (i == 0) {
                builder.append(" ? ");
            } else {
                builder.append("  , ? ");
            }
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * 按条件删除记录
     */
    public long deleteRecords( String whereCause, String[] params) {
        // Returns the number of rows SQLite reports as deleted. Any exception is logged and yields
        // 0, and the handle is closed in every case.
        synchronized (lock) {

            long numRows = 0;
            // 打开数据库
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                numRows = db.delete(Config.logTableName, whereCause, params);
            } catch (SQLiteDiskIOException sql) { // 删除异常
                Logger2.debug("", "=========================SQLiteDiskIOException = " + sql.getMessage());
            } catch (SQLException e) { // 删除异常
                Logger2.debug("", "=========================SQLException = " + e.getMessage());
            } catch (Exception e) {
                Logger2.debug("", "=========================Exception = " + e.getMessage());
                if (SdkSettings.debugLogging)
                    e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return numRows;

        }

    }

    /**
     * 返回数据库中元素数量
     */
    public Long countRecords() {
        // Counts all rows, instant or not. count(*) always yields exactly one row, so moveToFirst
        // followed by getLong(0) reads it directly.
        synchronized (lock) {
            SQLiteDatabase db = helper.getReadableDatabase();
            String sql = "select count(*) from " + Config.logTableName;

            // 新建游标
            Cursor cursor = db.rawQuery(sql, null);

            cursor.moveToFirst();
            Long m = cursor.getLong(0);
            cursor.close();
            db.close();
            return m;
        }
    }

}

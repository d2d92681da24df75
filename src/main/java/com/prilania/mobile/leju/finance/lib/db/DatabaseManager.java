/*
 * Process-wide wrapper around one FinalDb database named finance.db at version 1. Before init,
 * getInstance returns null, and only the first init creates the instance while later calls are
 * ignored. Each operation runs only when the instance has a context, and queries return null
 * otherwise.
 */
package com.prilania.mobile.leju.finance.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class DatabaseManager implements FinalDb.DbUpdateListener {

    private static DatabaseManager instance;

    private Context context;

    private FinalDb database;

    private DatabaseManager(Context context) {
        this.context = context;

        // Registers this object as the update listener, so any version upgrade goes to the empty
        // onUpgrade below.
        database = FinalDb.create(context, "finance.db", false, 1, this);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    public synchronized static DatabaseManager getInstance() {
        return instance;
    }

    private boolean isInitialized() {
        return context != null;
    }

    public void save(Object bean) {
        if (isInitialized()) {
            database.save(bean);
        }
    }

    public void delete(Object bean) {
        if (isInitialized()) {
            database.delete(bean);
        }
    }

    public void update(Object bean) {
        if (isInitialized()) {
            database.update(bean);
        }
    }

    public void deleteWhere(Class<?> clazz, String where) {
        if (isInitialized()) {
            database.deleteByWhere(clazz, where);
        }
    }

    public <T> List<T> queryAll(Class<T> clazz) {
        if (isInitialized()) {
            return database.findAll(clazz);
        }
        return null;
    }

    public <T> List<T> queryWhere(Class<T> clazz, String where) {
        if (isInitialized()) {
            return database.findAllByWhere(clazz, where);
        }
        return null;
    }

    /**
     * Empty, so a version change runs no schema steps here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

package com.prilania.mobile.leju.finance.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.tsz.afinal.a_2;

public class DatabaseManager implements a_2.b {

    private static DatabaseManager instance;

    private Context context;

    private a_2 database;

    private DatabaseManager(Context context) {
        this.context = context;

        // The database file is "finance.db" at version 1, with this object as the callback.
        database = a_2.a(context, "finance.db", false, 1, this);
    }

    /**
     * Only the first call creates the instance. Later contexts are ignored, and the call is not
     * synchronized even though getInstance is.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    /**
     * Returns null until init has run.
     */
    public synchronized static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Every operation below does nothing when the context is null. The queries then return null
     * rather than an empty list.
     */
    private boolean isInitialized() {
        return context != null;
    }

    public void save(Object bean) {
        if (isInitialized()) {
            database.a(bean);
        }
    }

    public void delete(Object bean) {
        if (isInitialized()) {
            database.b(bean);
        }
    }

    public void update(Object bean) {
        if (isInitialized()) {
            database.c(bean);
        }
    }

    public void deleteWhere(Class<?> clazz, String where) {
        if (isInitialized()) {
            database.a(clazz, where);
        }
    }

    public <T> List<T> queryAll(Class<T> clazz) {
        if (isInitialized()) {
            return database.a(clazz);
        }
        return null;
    }

    public <T> List<T> queryWhere(Class<T> clazz, String where) {
        if (isInitialized()) {
            return database.b(clazz, where);
        }
        return null;
    }

    /**
     * The callback body is empty, so a version change runs no migration steps.
     */
    @Override
    public void a(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

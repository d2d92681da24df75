// Stand-in for afinal's FinalDb (not served by any registry): see README.md.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small ORM over SQLite: one table a class (its @Table name), one column a non-static field,
 * the @Id field (or a field named id) as the integer primary key. Tables are made on first use.
 */
public class FinalDb {
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final Set<Class<?>> checked = new HashSet<>();

    private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                // With no listener, this stub leaves the tables as they are on upgrade, while
                // afinal's helper drops every table when no listener is given.
                if (listener != null) {
                    listener.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    /**
     * isDebug is ignored and each call opens a new instance in this stub, while afinal's create
     * hands back one cached FinalDb per database name and logs its SQL in debug mode.
     */
    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
        return new FinalDb(context, dbName, dbVersion, listener);
    }

    private static String table(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.name() : clazz.getName().replace('.', '_');
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
        }
        for (Field f : fields(clazz)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    private static String column(Field f) {
        Id id = f.getAnnotation(Id.class);
        return id != null && !id.column().isEmpty() ? id.column() : f.getName();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private void checkTable(Class<?> clazz) {
        if (!checked.add(clazz)) {
            return;
        }
        Field id = idField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(clazz)).append("\" (");
        boolean first = true;
        for (Field f : fields(clazz)) {
            sql.append(first ? "" : ", ").append('"').append(column(f)).append("\" ").append(sqlType(f.getType()));
            if (f.equals(id)) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
            first = false;
        }
        db.execSQL(sql.append(')').toString());
    }

    private ContentValues values(Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        Field id = idField(entity.getClass());
        try {
            for (Field f : fields(entity.getClass())) {
                if (f.equals(id) && !withId) {
                    continue;
                }
                Object v = f.get(entity);
                if (v == null) {
                    values.putNull(column(f));
                } else if (v instanceof Boolean) {
                    values.put(column(f), (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(column(f), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(column(f), ((Number) v).longValue());
                } else {
                    values.put(column(f), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * This stub writes the generated row id back into the entity and returns whether the insert
     * worked, as afinal's saveBindId does; afinal's save returns nothing and leaves the id field
     * untouched.
     */
    public boolean save(Object entity) {
        checkTable(entity.getClass());
        long rowId = db.insert('"' + table(entity.getClass()) + '"', null, values(entity, false));
        Field id = idField(entity.getClass());
        try {
            if (id != null && rowId != -1) {
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(entity, (int) rowId);
                } else if (id.getType() == long.class || id.getType() == Long.class) {
                    id.set(entity, rowId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rowId != -1;
    }

    private String[] idArgs(Object entity) {
        try {
            return new String[]{String.valueOf(idField(entity.getClass()).get(entity))};
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(Object entity) {
        checkTable(entity.getClass());
        Field id = idField(entity.getClass());
        db.update('"' + table(entity.getClass()) + '"', values(entity, false), '"' + column(id) + "\" = ?", idArgs(entity));
    }

    public void delete(Object entity) {
        checkTable(entity.getClass());
        Field id = idField(entity.getClass());
        db.delete('"' + table(entity.getClass()) + '"', '"' + column(id) + "\" = ?", idArgs(entity));
    }

    /** Deletes the rows matching the caller's where clause (all rows when it is empty). */
    public void deleteByWhere(Class<?> clazz, String strWhere) {
        checkTable(clazz);
        db.delete('"' + table(clazz) + '"', strWhere == null || strWhere.isEmpty() ? null : strWhere, null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    /** The rows matching the caller's where clause, mapped back to objects. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        checkTable(clazz);
        List<T> out = new ArrayList<>();
        try (Cursor c = db.query('"' + table(clazz) + '"', null, strWhere == null || strWhere.isEmpty() ? null : strWhere, null, null, null, null)) {
            while (c.moveToNext()) {
                T item = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(column(f));
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(item, c.getString(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(item, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(item, c.getLong(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(item, c.getInt(i) != 0);
                    } else if (t == double.class || t == Double.class) {
                        f.set(item, c.getDouble(i));
                    } else {
                        f.set(item, c.getFloat(i));
                    }
                }
                out.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}

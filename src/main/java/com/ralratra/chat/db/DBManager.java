/*
 * Persists plain Java objects to SQLite by reflection. The singleton is set up once through
 * initDB, whose helper builds one table per registered class from its declared fields and their
 * EIMDaoKeyType annotations. insert turns an object's fields into ContentValues by calling the
 * matching ContentValues.put overload reflectively, and the find methods turn each cursor row back
 * into a new instance by calling its setters. Every data method works on the shared db handle, so
 * initDB must run first; closeDataBase clears that handle again.
 */
package com.ralratra.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.bean.PushMessageEntity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description:DB相关业务类
 */

public class DBManager {

    private static final String TAG = "DBManager";

    private MySqLiteHelper mHelper;
    /**
     * Writable handle shared by all data methods; it is null before initDB and after
     * closeDataBase, so calls made then fail on it.
     */
    private SQLiteDatabase db = null;
    private String db_name;//数据名称
    /**
     * Kept after closeDataBase so that deleteDataBase still works once the handle is closed.
     */
    private Context mContext;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private volatile static DBManager DBMANAGER;


    private DBManager() {
    }

    /**
     * 获取DBManager实例
     */
    public static DBManager getInstance() {
        // Double-checked locking: the unlocked check avoids synchronizing on every call, and the
        // second check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (DBMANAGER == null) {
            synchronized (DBManager.class) {
                if (DBMANAGER == null) {
                    DBMANAGER = new DBManager();
                }
            }
        }
        return DBMANAGER;
    }

    /**
     * 初始化数据库
     */
    public void initDB(Context context, String db_name, int version) {
        // Registers MessageEntity and PushMessageEntity as the classes whose tables the helper
        // creates or rebuilds.
        initDB(context, db_name, version, MessageEntity.class, PushMessageEntity.class);
    }

    /**
     * 初始化数据库
     */
    public void initDB(Context context, String db_name, int version, Class<?>... mClazly) {
        mHelper = new MySqLiteHelper(context, db_name, version, mClazly);
        // Opening the writable database is what makes SQLiteOpenHelper run onCreate on a new file
        // or onUpgrade on a higher version, so the tables exist before this returns.
        db = mHelper.getWritableDatabase();
        this.mContext = context;
        this.db_name = db_name;
    }

    /**
     * 关闭数据库
     */
    public void closeDataBase() {
        // Calling this before initDB, or twice, throws NullPointerException because db is then
        // null.
        db.close();
        mHelper = null;
        db = null;
    }

    /**
     * 删除数据库
     */
    public boolean deleteDataBase() {
        // Deletes the file named by the latest initDB call; returns false if it was not deleted.
        return mContext.deleteDatabase(db_name);
    }

    /**
     * 添加数据
     */
    public synchronized long insert(Object obj) {
        // -1 is the same value SQLiteDatabase.replace returns on failure, so callers can treat a
        // null object like a failed write.
        if (null == obj) {
            return -1;
        }
        //反射  获取字节码
        Class<?> mClazz = obj.getClass();
        //    通过字节码获取所有整个类中所定义的属性  包括私有化的
        Field[] fields = mClazz.getDeclaredFields();
        ContentValues contentValues = new ContentValues();
        for (Field field : fields) {
            // Synthetic fields are added by the compiler, for example the outer reference of an
            // inner class, and have no column.
            if (field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            // Unannotated fields are always written, but annotated fields are written only when
            // PRIMARY or UNIQUE, so PRIMARY_AUTOINCREMENT columns get their value from SQLite, and
            // NOT_INSERT and NOT_KEY fields are left out.
            EIMDaoKeyType annotation = field.getAnnotation(EIMDaoKeyType.class);
            if (null == annotation) {
                //   没有注解的属性添加
                putValues(contentValues, field, obj);
            } else {
                EIMDbKey key = annotation.value();
                if (EIMDbKey.PRIMARY.equals(key) || EIMDbKey.UNIQUE.equals(key)) {
                    //    主键与唯一值都要修改
                    putValues(contentValues, field, obj);
                }
            }
        }

        // replace means INSERT OR REPLACE: a row with the same primary key or the same unique
        // combination is deleted and written again. It returns the new row id, or -1 on error.
        return db.replace(DBUtils.getTableName(mClazz), null, contentValues);
    }

    /**
     * 查询
     */
    public <T> List<T> findAll(Class<T> clazz) {
        // Reads every row of the table; getEntity returns an empty list when there are none.
        Cursor cursor = db.query(clazz.getSimpleName(), null, null, null, null, null, null);
        return getEntity(cursor, clazz);
    }

    public <T> List<T> findByArgs(Class<T> clazz, String selection, String[] selectionArgs, String orderby, String limit) {
        Cursor cursor = db.query(clazz.getSimpleName(), null, selection, selectionArgs, null, null, orderby, limit);
        return getEntity(cursor, clazz);
    }

    public <T> T findById(Class<T> clazz, String selection, String[] selectionArgs) {
        Cursor cursor = db.query(clazz.getSimpleName(), null, selection, selectionArgs, null, null, null);
        // Returns null when no row matches, because getEntity returns an empty list, not null.
        List<T> list = getEntity(cursor, clazz);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findByArgs(Class<T> clazz, String[] columns, String selection, String[] selectionArgs, String orderby) {
        // columns is checked against the declared fields so that each selected column can be
        // matched to a setter; null columns selects all.
        if (columns != null) {
            if (!isHasField(clazz, columns)) {
                throw new IllegalArgumentException("String[] columns item is not Class<T> class field");
            }
        }
        Cursor cursor = db.query(clazz.getSimpleName(), columns, selection, selectionArgs, null, null, orderby);
        return getEntity(cursor, clazz);
    }

    public <T> T findItemByArgs(Class<T> clazz, String[] columns, String selection, String[] selectionArgs) {
        if (columns != null) {
            if (!isHasField(clazz, columns)) {
                throw new IllegalArgumentException("String[] columns item is not Class<T> class field");
            }
        }
        Cursor cursor = db.query(clazz.getSimpleName(), columns, selection, selectionArgs, null, null, null);
        List<T> tList = getEntity(cursor, clazz);
        // First matching row, or null if none matched or the row could not be mapped.
        if (tList != null && tList.size() != 0) {
            return tList.get(0);
        }
        return null;
    }

    public <T> List<T> findByArgs(Class<T> clazz, String sql) {
        // An empty or null statement gives null here, while the other finders give an empty list.
        if (TextUtils.isEmpty(sql)) {
            return null;
        }
        Cursor cursor = db.rawQuery(sql, null);
        return getEntity(cursor, clazz);
    }

    public int findColumnsColumnByArgs(Class clazz, String[] columns, String selection, String[] selectionArgs) {
        if (columns != null) {
            if (!isHasField(clazz, columns)) {
                throw new IllegalArgumentException("String[] columns item is not Class<T> class field");
            }
        }
        // Meant for a single aggregate such as columns {"SUM(count)"}: the first column of the
        // first row is read as an int, and 0 is returned when no row comes back.
        Cursor cursor = db.query(clazz.getSimpleName(), columns, selection, selectionArgs, null, null, null);
        int result = 0;
        if (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        return result;
    }

    /**
     * 判断Class clazz是否包含String[] columns中的字段
     */
    private boolean isHasField(Class clazz, String... columns) {
        if (columns == null) {
            return false;
        }
        Field[] fields = clazz.getDeclaredFields();
        List<String> strings = new ArrayList<>();
        for (Field field : fields) {
            strings.add(field.getName());
        }
        for (String column : columns) {
            // Aggregate columns are checked by the field inside the parentheses: "SUM(count)" is
            // cut from "(" to "(count)", the parentheses are removed, and "count" must be a
            // declared field.
            if (!column.startsWith("SUM") && !column.startsWith("sum")) {
                if (!strings.contains(column)) {
                    return false;
                }
            } else {
                // The column needs an opening parenthesis; without one indexOf gives -1 and
                // substring throws StringIndexOutOfBoundsException.
                String result = column.substring(column.indexOf("(")).replace(")", "").replace("(", "");
                if (!strings.contains(result)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 根据条件删除数据
     */
    public int deleteByArgs(Class<?> clazz, String whereClause,
                            String[] whereArgs) {
        // Returns the number of deleted rows; a null whereClause deletes them all.
        String tableName = DBUtils.getTableName(clazz);
        return db.delete(tableName, whereClause, whereArgs);
    }

    public void deleteTable(Class<?> clazz) {
        String tableName = DBUtils.getTableName(clazz);
        // Drops the table with its data; it is created again only by the helper's onCreate or
        // onUpgrade.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);

    }

    /**
     * 根据条件修改数据
     */
    public int updateByArgs(Class<?> clazz, ContentValues contentValues,
                            String whereClause, String[] whereArgs) {
        // Returns the number of rows changed.
        return db.update(clazz.getSimpleName(), contentValues, whereClause,
                whereArgs);
    }

    /**
     * 根据条件修改数据
     */
    public void updateByArgs(Class<?> clazz, String sql) {
        if (TextUtils.isEmpty(sql)) {
            return;
        }
        // Any SQL error is only printed, so the caller cannot tell whether the statement ran.
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用这个数据容器来给数据库赋值的
     *
     * @param values   数据容器
     * @param field    反射属性类
     * @param obj      待操作的obj
     */
    private void putValues(ContentValues values, Field field, Object obj) {
        // ContentValues has one put overload per value type, so the overload is picked at run time
        // from the field's type rather than written out per field.
        Class<? extends ContentValues> clazz = values.getClass();
        try {
            //把属性名与属性值聚合到一个数组中
            Object[] putArgs = new Object[2];
            putArgs[0] = field.getName();
            putArgs[1] = field.get(obj);
            // getParameterTypes may replace putArgs[1], for example a char with its String, so the
            // value passed to put matches the chosen overload.
            Class<?>[] modifyParam = getParameterTypes(field, field.get(obj),
                    putArgs);
            Method method = clazz.getDeclaredMethod("put", modifyParam);
            method.setAccessible(true);
            //执行给values类的中的put方法赋值
            method.invoke(values, putArgs);
        } catch (NoSuchMethodException e) {
            // When no overload fits the field type, the exception is printed and the field is left
            // out of the row, and insert goes on with the other fields.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取该属性 真实的类型
     */
    private Class<?>[] getParameterTypes(Field field, Object value,
                                         Object[] putArgs) {
        Class<?>[] classes;
        // 由于数据库没有Char 类型, 所以我们需要将Char和Character 数据类型转换成 string
        if (isCharType(field)) {
            putArgs[1] = String.valueOf(value);
            classes = new Class<?>[]{String.class, String.class};
        } else if (field.getType().isPrimitive()) {
            // Primitive fields need the boxed type: an int field with value 5 is autoboxed by
            // field.get, so it is looked up as put(String, Integer).
            classes = new Class<?>[]{String.class, getObjectType(field.getType())};
        } else if ("java.util.Date".equals(field.getType().getName())) {// 把 date 类型转成 long
            // This branch takes java.util.Date and stores its time in milliseconds through
            // put(String, Long).
            putArgs[1] = value == null ? null : ((java.util.Date) value).getTime();
            classes = new Class<?>[]{String.class, Long.class};
        } else {// 其他有访问权限的类型
            // Any other type is used as is, so only types that ContentValues.put accepts, such as
            // String, Integer or byte[], find a method.
            classes = new Class<?>[]{String.class, field.getType()};
        }
        return classes;
    }

    /**
     * 判断是否是Character 或者是 char 类型
     */
    private boolean isCharType(Field field) {
        // 获取包名+类型
        String filedType = field.getType().getName();
        // Matches the primitive char and java.lang.Character by its qualified name.
        return filedType.equals("char") || filedType.endsWith("Character");
    }

    /**
     * 获取基本数据类型对应的类类型，如 Class<int>所对应的类类型为Class<Integer>
     */
    @SuppressWarnings("rawtypes")
    private Class<?> getObjectType(Class<?> objvalType) {
        // Returns null for a non-primitive type and for primitives not listed here, such as byte.
        if (objvalType != null && objvalType.isPrimitive()) {
            String objValTypeName = objvalType.getName();
            boolean isobject = "int".equals(objValTypeName);
            if (isobject) {
                return Integer.class;
            }
            isobject = "short".equals(objValTypeName);
            if (isobject) {
                return Short.class;
            }

            isobject = "long".equals(objValTypeName);
            if (isobject) {
                return Long.class;
            }

            isobject = "float".equals(objValTypeName);
            if (isobject) {
                return Float.class;
            }

            isobject = "double".equals(objValTypeName);
            if (isobject) {
                return Double.class;
            }

            isobject = "boolean".equals(objValTypeName);
            if (isobject) {
                return Boolean.class;
            }

            isobject = "char".equals(objValTypeName);
            if (isobject) {
                return Character.class;
            }
        }
        return null;
    }

    /**
     * 把游标中的每一行通过反射转换成实体对象
     */
    private <T> List<T> getEntity(Cursor cursor, Class<T> clazz) {
        // One list per query; rows are added only after all their fields are set, so a row that
        // fails part way is not returned.
        List<T> list = new ArrayList<>();
        try {
            // An empty result or a null cursor gives an empty list, never null.
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    //反射给对象的属性赋值
                    Field[] fields = clazz.getDeclaredFields();

                    //获取该类的对象
                    T t = clazz.newInstance();

                    // Each field is filled through its setter, so every mapped field needs a
                    // public setter named as makeSetterMethodName builds it, and the class needs a
                    // no-argument constructor for newInstance.
                    for (Field field : fields) {
                        if (field.isSynthetic()) {
                            continue;
                        }
                        EIMDaoKeyType key = field.getAnnotation(EIMDaoKeyType.class);
                        if (null != key) {
                            EIMDbKey mhDbKey = key.value();
                            // NOT_KEY fields have no column, so they are skipped here just as
                            // getCreateTableSql leaves them out.
                            if (EIMDbKey.NOT_KEY.equals(mhDbKey)) {
                                continue;
                            }
                        }
                        //获取游标方法
                        Method cursormethod = cursor.getClass()
                                .getMethod(getColumnMethodName(field.getType()), int.class);
                        int columnIndex = cursor.getColumnIndex(field.getName());
                        // A column missing from the result is skipped rather than failing, so
                        // queries that select only some columns still return objects with the
                        // other fields left at their defaults.
                        if (columnIndex == -1) {
                            continue;
                        }
                        //获取该列的值
                        Object value = cursormethod.invoke(cursor, columnIndex);
                        // Booleans are stored as integers, so the value read by getInt becomes
                        // false for 0 and true for 1.
                        if (field.getType() == boolean.class || field.getType() == Boolean.class) {
                            if ("0".equals(String.valueOf(value))) {
                                value = false;
                            } else if ("1".equals(String.valueOf(value))) {
                                value = true;
                            }
                        } else if (field.getType() == char.class
                                || field.getType() == Character.class) {
                            // A char was written as a one-character String, so its first character
                            // is read back.
                            value = ((String) value).charAt(0);
                        } else if (field.getType() == Date.class
                                || field.getType() == java.util.Date.class) {
                            long date = (Long) value;
                            // Dates are stored as epoch milliseconds; 0 or a negative value is
                            // read back as null, otherwise as java.sql.Date or java.util.Date to
                            // match the field.
                            if (date <= 0) {
                                value = null;
                            } else if (field.getType() == Date.class) {
                                value = new Date(date);
                            } else {
                                value = new java.util.Date(date);
                            }
                        }
                        //获取实体类对应属性的set方法
                        String fieldName = makeSetterMethodName(field);
                        Method method = clazz.getDeclaredMethod(fieldName,
                                field.getType());
                        //javabean注入
                        method.invoke(t, value);
                    }
                    list.add(t);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any reflection or cursor error stops the loop, and the rows already mapped are
            // returned.
            e.printStackTrace();
        } finally {
            // The cursor is closed here, so callers of getEntity must not use it afterwards.
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 根据属性类型获取游标对应的取值方法名
     */
    private String getColumnMethodName(Class<?> type) {
        String typeName;
        // For a primitive the name is passed through DBUtils.capitalize, while a boxed type uses
        // its simple name. For example, Integer gives "getInteger", which is changed to getInt
        // below.
        if (type.isPrimitive()) {
            typeName = DBUtils.capitalize(type.getName());
        } else {
            typeName = type.getSimpleName();
        }
        String methodName = "get" + typeName;
        // The Cursor has no getter for these types, so they are read the way they were stored:
        // booleans as ints, chars as Strings and dates as longs.
        if ("getBoolean".equals(methodName)) {
            methodName = "getInt";
        } else if ("getChar".equals(methodName)
                || "getCharacter".equals(methodName)) {
            methodName = "getString";
        } else if ("getDate".equals(methodName)) {
            methodName = "getLong";
        } else if ("getInteger".equals(methodName)) {
            methodName = "getInt";
        }
        return methodName;
    }

    /**
     * 判断这个字段是基本数据类型 并且是boolean类型
     */
    private boolean isPrimitiveBooleanType(Field field) {
        if ("boolean".equals(field.getType().getName())) {
            return true;
        }
        return false;
    }

    /**
     * 根据这个属性转换成set方法
     *
     * @param field 属性
     */
    private String makeSetterMethodName(Field field) {
        String setterMethodName;
        // A primitive boolean named like isRead gets setRead, dropping the "is" prefix.
        if (isPrimitiveBooleanType(field)
                && field.getName().matches("^is[A-Z]{1}.*$")) {
            setterMethodName = "set" + field.getName().substring(2);
        } else if (field.getName().matches("^[a-z]{1}[A-Z]{1}.*")) {
            // A name with one lower-case letter and then an upper-case letter, such as mName,
            // keeps its case: setmName.
            setterMethodName = "set" + field.getName();
        } else {
            // Otherwise the name goes through DBUtils.capitalize, so name gives setName.
            setterMethodName = "set"
                    + DBUtils.capitalize(field.getName());
        }
        return setterMethodName;
    }

    /**
     * Inner helper that builds the schema from the classes passed to initDB.
     */
    class MySqLiteHelper extends SQLiteOpenHelper {

        private static final String TAG = "MySqLiteHelper";

        /**
         * Registered entity classes; tables are created and dropped in this order.
         */
        private Class[] mClazz;

        public MySqLiteHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public MySqLiteHelper(Context context, String name, int version, Class<?>... mClazly) {
            this(context, name, null, version);
            this.mClazz = mClazly;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //创建表格  添加创建表格的sql语句 sql语句要求不区分大小写
            createTable(db);
        }

        /**
         * An upgrade drops every registered table and creates it again, so rows stored before the
         * version change are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //创建表格  删除旧表格 重新创建新的表格 添加更新表格修改表格的sql语句
            if (newVersion > oldVersion) {
                if (null != mClazz && mClazz.length != 0) {
                    for (Class mClass : mClazz) {
                        db.execSQL("DROP TABLE IF EXISTS  " + DBUtils.getTableName(mClass));
                    }
                }
                createTable(db);
            }
        }

        /**
         * No registered classes means no tables are created.
         */
        private void createTable(SQLiteDatabase db) {
            if (null != mClazz && mClazz.length != 0) {
                for (Class mClass : mClazz) {
                    String createTableSql = getCreateTableSql(mClass);
                    db.execSQL(createTableSql);
                }
            }
        }

        /**
         * 根据传进来的类类型 遍历所有的属性 添加到sql语句中
         */
        private String getCreateTableSql(Class<?> clz) {
            // Builds for example "create table if not exists T (id<type>PRIMARY KEY , msgId<type>,
            // unique (msgId))". The text from DBUtils.getColumnType must supply its own spacing,
            // since name, type and keyword are joined directly.
            StringBuilder s = new StringBuilder();
            String tableName = DBUtils.getTableName(clz);
            //更新属性的list
            List<String> updateStrList = new ArrayList<>();
            //创建表格的sql语句
            s.append("create table if not exists ");
            s.append(tableName);
            s.append(" (");
            //通过字节码获取所有整个类中所定义的属性  包括私有化的
            Field[] fields = clz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isSynthetic()) {
                    continue;
                }
                String filedName = field.getName();
                String filedType = field.getType().getName();
                EIMDaoKeyType key = field.getAnnotation(EIMDaoKeyType.class);
                if (null == key) {
                    s.append(filedName);
                    s.append(DBUtils.getColumnType(filedType));
                    s.append(", ");
                } else {
                    EIMDbKey mhDbKey = key.value();
                    //    如果是非字段就不做处理
                    if (EIMDbKey.NOT_KEY.equals(mhDbKey)) {
                        continue;
                    }
                    if (EIMDbKey.PRIMARY.equals(mhDbKey)) {
                        s.append(filedName);
                        s.append(DBUtils.getColumnType(filedType));
                        s.append("PRIMARY KEY , ");
                    } else if (EIMDbKey.PRIMARY_AUTOINCREMENT.equals(mhDbKey)) {
                        s.append(filedName);
                        s.append(DBUtils.getColumnType(filedType));
                        s.append("PRIMARY KEY AUTOINCREMENT , ");
                    } else if (EIMDbKey.UNIQUE.equals(mhDbKey)) {
                        //    带有唯一值的字段
                        s.append(filedName);
                        s.append(DBUtils.getColumnType(filedType));
                        s.append(", ");
                        // All UNIQUE fields go into one shared unique clause, so it is their
                        // combination that must be unique, and insert's replace removes rows that
                        // match it.
                        updateStrList.add(filedName);
                    } else if (EIMDbKey.NOT_INSERT.equals(mhDbKey)) {
                        // NOT_INSERT fields get a column, but insert never writes them.
                        s.append(filedName);
                        s.append(DBUtils.getColumnType(filedType));
                        s.append(", ");
                    }
                }
            }
            if (updateStrList.size() != 0) {
                s.append("unique (");
                Iterator<String> iterator = updateStrList.iterator();
                while (iterator.hasNext()) {
                    s.append(iterator.next() + ",");
                }
                int length = s.length();
                // The comma after the last unique name becomes "), ", giving for example "unique
                // (a,b), ".
                s.replace(length - 1, length, "), ");
            }
            int length = s.length();
            // The final ", " left by the last column or unique clause is replaced with the closing
            // parenthesis.
            s.replace(length - 2, length, ")");
            Log.d(TAG, "the result is " + s.toString());
            return s.toString();
        }
    }
}

/*
 * Naming and type-mapping helpers for building SQLite tables from entity classes. A class maps to
 * a table named after it, and a field's type name maps to a column type string.
 */
package com.ralratra.chat.db;

import android.text.TextUtils;

/**
 * 表名与列类型
 */
public class DBUtils {

    /**
     * 表名即类名, 与 DBManager 查询时用的 getSimpleName 一致
     */
    public static String getTableName(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    /**
     * Java 类型名对应的 SQLite 列类型, 前后带空格, 以便直接拼进建表语句
     */
    public static String getColumnType(String type) {
        // The first matching check wins, and matching is by substring. For example,
        // "java.lang.Long" and "java.util.Date" both fall through to " long ", while a name
        // containing none of the listed words becomes " text ".
        String value;
        if (type.contains("String")) {
            value = " text ";
        } else if (type.contains("int") || type.contains("Integer")) {
            value = " integer ";
        } else if (type.contains("boolean") || type.contains("Boolean")) {
            value = " boolean ";
        } else if (type.contains("float") || type.contains("Float")) {
            value = " float ";
        } else if (type.contains("double") || type.contains("Double")) {
            value = " double ";
        } else if (type.contains("char") || type.contains("Character")) {
            value = " varchar ";
        } else if (type.contains("long") || type.contains("Long") || type.contains("Date")) {
            value = " long ";
        } else {
            value = " text ";
        }
        return value;
    }

    /**
     * 首字母大写
     */
    public static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Example: "msgId" becomes "MsgId"; null and empty input are returned unchanged.
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
}

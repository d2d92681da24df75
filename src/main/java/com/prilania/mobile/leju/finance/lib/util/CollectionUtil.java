/*
 * Null-tolerant helpers. Each isEmpty treats null as empty. The parse methods trim the text and
 * return the fallback on any exception, including null input.
 */
package com.prilania.mobile.leju.finance.lib.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Null-safe emptiness checks and number parsing with a fallback.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmpty(JSONObject object) {
        return object == null || object.length() == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(JSONArray array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** True for text with at least one non-blank character. */
    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static float parseFloat(String text, float defaultValue) {
        try {
            // Null text throws at trim and lands in the catch, so null gives defaultValue; blank
            // text trims to an empty string, fails to parse and also falls back.
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int toInt(String text, int defaultValue) {
        try {
            // Example: " 42 " gives 42, while "4.2" and "abc" fail parseInt and give defaultValue.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}

/*
 * Static null-safe checks for blank strings, empty collections and empty JSON values, plus number
 * parsing that falls back to a default the caller gives. Each is-empty check returns the exact
 * opposite of its not-empty partner for every input, and none of the methods keeps state between
 * calls.
 */
package com.prilania.mobile.leju.finance.lib.util;

import java.util.Collection;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 数据整理类
 */
public class DataUtils {

	public static final String TAG = DataUtils.class.getSimpleName();

	private static char ALPHABET[];
	private static Random random = new Random();

	static {
		ALPHABET = (new String("0123456789abcdefghijklmnopqrstuvwxyz" + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")).toCharArray();
	}
	/**
	 * 字符串是否有效可用 <br>
	 * trim and lenth >0
	 */
	public static boolean isNotBlank(String str) {
		// The four-letter text "null" counts as blank, the same as a null reference; the
		// comparison is case-sensitive, so "NULL" or "Null" count as not blank.
		if (str == null || "null".equals(str)) {
			return false;
		}
		// String.trim only strips characters up to U+0020, so the non-breaking space U+00A0 is
		// removed first; for example, a string of two non-breaking spaces around a normal space
		// reduces to empty and is blank.
		if ((str.replace("\u00A0", "").trim()).length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 字符串是否为空 <br>
	 * trim and lenth <1
	 */
	public static boolean isBlank(String str) {
		// Mirrors isNotBlank and returns its opposite for every input, including the text "null"
		// and strings made only of spaces and non-breaking spaces.
		if (str == null || "null".equals(str)) {
			return true;
		}
		if ((str.replace("\u00A0", "").trim()).length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 集合不为空
	 */
	public static <T> boolean isNotEmpty(Collection<T> list) {
		// Null counts as empty, so callers can pass a collection reference without checking it
		// first.
		if (list == null || list.size() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * 集合为空
	 */
	public static <T> boolean isEmpty(Collection<T> list) {
		if (list == null || list.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 集合不为空
	 */
	public static boolean isNotEmpty(JSONArray jsonArray) {
		// JSONArray.length counts elements, and a null array is treated the same as one with no
		// elements.
		if (jsonArray == null || jsonArray.length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 集合为空
	 */
	public static boolean isEmpty(JSONArray jsonArray) {
		if (jsonArray == null || jsonArray.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 集合不为空
	 */
	public static boolean isNotEmpty(JSONObject jsonObject) {
		// JSONObject.length counts keys, so an object with no keys or a null reference is empty.
		if (jsonObject == null || jsonObject.length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 集合为空
	 */
	public static boolean isEmpty(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * String转long
	 */
	public static long parseLong(String str, long defaultValue) {
		// Long.valueOf accepts only an optional sign and decimal digits, with no surrounding
		// spaces; null, "12.5", " 7" or out-of-range text throw, the trace is printed and the
		// default is kept, so parseLong("abc", -1) gives -1.
		try {
			defaultValue = Long.valueOf(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * String转float
	 */
	public static float parseFloat(String str, float defaultValue){
		// Float.valueOf trims surrounding whitespace and accepts forms like "1e3", giving 1000.0;
		// null throws NullPointerException and bad text NumberFormatException, and both are caught
		// so the default is returned.
		try {
			defaultValue = Float.valueOf(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
}

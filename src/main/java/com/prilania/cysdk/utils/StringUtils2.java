/*
 * String helpers: validity checks that treat the text "null" like a missing value, length capping,
 * punctuation stripping, URL protocol removal, URL encoding and decoding, and joining JSON objects
 * into array text.
 */
package com.prilania.cysdk.utils;

import android.text.TextUtils;

import com.prilania.cysdk.collection.SdkSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtils2 {

    public static boolean isInvalid(String s) {
        // The literal "null" in any case counts as invalid, so values that were turned into text
        // from null are rejected too.
        return s == null || "".equals(s) || "null".equalsIgnoreCase(s);
    }

    public static boolean isValidMac(String mac) {
        if (isInvalid(mac)) {
            return false;
        }

        if ("02:00:00:00:00:00".equals(mac)) {
            return false;
        }

        return true;
    }

    public static String truncate(String s) {
        // With SdkSettings.maxLength 5, "abcdefg" becomes "abcde"; null and empty strings pass
        // through unchanged.
        if (!TextUtils.isEmpty(s) && s.length() > SdkSettings.maxLength) {
            return s.substring(0, SdkSettings.maxLength);
        } else {
            return s;
        }
    }

    public static String removeSpecialChars(String str) {
        if (str == null || "".equals(str.trim())) {
            return null;
        }
        // Strips all whitespace plus the listed ASCII and full-width punctuation, so "a, b!（c）"
        // becomes "abc"; null or blank input gives null rather than an empty string.
        String regEx = "[\\s~·`!！@#￥$%^……&*（()）\\-——\\-=+【\\[\\]】｛{}｝\\|、\\\\；;：:‘'“”\"，,《<。.》>、/？?]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);

        return m.replaceAll("");
    }

    public static String removeProtocol(String url) {
        if (isInvalid(url))
            return "";
        return url.replaceAll("((http|https)://)", "");
    }

    public static String urlEncode(String url) {
        if (isInvalid(url))
            return "";
        try {
            url = java.net.URLEncoder.encode(removeProtocol(url), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }


    public static String joinJson(List<JSONObject> jsonObjects) {
        // A null or empty list gives "" rather than "[]".
        if (jsonObjects == null || jsonObjects.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (JSONObject json : jsonObjects) {
            sb.append(json.toString());
            sb.append(",");
        }
        // Drops the trailing comma, so two objects give "[{...},{...}]".
        sb.deleteCharAt(sb.length()-1).append("]");
        return sb.toString();
    }



    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Null, empty and whitespace-only strings are blank.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Undoes URL encoding; text that cannot be decoded comes back unchanged.
     */
    public static String decodeText(String s) {
        if (isEmpty(s)) {
            return s;
        }
        try {
            // Malformed escapes such as a lone "%" throw IllegalArgumentException, which is caught
            // below; "+" decodes to a space.
            return java.net.URLDecoder.decode(s, "utf-8");
        } catch (Exception e) {
            return s;
        }
    }

}

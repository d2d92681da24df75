/*
 * Wraps text in a reversible two-layer Base64 format and masks phone numbers for display. encode
 * and decode work as a pair: decode strips exactly the 8-character prefix and 4-character suffix
 * that encode places around the inner Base64 before encoding it again. Either method returns null
 * if UTF-8 is reported as unsupported.
 */
package com.prilania.mobile.leju.finance.mine.util;

import android.util.Base64;

import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;

import java.io.UnsupportedEncodingException;

public class TextCodecUtil {

    public static String encode(String str) {
        String md5 = NetworkUtils.md5(str);
        try {
            String base64Str = new String(Base64.encode(str.getBytes("utf-8"), Base64.NO_WRAP), "utf-8").trim();
            // The outer layer encodes md5 characters 0–7, then the inner Base64, then md5
            // characters 10–13. For "abc" the inner "YWJj" becomes 8 hash characters + "YWJj" + 4
            // hash characters before the second encode.
            String encodeStr = Base64.encodeToString((md5.substring(0, 8) + base64Str + md5.substring(10, 14)).getBytes("utf-8"), Base64.NO_WRAP);
            return encodeStr.trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decode(String str) {
        try {
            byte[] bytes = Base64.decode(str.getBytes("utf-8"), Base64.NO_WRAP);
            str = new String(bytes, "utf-8").trim();
            // Removes the 8 leading and 4 trailing characters that encode added, then decodes the
            // inner layer. This requires at least 12 characters after the first decode.
            bytes = Base64.decode(str.substring(8, str.length() - 4).getBytes("utf-8"), Base64.NO_WRAP);
            str = new String(bytes, "utf-8").trim();
            return str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String maskPhone(String phone) {
        // null gives "", and anything shorter than 7 characters comes back unchanged.
        if (phone == null) return "";
        char[] chars = phone.toCharArray();
        if (chars.length < 7) return phone;
        // Masks indices 3 to 6, e.g. "13812345678" becomes "138****5678".
        for (int i = 3; i < 7; i++) {
            chars[i] = '*';
        }
        return new String(chars);
    }
}

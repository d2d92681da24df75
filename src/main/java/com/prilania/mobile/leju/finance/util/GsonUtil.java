/*
 * Turns JSON text, JSONObject or JSONArray input into typed objects through the shared GsonFactory
 * Gson, and reads the data, message and result fields of a response envelope. Every object-parsing
 * overload converts its input to a string and ends in one of two string parsers: one takes a
 * Class, the other a TypeToken for generic types. Both return null for blank input and for input
 * Gson cannot parse, so callers handle a single null case.
 */
package com.prilania.mobile.leju.finance.util;

import android.text.TextUtils;

import com.prilania.mobile.leju.finance.common.GsonFactory;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonUtil {


    public static <T> T parseDataByGson(String data, Class<T> clase) {
        T t = null;
        if (DataUtils.isBlank(data)) {
            return null;
        }
        // Parse errors are printed and swallowed and t stays null, so a malformed body and an
        // empty one look the same to the caller.
        try {
            t = GsonFactory.createGson().fromJson(data, clase);
        } catch (Exception e) {
            //异常报错
            e.printStackTrace();
        }
        return t;
    }


    public static <T> T parseDataByGson(JSONObject data, Class<T> clase) {
        // Null or empty data gives null; anything else is parsed.
        if (DataUtils.isEmpty(data)) {
            return null;
        }
        String temp = data.toString();
        return parseDataByGson(temp, clase);
    }

    public static <T> T parseDataByGson(JSONArray data, Class<T> clase) {
        if (DataUtils.isEmpty(data)) {
            return null;
        }
        String temp = data.toString();
        return parseDataByGson(temp, clase);
    }

    /**
     * Takes a TypeToken so that generic targets such as a List of a bean keep their element type,
     * which a plain Class loses to erasure.
     */
    public static <T> T parseTypeTokenDataByGson(String data, TypeToken<T> type) {
        T t = null;
        if (DataUtils.isBlank(data)) {
            return null;
        }
        try {
            t = GsonFactory.createGson().fromJson(data, type.getType());
        } catch (Exception e) {
            //异常报错
            e.printStackTrace();
        }
        return t;
    }


    public static <T> T parseTypeTokenDataByGson(JSONArray data, TypeToken<T> type) {
        if (DataUtils.isEmpty(data)) {
            return null;
        }
        return parseTypeTokenDataByGson(data.toString(), type);
    }

    public static <T> T parseTypeTokenDataByGson(JSONObject data, TypeToken<T> type) {
        if (DataUtils.isEmpty(data)) {
            return null;
        }
        return parseTypeTokenDataByGson(data.toString(), type);
    }

    public static JSONObject parseDataObject(JSONObject data){
        if(data == null){
            return null;
        }
        // optJSONObject returns null when data is missing or is not an object; optJSONArray below
        // behaves the same way for arrays.
        return data.optJSONObject("data");
    }

    public static JSONArray parseDataJSONArray(JSONObject data){
        if(data == null){
            return null;
        }
        return data.optJSONArray("data");
    }


    public static String parseMsgObject(JSONObject data){
        if(data == null){
            return null;
        }
        // optString yields an empty string, not null, when message is missing.
        return data.optString("message");
    }

    public static boolean parseCodeObject(JSONObject data){
        if(data == null){
            return false;
        }
        // optString also turns a number into text, so both "result":"1" and "result":1 give true;
        // any other value, or a missing key, gives false.
        return TextUtils.equals("1",data.optString("result"));
    }
}

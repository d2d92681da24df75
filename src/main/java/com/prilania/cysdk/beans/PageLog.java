/*
 * Base for per-Activity logs that build a JSON object, or a string map of it. The object holds the
 * app id, the fixed OS text Android and the Activity's class name, and a subclass then adds its
 * own keys through fillJson.
 */
package com.prilania.cysdk.beans;

import android.app.Activity;

import com.prilania.cysdk.collection.DeviceInfo2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PageLog {

    private String pageKey;

    private String className;

    public Activity activity;


    /**
     * activity must be non-null, because its class name is read here. The page key is the
     * DeviceInfo2 app id at construction.
     */
    public PageLog(Activity activity) {
        this.activity = activity;
        setPageKey(DeviceInfo2.getInstance().getAppId());
        setClassName(activity.getClass().getName());
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String name) {
        this.className = name;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public abstract void fillJson(JSONObject jsonObject) throws JSONException;

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", getPageKey());
            json.put("os", "Android");
            json.put("control", getClassName());
            // Runs after the three shared keys, so a subclass writing appid, os or control would
            // replace them. If it throws, the keys put so far are kept.
            fillJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    public Map<String,String> toMap(){
        Map<String,String> map = null;
        try {
            JSONObject jsonObject = toJsonObject();
            map = new HashMap<>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()){
                String key= it.next();
                // Each value is stored as its toString text.
                map.put(key,jsonObject.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}

/*
 * Tag attributes travel as flat JSON with one string per field. fromJson reads each key with a
 * null fallback, and toJson writes only the fields that are set, so toJson followed by fromJson
 * gives back the same values. copy gives a separate condition whose fields can be reassigned
 * without touching the source.
 */
package com.prilania.cysdk.beans;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The attributes of a tagged event, or the filter that matches events; unset fields stay null and
 * are left out of the JSON.
 */
public class EventCondition {
    /**
     * Every field is public and may stay null.
     */
    public String pageName;
    public String packageName;
    public String id;
    public String label;
    public String path;
    public String className;
    public String text;
    public String value;
    public String name;
    public String index;
    public String kind;
    public String appInfo;
    public String activityName;
    public String buttonName;
    public String viewPath;
    public String viewContent;
    public String viewIndex;
    public String link;

    /**
     * An absent key leaves its field null; a non-string value such as 3 comes back as its text,
     * "3".
     */
    public static EventCondition fromJson(JSONObject json) {
        EventCondition condition = new EventCondition();
        condition.pageName = json.optString("pageName", null);
        condition.packageName = json.optString("packageName", null);
        condition.id = json.optString("id", null);
        condition.label = json.optString("label", null);
        condition.path = json.optString("path", null);
        condition.className = json.optString("className", null);
        condition.text = json.optString("text", null);
        condition.value = json.optString("value", null);
        condition.name = json.optString("name", null);
        condition.index = json.optString("index", null);
        condition.kind = json.optString("kind", null);
        condition.appInfo = json.optString("appInfo", null);
        condition.activityName = json.optString("activityName", null);
        condition.buttonName = json.optString("buttonName", null);
        condition.viewPath = json.optString("viewPath", null);
        condition.viewContent = json.optString("viewContent", null);
        condition.viewIndex = json.optString("viewIndex", null);
        condition.link = json.optString("link", null);
        return condition;
    }

    /**
     * Field-by-field copy; since the values are immutable strings, later changes to the copy never
     * reach this object. A new field must be added here as well as in fromJson and toJson, or it
     * is lost.
     */
    public EventCondition copy() {
        EventCondition copy = new EventCondition();
        copy.pageName = pageName;
        copy.packageName = packageName;
        copy.id = id;
        copy.label = label;
        copy.path = path;
        copy.className = className;
        copy.text = text;
        copy.value = value;
        copy.name = name;
        copy.index = index;
        copy.kind = kind;
        copy.appInfo = appInfo;
        copy.activityName = activityName;
        copy.buttonName = buttonName;
        copy.viewPath = viewPath;
        copy.viewContent = viewContent;
        copy.viewIndex = viewIndex;
        copy.link = link;
        return copy;
    }

    /**
     * putOpt skips a null value, so unset fields produce no key, e.g. a condition with only id set
     * gives an object holding just id.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("pageName", pageName);
            json.putOpt("packageName", packageName);
            json.putOpt("id", id);
            json.putOpt("label", label);
            json.putOpt("path", path);
            json.putOpt("className", className);
            json.putOpt("text", text);
            json.putOpt("value", value);
            json.putOpt("name", name);
            json.putOpt("index", index);
            json.putOpt("kind", kind);
            json.putOpt("appInfo", appInfo);
            json.putOpt("activityName", activityName);
            json.putOpt("buttonName", buttonName);
            json.putOpt("viewPath", viewPath);
            json.putOpt("viewContent", viewContent);
            json.putOpt("viewIndex", viewIndex);
            json.putOpt("link", link);
        } catch (JSONException e) {
            // An error is only logged, and the fields written so far are still returned.
            e.printStackTrace();
        }
        return json;
    }
}

/*
 * Describes an event definition parsed from JSON: id, name, type, platform, source, attribute and
 * filter conditions, a screenshot and an archived flag. It can be copied and written back to JSON.
 * It can also be compared with another definition, exactly or with * wildcards, by matching the
 * other's filter against this object's attrs.
 */
package com.prilania.cysdk.beans;

import android.text.TextUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.prilania.cysdk.collection.SdkSettings;

public class TrackingEvent {
    public String id;
    public String name;
    public String eventType;
    public EventCondition attrs;
    public EventCondition filter;
    public String platform;
    public boolean archived;
    public String source;
    String comment;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public TrackingEvent(final JSONObject json) {
        try {
            // getString and getJSONObject throw when a key is missing, and the exception is
            // ignored. Every field after the first missing key therefore keeps its default; e.g.
            // with no filter key, filter and screenshot stay null and archived stays false.
            id = json.getString("id");
            name = json.getString("name");
            eventType = json.getString("eventType");
            platform = json.getString("platform");
            source = json.optString("source");
            attrs = EventCondition.fromJson(json.getJSONObject("attrs"));
            filter = EventCondition.fromJson(json.getJSONObject("filter"));
            screenshot = ScreenshotParcelable.fromJson(json.getJSONObject("screenshot"));
            // archived is true only for the exact status text archived; a missing status reads as
            // empty and gives false.
            archived = TextUtils.equals(json.optString("status"), "archived");
        } catch (JSONException ignored) {
        }
    }

    public void setName(String name){
        this.name=name;
    }

    ScreenshotParcelable screenshot;

    public TrackingEvent() {
    }

    /**
     * Carries id, platform, event type, name, comment and copies of attrs and filter; attrs and
     * filter must be non-null here.
     */
    public TrackingEvent copy() {
        final TrackingEvent ret = new TrackingEvent();
        ret.id = id;
        ret.platform = platform;
        ret.eventType = eventType;
        ret.name = name;
        ret.comment = comment;
        ret.attrs = attrs.copy();
        ret.filter = filter.copy();
        return ret;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        final JSONObject ret = new JSONObject();
        try {
            ret.put("id", id);
            ret.put("name", name);
            ret.put("eventType", eventType);
            ret.put("platform", platform);
            ret.put("attrs", attrs.toJson());
            ret.put("filter", filter.toJson());
            ret.put("comment", comment);
            ret.put("appVersion", SdkSettings.versionName);
            ret.put("sdkVersion", "0.9.0_08abb69");

            if (!TextUtils.isEmpty(source)) {
                ret.put("source", source);
            }

            final JSONObject empty = new JSONObject();
            ret.put("screenshot", screenshot != null ? screenshot.toJson() : empty);
        } catch (final JSONException e) {
        }
        return ret;
    }

    /**
     * The other event's platform must be Android in any letter case. Its filter name, value and
     * path must equal this event's attrs exactly, with two nulls counting as equal.
     */
    public boolean matchesExact(TrackingEvent te) {
        return TextUtils.equals(te.eventType, eventType) &&
                "Android".equalsIgnoreCase(te.platform) &&
                TextUtils.equals(te.filter.name, attrs.name) &&
                TextUtils.equals(te.filter.value, attrs.value) &&
                TextUtils.equals(te.filter.path, attrs.path);
    }

    public boolean matchesFilter(TrackingEvent te) {
        return "Android".equalsIgnoreCase(te.platform) &&
                eventType.equals(te.eventType) &&
                matchesValue(attrs.name, te.filter.name) &&
                matchesValue(attrs.value, te.filter.value) &&
                matchesValue(attrs.path, te.filter.path);
    }

    /**
     * Matches when both are equal, when the pattern is null or empty, or when a pattern with *
     * matches the whole value after each * becomes .*. For example, Main* matches MainActivity but
     * not HomeMain, and other regex characters keep their regex meaning.
     */
    private boolean matchesValue(String value, String pattern) {
        return TextUtils.equals(value, pattern) ||
                TextUtils.isEmpty(pattern) ||
                (pattern.contains("*") && value != null &&
                        Pattern.matches(pattern.replace("*", ".*"), value));
    }
}

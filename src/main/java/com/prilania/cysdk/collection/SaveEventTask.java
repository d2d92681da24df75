package com.prilania.cysdk.collection;

import com.prilania.cysdk.beans.UserEventLog;
import com.prilania.cysdk.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an event that an H5 page passed to the bridge (saveEvent) into a user event log and hands
 * it to the uploader.
 */
class SaveEventTask implements Runnable {
    private final String data;
    private final Object bridge;

    SaveEventTask(String data, Object bridge) {
        this.data = data;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(data);
            UserEventLog log = new UserEventLog();
            // Each field takes the long key first, then the one-letter key, and is the empty
            // string when neither is present.
            log.setEventType(json.optString("eventType", json.optString("t")));
            log.setPageName(json.optString("pageName", json.optString("p")));
            log.setElementId(json.optString("elementId", json.optString("e")));
            log.setUrl(json.optString("url", json.optString("u")));
            LogUploader.uploadLog(log);
        } catch (JSONException e) {
            Logger2.error("", "==========saveEvent data is not json: " + data);
        }
    }
}

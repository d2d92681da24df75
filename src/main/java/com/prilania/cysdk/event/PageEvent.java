/*
 * Snapshot of an Activity at a page event. It records the given pageType as pagePath, plus the
 * orientation, the title, the caller-supplied time, and the activity's hashCode as pageId.
 */
package com.prilania.cysdk.event;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.prilania.cysdk.collection.DeviceInfo2;

public class PageEvent extends BaseEvent {
    public String pagePath;
    public String title;
    public long time;
    public String orientation = "PORTRAIT";
    public int pageId;

    public PageEvent(Activity activity, String pageType, long currentTime) {
        pagePath = getCollectorManager().getPageName(activity);

        // Any orientation other than portrait, including undefined, is recorded as LANDSCAPE.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = "PORTRAIT";
        } else {
            orientation = "LANDSCAPE";
        }

        // title stays null when the activity's title is null or empty.
        if (!TextUtils.isEmpty(activity.getTitle())) {
            title = activity.getTitle().toString();
        }

        time = currentTime;
        pagePath = pageType;
        pageId = activity.hashCode();
    }

    public DeviceInfo2 getCollectorManager() {
        return DeviceInfo2.getInstance();
    }

    @Override
    public String getEventType() {
        return null;
    }
}

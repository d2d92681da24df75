// Stand-in for a phone maker's push service SDK (no registry serves it; this device has no such service, so it registers nothing): see README.md.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    /** The app ships no agconnect-services.json: no value. */
    public String getString(String path) {
        return null;
    }
}

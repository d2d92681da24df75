// Stand-in for Umeng analytics (an analytics service, not rebuilt; the served jar fails the JVM's bytecode verifier): events go to the log. See README.md.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + channel);
    }
}

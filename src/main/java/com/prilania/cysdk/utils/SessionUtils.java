/*
 * Hands out the shared session id kept in SdkSettings.sessionId. A new id is made when none exists
 * or when Config.isLocalEnabled asks for one. In offline debug mode a new id is also made once
 * more than 30 seconds have passed since the background time. The method is synchronized so
 * concurrent callers share one id.
 */
package com.prilania.cysdk.utils;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.config.Config;

public class SessionUtils {

    public static synchronized String getSessionId() {
        Long activeTime = SdkSettings.getInstance().getBackgroundProcessTime();
        // Whole seconds since the background time: 100000 ms then a current time of 145000 ms
        // gives 45, which is over 30, so the id rotates.
        long inactiveTimeIntervalInSeconds = (System.currentTimeMillis() - activeTime) / 1000;

        if (StringUtils2.isInvalid(SdkSettings.sessionId)) {
            SdkSettings.sessionId = generateSessionId();
            return SdkSettings.sessionId;
        } else if (Config.isLocalEnabled) {
            SdkSettings.sessionId = generateSessionId();
            // The flag is cleared here, so it forces exactly one new id.
            Config.isLocalEnabled = false;
            return SdkSettings.sessionId;
        } else if (Config.isOfflineMode && Config.isDebugMode) {
            // A value of -1 means no background time is recorded, so the existing id is kept.
            if (-1 == activeTime) {

                if (!StringUtils2.isInvalid(SdkSettings.sessionId)) {
                    return SdkSettings.sessionId;
                }

            } else {
                if (StringUtils2.isInvalid(SdkSettings.sessionId)) {

                } else if (inactiveTimeIntervalInSeconds > 30) {
                    SdkSettings.sessionId = generateSessionId();
                    return SdkSettings.sessionId;
                }
                return SdkSettings.sessionId;
            }
        }

        return SdkSettings.sessionId;

    }

    private static String generateSessionId() {
        // Seconds since the epoch, an underscore and a random suffix, such as 12345_678; the same
        // value is also stored in SdkSettings.generatedSessionId.
        SdkSettings.generatedSessionId = (System.currentTimeMillis() / 1000) + "_" + Config.random.nextInt(10000);
        return SdkSettings.generatedSessionId;
    }

}

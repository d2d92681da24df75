/*
 * Builds a single PageEvent from device and app details (app id, package name, operator, network
 * type, screen resolution) and the current page in Config.currentPage, then hands it to
 * LogUploader. Each execute call reads these values fresh, so the event reflects the state at run
 * time, not at construction time.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.beans.PageEvent;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.LogUploader;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.AppInfo;

public class DeviceInfoLogTask extends CrashGuardTask {
    private DeviceInfo2 deviceInfo;

    /**
     * The device-info singleton is captured once here; execute still calls getInstance again for
     * the app id.
     */
    public DeviceInfoLogTask() {
        deviceInfo = DeviceInfo2.getInstance();
    }

    @Override
    public void execute() {
        PageEvent infoEvent = new PageEvent();
        infoEvent.setSessionId2(DeviceInfo2.getInstance().getAppId());
        infoEvent.setTitle(deviceInfo.getPackageName());
        infoEvent.setSource(deviceInfo.getOperatorName());
        infoEvent.setNetwork(deviceInfo.getNetworkType());
        infoEvent.setScreen(SdkSettings.getInstance().getResolution());
        infoEvent.setRef(Config.currentPage);

        LogUploader.uploadLog(infoEvent);
    }
}

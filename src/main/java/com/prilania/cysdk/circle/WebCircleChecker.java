/*
 * One shared instance; isReady and prepare both go to PackageResources, and prepare loads the
 * package named by Config.appPackage with the context from DeviceInfo2.
 */
package com.prilania.cysdk.circle;

import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.resource.PackageResources;

/**
 * Web tagging needs the tagging resources package; prepare() loads it.
 */
class WebCircleChecker {
    private static final WebCircleChecker INSTANCE = new WebCircleChecker();

    static WebCircleChecker getInstance() {
        return INSTANCE;
    }

    boolean isReady() {
        return PackageResources.isReady();
    }

    void prepare() {
        PackageResources.loadPackage(DeviceInfo2.getInstance().getContext(), Config.appPackage);
    }
}

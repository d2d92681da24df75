/*
 * Checks that every activity the manifest declares loads as a class. It collects all the missing
 * names first, so one failure lists them all.
 */
package com.prilania.mobile.leju.finance;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    /** An activity the manifest declares but the build leaves out would crash whoever starts it. */
    @Test
    public void everyDeclaredActivityIsInTheBuild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> missing = new ArrayList<>();
        for (ActivityInfo activity : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                // Class.forName also runs the static initializer; only ClassNotFoundException is
                // caught, so any other error ends the test.
                Class.forName(activity.name);
            } catch (ClassNotFoundException e) {
                missing.add(activity.name);
            }
        }
        assertTrue("declared but not built: " + missing, missing.isEmpty());
    }
}

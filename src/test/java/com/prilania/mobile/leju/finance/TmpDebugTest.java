package com.prilania.mobile.leju.finance;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
@RunWith(RobolectricTestRunner.class)
public class TmpDebugTest {
    @Rule public final ApiStandIn api = new ApiStandIn();
    @Test public void debug() throws Exception {
        api.answer("v32/version/getNewVersion", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"latest_version\":\"99.0.0\",\"new_function\":\"x\",\"web_url\":\"http://127.0.0.1/app.apk\",\"force\":\"0\"}}");
        System.out.println("DBG versionName=" + LejuApplication.versionName + " clock=" + android.os.SystemClock.uptimeMillis() + " now=" + System.currentTimeMillis());
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 30; i++) { ApiStandIn.await(() -> true); Thread.sleep(100); }
        for (apistub.ApiServer.Request r : api.requests()) System.out.println("DBG req " + r.path + " " + r.body);
        System.out.println("DBG dialogs " + ShadowDialog.getShownDialogs());
    }
}

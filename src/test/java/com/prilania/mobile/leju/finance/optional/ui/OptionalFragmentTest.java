package com.prilania.mobile.leju.finance.optional.ui;

import android.os.Looper;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watch-list tab of the main screen: its companies page shows the user's visible groups. */
@RunWith(RobolectricTestRunner.class)
public class OptionalFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private ActivityController<MainActivity> main;

    @After
    public void end() throws Exception {
        ExposureConfig.deviceId = null;
        MainActivityTest.leave(main);
    }

    @Test
    public void watchListTabShowsTheVisibleGroups() throws Exception {
        api.answer("v32/optional/getOptionalGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"default_list\":[{\"id\":\"0\",\"name\":\"全部\",\"status\":\"0\"}],"
                + "\"optional\":[{\"id\":\"5\",\"name\":\"地产股\",\"status\":\"1\"},{\"id\":\"6\",\"name\":\"隐藏组\",\"status\":\"0\"}]}}");
        ExposureConfig.deviceId = "device";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_item_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.get().getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "全部") != null && find(layout(root), "地产股") != null);
        assertNull(find(root, "隐藏组"));
        assertNotNull(find(root, "公司"));
        assertTrue(api.requests().stream().anyMatch(r -> r.path.endsWith("v32/optional/getOptionalGroup")));
    }
}

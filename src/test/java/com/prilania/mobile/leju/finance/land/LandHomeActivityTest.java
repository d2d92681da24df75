package com.prilania.mobile.leju.finance.land;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The land page, opened by a land_channel link: auction cards and land news. */
@RunWith(RobolectricTestRunner.class)
public class LandHomeActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void landLinkShowsAuctionsAndNews() throws Exception {
        api.answer("v32/landnew/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"land_zhaopaigua\":[{\"id\":\"9\",\"name\":\"朝阳区东坝地块\",\"state\":\"0\",\"state_show\":\"正在报名\",\"price\":\"12.5\",\"unit\":\"亿\"}],"
                + "\"news\":[{\"id\":\"21\",\"title\":\"北京五月土地成交回升\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://land_channel");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LandHomeActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(LandHomeActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(root, "朝阳区东坝地块") != null && find(layout(root), "北京五月土地成交回升") != null);
    }
}

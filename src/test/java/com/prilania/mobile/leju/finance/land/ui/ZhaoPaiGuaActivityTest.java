/*
 * Checks that a land_zhaopaigua_list link routes to ZhaoPaiGuaActivity and that the auction list
 * then shows the land from the answered landList JSON. The link is handed to
 * IntentUtils.uriRedirectOperate, and the started intent is taken from the application's shadow.
 * That intent then builds the activity, so the route and the screen are tested together.
 */
package com.prilania.mobile.leju.finance.land.ui;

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

/** The land auction list, opened by a land_zhaopaigua_list link. */
@RunWith(RobolectricTestRunner.class)
public class ZhaoPaiGuaActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void auctionLinkListsTheLands() throws Exception {
        api.answer("v32/landnew/landList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":"
                + "[{\"id\":\"9\",\"name\":\"朝阳区东坝地块\",\"address\":\"东坝乡\",\"state\":\"0\",\"state_show\":\"正在报名\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // The application is the context here, so the redirect's start is recorded on the
        // application's shadow, which is read next.
        IntentUtils.uriRedirectOperate(app, "lejufinance://land_zhaopaigua_list");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ZhaoPaiGuaActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(ZhaoPaiGuaActivity.class, intent).setup().get().getWindow().getDecorView();
        // The land's name comes only from the answer's list, so the wait ends once a row has been
        // bound from it.
        ApiStandIn.await(() -> find(layout(root), "朝阳区东坝地块") != null);
    }
}

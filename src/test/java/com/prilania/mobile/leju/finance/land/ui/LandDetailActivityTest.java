/*
 * Checks the land detail page reached by a land_detail link carrying id=77. The router's started
 * intent must target `LandDetailActivity`, the detail request must send that id, and the name and
 * follower count must be shown. The second test renders on a 360 by 640 dp xxhdpi screen with
 * native graphics so text has real widths. It checks that each of the five surroundings tabs sits
 * directly in the `tabLayout` row, inside its bounds, and is wide enough for its whole title plus
 * padding.
 */
package com.prilania.mobile.leju.finance.land.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The land detail page, opened by a land_detail link. */
@RunWith(RobolectricTestRunner.class)
public class LandDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void landLinkShowsTheLandsDetail() throws Exception {
        api.answer("v32/landnew/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"info\":"
                + "{\"id\":\"77\",\"name\":\"朝阳区东坝地块\",\"state\":\"1\",\"state_show\":\"已成交\",\"address\":\"东坝乡\",\"follow_num\":\"5\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://land_detail?id=77");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LandDetailActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(LandDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(root, "朝阳区东坝地块") != null && find(root, "5人关注") != null);
        // The link's id query value becomes the detail request's `id` field.
        assertTrue(api.last("v32/landnew/detail").body.contains("id=77"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSurroundingsTabsAllShowInTheirRow() throws Exception {
        // This reply adds a location and two news items. The wait below ends once the name and the
        // first surroundings tab, 交通, are drawn.
        api.answer("v32/landnew/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"info\":{\"id\":\"77\",\"name\":\"朝阳区东坝地块\",\"state\":\"1\","
                + "\"address\":\"东坝乡\",\"address_location\":{\"lat\":39.96,\"lng\":116.55}},"
                + "\"news\":[{\"id\":\"1\",\"title\":\"东坝地块成交\"},{\"id\":\"2\",\"title\":\"东坝规划公布\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://land_detail?id=77");
        View root = Robolectric.buildActivity(LandDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "朝阳区东坝地块") != null && find(root, "交通") != null);
        // At xxhdpi one dp is three pixels, so the row the five tabs share is at most 360 dp, or
        // 1080 pixels, wide.
        View row = root.findViewById(R.id.tabLayout);
        for (String title : new String[]{"交通", "教育", "医疗", "商场", "生活"}) {
            TextView tab = find(root, title);
            // A tab passes only if it is a direct child of the row, has height, ends inside the
            // row's height and width, and is at least as wide as its total padding plus the
            // measured width of its title, so no title is clipped.
            assertTrue(title, tab.getParent() == row && tab.getHeight() > 0 && tab.getBottom() <= row.getHeight() && tab.getRight() <= row.getWidth()
                    && tab.getWidth() >= tab.getTotalPaddingLeft() + tab.getTotalPaddingRight() + tab.getPaint().measureText(title));
        }
    }
}

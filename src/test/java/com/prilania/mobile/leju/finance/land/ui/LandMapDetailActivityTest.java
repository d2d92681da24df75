/*
 * Opens the land detail with id 77 as its `parameter_key` extra and taps the shown address. It
 * checks that the started intent targets `LandMapDetailActivity` and carries the detail info,
 * location included, as a serializable extra. That intent is then built into the map screen, whose
 * `mapView` must be visible.
 */
package com.prilania.mobile.leju.finance.land.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.LandDetailBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The land's map, opened by tapping the address on the land detail: it gets the land with its place and shows the map. */
@RunWith(RobolectricTestRunner.class)
public class LandMapDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void addressOpensTheMapOfTheLand() throws Exception {
        api.answer("v32/landnew/detail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"info\":{\"id\":\"77\",\"name\":\"朝阳区东坝地块\","
                + "\"state\":\"1\",\"address\":\"东坝乡\",\"address_location\":{\"lat\":39.96,\"lng\":116.55}}}}");
        // The detail is started directly with the id extra, not through the link router.
        Activity detail = Robolectric.buildActivity(LandDetailActivity.class, new Intent().putExtra("parameter_key", "77")).setup().get();
        View root = detail.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "东坝乡") != null);
        // Tapping the address text must start the map screen.
        find(root, "东坝乡").performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LandMapDetailActivity.class.getName(), intent.getComponent().getClassName());
        LandDetailBean.LandDetailInfo info = (LandDetailBean.LandDetailInfo) intent.getSerializableExtra("parameter_key");
        // Latitude 39.96 from the reply must arrive unchanged through the extra; the 0.0001
        // tolerance allows for double rounding.
        assertEquals(39.96, info.address_location.lat, 0.0001);

        Activity map = Robolectric.buildActivity(LandMapDetailActivity.class, intent).setup().get();
        // The map screen is built from the very intent the detail started, so it receives the same
        // info.
        assertEquals(View.VISIBLE, map.findViewById(R.id.mapView).getVisibility());
    }
}

package com.prilania.mobile.leju.finance.roadshow;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** A road show's detail, opened by a "road_show" link with its id. */
@RunWith(RobolectricTestRunner.class)
public class ShowDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void showsTheRoadShowAndItsTabs() throws Exception {
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\","
                + "\"sign\":[{\"type\":\"jianjie\",\"name\":\"简介\",\"select\":\"1\"}]}}}");
        // As IntentUtils opens a "road_show" link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class).putExtra("parameter_key", "5");
        View root = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get().getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "万科年度业绩说明会") != null && find(layout(root), "简介") != null);
        assertTrue(api.last("v32/luyan/index").body.contains("luyan_id=5"));
    }
}

package com.prilania.mobile.leju.finance.roadshow;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void textOnlyQandAItemShowsItsText() throws Exception {
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\","
                + "\"sign\":[{\"type\":\"hudong\",\"name\":\"互动\",\"select\":\"1\"}]}}}");
        api.answer("v32/luyan/hudong", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"2\",\"hudong_status\":\"1\",\"name\":\"主持人\",\"content\":\"今年销售目标三千亿\"},"
                + "{\"id\":\"1\",\"hudong_status\":\"1\",\"name\":\"主持人\",\"content\":\"现场图\",\"tuwen_img\":\"http://127.0.0.1/1.jpg\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class).putExtra("parameter_key", "5");
        View root = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get().getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "现场图") != null && find(layout(root), "今年销售目标三千亿") != null);
    }

    @Test
    public void aGuestOpensTheirPage() throws Exception {
        api.answer("v32/luyan/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
                + "\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"state\":\"0\",\"category\":\"0\","
                + "\"guest_info\":[{\"person_id\":\"31\",\"name\":\"王石\",\"position\":\"创始人\"},{\"person_id\":\"32\",\"name\":\"郁亮\",\"position\":\"董事长\"}],"
                + "\"sign\":[{\"type\":\"jianjie\",\"name\":\"简介\",\"select\":\"1\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class).putExtra("parameter_key", "5");
        ShowDetailActivity activity = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "郁亮") != null);
        View guest = find(root, "郁亮");
        while (!guest.hasOnClickListeners()) {
            guest = (View) guest.getParent();
        }
        guest.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("32", next.getStringExtra("news_id"));
    }
}

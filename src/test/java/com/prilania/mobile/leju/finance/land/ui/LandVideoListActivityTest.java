/*
 * Drives LandVideoListActivity against answers to v32/landproject/videoList and checks what its
 * rows show. The tests cover the titles, a participant count built from click_count, the empty
 * text for an empty list, and the status label's colours. Each test registers its answer first and
 * then builds and sets up the activity. All checks read the decor view once the polled condition
 * holds.
 */
package com.prilania.mobile.leju.finance.land.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Land videos, opened from the land page; an empty answer shows the code's empty text. */
@RunWith(RobolectricTestRunner.class)
public class LandVideoListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void listsTheVideos() throws Exception {
        // Two items with status 1 and 2; only the first has click_count, and its 300 is expected
        // to read as 300人参与.
        api.answer("v32/landproject/videoList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"5\",\"title\":\"东坝地块现场直击\",\"video_status\":\"1\",\"click_count\":\"300\"},"
                + "{\"id\":\"6\",\"title\":\"后沙峪地块回放\",\"video_status\":\"2\",\"createtime\":\"1700000000000\"}]}}");
        View root = Robolectric.buildActivity(LandVideoListActivity.class).setup().get().getWindow().getDecorView();
        // Only the first find runs layout; the other two checks search the same laid-out tree in
        // the same poll.
        ApiStandIn.await(() -> find(layout(root), "东坝地块现场直击") != null && find(root, "后沙峪地块回放") != null
                && find(root, "300人参与") != null);
    }

    @Test
    public void emptyListShowsEmptyText() throws Exception {
        api.answer("v32/landproject/videoList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        View root = Robolectric.buildActivity(LandVideoListActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "暂无数据") != null);
    }

    @Test
    public void theVideosStateReadsWithoutItsCover() throws Exception {
        // Both items share status 2, so the status view that findViewById returns first looks the
        // same whichever row holds it.
        api.answer("v32/landproject/videoList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"5\",\"title\":\"东坝地块现场直击\",\"video_status\":\"2\",\"createtime\":\"1700000000000\"},"
                + "{\"id\":\"6\",\"title\":\"后沙峪地块回放\",\"video_status\":\"2\",\"createtime\":\"1700000000000\"}]}}");
        View root = Robolectric.buildActivity(LandVideoListActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "后沙峪地块回放") != null);
        TextView state = root.findViewById(com.prilania.mobile.leju.finance.R.id.video_item_status_tv);
        // The label must have a solid colour background that differs from its text colour, so its
        // text stays readable whatever cover image sits behind it.
        assertTrue(state.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) state.getBackground()).getColor() != state.getCurrentTextColor());
    }
}

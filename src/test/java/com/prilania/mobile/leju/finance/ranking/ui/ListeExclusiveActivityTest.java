/*
 * Opens ListeExclusiveActivity from a single_top_list link with type 2 and checks both entries and
 * the type in the request. The second test starts the page without any intent data, gives it an
 * empty list and expects the no-data text.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The single top list (dragon-tiger list), opened by a single_top_list link. */
@RunWith(RobolectricTestRunner.class)
public class ListeExclusiveActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheTopList() throws Exception {
        // Here data is a bare array, not an object that holds a list.
        api.answer("v32/person/singletoplist", "{\"result\":1,\"message\":\"\",\"data\":[{\"id\":\"1\",\"title\":\"万科 郁亮\"},{\"id\":\"2\",\"title\":\"保利 刘平\"}]}");
        View root = openLink("lejufinance://single_top_list?type=2", ListeExclusiveActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科 郁亮") != null && find(root, "保利 刘平") != null);
        // type=2 from the link must reach the request body.
        assertTrue(api.last("v32/person/singletoplist").body.contains("type=2"));
    }

    @Test
    public void emptyFirstPageSaysNoData() throws Exception {
        api.answer("v32/person/singletoplist", "{\"result\":1,\"message\":\"\",\"data\":[]}");
        // The activity is built without an intent, so no type comes from a link, and the empty
        // array alone decides what shows.
        View root = Robolectric.buildActivity(ListeExclusiveActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "暂无数据") != null);
    }
}

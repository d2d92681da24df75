/*
 * Checks that a value_rank link opens the valuation ranking for the channel named by its id. The
 * rows, title and date come from the canned v32/rank/weekRankList answer.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The valuation rank of a channel, opened by a value_rank link. */
@RunWith(RobolectricTestRunner.class)
public class ValueRankActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheChannelsRank() throws Exception {
        api.answer("v32/rank/weekRankList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"房企市值排行\",\"data_show_date\":\"2026-11-30\","
                + "\"list\":[{\"code\":\"000002\",\"name\":\"万科A\",\"zsz\":\"1200亿\",\"zdf\":\"+1.2%\",\"company_id\":\"1\"},"
                + "{\"code\":\"600048\",\"name\":\"保利发展\",\"zsz\":\"1100亿\",\"zdf\":\"-0.5%\",\"company_id\":\"2\"}]}}");
        View root = openLink("lejufinance://value_rank?id=31", ValueRankActivity.class).getWindow().getDecorView();
        // The answer's title 房企市值排行 is expected to be shown with a line break after its first two
        // characters. data_show_date is expected to be shown as given.
        ApiStandIn.await(() -> find(layout(root), "万科A") != null && find(root, "保利发展") != null
                && find(root, "房企\n市值排行") != null && find(root, "2026-11-30") != null);
        // The channel id from the link travels in the query string, not the body, so the query is
        // checked here.
        assertTrue(api.last("v32/rank/weekRankList").query.contains("channel_id=31"));
    }
}

/*
 * Checks the company sales ranking detail screen against canned answers for v32/rank/getRankList.
 * A company_toplist link with cat_type=3 must load and show the ranking for the month the server
 * marks as default. A refused answer must show the server's own message. Each test registers its
 * JSON answer before opening the screen, then waits until the expected texts appear.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A company ranking's detail, opened by a company_toplist link. */
@RunWith(RobolectricTestRunner.class)
public class SalesRankingDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheRankingOfTheDefaultMonth() throws Exception {
        api.answer("v32/rank/getRankList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"房企销售榜\",\"unit\":\"亿元\","
                + "\"calendar\":{\"default_calendar\":{\"year\":\"2026\",\"month\":\"11\"},\"data\":[{\"year\":\"2026\",\"months\":[{\"num\":\"11\",\"value\":\"11\"}]}]},"
                + "\"rank_list\":[{\"rank\":\"1\",\"name\":\"万科\",\"fvalue\":\"3000\"},{\"rank\":\"2\",\"name\":\"保利发展\",\"fvalue\":\"2800\"}]}}");
        // The link is opened as a deep link and must reach SalesRankingDetailActivity; cat_type=3
        // in it is expected to reach the request as rank_type=3, checked at the end.
        View root = openLink("lejufinance://company_toplist?cat_type=3", SalesRankingDetailActivity.class).getWindow().getDecorView();
        // The month label 2026年11月 is expected to combine the year and month from the answer's
        // calendar, and both ranked companies must be listed with the answer's title.
        ApiStandIn.await(() -> find(layout(root), "房企销售榜") != null && find(root, "2026年11月") != null
                && find(root, "万科") != null && find(root, "保利发展") != null);
        assertTrue(api.last("v32/rank/getRankList").body.contains("rank_type=3"));
    }

    @Test
    public void refusedRankingShowsTheServersMessage() throws Exception {
        api.answer("v32/rank/getRankList", "{\"result\":\"0\",\"message\":\"榜单已下线\"}");
        // The screen is opened directly with request_data 3 instead of through a link. Result 0 in
        // the answer makes the screen show the answer's message.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SalesRankingDetailActivity.class).putExtra("request_data", "3");
        View root = Robolectric.buildActivity(SalesRankingDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "榜单已下线") != null);
    }
}

/*
 * Robolectric tests for the ranking screen, opened either by a leju_finance_ranking link or
 * directly, checking tabs, channels, rank titles, the error retry and the empty state. Each test
 * first sets canned JSON for the rankListHead and rankList paths on the shared api rule. It then
 * opens the activity and polls the decor view with ApiStandIn.await until the expected texts
 * appear. One test also inspects the recorded requests, to confirm that the link's type reached
 * the rankList call.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.os.Looper;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rankings, opened by a leju_finance_ranking link: one tab per head, each listing its ranks. */
@RunWith(RobolectricTestRunner.class)
public class LejuFinanceRankingActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTabsAndTheirRanks() throws Exception {
        // Two heads with types 1 and 2; the link below asks for type=2, which matches the second
        // head.
        api.answer("v32/rank/rankListHead", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"name\":\"企业榜\",\"type\":\"1\"},{\"name\":\"人物榜\",\"type\":\"2\"}]}");
        // The ranklist mixes a type 1 entry that has only a title with type 2 entries that carry
        // ids, and only the two type 2 titles are awaited; the single channel is marked select 1.
        api.answer("v32/rank/rankList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"channel\":[{\"channel_id\":\"7\",\"select\":\"1\",\"channel_alias_cn\":\"全国\"}],"
                + "\"ranklist\":[{\"type\":\"1\",\"title\":\"销售榜\"},{\"type\":\"2\",\"id\":\"5\",\"title\":\"房企销售额TOP100\"},{\"type\":\"2\",\"id\":\"6\",\"title\":\"房企拿地TOP100\"}]}}");
        View root = openLink("lejufinance://leju_finance_ranking?type=2", LejuFinanceRankingActivity.class).getWindow().getDecorView();
        // The condition is retried until all four texts are found in the same poll; && stops at
        // the first missing one.
        ApiStandIn.await(() -> find(layout(root), "人物榜") != null && find(root, "全国") != null
                && find(root, "房企销售额TOP100") != null && find(root, "房企拿地TOP100") != null);
        // The link's type=2 must appear in the body of a rankList request, not only in the
        // screen's URI.
        assertTrue(api.requests().stream().anyMatch(r -> r.path.equals("v32/rank/rankList") && r.body.contains("type=2")));
    }

    @Test
    public void aFailedRankListShowsTheErrorAndItsTapLoadsAgain() throws Exception {
        api.answer("v32/rank/rankListHead", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"name\":\"企业榜\",\"type\":\"1\"}]}");
        // A result of 0 with an empty data string; the test expects the message text 服务繁忙 to be
        // shown as the error.
        api.answer("v32/rank/rankList", "{\"result\":\"0\",\"message\":\"服务繁忙\",\"data\":\"\"}");
        View root = Robolectric.buildActivity(LejuFinanceRankingActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "服务繁忙") != null);
        // The reply is replaced before the tap, so the reload triggered by the tap gets the
        // successful list.
        api.answer("v32/rank/rankList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"ranklist\":[{\"type\":\"2\",\"id\":\"5\",\"title\":\"房企销售额TOP100\"}]}}");
        View error = find(root, "服务繁忙");
        // The click is made on the ancestor with id view_loading_error rather than on the text
        // view, so the loop climbs parents from the message until it reaches that id.
        while (error.getId() != com.prilania.mobile.leju.finance.R.id.view_loading_error) {
            error = (View) error.getParent();
        }
        error.performClick();
        // Advances the main looper by 300 ms, so main-thread work posted with a delay after the
        // click can run before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ApiStandIn.await(() -> find(layout(root), "房企销售额TOP100") != null);
    }

    @Test
    public void noHeadsSayNoData() throws Exception {
        // An empty head array should end in the 暂无数据 text rather than in any tab.
        api.answer("v32/rank/rankListHead", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        View root = Robolectric.buildActivity(LejuFinanceRankingActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "暂无数据") != null);
    }

    @Test
    public void theChosenCityLooksUnlikeTheOthers() throws Exception {
        api.answer("v32/rank/rankListHead", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"name\":\"企业榜\",\"type\":\"1\"},{\"name\":\"人物榜\",\"type\":\"2\"}]}");
        api.answer("v32/rank/rankList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"channel\":[{\"channel_id\":\"7\",\"select\":\"1\",\"channel_alias_cn\":\"全国\"},"
                + "{\"channel_id\":\"8\",\"select\":\"0\",\"channel_alias_cn\":\"北京\"}],"
                + "\"ranklist\":[{\"type\":\"2\",\"id\":\"5\",\"title\":\"房企销售额TOP100\"},{\"type\":\"2\",\"id\":\"6\",\"title\":\"房企拿地TOP100\"}]}}");
        View root = openLink("lejufinance://leju_finance_ranking?type=1", LejuFinanceRankingActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "北京") != null && find(root, "全国") != null);
        // Only inequality is checked: the selected channel 全国 (select 1) must differ in text color
        // from 北京 (select 0), whatever the two colors are.
        assertTrue(find(root, "全国").getCurrentTextColor() != find(root, "北京").getCurrentTextColor());
    }
}

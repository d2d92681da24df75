/*
 * Checks that the older ranking activities and fragments still start and render their data. Each
 * test gives the api rule JSON answers for the paths the screen calls. It then starts an activity
 * by its class, or adds a fragment to a plain FragmentActivity host, and waits until the expected
 * texts are found in the decor view. Some tests also check the request body for the parameter
 * passed in.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The older ranking screens, which nothing in the app opens any more: each starts by its manifest entry and loads. */
@RunWith(RobolectricTestRunner.class)
public class LegacyRankingScreensTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * One list section with two ranked entries, shared by the leaderboard and the data main page
     * tests.
     */
    private static final String SECTIONS = "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"type\":\"list\",\"catname\":\"房企销售榜\",\"cat_type\":\"3\","
            + "\"data_list\":{\"obj\":[{\"rank\":\"1\",\"name\":\"万科\"},{\"rank\":\"2\",\"name\":\"保利发展\"}]}}]}";

    @Test
    public void categoryScreensListTheirCategory() throws Exception {
        api.answer("v2/rank/getListOfFiguresDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"catname\":\"年度榜\","
                + "\"rank_list\":[{\"id\":\"1\",\"title\":\"万科\"},{\"id\":\"2\",\"title\":\"保利发展\"}]}}");
        // One detail answer serves all three screens. Each gets "request_data" set to "8", which
        // must reach the request as catid=8.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(CompanyRankingActivity.class, CompanyRankingInnerActivity.class, PersonRankingActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("request_data", "8");
            View root = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
            ApiStandIn.await(() -> find(layout(root), "年度榜") != null && find(root, "万科") != null && find(root, "保利发展") != null);
            // Checked inside the loop, right after each screen's wait, so the last request is read
            // per screen.
            assertTrue(api.last("v2/rank/getListOfFiguresDetail").body.contains("catid=8"));
        }
    }

    @Test
    public void leaderboardShowsItsSections() throws Exception {
        api.answer("v2/data/getRankings", SECTIONS);
        View root = Robolectric.buildActivity(LeaderboardActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "房企销售榜") != null && find(root, "万科") != null && find(root, "保利发展") != null);
    }

    @Test
    public void dataMainPagesShowCompanyAndPersonRankings() throws Exception {
        api.answer("v2/rank/getHome", SECTIONS);
        api.answer("v2/rank/getListOfFigures", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"top_list\":[{\"catname\":\"年度人物\",\"total\":2,"
                + "\"rank_list\":[{\"id\":\"1\",\"title\":\"王石\"},{\"id\":\"2\",\"title\":\"郁亮\"}]}]}}");
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, so its views
        // exist before the wait.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DataMainFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科") != null && find(root, "保利发展") != null);
        // Only checks that the figures list was requested; its texts are not looked for.
        assertTrue(api.last("v2/rank/getListOfFigures") != null);
        // The tab strip names its two pages.
        View tabs = root.findViewById(com.prilania.mobile.leju.finance.R.id.tab_layout);
        assertTrue(find(tabs, "数据") != null && find(tabs, "榜单") != null);
    }

    @Test
    public void dataFocusListsTheFocusNews() throws Exception {
        // Here result is the number 1 rather than the string "1".
        api.answer("v2/data/focus", "{\"result\":1,\"message\":\"\",\"data\":{\"focus_list\":[{\"id\":\"1\",\"title\":\"土地市场回暖\"},{\"id\":\"2\",\"title\":\"房企融资放宽\"}]}}");
        View root = Robolectric.buildActivity(DataFocusActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "土地市场回暖") != null && find(root, "房企融资放宽") != null);
    }

    @Test
    public void dynamicPageListsItsColumnsNews() throws Exception {
        api.answer("v2/company/getNewsByTopcolumn", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"1\",\"title\":\"万科发布年报\",\"createtime\":\"1764504000\"},{\"id\":\"2\",\"title\":\"保利拿地\",\"createtime\":\"1764500000\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DataDynamicFragment page = new DataDynamicFragment();
        android.os.Bundle args = new android.os.Bundle();
        // request_flag is expected to reach the request as topcolumn=7, checked after the wait.
        args.putString("request_flag", "7");
        args.putString("name", "动态");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = host.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科发布年报") != null && find(root, "保利拿地") != null);
        assertTrue(api.last("v2/company/getNewsByTopcolumn").body.contains("topcolumn=7"));
    }

    @Test
    public void theWhiteTitleStandsOnTheCoversGround() throws Exception {
        api.answer("v2/rank/getListOfFiguresDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"catname\":\"年度榜\","
                + "\"rank_list\":[{\"id\":\"1\",\"title\":\"万科\"},{\"id\":\"2\",\"title\":\"保利发展\"}]}}");
        // Covers two of the three category screens with the same detail answer.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(CompanyRankingActivity.class, PersonRankingActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("request_data", "8");
            View root = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
            ApiStandIn.await(() -> find(layout(root), "年度榜") != null && find(root, "保利发展") != null);
            // No picture is ever set on the cover: the title reads on the cover's own ground.
            View cover = root.findViewById(com.prilania.mobile.leju.finance.R.id.iv_top_cover);
            // The cover's background must be a ColorDrawable whose color differs from the title's
            // text color.
            assertTrue(cover.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) cover.getBackground()).getColor() != find(root, "年度榜").getCurrentTextColor());
        }
    }
}

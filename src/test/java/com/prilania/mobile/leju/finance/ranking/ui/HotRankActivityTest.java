/*
 * Starts MainActivity on the data tab, waits for the hot-rank block from v32/data/getHomeNewRank,
 * then clicks its "more" and checks that HotRankActivity is the activity started. Building that
 * activity from the same intent loads v32/data/hotRank with rank_type 2, the type of the home
 * entry. The test expects the rows, the description and the period label from that answer on
 * screen. end() leaves MainActivity after the test.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot ranks in full, opened by the data tab's hot-rank "more". */
@RunWith(RobolectricTestRunner.class)
public class HotRankActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private ActivityController<MainActivity> main;

    @After
    public void end() throws Exception {
        MainActivityTest.leave(main);
    }

    @Test
    public void moreOpensTheHotRankPages() throws Exception {
        // Type 2 on the home entry is what the started page must ask for. rank_list is empty
        // because only the block's title is needed here.
        api.answer("v32/data/getHomeNewRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"cuting_sign_rank\":[{\"type\":\"2\",\"title\":\"销售热榜\",\"rank_list\":[]}]}}");
        api.answer("v32/data/hotRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"cuting_sign_rank\":[{\"type\":1,\"title\":\"拿地榜\"},{\"type\":2,\"title\":\"销售榜\"}],"
                + "\"info\":{\"rank_type\":2,\"desc\":\"2026年销售额排行\",\"table_title\":[{\"title\":\"排名\"},{\"title\":\"企业\"}],"
                + "\"select_option\":[{\"report_time\":202611,\"show_time\":\"2026年11月\"}],"
                + "\"list\":[{\"iRank\":1,\"sDeveloperName\":\"万科\"},{\"iRank\":2,\"sDeveloperName\":\"保利发展\"}]}}}");
        // showPageId picks the tab MainActivity opens on, here the fourth tab.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("showPageId", R.id.tab_item_04);
        main = Robolectric.buildActivity(MainActivity.class, start).setup();
        View tab = main.get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(tab, "销售热榜") != null);
        main.get().findViewById(R.id.rank_more).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back and the activity is built from it below.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HotRankActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(HotRankActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科") != null && find(root, "保利发展") != null
                && find(root, "2026年销售额排行") != null && find(root, "2026年11月") != null);
        // rank_type=2 ties the request back to the type of the home entry that was clicked.
        assertTrue(api.last("v32/data/hotRank").body.contains("rank_type=2"));
    }
}

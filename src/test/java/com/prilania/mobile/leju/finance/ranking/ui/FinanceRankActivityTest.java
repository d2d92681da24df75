/*
 * Checks FinanceRankActivity as FinanceRankActivity.start launches it. A plain Activity host calls
 * start, the intent it fires is taken from the host's shadow, and that intent builds the ranking
 * screen, which is filled from the financeEachRank answer set on the ApiStandIn rule. The tests
 * cover the header's field reaching the request and the loading cover leaving the rows. They also
 * check that every tab title fits on a fixed-size screen and that the screen works when opened
 * with no header at all.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.ranking.bean.FinanceRankHeaderBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finance ranking, opened from the data tab's finance pager with its header. */
@RunWith(RobolectricTestRunner.class)
public class FinanceRankActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** The ranking FinanceRankActivity.start opens from a plain screen for the given header (or none). */
    private static View open(FinanceRankHeaderBean header) {
        // A bare Activity serves as the caller, and its shadow records the intent that start
        // fires.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FinanceRankActivity.start(host, header);
        // The recorded intent, extras included, builds the real screen, so whatever start put into
        // it reaches the activity.
        return Robolectric.buildActivity(FinanceRankActivity.class, shadowOf(host).getNextStartedActivity()).setup().get().getWindow().getDecorView();
    }

    @Test
    public void headerOpensItsRanking() throws Exception {
        // One header and one row are the least the ranking needs to show a name.
        api.answer("v32/data/financeEachRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"营业收入\","
                + "\"finance_table_title\":[],\"finance_header\":[{\"name\":\"营业收入\",\"field\":\"yysr\"}],"
                + "\"finance_rank_list\":[{\"id\":\"3667\",\"stname\":\"万科A\",\"price\":\"4527.9\",\"sort\":1}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FinanceRankActivity.start(host, new FinanceRankHeaderBean("营业收入", "yysr"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Confirms that start targets FinanceRankActivity before the intent is used to build it.
        assertEquals(FinanceRankActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(FinanceRankActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科A") != null);
        // The header's field, yysr, must be sent as target in the request body. This shows that
        // the header travelled through the intent into the request.
        assertTrue(api.last("v32/data/financeEachRank").body.contains("target=yysr"));
    }

    @Test
    public void noLoadingCoverStaysOverTheRankingRows() throws Exception {
        api.answer("v32/data/financeEachRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"营业收入\",\"finance_table_title\":[],"
                + "\"finance_header\":[{\"name\":\"营业收入\",\"field\":\"yysr\"},{\"name\":\"净利润\",\"field\":\"jlr\"}],"
                + "\"finance_rank_list\":[{\"id\":\"3667\",\"stname\":\"万科A\",\"price\":\"4527.9\",\"sort\":1},{\"id\":\"2\",\"stname\":\"保利发展\",\"price\":\"3116.1\",\"sort\":2}]}}");
        View root = open(new FinanceRankHeaderBean("营业收入", "yysr"));
        ApiStandIn.await(() -> find(layout(root), "保利发展") != null);
        View page = find(root, "保利发展");
        // Climbs from the row to the ancestor that holds load_layout, the cover over this page.
        while (page.findViewById(com.prilania.mobile.leju.finance.R.id.load_layout) == null) {
            page = (View) page.getParent();
        }
        assertTrue(!page.findViewById(com.prilania.mobile.leju.finance.R.id.load_layout).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachTabShowsItsWholeTitle() throws Exception {
        // Three headers give the tab strip three titles to fit within the 360dp-wide configuration
        // set above.
        api.answer("v32/data/financeEachRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"营业收入\",\"finance_table_title\":[],"
                + "\"finance_header\":[{\"name\":\"营业收入\",\"field\":\"yysr\"},{\"name\":\"净利润\",\"field\":\"jlr\"},{\"name\":\"总资产\",\"field\":\"zzc\"}],"
                + "\"finance_rank_list\":[{\"id\":\"3667\",\"stname\":\"万科A\",\"price\":\"4527.9\",\"sort\":1},{\"id\":\"2\",\"stname\":\"保利发展\",\"price\":\"3116.1\",\"sort\":2}]}}");
        View root = open(new FinanceRankHeaderBean("营业收入", "yysr"));
        ApiStandIn.await(() -> find(layout(root), "保利发展") != null);
        for (String title : new String[]{"营业收入", "净利润", "总资产"}) {
            TextView tab = find(root, title);
            // A tab passes when its width covers its left and right padding plus the measured text
            // width. A clipped or ellipsized title falls short. The title is the assertion
            // message, so a failure names the tab.
            assertTrue(title, tab.getWidth() >= tab.getTotalPaddingLeft() + tab.getTotalPaddingRight() + tab.getPaint().measureText(title));
        }
    }

    @Test
    public void openedWithoutAHeaderShowsTheServersRanking() throws Exception {
        api.answer("v32/data/financeEachRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"营业收入\","
                + "\"finance_table_title\":[],\"finance_header\":[{\"name\":\"营业收入\",\"field\":\"yysr\"}],"
                + "\"finance_rank_list\":[{\"id\":\"3667\",\"stname\":\"万科A\",\"price\":\"4527.9\",\"sort\":1}]}}");
        // With a null header, the screen must still request and show the ranking the server
        // returns.
        View root = open(null);
        ApiStandIn.await(() -> find(layout(root), "万科A") != null);
    }
}

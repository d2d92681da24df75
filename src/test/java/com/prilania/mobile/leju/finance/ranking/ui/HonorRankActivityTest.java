/*
 * Opens HonorRankActivity from an honor_rank link with rank_id 12. It checks that the title from
 * style and the first row's title appear, and that rank_id reached the v32/rank/rankDetail
 * request.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** An honour rank, opened by an honor_rank link. */
@RunWith(RobolectricTestRunner.class)
public class HonorRankActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void rankLinkShowsTheRanking() throws Exception {
        // field gives the table's column heads and list gives its rows. style.type and
        // template_style are both 1 for the layout used here.
        api.answer("v32/rank/rankDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"style\":{\"title\":\"房企销售榜\",\"type\":1,\"template_style\":1},"
                + "\"field\":[{\"title\":\"排名\"},{\"title\":\"企业\"}],\"list\":[{\"sort\":1,\"title\":\"万科企业股份有限公司\",\"summary\":\"销售额第一\"}]}}");
        View root = openLink("lejufinance://honor_rank?rank_id=12", HonorRankActivity.class).getWindow().getDecorView();
        // Both texts appear only after the answer is handled, so the check is retried until both
        // are there.
        ApiStandIn.await(() -> find(layout(root), "房企销售榜") != null && find(layout(root), "万科企业股份有限公司") != null);
        assertTrue(api.last("v32/rank/rankDetail").body.contains("rank_id=12"));
    }
}

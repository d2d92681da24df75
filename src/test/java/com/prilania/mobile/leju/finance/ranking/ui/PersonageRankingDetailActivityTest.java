/*
 * Opens PersonageRankingDetailActivity from a figure_toplist link with cat_id 8 and checks the
 * category name and both people from v32/rank/getListOfFiguresDetail.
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

/** A person ranking's detail, opened by a figure_toplist link. */
@RunWith(RobolectricTestRunner.class)
public class PersonageRankingDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsThePeopleOfTheRanking() throws Exception {
        api.answer("v32/rank/getListOfFiguresDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"catname\":\"年度人物\","
                + "\"rank_list\":[{\"id\":\"11\",\"title\":\"王石\",\"desc\":\"万科创始人\"},{\"id\":\"12\",\"title\":\"许家印\",\"desc\":\"恒大创始人\"}]}}");
        View root = openLink("lejufinance://figure_toplist?cat_id=8", PersonageRankingDetailActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "年度人物") != null && find(root, "王石") != null && find(root, "许家印") != null);
        // The link's cat_id reaches the request under the name catid, without the underscore.
        assertTrue(api.last("v32/rank/getListOfFiguresDetail").body.contains("catid=8"));
    }
}

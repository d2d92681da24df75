/*
 * Checks the land data screen opened through a company_more_land_data link for company 3667. open
 * registers the company head answer before openLink starts MoreLandDataNewsActivity. The
 * has_related_reports=1 query decides whether the related reports tab and its getLandNews list
 * appear; without it, only the data tab shows.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.view.View;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A company's land data and land news, opened by a company_more_land_data link. */
@RunWith(RobolectricTestRunner.class)
public class MoreLandDataNewsActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private View open(String link) throws Exception {
        api.answer("v32/company/getCompanyHead", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news_id\":\"3667\",\"stname\":\"万科A\"}}");
        // The head answer is registered before the link is opened, so it is already in place when
        // the screen makes its first request.
        return openLink(link, MoreLandDataNewsActivity.class).getWindow().getDecorView();
    }

    @Test
    public void landLinkShowsTheMonthsAndTheRelatedNews() throws Exception {
        // total_data holds one value per month, while cur_month_money and cur_month_rank carry the
        // current month's amount and rank.
        api.answer("v32/company/getMoreLandData", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"cur_month_money\":{\"name\":\"本月拿地额\",\"cur_ranking\":\"320亿\"},\"cur_month_rank\":{\"name\":\"拿地排名\",\"cur_ranking\":\"2\"},"
                + "\"total_data\":[{\"show_time\":\"2023-11\",\"fValue\":\"300亿\"},{\"show_time\":\"2023-10\",\"fValue\":\"280亿\"}]}}");
        api.answer("v32/company/getLandNews", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":"
                + "[{\"id\":\"91\",\"title\":\"万科竞得杭州地块\",\"show_type\":\"1\"},{\"id\":\"92\",\"title\":\"万科11月拿地放缓\",\"show_type\":\"1\"}]}}");
        View root = open("lejufinance://company_more_land_data?source_id=3667&has_related_reports=1");
        ApiStandIn.await(() -> shows(layout(root), "300亿") && shows(root, "280亿") && shows(root, "320亿")
                && shows(root, "万科竞得杭州地块") && shows(root, "万科11月拿地放缓"));
        assertTrue(shows(root, "新增土地货值数据") && shows(root, "相关报道"));
        // A positive height proves the related reports tab is laid out, not merely present.
        assertTrue(find(root, "相关报道").getHeight() > 0);
        assertTrue(api.last("v32/company/getMoreLandData").body.contains("news_id=3667"));
    }

    @Test
    public void withoutReportsOnlyTheDataTabShowsAndAMissingRankIsZero() throws Exception {
        // cur_month_rank has no cur_ranking here, and the rank field is then expected to read "0".
        api.answer("v32/company/getMoreLandData", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"cur_month_money\":{\"name\":\"本月拿地额\",\"cur_ranking\":\"320亿\"},\"cur_month_rank\":{\"name\":\"拿地排名\"}}}");
        // Without has_related_reports, the test registers no getLandNews answer and expects no
        // reports tab.
        View root = open("lejufinance://company_more_land_data?source_id=3667");
        ApiStandIn.await(() -> shows(layout(root), "320亿"));
        assertEquals("0", ((TextView) root.findViewById(R.id.setting_in_cities_nums)).getText().toString());
        assertTrue(shows(root, "新增土地货值数据"));
        assertFalse(shows(root, "相关报道"));
    }
}

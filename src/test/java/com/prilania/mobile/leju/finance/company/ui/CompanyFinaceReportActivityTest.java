/*
 * Checks the company finance report screen, started with company id 3667 in the request_data
 * extra, against canned answers for the company head, the report tables and the report readings.
 * answerHeadAndReports supplies one report with two tables: the first has two targets and the
 * second has one. Each test then adds its own getFinanceNews answer, and whether that list has
 * entries decides whether the readings tab appears. The tests also check that the id goes back to
 * the server as news_id and that switching tables changes the targets and values shown.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A company's finance reports, opened with the company id as the report search does. */
@RunWith(RobolectricTestRunner.class)
public class CompanyFinaceReportActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private void answerHeadAndReports() throws Exception {
        // The head answer supplies the stname that the header is expected to show.
        api.answer("v32/company/getCompanyHead", "{\"result\":\"1\",\"message\":\"\",\"data\":"
                + "{\"news_id\":\"3667\",\"stname\":\"万科A\",\"is_follow\":\"0\"}}");
        // Tables line up by index: name_list[i] names a tab, target_name[i] its row labels and
        // each report's data[i] its values, so 利润 pairs 营业收入/净利润 with 4657亿/122亿 and 资产 pairs 总资产
        // with 1.5万亿.
        api.answer("v32/company/getReportDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"name_list\":[\"利润\",\"资产\"],\"target_name\":[[\"营业收入\",\"净利润\"],[\"总资产\"]],"
                + "\"list\":[{\"name\":\"2023年报\",\"id\":11,\"time\":2023,\"show_time\":\"2023-12-31\","
                + "\"data\":[[{\"price\":\"4657亿\"},{\"price\":\"122亿\"}],[{\"price\":\"1.5万亿\"}]]}]}}");
    }

    private Intent fromReportSearch() {
        // The id travels as a string extra, and the request-body checks below expect it back as
        // news_id=3667.
        return new Intent(RuntimeEnvironment.getApplication(), CompanyFinaceReportActivity.class).putExtra("request_data", "3667");
    }

    @Test
    public void reportsShowTheTablesAndTheReadings() throws Exception {
        answerHeadAndReports();
        api.answer("v32/company/getFinanceNews", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":"
                + "[{\"id\":\"81\",\"title\":\"万科年报解读\",\"show_type\":\"1\"},{\"id\":\"82\",\"title\":\"万科营收下滑\",\"show_type\":\"1\"}]}}");
        View root = Robolectric.buildActivity(CompanyFinaceReportActivity.class, fromReportSearch()).setup().get().getWindow().getDecorView();
        // Only the first shows receives layout(root); the later checks in the chain search the
        // same root.
        ApiStandIn.await(() -> shows(layout(root), "利润") && shows(root, "资产") && shows(root, "营业收入") && shows(root, "4657亿")
                && shows(root, "万科年报解读") && shows(root, "万科营收下滑"));
        assertTrue(shows(root, "万科A") && shows(root, "业绩报告") && shows(root, "报告解读"));
        // A positive height proves the readings tab is laid out, not only present in the tree.
        assertTrue(find(root, "报告解读").getHeight() > 0);
        assertTrue(api.last("v32/company/getReportDetails").body.contains("news_id=3667"));
        assertTrue(api.last("v32/company/getFinanceNews").body.contains("news_id=3667"));

        // Choosing the second table should replace the first table's labels and values with 总资产
        // and 1.5万亿.
        find(root, "资产").performClick();
        ApiStandIn.await(() -> shows(layout(root), "总资产") && shows(root, "1.5万亿"));
    }

    @Test
    public void withoutReadingsOnlyTheReportTabShows() throws Exception {
        answerHeadAndReports();
        // An empty readings list is the case in which the readings tab must not appear.
        api.answer("v32/company/getFinanceNews", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        View root = Robolectric.buildActivity(CompanyFinaceReportActivity.class, fromReportSearch()).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "4657亿"));
        assertTrue(shows(root, "业绩报告"));
        assertFalse(shows(root, "报告解读"));
    }

    @Test
    public void theHeaderShowsItsIconsAndTheChosenTableTabStandsOut() throws Exception {
        answerHeadAndReports();
        api.answer("v32/company/getFinanceNews", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        View root = Robolectric.buildActivity(CompanyFinaceReportActivity.class, fromReportSearch()).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "4657亿") && shows(root, "万科A"));
        // Each header icon must carry a drawable and have a non-zero width after layout.
        for (int id : new int[]{R.id.iv_detail_back, R.id.iv_detail_not_follow, R.id.iv_detail_right_share}) {
            android.widget.ImageView icon = root.findViewById(id);
            assertTrue(icon.getDrawable() != null && icon.getWidth() > 0);
        }
        // The chosen first tab and the unchosen second tab must differ in text colour.
        assertTrue(find(root, "利润").getCurrentTextColor() != find(root, "资产").getCurrentTextColor());
    }
}

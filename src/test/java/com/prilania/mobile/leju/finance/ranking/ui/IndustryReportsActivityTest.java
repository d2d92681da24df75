/*
 * Opens IndustryReportsActivity from an industry_reports link. It checks that both report titles
 * show and that v32/data/report was asked both with report_type 1 and with report_type 2, one for
 * each page.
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

/** The industry reports, opened by an industry_reports link: one page per report type. */
@RunWith(RobolectricTestRunner.class)
public class IndustryReportsActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheReportsOfBothTypes() throws Exception {
        // The answer is set per path only, so both report types receive these same two titles.
        api.answer("v32/data/report", "{\"result\":1,\"message\":\"\",\"data\":{\"page\":1,\"total\":2,\"data\":["
                + "{\"title\":\"2026年房地产市场报告\",\"time\":\"2026-11-30\"},{\"title\":\"2026年土地市场报告\",\"time\":\"2026-11-29\"}]}}");
        View root = openLink("lejufinance://industry_reports", IndustryReportsActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "2026年房地产市场报告") != null && find(root, "2026年土地市场报告") != null);
        // api.last would only show the later of the two requests, so every request is searched for
        // each type.
        assertTrue(api.requests().stream().anyMatch(r -> r.path.equals("v32/data/report") && r.body.contains("report_type=1")));
        assertTrue(api.requests().stream().anyMatch(r -> r.path.equals("v32/data/report") && r.body.contains("report_type=2")));
    }
}

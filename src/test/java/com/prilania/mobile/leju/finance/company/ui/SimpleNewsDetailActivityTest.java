/*
 * Checks the research report detail screen, started with reportId r51, an empty code and type 1,
 * in the way the company page's report rows start it. One test answers reportdata with a report
 * and expects its title, organisation, date and body text on screen, with report_id=r51 in the
 * request. The other answers with result "0" and expects the server's message.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** A research report's detail, opened as the company page's report rows open it. */
@RunWith(RobolectricTestRunner.class)
public class SimpleNewsDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private View open() {
        // The report id travels as reportId but must reach the server as report_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleNewsDetailActivity.class)
                .putExtra("reportId", "r51").putExtra("code", "").putExtra("type", 1);
        return Robolectric.buildActivity(SimpleNewsDetailActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void reportRowShowsTheReport() throws Exception {
        // Here result is sent as the number 1, while the failure case sends the string "0".
        api.answer("v32/company/reportdata", "{\"result\":1,\"message\":\"\",\"data\":{\"title\":\"万科2023年年度报告\","
                + "\"orgname\":\"中信证券\",\"adddate\":\"2024-03-29\",\"reportinfo\":\"全年营收4657亿元\"}}");
        View root = open();
        ApiStandIn.await(() -> shows(root, "万科2023年年度报告") && shows(root, "中信证券") && shows(root, "全年营收4657亿元"));
        assertTrue(shows(root, "2024-03-29"));
        assertTrue(api.last("v32/company/reportdata").body.contains("report_id=r51"));
    }

    @Test
    public void failedReportShowsTheServersMessage() throws Exception {
        api.answer("v32/company/reportdata", "{\"result\":\"0\",\"message\":\"研报不存在\",\"data\":{}}");
        View root = open();
        // A failed answer's message is expected on screen in place of the report.
        ApiStandIn.await(() -> shows(root, "研报不存在"));
    }
}

package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The industry reports, opened by an industry_reports link: one page per report type. */
@RunWith(RobolectricTestRunner.class)
public class IndustryReportsActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheReportsOfBothTypes() throws Exception {
        api.answer("v32/data/report", "{\"result\":1,\"message\":\"\",\"data\":{\"page\":1,\"total\":2,\"data\":["
                + "{\"title\":\"2026年房地产市场报告\",\"time\":\"2026-11-30\"},{\"title\":\"2026年土地市场报告\",\"time\":\"2026-11-29\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.uriRedirectOperate(host, "lejufinance://industry_reports");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(IndustryReportsActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(IndustryReportsActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "2026年房地产市场报告") != null && find(root, "2026年土地市场报告") != null);
        assertTrue(api.requests().stream().anyMatch(r -> r.path.equals("v32/data/report") && r.body.contains("report_type=1")));
        assertTrue(api.requests().stream().anyMatch(r -> r.path.equals("v32/data/report") && r.body.contains("report_type=2")));
    }
}

/*
 * Opens PoliciesActivity from a policies link; v32/policy/optionList fills the filters and
 * v32/policy/policyList fills the list. The test checks the first two policies, then pulls up and
 * expects a third added below them, with page=2 in the request.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The policies, opened by a policies link: the first page, then the next one on pulling up. */
@RunWith(RobolectricTestRunner.class)
public class PoliciesActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsPoliciesAndPullingUpAddsTheNextPage() throws Exception {
        // Each filter list has one entry, and the test picks none of them.
        api.answer("v32/policy/optionList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"category\":[{\"name\":\"土地政策\"}],\"city_list\":[{\"city\":\"北京\"}],\"issue_date\":[{\"date\":\"2026\"}]}}");
        api.answer("v32/policy/policyList", "{\"result\":1,\"message\":\"\",\"data\":{\"list\":[{\"id\":\"1\",\"title\":\"北京限购新规\"},{\"id\":\"2\",\"title\":\"上海公积金新政\"}]}}");
        Activity screen = openLink("lejufinance://policies", PoliciesActivity.class);
        View root = screen.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "北京限购新规") != null && find(root, "上海公积金新政") != null);

        // This answer replaces the first one for the path, so the next list request gets only the
        // third policy.
        api.answer("v32/policy/policyList", "{\"result\":1,\"message\":\"\",\"data\":{\"list\":[{\"id\":\"3\",\"title\":\"广州人才落户\"}]}}");
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The first titles are still there, which shows the new page was appended rather than
        // swapped in.
        ApiStandIn.await(() -> find(layout(root), "广州人才落户") != null && find(root, "北京限购新规") != null);
        assertTrue(api.last("v32/policy/policyList").body.contains("page=2"));
    }
}

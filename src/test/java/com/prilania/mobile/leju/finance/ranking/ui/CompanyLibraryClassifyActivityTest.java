/*
 * Opens the category page from a company_classify link with id 22. It checks the first page of
 * companies and the typeset_id in the request, then a second page appended on pulling up. Once the
 * shown count reaches the total of 3, a further pull must send no request.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company category, opened by a company_classify link: its companies, then more on pulling up until the total. */
@RunWith(RobolectricTestRunner.class)
public class CompanyLibraryClassifyActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheCategorysCompaniesPageByPage() throws Exception {
        api.answer("v32/companyLibrary/recommend", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"company_list\":{\"total\":\"3\",\"list\":[{\"id\":\"1\",\"title\":\"万科物业\"},{\"id\":\"2\",\"title\":\"碧桂园服务\"}]}}}");
        // The link's id is sent as typeset_id, and its title is shown as the page heading.
        Activity screen = openLink("lejufinance://company_classify?id=22&title=物业公司", CompanyLibraryClassifyActivity.class);
        View root = screen.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "物业公司") != null && find(root, "万科物业") != null && find(root, "碧桂园服务") != null);
        assertTrue(api.last("v32/companyLibrary/recommend").body.contains("typeset_id=22"));

        api.answer("v32/companyLibrary/recommend", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"company_list\":{\"total\":\"3\",\"list\":[{\"id\":\"3\",\"title\":\"保利物业\"}]}}}");
        // The refresh layout is looked up inside search_history_layout, so this refresh_layout is
        // found rather than any other view with the same id.
        SmartRefreshLayout refresh = screen.findViewById(R.id.search_history_layout).findViewById(R.id.refresh_layout);
        // This pull is answered with the third company; page=2 below shows that the page counter
        // moved on.
        refresh.autoLoadMore();
        ApiStandIn.await(() -> find(layout(root), "保利物业") != null && find(root, "万科物业") != null);
        assertTrue(api.last("v32/companyLibrary/recommend").body.contains("page=2"));

        // All three shown: pulling up again asks for nothing more.
        long sent = api.requests().stream().filter(r -> r.path.equals("v32/companyLibrary/recommend")).count();
        // finishLoadMore ends the previous load so that autoLoadMore can start again. With 2 + 1 =
        // 3 companies shown against a total of 3, the page should ask for nothing, and the
        // unchanged count confirms it.
        refresh.finishLoadMore();
        refresh.autoLoadMore();
        // Idling runs anything the pull queued before the requests are counted again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, api.requests().stream().filter(r -> r.path.equals("v32/companyLibrary/recommend")).count());
    }
}

/*
 * Opens CompanyLibActivity through a company_lib deep link with Screens.openLink and checks it
 * against answers for v32/companyLibrary/recommend and v32/companyLibrary/associate. The first
 * test goes from the recommended categories and companies through a search suggestion to starting
 * the classify and detail screens, read back from the intents Robolectric records. The second
 * checks that a card's web more link leaves the library screen running.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company library, opened by a company_lib link: its categories and companies, a search, a category and a company opened. */
@RunWith(RobolectricTestRunner.class)
public class CompanyLibActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsCompaniesSearchesAndOpensACategory() throws Exception {
        // Two categories, ids 21 and 22, and two companies, ids 1 and 2; these ids come back as
        // intent extras when tapped.
        api.answer("v32/companyLibrary/recommend", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"type_setting\":[{\"id\":\"21\",\"title\":\"上市房企\"},{\"id\":\"22\",\"title\":\"物业公司\"}],"
                + "\"company_list\":{\"total\":\"2\",\"list\":[{\"id\":\"1\",\"title\":\"万科企业\",\"desc\":\"深圳\"},{\"id\":\"2\",\"title\":\"保利发展\",\"desc\":\"广州\"}]}}}");
        api.answer("v32/companyLibrary/associate", "{\"result\":1,\"message\":\"\",\"data\":{\"total\":2,\"list\":[{\"id\":\"1\",\"words\":\"万科企业\"},{\"id\":\"3\",\"words\":\"万达集团\"}]}}");
        Activity screen = openLink("lejufinance://company_lib", CompanyLibActivity.class);
        View root = screen.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "公司库") != null && find(root, "上市房企") != null
                && find(root, "万科企业") != null && find(root, "保利发展") != null);

        ((EditText) screen.findViewById(R.id.search_edit)).setText("万");
        // After one typed character the main looper is advanced 500 ms, then 万达集团, found only in
        // the associate answer, is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ApiStandIn.await(() -> find(layout(root), "万达集团") != null);
        String body = api.last("v32/companyLibrary/associate").body;
        // The search asks associate with is_listed=0.
        assertTrue(body, body.contains("is_listed=0"));

        ((EditText) screen.findViewById(R.id.search_edit)).setText("");
        ((View) find(layout(root), "物业公司").getParent()).performClick();
        // The category label's parent takes the tap; the started intent names the classify screen
        // with category 22 as typeset_id.
        Intent classify = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompanyLibraryClassifyActivity.class.getName(), classify.getComponent().getClassName());
        assertEquals("22", classify.getStringExtra("typeset_id"));

        View row = find(root, "保利发展");
        // Climbs from 保利发展 to the nearest ancestor with a click listener, the company row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets company id 2 as the string extra request_data.
        assertEquals("2", detail.getStringExtra("request_data"));
    }

    @Test
    public void aCardsWebMoreLinkKeepsTheLibraryOpen() throws Exception {
        // A box of show_type 11 with a more_link sits beside three companies; look_more_tv is
        // expected once 数据精选 shows.
        api.answer("v32/companyLibrary/recommend", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"company_list\":{\"total\":\"3\",\"list\":["
                + "{\"id\":\"1\",\"title\":\"万科企业\"},{\"id\":\"2\",\"title\":\"保利发展\"},{\"id\":\"3\",\"title\":\"龙湖集团\"}]},"
                + "\"box\":[{\"show_type\":\"11\",\"title\":\"数据精选\",\"more_link\":\"http://www.leju.com/\",\"list\":[{\"title\":\"百强房企销售榜\"}]}]}}");
        Activity screen = openLink("lejufinance://company_lib", CompanyLibActivity.class);
        ApiStandIn.await(() -> find(layout(screen.getWindow().getDecorView()), "数据精选") != null);
        screen.findViewById(R.id.look_more_tv).performClick();
        // Following the web link must leave the library screen unfinished.
        assertTrue(!screen.isFinishing());
    }
}

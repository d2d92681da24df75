/*
 * Opens TransactionDataActivity by its transaction_data link with a transaction answer whose
 * calendar holds one year, one month and two days. It then triggers a load-more and checks that
 * the next request asks for page 2 of the day shown. A second test checks that a retry after a
 * failed page asks again for that same page and day.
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

/** The transaction data, opened by a transaction_data link: the latest day, then more rows of that day on pulling up. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDataActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** Opens the transaction_data link, the stand-in answering the given rows for the calendar's latest day, 2026-11-30. */
    private Activity open(String rows) throws Exception {
        // The same answer serves every request until replaced. Its calendar key mouth is used as
        // it stands, and the checks below look for mouth=11 and the last date listed, 30.
        api.answer("v32/data/transaction", "{\"result\":1,\"message\":\"\",\"data\":{\"total\":2,"
                + "\"calendar\":[{\"year\":\"2026\",\"data\":[{\"mouth\":\"11\",\"data\":[{\"date\":\"29\"},{\"date\":\"30\"}]}]}],"
                + "\"transaction_list\":[" + rows + "]}}");
        return openLink("lejufinance://transaction_data", TransactionDataActivity.class);
    }

    @Test
    public void linkShowsTheLatestDayAndPullingUpAsksForThatDay() throws Exception {
        Activity screen = open("{\"city\":\"北京\",\"area\":\"12.5\",\"volume\":\"120\",\"attr\":\"住宅\"},{\"city\":\"上海\",\"area\":\"10.1\",\"volume\":\"98\",\"attr\":\"住宅\"}");
        View root = screen.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "北京") != null && find(root, "上海") != null);

        ((SmartRefreshLayout) screen.findViewById(R.id.srf_refresh_layout)).autoLoadMore();
        // The wait is on page=2 because the screen's first request also goes to this path.
        ApiStandIn.await(() -> api.last("v32/data/transaction").body.contains("page=2"));
        String body = api.last("v32/data/transaction").body;
        // The body is the message, so a failing check shows what was sent.
        assertTrue(body, body.contains("year=2026") && body.contains("mouth=11") && body.contains("date=30"));
    }

    @Test
    public void retryAfterAFailedPageAsksForTheShownDay() throws Exception {
        Activity screen = open("{\"city\":\"北京\",\"area\":\"12.5\",\"volume\":\"120\",\"attr\":\"住宅\"}");
        ApiStandIn.await(() -> find(layout(screen.getWindow().getDecorView()), "北京") != null);

        // Replacing the answer with result 0 makes the next page fail while the first page stays
        // loaded.
        api.answer("v32/data/transaction", "{\"result\":0,\"message\":\"服务繁忙\"}");
        ((SmartRefreshLayout) screen.findViewById(R.id.srf_refresh_layout)).autoLoadMore();
        // view_loading_error is looked up inside load_layout. It is the error view the retry tap
        // goes through.
        View retry = screen.findViewById(R.id.load_layout).findViewById(R.id.view_loading_error);
        ApiStandIn.await(retry::isShown);
        // Counting requests before the click lets the wait tell the retry's request apart from
        // earlier ones.
        int sent = api.requests().size();
        retry.performClick();
        ApiStandIn.await(() -> api.requests().size() > sent);
        String body = api.last("v32/data/transaction").body;
        // The retry must repeat page 2 for the same day, not restart at page 1.
        assertTrue(body, body.contains("page=2") && body.contains("date=30"));
    }
}

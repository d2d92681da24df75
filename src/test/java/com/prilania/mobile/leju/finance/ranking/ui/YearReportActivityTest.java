/*
 * Robolectric tests for the year and quarter report screen, fed by canned replies on the
 * getCompanyReportsItera path. A reply carries markets, industries, a calendar keyed by lowercase
 * market id, tab names in name_list and column names in target_name. It also carries company rows
 * whose data holds one array per tab. Tests open the screen by link and poll with
 * ApiStandIn.await. Two of them read the private fields reportStates and filterListView by
 * reflection, to check per-tab state and to pick a market. Replies are swapped mid-test, so that
 * later requests receive different rows.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.personage.bean.ReportState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The year and quarter reports, opened by a year_quarterly_report link. */
@RunWith(RobolectricTestRunner.class)
public class YearReportActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheReportsOfTheDefaultMarket() throws Exception {
        // HK is listed first, yet the test awaits A股 and the sz calendar entry 2026年三季报, so it
        // expects SZ as the default market, not the first in list order.
        api.answer("v32/company/getCompanyReportsItera", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"market\":[{\"name\":\"港股\",\"id\":\"HK\"},{\"name\":\"A股\",\"id\":\"SZ\"}],\"industry\":[{\"name\":\"房地产\",\"id\":\"1\"}],"
                + "\"calendar\":{\"sz\":[{\"name\":\"2026年三季报\",\"id\":202609}],\"hk\":[{\"name\":\"2026年中报\",\"id\":202606}]},"
                + "\"name_list\":[\"营收\",\"利润\"],\"target_name\":[[\"营业收入\"],[\"净利润\"]],"
                + "\"list\":[{\"name\":\"万科A\",\"id\":1,\"data\":[[{\"price\":\"3000亿\"}],[{\"price\":\"100亿\"}]]},"
                + "{\"name\":\"保利发展\",\"id\":2,\"data\":[[{\"price\":\"2800亿\"}],[{\"price\":\"90亿\"}]]}]}}");
        View root = openLink("lejufinance://year_quarterly_report", YearReportActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科A") != null && find(root, "保利发展") != null && find(root, "3000亿") != null
                && find(root, "A股") != null && find(root, "2026年三季报") != null);
    }

    @Test
    public void theChosenTableTabStandsOutAndTypingShowsTheClearIcon() throws Exception {
        api.answer("v32/company/getCompanyReportsItera", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"market\":[{\"name\":\"港股\",\"id\":\"HK\"},{\"name\":\"A股\",\"id\":\"SZ\"}],\"industry\":[{\"name\":\"房地产\",\"id\":\"1\"}],"
                + "\"calendar\":{\"sz\":[{\"name\":\"2026年三季报\",\"id\":202609}],\"hk\":[{\"name\":\"2026年中报\",\"id\":202606}]},"
                + "\"name_list\":[\"营收\",\"利润\"],\"target_name\":[[\"营业收入\"],[\"净利润\"]],"
                + "\"list\":[{\"name\":\"万科A\",\"id\":1,\"data\":[[{\"price\":\"3000亿\"}],[{\"price\":\"100亿\"}]]},"
                + "{\"name\":\"保利发展\",\"id\":2,\"data\":[[{\"price\":\"2800亿\"}],[{\"price\":\"90亿\"}]]}]}}");
        YearReportActivity screen = openLink("lejufinance://year_quarterly_report", YearReportActivity.class);
        View root = screen.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "保利发展") != null);
        // The first tab 营收 is the chosen one and must differ in text color from 利润.
        assertTrue(find(root, "营收").getCurrentTextColor() != find(root, "利润").getCurrentTextColor());
        ((android.widget.EditText) screen.findViewById(com.prilania.mobile.leju.finance.R.id.search_et)).setText("万科");
        android.widget.ImageView clear = screen.findViewById(com.prilania.mobile.leju.finance.R.id.search_clear);
        assertTrue(clear.getVisibility() == View.VISIBLE && clear.getDrawable() != null);
    }

    @Test
    public void aFailedFirstLoadLeavesTheRetryReachable() throws Exception {
        // No reply is set for the path; the test expects the tv_load_error view shown and
        // load_layout hidden, so the retry is visible.
        YearReportActivity screen = openLink("lejufinance://year_quarterly_report", YearReportActivity.class);
        ApiStandIn.await(() -> {
            View retry = screen.findViewById(com.prilania.mobile.leju.finance.R.id.tv_load_error);
            return retry != null && retry.isShown() && !screen.findViewById(com.prilania.mobile.leju.finance.R.id.load_layout).isShown();
        });
    }

    @Test
    public void anAnswerForAnotherTabLeavesTheShownTabsPaging() throws Exception {
        // A shared reply prefix with the list left open; each test appends its rows and then
        // closes it with "]}}".
        String head = "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"market\":[{\"name\":\"A股\",\"id\":\"SZ\"}],\"industry\":[{\"name\":\"房地产\",\"id\":\"1\"}],"
                + "\"calendar\":{\"sz\":[{\"name\":\"2026年三季报\",\"id\":202609}],\"hk\":[]},"
                + "\"name_list\":[\"营收\",\"利润\"],\"target_name\":[[\"营业收入\"],[\"净利润\"]],\"list\":[";
        // A single company whose second tab array is empty; with one row, the first tab is
        // expected to show the 没有更多数据了 footer.
        api.answer("v32/company/getCompanyReportsItera", head + "{\"name\":\"万科A\",\"id\":1,\"data\":[[{\"price\":\"3000亿\"}],[]]}]}}");
        YearReportActivity screen = openLink("lejufinance://year_quarterly_report", YearReportActivity.class);
        View root = screen.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科A") != null && find(root, "没有更多数据了") != null);
        StringBuilder rows = new StringBuilder();
        // Builds five rows, ids 11 to 15; only i == 11 gets no leading comma, giving
        // {"name":"利润11",...},{"name":"利润12",...} and so on.
        for (int i = 11; i <= 15; i++) {
            rows.append(i == 11 ? "" : ",").append("{\"name\":\"利润").append(i).append("\",\"id\":").append(i).append(",\"data\":[[],[]]}");
        }
        api.answer("v32/company/getCompanyReportsItera", head + rows + "]}}");
        // Switching to 利润 starts its load, and switching straight back to 营收 means that answer
        // arrives while the first tab is shown.
        find(root, "利润").performClick();
        find(root, "营收").performClick();
        // reportStates maps a tab index to its ReportState; index 1 is the 利润 tab that received
        // the five rows.
        java.lang.reflect.Field states = YearReportActivity.class.getDeclaredField("reportStates");
        states.setAccessible(true);
        java.util.Map<Integer, ReportState> byTab = (java.util.Map<Integer, ReportState>) states.get(screen);
        ApiStandIn.await(() -> byTab.get(1).data.size() == 5);
        // After the late answer, the shown first tab must still hold 万科A and its footer, so the
        // other tab's rows did not replace them.
        assertTrue(find(layout(root), "万科A") != null && find(root, "没有更多数据了") != null);
    }

    @Test
    public void aMarketChosenWhileAnotherTabLoadsShowsTheNewMarket() throws Exception {
        String head = "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"market\":[{\"name\":\"A股\",\"id\":\"SZ\"},{\"name\":\"港股\",\"id\":\"HK\"}],\"industry\":[{\"name\":\"房地产\",\"id\":\"1\"}],"
                + "\"calendar\":{\"sz\":[{\"name\":\"2026年三季报\",\"id\":202609}],\"hk\":[{\"name\":\"2026年中报\",\"id\":202606}]},"
                + "\"name_list\":[\"营收\",\"利润\"],\"target_name\":[[\"营业收入\"],[\"净利润\"]],\"list\":[";
        api.answer("v32/company/getCompanyReportsItera", head + "{\"name\":\"万科A\",\"id\":1,\"data\":[[],[]]}]}}");
        YearReportActivity screen = openLink("lejufinance://year_quarterly_report", YearReportActivity.class);
        View root = screen.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科A") != null);
        // Any request made after this point gets 碧桂园 instead of 万科A.
        api.answer("v32/company/getCompanyReportsItera", head + "{\"name\":\"碧桂园\",\"id\":2,\"data\":[[],[]]}]}}");
        // The market is changed while the 利润 tab's load may still be running.
        find(root, "利润").performClick();
        screen.findViewById(com.prilania.mobile.leju.finance.R.id.filter_finance_stock).performClick();
        java.lang.reflect.Field markets = YearReportActivity.class.getDeclaredField("filterListView");
        markets.setAccessible(true);
        android.widget.ListView list = (android.widget.ListView) markets.get(screen);
        // Position 1 in the market list is 港股, since the reply lists A股 then 港股.
        list.performItemClick(null, 1, 1);
        // Besides the new row, the wait requires no running calls on the client's dispatcher, so
        // no pending load can replace 碧桂园 after the check.
        ApiStandIn.await(() -> find(layout(root), "碧桂园") != null
                && com.prilania.mobile.leju.finance.http.BaseHttpClient.getClient().dispatcher().runningCallsCount() == 0);
        ApiStandIn.await(() -> true);
    }
}

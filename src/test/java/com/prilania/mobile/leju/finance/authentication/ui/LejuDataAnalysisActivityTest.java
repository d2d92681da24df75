/*
 * Robolectric tests for the author's data-analysis totals page and the works, fans and index
 * screens it starts. Each test registers JSON bodies by endpoint path with the ApiStandIn rule,
 * builds an activity through Robolectric, and checks views once the condition given to
 * ApiStandIn.await holds. The totals test chains screens: it clicks an entry image, reads the
 * intent Robolectric recorded, and builds the started activity from that same intent, so the next
 * screen gets the extras the page put in. The UserBean singleton is filled by one test and cleared
 * after every test.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.PlatformAccountInfo;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.scrollToEnd;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The author's data analysis: the totals page and the works, fans and index screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class LejuDataAnalysisActivityTest {
    /**
     * One rule instance per test; answers are registered on it, and api.last is read from it to
     * see what a request carried.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // UserBean is a shared singleton and the totals test sets userid and ucode on it, so
        // clearing after each test keeps those values out of the next test, whatever order they
        // run in.
        UserBean.getInstance().clean();
    }

    private static String text(Activity activity, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView, and a
        // missing id gives a NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the screen that the totals page opens from the given image. */
    private static Activity open(LejuDataAnalysisActivity page, int image) throws Exception {
        // The click must come first, because getNextStartedActivity only reports an intent that
        // something already started; if the image starts nothing it returns null and the next line
        // fails.
        page.findViewById(image).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The class is loaded by name from the intent's component, so one helper can build any of
        // the three screens; the unchecked cast is needed because Class.forName returns Class<?>.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Building from the recorded intent gives the new screen the extras the totals page set,
        // such as account_info.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void theThreeEntriesShowTheirImages() {
        // An empty PlatformAccountInfo is enough, because this test checks only the entry images
        // and no loaded data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LejuDataAnalysisActivity.class).putExtra("account_info", new PlatformAccountInfo());
        LejuDataAnalysisActivity page = Robolectric.buildActivity(LejuDataAnalysisActivity.class, intent).setup().get();
        // The three ids are the works, fans and index entries, in that order.
        for (int id : new int[] {R.id.work_img, R.id.fance_img, R.id.leju_img}) {
            assertNotNull(((ImageView) page.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void totalsAreShownAndEachAnalysisScreenListsItsRows() throws Exception {
        // userid is set so the dataAnalysis request body can later be checked for user_id=u1.
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        // This body has every total except the cancel-attention and added counts, which the test
        // then expects to show as 0.
        api.answer("v2/analysis/dataAnalysis", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total_data\":"
                + "{\"date\":\"2024-05-01\",\"article_count\":\"12\",\"article_read_num\":\"3400\",\"new_fensi\":\"5\","
                + "\"current_fensi\":\"88\",\"score\":\"76\",\"rank\":\"9\"}}}");
        // Both the works answer and the index answer have two rows, so each list must show both of
        // its titles.
        api.answer("v2/analysis/articleAnalysis", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total_data\":{\"article_count\":\"12\",\"article_read\":\"3400\"},"
                + "\"list\":[{\"title\":\"作品一\",\"read_num\":\"100\"},{\"title\":\"作品二\",\"read_num\":\"200\"}]}}");
        api.answer("v2/analysis/indexAnalysis", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total_data\":{\"rank\":\"9\",\"anaylysis_day\":\"05-01\"},"
                + "\"list\":[{\"ljh_name\":\"地产频道\",\"score\":\"80\"},{\"ljh_name\":\"金融频道\",\"score\":\"70\"}]}}");
        PlatformAccountInfo account = new PlatformAccountInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LejuDataAnalysisActivity.class).putExtra("account_info", account);
        LejuDataAnalysisActivity page = Robolectric.buildActivity(LejuDataAnalysisActivity.class, intent).setup().get();
        // The article count is awaited first; the assertions after it read other views filled from
        // the same answer.
        ApiStandIn.await(() -> "12".equals(text(page, R.id.work_article_num)));
        assertTrue(api.last("v2/analysis/dataAnalysis").body.contains("user_id=u1"));
        assertEquals("3400", text(page, R.id.work_read_num));
        assertEquals("88", text(page, R.id.fance_total_num));
        // The page shows the date inside parentheses, after a prefix.
        assertEquals("(截止2024-05-01)", text(page, R.id.leju_date));
        // A value the answer leaves out shows 0.
        assertEquals("0", text(page, R.id.fance_cancel_attention_num));
        assertEquals("0", text(page, R.id.leju_added_num));

        Activity works = open(page, R.id.work_img);
        // layout runs on the decor view before the first title is looked up, so the list has rows;
        // the second check reuses that laid-out tree.
        ApiStandIn.await(() -> shows(layout(works.getWindow().getDecorView()), "作品一") && shows(works.getWindow().getDecorView(), "作品二"));

        Activity index = open(page, R.id.leju_img);
        // Only the class of the account_info extra is compared, not its identity or fields.
        assertEquals(account.getClass(), index.getIntent().getSerializableExtra("account_info").getClass());
        ApiStandIn.await(() -> shows(layout(index.getWindow().getDecorView()), "地产频道") && shows(index.getWindow().getDecorView(), "金融频道"));
        // The rank 9 comes from the total_data of the index answer.
        assertEquals("9", text(index, R.id.ranking_num));
    }

    @Test
    public void indexRadarAxisHoldsAFullScore() throws Exception {
        // max and spread_score are both 50, so the first radar entry is at full score; the other
        // four scores step down by 10.
        api.answer("v2/analysis/indexAnalysis", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"giagram\":{\"max\":\"50\","
                + "\"spread_score\":\"50\",\"active_score\":\"40\",\"focus_score\":\"30\",\"health_score\":\"20\",\"original_score\":\"10\"},\"list\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LejuNumAnalysisActivity.class).putExtra("account_info", new PlatformAccountInfo());
        Activity index = Robolectric.buildActivity(LejuNumAnalysisActivity.class, intent).setup().get();
        RadarChart chart = index.findViewById(R.id.chart1);
        // getData stays null until the chart has been given data from the answer.
        ApiStandIn.await(() -> chart.getData() != null);
        // A score equal to max is drawn as 100, on the outer ring.
        assertEquals(100f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getValue(), 0.01f);
        assertEquals(100f, chart.getYAxis().getAxisMaximum(), 0.01f);
    }

    @Test
    public void fansScreenListsTheDaysAndThePeriodSheetReloadsThem() throws Exception {
        // The zhouqi array holds two periods, with key 7 and key 30; the key is the day value
        // later sent back, and the value is the label shown.
        api.answer("v2/analysis/fansAnalysis", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total_data\":{\"new_fensi\":\"3\",\"current_fensi\":\"40\"},"
                + "\"zhouqi\":[{\"key\":\"7\",\"value\":\"近7天\",\"text\":\"周\"},{\"key\":\"30\",\"value\":\"近30天\",\"text\":\"月\"}],"
                + "\"list\":[{\"daytime\":\"05-01\",\"add_fansi\":\"2\",\"sum_fansi\":\"40\"},{\"daytime\":\"04-30\",\"add_fansi\":\"1\",\"sum_fansi\":\"38\"}]}}");
        // The totals page also loads when it starts, so its endpoint gets an empty data object;
        // here the page only serves to open the fans screen.
        api.answer("v2/analysis/dataAnalysis", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        // This intent has no account_info extra.
        LejuDataAnalysisActivity page = Robolectric.buildActivity(LejuDataAnalysisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LejuDataAnalysisActivity.class)).setup().get();
        Activity fans = open(page, R.id.fance_img);
        View root = fans.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "05-01") && shows(root, "04-30"));
        assertEquals("40", text(fans, R.id.fance_total_num));
        assertEquals("0", text(fans, R.id.fance_cancel_attention_num));
        // Before any choice is made, the label of the first zhouqi entry is shown.
        assertEquals("近7天", text(fans, R.id.date_select_text));
        // The first period of the answer is the one asked for from then on.
        fans.findViewById(R.id.date_select_layout).performClick();
        // The sheet is the most recent dialog Robolectric recorded; its ListView is laid out so
        // that row 1 exists as a child that can be clicked.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView periods = sheet.findViewById(R.id.list);
        layout(periods);
        assertTrue(shows(periods, "近30天"));
        // Position 1 and id 1 pick the second period, whose key is 30.
        periods.performItemClick(periods.getChildAt(1), 1, 1);
        assertEquals("近30天", text(fans, R.id.date_select_text));
        // The reload must send day=30, the key of the chosen period.
        ApiStandIn.await(() -> api.last("v2/analysis/fansAnalysis").body.contains("day=30"));
    }

    @Test
    public void aFailedNextPageOfWorksKeepsTheShownRows() throws Exception {
        // Five rows, titled 1 to 5, make up the first page.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            rows.append(i > 1 ? "," : "").append("{\"title\":\"作品").append(i).append("\",\"read_num\":\"1\"}");
        }
        api.answer("v2/analysis/articleAnalysis", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[" + rows + "]}}");
        Activity works = Robolectric.buildActivity(LejuWorksAnalysisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LejuWorksAnalysisActivity.class)).setup().get();
        View root = works.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "作品1"));

        // A new answer for the same path takes the place of the first, so the next-page request
        // gets result 0 with empty data.
        api.answer("v2/analysis/articleAnalysis", "{\"result\":\"0\",\"message\":\"服务繁忙\",\"data\":\"\"}");
        ListView list = works.findViewById(R.id.works_analysis_list);
        // Scrolling to the end is what makes the screen ask for page 2.
        scrollToEnd(list);
        // Both parts must hold together: a request for page 2 was sent, and the tv_load_error
        // footer is visible.
        ApiStandIn.await(() -> api.last("v2/analysis/articleAnalysis").body.contains("page=2")
                && root.findViewById(R.id.tv_load_error).getVisibility() == View.VISIBLE);
        // The full-screen load layout stays hidden and row 1 stays shown, so the failure only
        // changes the footer.
        assertFalse(works.findViewById(R.id.load_layout).isShown());
        assertTrue(shows(layout(root), "作品1"));
    }
}

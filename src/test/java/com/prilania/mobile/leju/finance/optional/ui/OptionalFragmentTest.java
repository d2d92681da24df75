/*
 * Exercises the watch-list tab of MainActivity under Robolectric: group tabs built from
 * getOptionalGroup, a deep link to one group, the columns page with its follow list and per-column
 * articles, and the group manager's result turned back into tabs. Each test registers answers on
 * the api rule, opens the tab through openWatchList or the columns page through openColumnsPage,
 * and finds views by their text with Screens.find after a layout pass. The launched controller is
 * kept in main so end() can close it, and the static ExposureConfig.deviceId set on the way in is
 * cleared there.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.prilania.mobile.leju.finance.optional.bean.OptionalChannelsBean;
import android.view.View;
import android.view.ViewGroup;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import java.time.Duration;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watch-list tab of the main screen: its companies page shows the user's visible groups. */
@RunWith(RobolectricTestRunner.class)
public class OptionalFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Every test that launches MainActivity must store its controller here, since end() hands it
     * to MainActivityTest.leave.
     */
    private ActivityController<MainActivity> main;

    @After
    public void end() throws Exception {
        // deviceId is static and outlives the test, so it is cleared to keep the next test from
        // starting with this one's value.
        ExposureConfig.deviceId = null;
        MainActivityTest.leave(main);
    }

    /** Opens the main screen's watch-list tab. */
    private View openWatchList() {
        // Set before the activity is built, as every launch in this class does.
        ExposureConfig.deviceId = "device";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicks tab_item_03, then idles the main looper so the tab's content is attached before
        // the decor view is returned.
        main.get().findViewById(R.id.tab_item_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().getWindow().getDecorView();
    }

    /** Opens the watch-list tab and, once it shows its columns tab, the columns page. */
    private View openColumnsPage() {
        View root = openWatchList();
        // The columns label appears only after the tab has loaded, so it is awaited on a freshly
        // laid-out tree before the click.
        ApiStandIn.await(() -> find(layout(root), "专栏") != null);
        find(root, "专栏").performClick();
        return root;
    }

    @Test
    public void watchListTabShowsTheVisibleGroups() throws Exception {
        // The default group 全部 has status 0 and still shows, while the optional group 隐藏组 with
        // status 0 stays hidden: only optional groups are filtered by status.
        api.answer("v32/optional/getOptionalGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"default_list\":[{\"id\":\"0\",\"name\":\"全部\",\"status\":\"0\"}],"
                + "\"optional\":[{\"id\":\"5\",\"name\":\"地产股\",\"status\":\"1\"},{\"id\":\"6\",\"name\":\"隐藏组\",\"status\":\"0\"}]}}");
        View root = openWatchList();

        ApiStandIn.await(() -> find(layout(root), "全部") != null && find(layout(root), "地产股") != null);
        assertNull(find(root, "隐藏组"));
        assertNotNull(find(root, "公司"));
        assertTrue(api.requests().stream().anyMatch(r -> r.path.endsWith("v32/optional/getOptionalGroup")));
        // The companies page takes its loading view away 1.5 s after the groups came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Climbs from the 地产股 tab label one ancestor at a time until some ancestor has a
        // LoadLayout among its direct children; if several do, the last one found is kept.
        View page = find(root, "地产股");
        LoadLayout loading = null;
        while (loading == null) {
            page = (View) page.getParent();
            for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
                if (((ViewGroup) page).getChildAt(i) instanceof LoadLayout) {
                    loading = (LoadLayout) ((ViewGroup) page).getChildAt(i);
                }
            }
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void aLinkToAWatchListGroupOpensTheWatchListTab() throws Exception {
        api.answer("v32/optional/getOptionalGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"default_list\":[{\"id\":\"0\",\"name\":\"全部\",\"status\":\"1\"}],"
                + "\"optional\":[{\"id\":\"5\",\"name\":\"地产股\",\"status\":\"1\"}]}}");
        // The link is handled on the already running main screen by IntentUtils, not through a new
        // launch.
        ExposureConfig.deviceId = "device";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // channel_id=5 is 地产股, the only optional group answered; the companies page's 公司 label
            // then shows the watch-list tab came up.
            IntentUtils.uriRedirectOperate(main.get(), "lejufinance://optional_tab_channel?channel_id=5");
            shadowOf(Looper.getMainLooper()).idle();
            View root = main.get().getWindow().getDecorView();
            ApiStandIn.await(() -> find(layout(root), "地产股") != null);
            assertNotNull(find(root, "公司"));
        } finally {
            // The link leaves its choice in the static sSelectedTab; resetting it to -1 in finally
            // keeps later tests off that tab even when an assertion above fails.
            MainActivity.sSelectedTab = -1;
        }
    }

    @Test
    public void columnsPageShowsTheFollowedColumnsAndEachColumnsArticles() throws Exception {
        // Both columns get the same articles answer, so the per-column check rests on the news_id
        // sent, not on the titles shown.
        api.answer("v32/optional/followList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"21\",\"name\":\"地产观察\"},{\"id\":\"22\",\"name\":\"楼市周评\"}]}}");
        api.answer("v32/optional/newsList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"1\",\"title\":\"土地市场回暖\",\"show_type\":\"1\"},{\"id\":\"2\",\"title\":\"房企融资新规\",\"show_type\":\"1\"}]}}");
        View root = openColumnsPage();

        ApiStandIn.await(() -> find(layout(root), "土地市场回暖") != null && find(layout(root), "房企融资新规") != null);
        assertNotNull(find(root, "地产观察"));
        // Column 21, listed first, is the one whose articles load without any tap.
        assertTrue(api.last("v32/optional/newsList").body.contains("news_id=21"));
        // Another column asks for its own articles.
        View column = find(root, "楼市周评");
        // The column's text view has no click listener itself; the loop climbs to the nearest
        // ancestor that has one and taps that.
        while (!column.hasOnClickListeners()) {
            column = (View) column.getParent();
        }
        column.performClick();
        ApiStandIn.await(() -> api.last("v32/optional/newsList").body.contains("news_id=22"));
    }

    @Test
    public void columnsPageWhoseFollowListFailsStopsLoading() throws Exception {
        // No followList answer is registered, so the page takes its failure path; the awaited text
        // is the empty view's prompt.
        View root = openColumnsPage();

        // The stand-in answers the follow list with an error: the page's empty view replaces its loading view.
        ApiStandIn.await(() -> find(layout(root), "关注示例媒体原创栏目") != null);
    }

    @Test
    public void groupsChangedInTheManagerComeBackAsTheTabs() throws Exception {
        api.answer("v32/optional/getOptionalGroup", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"default_list\":[{\"id\":\"0\",\"name\":\"全部\",\"status\":\"1\"}],"
                + "\"optional\":[{\"id\":\"5\",\"name\":\"地产股\",\"status\":\"1\"}]}}");
        View root = openWatchList();
        ApiStandIn.await(() -> find(layout(root), "地产股") != null);

        root.findViewById(R.id.channel_more).performClick();
        // The more button starts the group manager for a result, passing the current groups as an
        // OptionalChannelsBean under parameter_key.
        Intent manage = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        OptionalChannelsBean groups = (OptionalChannelsBean) manage.getSerializableExtra("parameter_key");
        assertEquals("地产股", groups.optional.get(0).name);
        // Renaming the group in that same bean and returning it as RESULT_OK plays the part of an
        // edit made in the manager.
        groups.optional.get(0).name = "龙头股";
        shadowOf(main.get()).receiveResult(manage, Activity.RESULT_OK, new Intent().putExtra("parameter_key", groups));
        // One looper idle suffices: the tabs are rebuilt from the returned bean, so the new name
        // shows, the old one is gone and the default group stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(layout(root), "龙头股"));
        assertNull(find(root, "地产股"));
        assertNotNull(find(root, "全部"));
    }
}

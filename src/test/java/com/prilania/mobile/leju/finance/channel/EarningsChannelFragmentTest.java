/*
 * Tests for the reports channel, which the home tab builds for a channel whose pinyin is reports.
 * The tests mirror the generic channel's but use v32/finance/index. A failure shows the server
 * message, and its retry view loads again. A top box with no show_type still lets the reports
 * show. The refresh banner states how many new items came. Load-more and item clicks go through
 * refreshLayout and list. The last test builds MainActivity from a channel cached in preferences
 * rather than through MainActivityTest.startWithChannel.
 */
package com.prilania.mobile.leju.finance.channel;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter;
import com.prilania.mobile.leju.finance.news.NewsDetailActivity;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.cysdk.utils.UniqueID;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reports channel ("reports" in fragmentClassMap), a page of the home tab's channel pager. */
@RunWith(RobolectricTestRunner.class)
public class EarningsChannelFragmentTest {
    /**
     * Holds the canned finance answers and the recorded requests.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * The one running MainActivity, replaced by show() and torn down after each test.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void privacyAccepted() {
        // Sets the exposure views' device id as the statistics SDK would after the privacy prompt.
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
    }

    @After
    public void leave() throws Exception {
        if (main != null) {
            MainActivityTest.leave(main);
        }
    }

    /**
     * Titles are 财报 plus the id, so each row is told apart by its id.
     */
    private static String article(String id, String time) {
        return "{\"id\":\"" + id + "\",\"title\":\"财报" + id + "\",\"createtime\":\"" + time + "\"}";
    }

    /**
     * Article ids in list order, header rows skipped.
     */
    private static List<String> shown(EarningsChannelFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (int i = fragment.list.getHeaderViewsCount(); i < fragment.list.getAdapter().getCount(); i++) {
            ids.add(((ArticleBean) fragment.list.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    /**
     * Tears down the earlier activity, then starts one whose only channel is reports and casts its
     * first page.
     */
    private EarningsChannelFragment show() throws Exception {
        leave();
        main = MainActivityTest.startWithChannel("{\"id\":\"9\",\"title\":\"财报\",\"pinyin\":\"reports\",\"is_fix\":\"1\"}");
        return (EarningsChannelFragment) MainActivityTest.firstChannel(main);
    }

    @Test
    public void aFailedLoadShowsTheServerMessageAndItsRetryLoadsAgain() throws Exception {
        // result 0 with a message: the first load fails and the page shows the message.
        api.answer("v32/finance/index", "{\"result\":\"0\",\"message\":\"财报暂不可用\"}");
        EarningsChannelFragment fragment = show();
        ApiStandIn.await(() -> shows(fragment.loadLayout, "财报暂不可用"));

        api.answer("v32/finance/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("r1", "100") + "]}}}");
        // Clicking the error view retries with the answer queued just above.
        fragment.loadLayout.findViewById(R.id.view_loading_error).performClick();
        ApiStandIn.await(() -> shown(fragment).size() == 1);
        // Once rows arrive the list area is shown again.
        assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());
    }

    @Test
    public void aTopBoxWithoutShowTypeLeavesTheReportsShown() throws Exception {
        // This box has no show_type; the test checks that its title still shows and the reports
        // list still loads.
        api.answer("v32/finance/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"top_box\":[{\"id\":\"b1\",\"title\":\"盒子\","
                + "\"list\":[{\"id\":\"i1\",\"title\":\"条目\",\"url\":\"lejufinance://news_detail?source_id=i1\"}]}],"
                + "\"article_list\":{\"list\":[" + article("r1", "100") + "]}}}");
        EarningsChannelFragment fragment = show();
        ApiStandIn.await(() -> shown(fragment).size() == 1);
        // The box is found through the laid-out window, since the list binds it only on layout.
        assertTrue(shows(layout(main.get().getWindow().getDecorView()), "盒子"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theNewReportsBannerHidesTheListUnderIt() throws Exception {
        api.answer("v32/finance/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("r2", "200") + "," + article("r1", "100") + "]}}}");
        EarningsChannelFragment fragment = show();
        ApiStandIn.await(() -> shown(fragment).size() == 2);

        // Two new reports, r4 and r3, so the banner's count is 2.
        api.answer("v32/finance/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("r4", "400") + "," + article("r3", "300") + "]}}}");
        assertTrue(fragment.refreshLayout.autoRefresh());
        View root = main.get().getWindow().getDecorView();
        // The banner text includes the count of new items, here 2.
        ApiStandIn.await(() -> shows(layout(root), "为您推荐了2条内容"));
        // The banner is the text's parent, which holds the background.
        View banner = (View) find(root, "为您推荐了2条内容").getParent();
        assertTrue(opaque(banner));
    }

    @Test
    public void reportsChannelLoadsMoreFromTheFinanceListAndOpensAnArticle() throws Exception {
        // Clears the remembered tabs and in-memory channels so MainActivity reads the channel list
        // cached under "Channel".
        MainActivityTest.forgetTabs();
        LejuApplication.channelList.clear();
        SharedPrefUtil.put("Channel", "{\"channel\":[{\"id\":\"9\",\"title\":\"财报\",\"pinyin\":\"reports\",\"is_fix\":\"1\"}]}");
        api.answer("v32/finance/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("r2", "200") + "," + article("r1", "100") + "]}}}");
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // The home fragment is tagged with its tab id as a string.
        Fragment home = main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_01));
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        EarningsChannelFragment fragment = (EarningsChannelFragment)
                ((HomeFragmentPagerAdapter) pager.getAdapter()).getFragments().get(0);
        ApiStandIn.await(() -> shown(fragment).size() == 2);

        // Load-more asks the finance list for items older than the last one and appends them.
        api.answer("v32/finance/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[" + article("r0", "50") + "]}}");
        assertTrue(fragment.refreshLayout.autoLoadMore());
        ApiStandIn.await(() -> shown(fragment).size() == 3);
        assertEquals(Arrays.asList("r2", "r1", "r0"), shown(fragment));
        // createtime=100 is the last shown report's time, r1.
        assertTrue(URLDecoder.decode(api.last("v32/finance/index").body, "UTF-8").contains("createtime=100"));

        // headerViewsCount + 1 is the second article row, r1.
        fragment.list.performItemClick(null, fragment.list.getHeaderViewsCount() + 1, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r1", opened.getStringExtra("parameter_key"));
    }
}

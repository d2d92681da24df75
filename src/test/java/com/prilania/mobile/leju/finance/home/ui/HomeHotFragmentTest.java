/*
 * Tests the hot channel list inside MainActivity's home pager. openHot starts the main screen with
 * only the hot channel and idles the main looper past the delayed first load. Tests then set
 * v32/default/hot answers and drive the refresh layout with autoRefresh and autoLoadMore. They
 * read back the shown article ids through shown() and the decoded request query through
 * lastHotQuery(). Besides paging and refreshing, they cover the up-to-date notice, the pinned
 * label, and the two road-show entries that open RoadShowListActivity.
 */
package com.prilania.mobile.leju.finance.home.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter;
import com.prilania.mobile.leju.finance.roadshow.ui.RoadShowListActivity;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.scwang.smartrefresh.layout.constant.RefreshState;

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

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot channel ("redian"), a page of the home tab's channel pager (HomeFragment in MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeHotFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Before
    public void privacyAccepted() {
        // The privacy prompt was accepted, so the statistics SDK has started and given the exposure list
        // views their device id (Tracker.init; it does nothing in a test process where an earlier screen
        // already asked Tracker for its instance, so the id is set as it sets it).
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
    }

    /**
     * Set by openHot, so the After hook only leaves a screen that was started.
     */
    private ActivityController<MainActivity> main;

    @After
    public void leave() throws Exception {
        if (main != null) {
            MainActivityTest.leave(main);
        }
    }

    /**
     * Turns alternating id and createtime arguments into a hot answer, each title being 文章 plus
     * the id; for example, page("h2", "200") gives one article h2 with createtime 200. An odd
     * argument count throws on the last id.
     */
    private static String page(String... idsAndTimes) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < idsAndTimes.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"").append(idsAndTimes[i]).append("\",\"title\":\"文章")
                    .append(idsAndTimes[i]).append("\",\"createtime\":\"").append(idsAndTimes[i + 1]).append("\"}");
        }
        return "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":[" + list + "]}}}";
    }

    /**
     * Starts after the header rows and keeps only ArticleBean items that have an id, giving the
     * article ids in display order.
     */
    private static List<String> shown(HomeHotFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (int i = fragment.listview.getHeaderViewsCount(); i < fragment.listview.getAdapter().getCount(); i++) {
            Object item = fragment.listview.getAdapter().getItem(i);
            if (item instanceof ArticleBean && ((ArticleBean) item).id != null) {
                ids.add(((ArticleBean) item).id);
            }
        }
        return ids;
    }

    /** Starts the main screen on the hot channel, past its first network load. */
    private HomeHotFragment openHot() throws Exception {
        main = MainActivityTest.startWithChannel("{\"id\":\"1\",\"title\":\"热点\",\"pinyin\":\"redian\",\"is_fix\":\"0\"}");
        HomeHotFragment fragment = (HomeHotFragment) MainActivityTest.firstChannel(main);
        // The first network load is posted 200 ms after the view is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return fragment;
    }

    private String lastHotQuery() throws Exception {
        // The request body is decoded so its parameters, such as createtime=100, can be matched as
        // plain text.
        return URLDecoder.decode(api.last("v32/default/hot").body, "UTF-8");
    }

    @Test
    public void hotListLoadsPagesAndRefreshes() throws Exception {
        api.answer("v32/default/hot", page("h2", "200", "h1", "100"));
        HomeHotFragment fragment = openHot();
        ApiStandIn.await(() -> shown(fragment).size() == 2);
        assertEquals(Arrays.asList("h2", "h1"), shown(fragment));

        api.answer("v32/default/hot", page("h0", "50"));
        // autoLoadMore reports whether it started a load, so false would fail before any waiting.
        assertTrue(fragment.refreshLayout.autoLoadMore());
        ApiStandIn.await(() -> shown(fragment).size() == 3);
        String more = lastHotQuery();
        // Page 2 is requested with the createtime of the last shown article, 100 from h1.
        assertTrue(more, more.contains("page=2") && more.contains("createtime=100"));
        assertEquals(Arrays.asList("h2", "h1", "h0"), shown(fragment));

        // After the first load a pull reloads page 1 in full.
        api.answer("v32/default/hot", page("h3", "300", "h2", "200"));
        // The pull must replace the list rather than add to it, leaving only h3 and h2, and it
        // must send load_type=2.
        assertTrue(fragment.refreshLayout.autoRefresh());
        ApiStandIn.await(() -> shown(fragment).size() == 2);
        assertEquals(Arrays.asList("h3", "h2"), shown(fragment));
        assertTrue(lastHotQuery().contains("load_type=2"));
    }

    @Test
    public void aLaterPullWithNothingNewSaysTheListIsUpToDate() throws Exception {
        // No articles, so the answer is not kept as the hot list's cache for later tests.
        api.answer("v32/default/hot", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":[]}}}");
        HomeHotFragment fragment = openHot();
        // The first answer is handed on before the pull: the pull's kind depends on it.
        ApiStandIn.await(() -> hotRequests() == 1 && fragment.refreshLayout.getState() == RefreshState.None
                && BaseHttpClient.getClient().dispatcher().runningCallsCount() == 0);
        ApiStandIn.await(() -> true);
        // The first pull reloads page 1; the next one asks only for newer articles, and none came.
        assertTrue(fragment.refreshLayout.autoRefresh());
        // Counting requests tells the first pull apart from the initial load; the pull is done
        // once the layout is back to RefreshState.None.
        ApiStandIn.await(() -> hotRequests() == 2 && fragment.refreshLayout.getState() == RefreshState.None);
        // This answer puts an empty list straight under data, and after the second pull the screen
        // must show the up-to-date notice.
        api.answer("v32/default/hot", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        assertTrue(fragment.refreshLayout.autoRefresh());
        ApiStandIn.await(() -> Screens.shows(fragment.getView(), "已是最新资讯"));
    }

    @Test
    public void aPinnedArticleShowsItsPinnedLabel() throws Exception {
        // lailian_top set to 1 marks the article as pinned, and the list must show the pinned
        // label beside it.
        api.answer("v32/default/hot", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + "{\"id\":\"p1\",\"title\":\"置顶文章\",\"createtime\":\"100\",\"lailian_top\":\"1\"}]}}}");
        HomeHotFragment fragment = openHot();
        ApiStandIn.await(() -> Screens.shows(Screens.layout(main.get().getWindow().getDecorView()), "置顶文章"));
        assertTrue(Screens.shows(fragment.listview, "置顶"));
    }

    /**
     * Counts every hot request recorded so far, so the waits can tell the first load apart from
     * each pull.
     */
    private long hotRequests() {
        return api.requests().stream().filter(r -> r.path.equals("v32/default/hot")).count();
    }

    @Test
    public void theRoadShowRowOpensTheRoadShowList() throws Exception {
        // No articles, so the answer is not kept as the hot list's cache for later tests.
        api.answer("v32/default/hot", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":[]},"
                + "\"luyan_list\":[{\"id\":\"l1\",\"name\":\"路演一\"},{\"id\":\"l2\",\"name\":\"路演二\"}]}}");
        HomeHotFragment fragment = openHot();
        // The road-show image only becomes visible after luyan_list is bound, so the wait checks
        // that it exists and is shown before clicking.
        ApiStandIn.await(() -> Screens.layout(main.get().getWindow().getDecorView()) != null
                && fragment.listview.findViewById(R.id.item_img) != null && fragment.listview.findViewById(R.id.item_img).isShown());
        fragment.listview.findViewById(R.id.item_img).performClick();
        // The road-show list is started through the application, so its intent is read from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoadShowListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aRoadShowTopBoxOpensTheRoadShowList() throws Exception {
        // A top_box entry with show_type 20 and two road-show items; its more link is expected to
        // open the road-show list.
        api.answer("v32/default/hot", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":[]},"
                + "\"top_box\":[{\"id\":\"x1\",\"show_type\":\"20\",\"title\":\"路演直播\",\"list\":[{\"luyan_id\":\"l1\",\"title\":\"路演一\"},{\"luyan_id\":\"l2\",\"title\":\"路演二\"}]}]}}");
        HomeHotFragment fragment = openHot();
        // The more link is awaited until shown, since the box only appears once top_box has been
        // bound.
        ApiStandIn.await(() -> Screens.layout(main.get().getWindow().getDecorView()) != null
                && fragment.listview.findViewById(R.id.moreLink) != null && fragment.listview.findViewById(R.id.moreLink).isShown());
        fragment.listview.findViewById(R.id.moreLink).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoadShowListActivity.class.getName(), opened.getComponent().getClassName());
    }
}

/*
 * Tests for the generic channel inside MainActivity's home tab pager. show() tears down any
 * running MainActivity, starts one with a single channel and returns its first channel page. The
 * tests then queue v32/selectself/index answers and drive refresh, load-more and item clicks
 * through the fragment's refreshLayout and list. Each request body is URL-decoded to check the
 * channel_id and createtime values sent. Started screens are read from the application's shadow,
 * since the fragment starts them from its own context.
 */
package com.prilania.mobile.leju.finance.channel;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.news.NewsDetailActivity;
import com.prilania.mobile.leju.finance.ranking.ui.ValueRankActivity;
import com.prilania.mobile.leju.finance.roadshow.ui.RoadShowListActivity;
import com.prilania.mobile.leju.finance.search.ColumnActivity;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import com.prilania.cysdk.utils.UniqueID;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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

/** The generic channel, a page of the home tab's channel pager (HomeFragment in MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class CurrencyChannelFragmentTest {
    /**
     * Holds the canned answers and the recorded requests for every API path the channel asks for.
     */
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
     * The one running MainActivity; show() replaces it and the After method tears it down, so at
     * most one is alive.
     */
    private ActivityController<MainActivity> main;

    @After
    public void leave() throws Exception {
        if (main != null) {
            MainActivityTest.leave(main);
        }
    }

    /**
     * Builds one article JSON object; createtime drives the paging queries below.
     */
    private static String article(String id, String title, String time) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"createtime\":\"" + time + "\"}";
    }

    /** MainActivity's home tab with one generic channel, as the channel list cached from getchannelNew gives it. */
    private CurrencyChannelFragment show() throws Exception {
        // Tests calling show() twice need the earlier activity torn down before the next starts.
        leave();
        // The cast below requires this channel entry, pinyin dichan, to give a
        // CurrencyChannelFragment.
        main = MainActivityTest.startWithChannel("{\"id\":\"7\",\"title\":\"地产\",\"pinyin\":\"dichan\",\"is_fix\":\"1\"}");
        return (CurrencyChannelFragment) MainActivityTest.firstChannel(main);
    }

    /** The ids of the articles the channel's list shows, below its header. */
    private static List<String> shown(CurrencyChannelFragment fragment) {
        List<String> ids = new ArrayList<>();
        // Header views take the first adapter positions; starting after them leaves only article
        // rows.
        for (int i = fragment.list.getHeaderViewsCount(); i < fragment.list.getAdapter().getCount(); i++) {
            ids.add(((ArticleBean) fragment.list.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    private String lastIndexQuery() throws Exception {
        // The body is form-encoded, so it is decoded before matching text such as createtime=100.
        return URLDecoder.decode(api.last("v32/selectself/index").body, "UTF-8");
    }

    @Test
    public void channelListRefreshesLoadsMoreAndOpensAnArticle() throws Exception {
        // The first page comes newest first, createtime 200 then 100.
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("a2", "第二条", "200") + "," + article("a1", "第一条", "100") + "]}}}");
        CurrencyChannelFragment fragment = show();
        ApiStandIn.await(() -> shown(fragment).size() == 2);
        assertTrue(lastIndexQuery().contains("channel_id=7"));
        assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());

        // Load-more asks for items older than the last one shown and appends them.
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + article("a0", "更早", "50") + "]}}");
        assertTrue(fragment.refreshLayout.autoLoadMore());
        ApiStandIn.await(() -> shown(fragment).size() == 3);
        // createtime=100 is the last shown article's time, a1, so the page asks for older items.
        assertTrue(lastIndexQuery().contains("createtime=100"));
        assertEquals(Arrays.asList("a2", "a1", "a0"), shown(fragment));

        // Pull-down asks for items newer than the first one and puts them on top.
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("a3", "最新", "300") + "]}}}");
        assertTrue(fragment.refreshLayout.autoRefresh());
        ApiStandIn.await(() -> shown(fragment).size() == 4);
        // createtime=200 is the first shown article's time, a2, before the refresh, so the page
        // asks for newer items.
        assertTrue(lastIndexQuery().contains("createtime=200"));
        assertEquals(Arrays.asList("a3", "a2", "a1", "a0"), shown(fragment));

        // Position headerViewsCount is the first article row, now a3 after the refresh.
        fragment.list.performItemClick(null, fragment.list.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // parameter_key carries the article id.
        assertEquals("a3", opened.getStringExtra("parameter_key"));
    }

    @Test
    public void emptyChannelShowsTheEmptyViewAndAFailureTheServerMessage() throws Exception {
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":[]}}}");
        CurrencyChannelFragment empty = show();
        View emptyView = empty.loadLayout.findViewById(R.id.view_empty_layout);
        ApiStandIn.await(emptyView::isShown);
        // When the list is empty, the refresh layout is hidden and the empty view stands in its
        // place.
        assertEquals(View.GONE, empty.refreshLayout.getVisibility());

        // No data and result 0: the page shows the server message in the error view.
        api.answer("v32/selectself/index", "{\"result\":\"0\",\"message\":\"频道暂不可用\"}");
        // Starts a fresh MainActivity, so this answer is the first one the new page reads.
        CurrencyChannelFragment failed = show();
        ApiStandIn.await(() -> shows(failed.loadLayout, "频道暂不可用"));
        assertTrue(failed.loadLayout.findViewById(R.id.view_loading_error).isShown());
    }

    @Test
    public void anEmptyPropertyChannelKeepsItsEmptyViewWhenTheRankAnswers() throws Exception {
        // The property_question block makes the channel ask v32/question/scoreRank as well,
        // answered empty below.
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":[]},"
                + "\"property_question\":{\"ztc\":{\"img\":\"\"},\"wuye\":{\"img\":\"\"}}}}");
        api.answer("v32/question/scoreRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        CurrencyChannelFragment empty = show();
        View emptyView = empty.loadLayout.findViewById(R.id.view_empty_layout);
        ApiStandIn.await(emptyView::isShown);
        // Gives the second request's result time to arrive; the empty await then lets queued
        // main-thread work run before the check.
        Thread.sleep(500);
        ApiStandIn.await(() -> true);
        // The empty view must still be shown after the rank answer has been handled.
        assertTrue(emptyView.isShown());
    }

    @Test
    public void theWeeksRisersOpenTheValueRanking() throws Exception {
        // week_ranklist fills market_rank_layout alongside the two articles.
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("a2", "第二条", "200") + "," + article("a1", "第一条", "100") + "]},\"week_ranklist\":{\"list\":["
                + "{\"name\":\"万科A\",\"zsz\":\"100亿\",\"zdf\":\"5%\"},{\"name\":\"保利发展\",\"zsz\":\"90亿\",\"zdf\":\"3%\"}]}}}");
        CurrencyChannelFragment fragment = show();
        View rank = fragment.getView().findViewById(R.id.market_rank_layout);
        ApiStandIn.await(() -> shown(fragment).size() == 2 && rank.getVisibility() == View.VISIBLE);
        rank.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ValueRankActivity.class.getName(), opened.getComponent().getClassName());
        // parameter_key carries the channel id, 7, for the ranking screen.
        assertEquals("7", opened.getStringExtra("parameter_key"));
    }

    @Test
    public void aColumnWithoutALinkOpensTheColumnPage() throws Exception {
        // news_type 4 with no link makes the first row a column, opened by its id.
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + "{\"id\":\"c2\",\"title\":\"专栏二\",\"news_type\":\"4\",\"createtime\":\"200\"}," + article("a1", "第一条", "100") + "]}}}");
        CurrencyChannelFragment fragment = show();
        ApiStandIn.await(() -> shown(fragment).size() == 2);
        fragment.list.performItemClick(null, fragment.list.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), opened.getComponent().getClassName());
        // topicId carries the column's id, c2.
        assertEquals("c2", opened.getStringExtra("topicId"));
    }

    /** The channel with two articles and a roadshow box (路演直播) between them, the box shown. */
    private CurrencyChannelFragment showWithRoadShowBox() throws Exception {
        // The box sits at list position 1, between the two articles; show_type 20 is the roadshow
        // box with two entries.
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("a2", "第二条", "200") + "," + article("a1", "第一条", "100") + "]},\"box\":{\"position\":1,\"list\":["
                + "{\"id\":\"x1\",\"show_type\":\"20\",\"title\":\"路演直播\",\"list\":[{\"luyan_id\":\"l1\",\"title\":\"路演一\"},{\"luyan_id\":\"l2\",\"title\":\"路演二\"}]}]}}}");
        CurrencyChannelFragment fragment = show();
        // Lays out the whole window, since the box row is bound only when the list lays out its
        // rows.
        ApiStandIn.await(() -> find(layout(main.get().getWindow().getDecorView()), "路演直播") != null);
        return fragment;
    }

    @Test
    public void theRoadShowBoxInTheListOpensTheRoadShowList() throws Exception {
        CurrencyChannelFragment fragment = showWithRoadShowBox();
        // moreLink is searched inside the list, so it must come from the box row.
        fragment.list.findViewById(R.id.moreLink).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoadShowListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theRoadShowBoxsMoreLinkSaysSo() throws Exception {
        CurrencyChannelFragment fragment = showWithRoadShowBox();
        TextView more = fragment.list.findViewById(R.id.moreLink);
        assertTrue(more.isShown() && more.getText().length() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theRefreshBannerHidesTheListUnderIt() throws Exception {
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("a2", "第二条", "200") + "," + article("a1", "第一条", "100") + "]}}}");
        CurrencyChannelFragment fragment = show();
        ApiStandIn.await(() -> shown(fragment).size() == 2);
        api.answer("v32/selectself/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + article("a4", "第四条", "400") + "," + article("a3", "第三条", "300") + "]}}}");
        assertTrue(fragment.refreshLayout.autoRefresh());
        View banner = fragment.getView().findViewById(R.id.ll_top_tip_header);
        // Lays out on every check, since the banner is shown only after the refresh answer is
        // bound.
        ApiStandIn.await(() -> layout(main.get().getWindow().getDecorView()) != null && banner.isShown());
        // An opaque background means the rows under the banner can't show through it.
        assertTrue(opaque(banner));
    }
}

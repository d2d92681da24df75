/*
 * Drives MainActivity in Robolectric, opened straight on its fourth tab, and checks what the data
 * page builds from scripted getHomeNewRank answers set on the ApiStandIn rule: entry titles, rank
 * tabs, stock rows, finance rows, box cards, news tabs, the empty-answer message and a rebuilt
 * stock page. Each test registers its answers first and then calls startDataTab. startDataTab
 * keeps the controller in main so the @After step can pass it to MainActivityTest.leave. Checks go
 * through ApiStandIn.await because the page fills in only after its requests complete, not during
 * setup.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 4 of MainActivity: the data page built from one ranking answer. */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Set by startDataTab. It stays null in a test that never starts the tab, and end passes it to
     * MainActivityTest.leave either way.
     */
    private ActivityController<MainActivity> main;

    @After
    public void end() throws Exception {
        MainActivityTest.leave(main);
    }

    @Test
    public void dataTabShowsEntriesHotRanksAndHotSearches() throws Exception {
        // Only one entry and one rank tab with an empty rank_list are given, so the titles alone
        // are what the wait below can find.
        api.answer("v32/data/getHomeNewRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"function_entry\":[{\"title\":\"土地数据\",\"type\":8}],"
                + "\"cuting_sign_rank\":[{\"type\":\"1\",\"title\":\"销售热榜\",\"rank_list\":[]}]}}");
        // Five hot words are answered so the cap on the search bar shows: the expected hint joins
        // only the first four with " / ".
        api.answer("v32/search/hotSearch", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"hot_word\":\"万科\"},{\"hot_word\":\"碧桂园\"},{\"hot_word\":\"保利\"},{\"hot_word\":\"龙湖\"},{\"hot_word\":\"融创\"}]}}");
        View root = startDataTab();
        ApiStandIn.await(() -> find(root, "土地数据") != null && find(root, "销售热榜") != null);

        // Five seconds on, the search bar shows at most four hot words.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // idleFor moves the main looper's clock forward and runs the delayed posts that fall due.
        // The hint is still waited on rather than asserted at once.
        ApiStandIn.await(() -> find(root, "热搜：万科 / 碧桂园 / 保利 / 龙湖") != null);
    }

    @Test
    public void stockRowsShowOnTheFirstScreenUnderTheEntries() throws Exception {
        // Two entries and two index quotes come with a two-item stock header list. The stock rows
        // come from a separate stockList request, answered next.
        api.answer("v32/data/getHomeNewRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"function_entry\":[{\"title\":\"土地数据\",\"type\":8},{\"title\":\"企业库\",\"type\":2}],"
                + "\"SH_data\":[{\"name\":\"上证指数\",\"price\":\"3000\",\"zde\":\"3\",\"zdf\":\"0.1\"},"
                + "{\"name\":\"深证成指\",\"price\":\"9000\",\"zde\":\"-9\",\"zdf\":\"-0.1\"}],"
                + "\"stock_header_list\":[{\"name\":\"房企\",\"typeset_id\":\"1\"},{\"name\":\"物业\",\"typeset_id\":\"2\"}]}}");
        api.answer("v32/data/stockList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"title\":\"万科A\",\"market\":\"sz\",\"code\":\"000002\",\"zxj\":\"10\",\"status\":1,\"zdf_show\":\"1%\"},"
                + "{\"title\":\"保利发展\",\"market\":\"sh\",\"code\":\"600048\",\"zxj\":\"9\",\"status\":2,\"zdf_show\":\"-1%\"}]}");
        View root = startDataTab();
        ApiStandIn.await(() -> find(layout(root), "上证指数") != null && find(root, "保利发展") != null);
        TextView row = find(root, "保利发展");
        // A positive height together with a visible global rect means the second stock row is laid
        // out on screen, not collapsed or pushed out of view under the entries.
        assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void noLoadingCoverStaysOverTheFinanceRankingRows() throws Exception {
        api.answer("v32/data/getHomeNewRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"finance_table_title\":[],"
                + "\"finance_header\":[{\"name\":\"营业收入\",\"field\":\"yysr\"},{\"name\":\"净利润\",\"field\":\"jlr\"}],"
                + "\"finance_rank_list\":[{\"id\":\"3667\",\"stname\":\"万科A\",\"price\":\"4527.9\",\"sort\":1},{\"id\":\"2\",\"stname\":\"保利发展\",\"price\":\"3116.1\",\"sort\":2}]}}");
        View root = startDataTab();
        ApiStandIn.await(() -> find(layout(root), "保利发展") != null);
        View page = find(root, "保利发展");
        // Climbs parents from the row until an ancestor contains load_layout. That ancestor is the
        // page holding both the rows and their loading cover.
        while (page.findViewById(R.id.load_layout) == null) {
            page = (View) page.getParent();
        }
        // isShown is false if the cover or any of its ancestors is not visible, so this passes
        // however the cover was hidden.
        assertTrue(!page.findViewById(R.id.load_layout).isShown());
    }

    @Test
    public void emptyAnswerShowsTheCodesOwnMessage() throws Exception {
        // data is an empty object with no section keys. The page must therefore show a message of
        // its own, since the server's message is empty.
        api.answer("v32/data/getHomeNewRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        View root = startDataTab();
        ApiStandIn.await(() -> find(root, "返回结果为空") != null);
    }

    @Test
    public void boxCardShowsItsItemsAndRoutesTheirLinks() throws Exception {
        // One box with show_type 11 holds two items and a more_link. Each url is an app link that
        // a tap must route to a screen.
        api.answer("v32/data/getHomeNewRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"box\":[{\"show_type\":\"11\",\"title\":\"数据精选\","
                + "\"more_link\":\"lejufinance://industry_reports\",\"list\":[{\"title\":\"百强房企销售榜\",\"url\":\"lejufinance://leju_finance_ranking\"},"
                + "{\"title\":\"本周政策汇总\",\"url\":\"lejufinance://policies\"}]}]}}");
        View root = startDataTab();
        ApiStandIn.await(() -> find(layout(root), "数据精选") != null && find(root, "百强房企销售榜") != null);
        View item = find(root, "本周政策汇总");
        // The click listener may sit on a container rather than on the text view, so parents are
        // climbed until one has a listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so the next
        // check sees only the look-more tap.
        assertEquals(PoliciesActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // look_more_tv is looked up from the activity root. With a single box on screen, it is
        // that box's more button.
        main.get().findViewById(R.id.look_more_tv).performClick();
        assertEquals(IndustryReportsActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsTabsOfTheAnswerPageAfterTheCachedOnes() throws Exception {
        // A cached page with one news tab is stored before start. The answer then repeats that tab
        // and adds a second one with a new topcolumn.
        SharedPrefUtil.put("cache_data", "{\"cuting_sign_news\":[{\"title\":\"要闻\",\"topcolumn\":\"1\"}]}");
        api.answer("v32/data/getHomeNewRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"cuting_sign_news\":["
                + "{\"title\":\"要闻\",\"topcolumn\":\"1\"},{\"title\":\"土地\",\"topcolumn\":\"2\"}]}}");
        View root = startDataTab();
        ApiStandIn.await(() -> find(layout(root), "土地") != null);
        View page = find(root, "土地");
        // Climbs from the second tab's title to the ancestor holding the news pager.
        while (page.findViewById(R.id.vp_content) == null) {
            page = (View) page.getParent();
        }
        ViewPager news = page.findViewById(R.id.vp_content);
        // setCurrentItem(1) only sticks if the pager has at least two pages, so this shows that
        // the answer's tab was added after the cached one.
        news.setCurrentItem(1);
        assertEquals(1, news.getCurrentItem());
    }

    @Test
    public void stockPageOutlivesItsViewBeingRebuilt() throws Exception {
        api.answer("v32/data/getHomeNewRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"SH_data\":[{\"name\":\"上证指数\",\"price\":\"3000\",\"zde\":\"3\",\"zdf\":\"0.1\"}]}}");
        View root = startDataTab();
        ApiStandIn.await(() -> find(layout(root), "上证指数") != null);
        // The fragment is picked by type from the activity's manager. get() fails the test if
        // there is none.
        Fragment data = main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DataFragment).findFirst().get();
        FragmentManager pages = data.getChildFragmentManager();
        Fragment stock = pages.getFragments().stream().filter(f -> f instanceof DataStockFragment).findFirst().get();
        // Detach and attach with commitNow tear down and recreate the stock page's view
        // synchronously. Doing it twice checks that the page survives repeated rebuilds, not just
        // one.
        for (int i = 0; i < 2; i++) {
            pages.beginTransaction().detach(stock).commitNow();
            pages.beginTransaction().attach(stock).commitNow();
        }
        // The index quote must show again in the view built by the last attach.
        ApiStandIn.await(() -> find(layout(root), "上证指数") != null);
    }

    private View startDataTab() {
        // The showPageId extra selects tab_item_04, so MainActivity starts on the data tab.
        // setup() takes it through create, start, resume and visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("showPageId", R.id.tab_item_04);
        // Returns the decor view so lookups cover the whole window. The controller is kept in main
        // for the teardown.
        return (main = Robolectric.buildActivity(MainActivity.class, intent).setup()).get().getWindow().getDecorView();
    }
}

/*
 * Tests LocalChannelFragment inside a running MainActivity, whose home channel pager is configured
 * by passing channel JSON to MainActivityTest.startWithChannel, with is_fix "3" for this channel.
 * The controller is kept in main so that the @After hook can take the activity down through
 * MainActivityTest.leave. show() does the same before each new start. Tests read the fragment's
 * list, refreshLayout and loadLayout fields directly and wait on the article ids its adapter
 * holds. They check the channel_id sent to v32/selectself/localChannel, the closed-city empty
 * view, the hot ranking links and the city change button.
 */
package com.prilania.mobile.leju.finance.channel;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter;
import com.prilania.mobile.leju.finance.ranking.ui.NewsHotRankActivity;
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

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local news channel (is_fix "3"), a page of the home tab's channel pager. */
@RunWith(RobolectricTestRunner.class)
public class LocalChannelFragmentTest {
    /**
     * Serves the registered localChannel answers and keeps the last request body per endpoint.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private ActivityController<MainActivity> main;

    /**
     * Sets ExposureConfig.deviceId from UniqueID before each test, ahead of any activity start.
     */
    @Before
    public void privacyAccepted() {
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
    }

    /**
     * Called both after each test and by show(), so a test can start a second MainActivity after
     * the first.
     */
    @After
    public void leave() throws Exception {
        if (main != null) {
            MainActivityTest.leave(main);
        }
    }

    /**
     * The local channel is the only channel here, so firstChannel returns it and the cast holds.
     */
    private LocalChannelFragment show() throws Exception {
        leave();
        main = MainActivityTest.startWithChannel("{\"id\":\"52\",\"title\":\"北京\",\"pinyin\":\"beijing\",\"is_fix\":\"3\"}");
        return (LocalChannelFragment) MainActivityTest.firstChannel(main);
    }

    /**
     * The adapter's first positions belong to the header views, so starting at the header count
     * leaves only articles. With one header and two articles the count is 3, and ids come from
     * positions 1 and 2.
     */
    private static List<String> shown(LocalChannelFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (int i = fragment.list.getHeaderViewsCount(); i < fragment.list.getAdapter().getCount(); i++) {
            ids.add(((ArticleBean) fragment.list.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    @Test
    public void localChannelShowsTheCitysArticlesOrTheClosedCityEmptyView() throws Exception {
        // The answer lists b2 (createtime 200) before b1 (createtime 100).
        api.answer("v32/selectself/localChannel", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + "{\"id\":\"b2\",\"title\":\"北京二\",\"createtime\":\"200\"},{\"id\":\"b1\",\"title\":\"北京一\",\"createtime\":\"100\"}]}}}");
        LocalChannelFragment fragment = show();
        ApiStandIn.await(() -> shown(fragment).size() == 2);
        // The list keeps the answer's order.
        assertEquals(Arrays.asList("b2", "b1"), shown(fragment));
        // The body is URL-encoded, so it is decoded before looking for channel_id=52, the
        // channel's id.
        assertTrue(URLDecoder.decode(api.last("v32/selectself/localChannel").body, "UTF-8").contains("channel_id=52"));
        assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());

        // This answer has data.empty instead of article_list. Its title and the second line of
        // sub_title must both appear in loadLayout.
        api.answer("v32/selectself/localChannel", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"empty\":{\"title\":\"城市站已关闭\","
                + "\"sub_title\":\"暂无内容\\n去看看别的\",\"button_title\":\"立即前往\"}}}");
        LocalChannelFragment closed = show();
        ApiStandIn.await(() -> shows(closed.loadLayout, "城市站已关闭"));
        assertTrue(shows(closed.loadLayout, "去看看别的"));
    }

    @Test
    public void localChannelAsTheThirdHomePageLoadsWhenSwipedTo() throws Exception {
        leave();
        // Three channels put the local one at index 2 of the pager's fragments.
        main = MainActivityTest.startWithChannel("{\"id\":\"1\",\"title\":\"热点\",\"pinyin\":\"redian\",\"is_fix\":\"0\"},"
                + "{\"id\":\"7\",\"title\":\"地产\",\"pinyin\":\"dichan\",\"is_fix\":\"1\"},"
                + "{\"id\":\"52\",\"title\":\"北京\",\"pinyin\":\"beijing\",\"is_fix\":\"3\"}");
        // The home fragment is looked up by tab_item_01's id turned into a string.
        Fragment home = main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_01));
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        assertTrue(((HomeFragmentPagerAdapter) pager.getAdapter()).getFragments().get(2) instanceof LocalChannelFragment);
        // The pager moves one page at a time, and the localChannel request is only awaited after
        // index 2 becomes current.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        ApiStandIn.await(() -> api.last("v32/selectself/localChannel") != null);
        assertTrue(URLDecoder.decode(api.last("v32/selectself/localChannel").body, "UTF-8").contains("channel_id=52"));
    }

    @Test
    public void theLocalHotListOpensTheCitysHotRanking() throws Exception {
        api.answer("v32/selectself/localChannel", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + "{\"id\":\"b2\",\"title\":\"北京二\",\"createtime\":\"200\"},{\"id\":\"b1\",\"title\":\"北京一\",\"createtime\":\"100\"}]},"
                + "\"hotnews\":[{\"title\":\"热榜一\",\"newsid\":\"h1\"},{\"title\":\"热榜二\",\"newsid\":\"h2\"}]}}");
        LocalChannelFragment fragment = show();
        View hot = fragment.getView().findViewById(R.id.local_rank_img);
        // The wait needs the list, the shown rank image and a click listener on it, all present
        // only after the answer is handled.
        ApiStandIn.await(() -> shown(fragment).size() == 2 && hot.isShown() && hot.hasOnClickListeners());
        hot.performClick();
        // The intent is read from the application's shadow, where this start is recorded.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsHotRankActivity.class.getName(), opened.getComponent().getClassName());
        // parameter_key carries the channel id, 52.
        assertEquals("52", opened.getStringExtra("parameter_key"));

        // The hot list's entries rotate every four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ((ViewSwitcher) fragment.getView().findViewById(R.id.local_rank_switcher)).getCurrentView().performClick();
        // After idling the main looper, the switcher's current entry, whichever it is, must also
        // open NewsHotRankActivity.
        assertEquals(NewsHotRankActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCityChangeButtonShowsItsIcon() throws Exception {
        api.answer("v32/selectself/localChannel", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + "{\"id\":\"b2\",\"title\":\"北京二\",\"createtime\":\"200\"},{\"id\":\"b1\",\"title\":\"北京一\",\"createtime\":\"100\"}]}}}");
        LocalChannelFragment fragment = show();
        ApiStandIn.await(() -> shown(fragment).size() == 2);
        android.widget.ImageView button = fragment.getView().findViewById(R.id.city_change_btn);
        // The button's width is only known after the whole window has been laid out, so layout is
        // part of the wait.
        ApiStandIn.await(() -> Screens.layout(main.get().getWindow().getDecorView()) != null && button.isShown());
        assertTrue(button.getDrawable() != null && button.getWidth() > 0);
    }
}

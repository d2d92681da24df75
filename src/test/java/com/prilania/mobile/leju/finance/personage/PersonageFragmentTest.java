/*
 * Starts MainActivity with a cached channel list whose only channel has pinyin person. The first
 * test checks that the home tab's channel pager puts a PersonageFragment first and that the
 * fragment fills its list from v32/person/index. The second test loads two articles, then answers
 * a pull-down with a newer one. It expects that article in front of the old ones, and the request
 * to carry the createtime of the top article already shown. The device id set on ExposureConfig
 * and the started MainActivity both outlive a single test, so end() resets the one and leaves the
 * other after every test.
 */
package com.prilania.mobile.leju.finance.personage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.cysdk.utils.UniqueID;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "person" channel, a page of the home tab's channel pager. */
@RunWith(RobolectricTestRunner.class)
public class PersonageFragmentTest {
    /**
     * answer sets the JSON that the next request to a path receives, as the awaited titles show.
     * last returns the newest request sent to a path, with its body.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * This is kept in a field so that end() can close whichever activity the test started.
     */
    private ActivityController<MainActivity> main;

    /**
     * ExposureConfig.deviceId is static, so a value left here would carry into the next test.
     */
    @After
    public void end() throws Exception {
        ExposureConfig.deviceId = null;
        MainActivityTest.leave(main);
    }

    @Test
    public void personChannelShowsItsArticles() throws Exception {
        api.answer("v32/person/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{"
                + "\"list\":[{\"id\":\"1\",\"title\":\"王石谈地产下半场\",\"show_type\":\"1\"}]}}}");
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
        // Tabs and channels remembered from an earlier test are dropped, so the pager is built
        // only from the cached list below.
        MainActivityTest.forgetTabs();
        LejuApplication.channelList.clear();
        // The channel list cached from getchannelNew holds the person channel.
        SharedPrefUtil.put("Channel", "{\"channel\":[{\"id\":\"9\",\"title\":\"人物\",\"pinyin\":\"person\",\"is_fix\":\"1\"}]}");
        // setup() takes the activity through create, start and resume, so the home tab's fragment
        // and its pager exist when they are looked up next.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // The home fragment is tagged with its tab button's id turned into a string.
        Fragment home = main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_01));
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        // The fragment is at index 0 because the cached list holds only the person channel.
        assertTrue(((HomeFragmentPagerAdapter) pager.getAdapter()).getFragments().get(0) instanceof PersonageFragment);
        View root = main.get().getWindow().getDecorView();

        // The article arrives asynchronously, so the check is retried until its title is on
        // screen.
        ApiStandIn.await(() -> find(layout(root), "王石谈地产下半场") != null);
    }

    @Test
    public void pullDownPutsTheNewerArticlesInFront() throws Exception {
        // Two articles, with createtime 200 and 100, are listed newest first.
        api.answer("v32/person/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + "{\"id\":\"p2\",\"title\":\"二\",\"createtime\":\"200\"},{\"id\":\"p1\",\"title\":\"一\",\"createtime\":\"100\"}]}}}");
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
        // This is the same person channel as in the first test, set up through the shared helper.
        main = MainActivityTest.startWithChannel("{\"id\":\"9\",\"title\":\"人物\",\"pinyin\":\"person\",\"is_fix\":\"1\"}");
        PersonageFragment fragment = (PersonageFragment) MainActivityTest.firstChannel(main);
        ListView list = fragment.getView().findViewById(R.id.list);
        // The first page's own answer, not what an earlier test left in the cache.
        ApiStandIn.await(() -> shown(list).equals(Arrays.asList("p2", "p1")));
        // The page asks for its first page twice (its own first-visible load and its MVP base's lazy load): both are answered before the answer changes.
        ApiStandIn.await(() -> BaseHttpClient.getClient().dispatcher().runningCallsCount() == 0);

        // From now on this path answers with only p3, whose createtime of 300 is above both shown
        // articles.
        api.answer("v32/person/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + "{\"id\":\"p3\",\"title\":\"三\",\"createtime\":\"300\"}]}}}");
        // autoRefresh returns true when it starts a refresh. The pull-down comes back with p3
        // alone, which must go ahead of p2 and p1 rather than replace them.
        assertTrue(fragment.refreshLayout.autoRefresh());
        ApiStandIn.await(() -> shown(list).size() == 3);
        // The expected order is p3, p2, p1: the three articles sorted by createtime 300, 200, 100.
        assertEquals(Arrays.asList("p3", "p2", "p1"), shown(list));
        // createtime=200 is the time of the top article shown before the refresh, so the request
        // asks relative to the head of the list.
        assertTrue(api.last("v32/person/index").body.contains("createtime=200"));
    }

    /**
     * Reads the ids of the list's data rows in order. Header views take adapter positions too, so
     * the loop starts after them and never casts a header to ArticleBean.
     */
    private static List<String> shown(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            ids.add(((ArticleBean) list.getAdapter().getItem(i)).id);
        }
        return ids;
    }
}

package com.prilania.mobile.leju.finance.home.ui;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;

import com.prilania.cysdk.utils.UniqueID;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot channel ("redian"), a page of HomeFragment's pager, with the arguments HomeFragment gives it
 * (MainActivity keeps its tab fragments for the whole process, so one host activity a test stands in).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHotFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Before
    public void privacyAccepted() {
        // Once the privacy prompt is accepted the statistics SDK starts (Tracker.init), giving the exposure
        // list views the device id they need; AppInitializer.initSdk can't run here (its Umeng part fails to load).
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
    }

    private static String page(String... idsAndTimes) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < idsAndTimes.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"").append(idsAndTimes[i]).append("\",\"title\":\"文章")
                    .append(idsAndTimes[i]).append("\",\"createtime\":\"").append(idsAndTimes[i + 1]).append("\"}");
        }
        return "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":[" + list + "]}}}";
    }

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

    private String lastHotQuery() throws Exception {
        return URLDecoder.decode(api.last("v32/default/hot").body, "UTF-8");
    }

    @Test
    public void hotListLoadsPagesAndRefreshes() throws Exception {
        api.answer("v32/default/hot", page("h2", "200", "h1", "100"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeHotFragment fragment = new HomeHotFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("parameter_key", new TopTabBean("1", "热点", HomeHotFragment.class, ""));
        fragment.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The first network load is posted 200 ms after the view is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ApiStandIn.await(() -> shown(fragment).size() == 2);
        assertEquals(Arrays.asList("h2", "h1"), shown(fragment));

        api.answer("v32/default/hot", page("h0", "50"));
        assertTrue(fragment.refreshLayout.autoLoadMore());
        ApiStandIn.await(() -> shown(fragment).size() == 3);
        String more = lastHotQuery();
        assertTrue(more, more.contains("page=2") && more.contains("createtime=100"));
        assertEquals(Arrays.asList("h2", "h1", "h0"), shown(fragment));

        // After the first load a pull reloads page 1 in full.
        api.answer("v32/default/hot", page("h3", "300", "h2", "200"));
        assertTrue(fragment.refreshLayout.autoRefresh());
        ApiStandIn.await(() -> shown(fragment).size() == 2);
        assertEquals(Arrays.asList("h3", "h2"), shown(fragment));
        assertTrue(lastHotQuery().contains("load_type=2"));
    }
}

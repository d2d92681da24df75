/*
 * Tests VideoChannelFragment, started as the only channel of MainActivity's home pager with pinyin
 * "video", against answers for v32/video/indexNew and v32/video/selectVideoColumn. show() takes
 * down any earlier activity and starts a fresh one, so one test can check a second answer. Tests
 * wait on the ids in the adapter's item list. They check loading older videos by the oldest shown
 * item, the single empty item for an empty list, and that the road-show column opens
 * RoadShowListActivity. The last check is that each column label stays fully visible beside its
 * icon under native graphics.
 */
package com.prilania.mobile.leju.finance.channel;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.channel.adapter.ChannelFragmentVideoAdapter;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter;
import com.prilania.mobile.leju.finance.roadshow.ui.RoadShowListActivity;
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
import org.robolectric.annotation.GraphicsMode;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video channel ("video" in fragmentClassMap), a page of the home tab's channel pager. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelFragmentTest {
    /**
     * Serves the registered answers per endpoint and keeps each last request body.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * The running MainActivity, replaced by each show() and taken down after each test.
     */
    private ActivityController<MainActivity> main;

    /**
     * Sets ExposureConfig.deviceId from UniqueID before each test, ahead of any activity start.
     */
    @Before
    public void privacyAccepted() {
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
    }

    /**
     * Takes down the current MainActivity. show() also calls this before starting another.
     */
    @After
    public void leave() throws Exception {
        if (main != null) {
            MainActivityTest.leave(main);
        }
    }

    /**
     * Reads ids from the adapter's own item list, so header views are never counted.
     */
    private static List<String> shown(VideoChannelFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (ArticleBean bean : ((ChannelFragmentVideoAdapter) fragment.list.getAdapter()).getItems()) {
            ids.add(bean.id);
        }
        return ids;
    }

    /**
     * Takes down any earlier activity first, so each call starts a fresh pager with the currently
     * registered answer.
     */
    private VideoChannelFragment show() throws Exception {
        leave();
        main = MainActivityTest.startWithChannel("{\"id\":\"12\",\"title\":\"视频\",\"pinyin\":\"video\",\"is_fix\":\"1\"}");
        return (VideoChannelFragment) MainActivityTest.firstChannel(main);
    }

    @Test
    public void videoChannelShowsItsVideosLoadsOlderOnesOrShowsTheEmptyItem() throws Exception {
        // The first page has v2 (createtime 200) and then v1 (createtime 100).
        api.answer("v32/video/indexNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"v2\",\"title\":\"视频二\",\"createtime\":\"200\"},{\"id\":\"v1\",\"title\":\"视频一\",\"createtime\":\"100\"}]}}");
        VideoChannelFragment fragment = show();
        ApiStandIn.await(() -> shown(fragment).size() == 2);

        api.answer("v32/video/indexNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"v0\",\"title\":\"视频零\",\"createtime\":\"50\"}]}}");
        // autoLoadMore returns true when it starts a load. v0 must be appended after v2 and v1.
        assertTrue(fragment.refreshLayout.autoLoadMore());
        ApiStandIn.await(() -> shown(fragment).size() == 3);
        assertEquals(Arrays.asList("v2", "v1", "v0"), shown(fragment));
        String query = URLDecoder.decode(api.last("v32/video/indexNew").body, "UTF-8");
        // The load-more request is keyed by the last shown video, createtime 100 and id v1, with
        // down=0.
        assertTrue(query, query.contains("down=0") && query.contains("createtime=100") && query.contains("id=v1"));

        // With an empty list, the adapter must hold exactly one item, flagged isEmpatyData "1",
        // rather than none.
        api.answer("v32/video/indexNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        VideoChannelFragment empty = show();
        ApiStandIn.await(() -> shown(empty).size() == 1);
        assertEquals("1", ((ChannelFragmentVideoAdapter) empty.list.getAdapter()).getItems().get(0).isEmpatyData);
    }

    @Test
    public void theRoadShowColumnOpensTheRoadShowList() throws Exception {
        // The type "1" column is the road-show entry, and the type "2" column is a plain video
        // column.
        api.answer("v32/video/selectVideoColumn", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"type\":\"1\",\"topcolumn\":\"路演直播\"},{\"type\":\"2\",\"topcolumn\":\"楼市视频\"}]}");
        show();
        View root = main.get().getWindow().getDecorView();
        // The column title is found by its text, and its parent item is what gets clicked.
        ApiStandIn.await(() -> Screens.shows(Screens.layout(root), "楼市视频"));
        ((View) Screens.find(root, "路演直播").getParent()).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoadShowListActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Native graphics make text measurement and drawables real, and the fixed screen qualifiers
     * pin the width the three columns share.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theColumnIconsLeaveEveryLabelWholeInView() throws Exception {
        api.answer("v32/video/selectVideoColumn", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"type\":\"1\",\"topcolumn\":\"路演直播\"},{\"type\":\"2\",\"topcolumn\":\"楼市视频\"},{\"type\":\"2\",\"topcolumn\":\"财经访谈\"}]}");
        show();
        View root = main.get().getWindow().getDecorView();
        // Waits until the first column's icon, the first child of its item, has a drawable, so the
        // labels are measured with the icons in place.
        ApiStandIn.await(() -> {
            TextView first = Screens.find(Screens.layout(root), "路演直播");
            return first != null && ((ImageView) ((ViewGroup) first.getParent()).getChildAt(0)).getDrawable() != null;
        });
        for (String column : new String[]{"路演直播", "楼市视频", "财经访谈"}) {
            TextView label = Screens.find(Screens.layout(root), column);
            Rect shown = new Rect();
            // A label counts as whole when its visible rect equals its full size and its width is
            // at least its measured text width, so it is neither clipped nor squeezed.
            assertTrue(column, label != null && label.getGlobalVisibleRect(shown) && shown.width() == label.getWidth() && shown.height() == label.getHeight()
                    && label.getWidth() >= label.getPaint().measureText(column));
        }
    }
}

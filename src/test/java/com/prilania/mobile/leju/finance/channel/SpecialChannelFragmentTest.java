/*
 * Tests SpecialChannelFragment, started as the only channel of MainActivity's home pager with
 * pinyin "topic", against answers for v32/special/index and v32/special/getSeriesList.
 * showWithSeries registers both answers, starts the activity and waits until the last series title
 * is laid out, returning the window root for text lookups. Four things are checked. Older topics
 * are paged by the oldest shown item's createtime and id. The weekly news series opens
 * WeekNewsActivity. The chosen series name is readable on its background. The new-topics banner
 * shown after a refresh is opaque.
 */
package com.prilania.mobile.leju.finance.channel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;


import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.channel.adapter.SpecialChannelAdpter;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.news.WeekNewsActivity;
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

/** The topic channel ("topic" in fragmentClassMap), a page of the home tab's channel pager. */
@RunWith(RobolectricTestRunner.class)
public class SpecialChannelFragmentTest {
    /**
     * Serves the registered answers per endpoint and keeps each last request body.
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
     * Takes down whatever MainActivity the test started, if any.
     */
    @After
    public void leave() throws Exception {
        if (main != null) {
            MainActivityTest.leave(main);
        }
    }

    /**
     * Reads ids from the adapter's own item list instead of ListView positions, so header views
     * never count.
     */
    private static List<String> shown(SpecialChannelFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (ArticleBean bean : ((SpecialChannelAdpter) fragment.list.getAdapter()).getItems()) {
            ids.add(bean.id);
        }
        return ids;
    }

    /** The topic channel with two topics and two series (一周动向, 楼市系列) shown; its window's root. */
    private View showWithSeries() throws Exception {
        // The first page nests its topics under data.article_list.list: t2 with createtime 200,
        // then t1 with 100.
        api.answer("v32/special/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"top_box\":[],\"article_list\":{\"list\":["
                + "{\"id\":\"t2\",\"title\":\"专题二\",\"createtime\":\"200\"},{\"id\":\"t1\",\"title\":\"专题一\",\"createtime\":\"100\"}]}}}");
        api.answer("v32/special/getSeriesList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"s1\",\"title\":\"一周动向\",\"type\":\"1\"},{\"id\":\"s2\",\"title\":\"楼市系列\",\"type\":\"2\"}]}");
        // The controller is stored in main so the @After hook takes the activity down.
        main = MainActivityTest.startWithChannel("{\"id\":\"11\",\"title\":\"专题\",\"pinyin\":\"topic\",\"is_fix\":\"1\"}");
        View root = main.get().getWindow().getDecorView();
        ApiStandIn.await(() -> Screens.shows(Screens.layout(root), "楼市系列"));
        return root;
    }

    @Test
    public void topicChannelShowsItsTopicsAndLoadsOlderOnes() throws Exception {
        api.answer("v32/special/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"top_box\":[],\"article_list\":{\"list\":["
                + "{\"id\":\"t2\",\"title\":\"专题二\",\"createtime\":\"200\"},{\"id\":\"t1\",\"title\":\"专题一\",\"createtime\":\"100\"}]}}}");
        main = MainActivityTest.startWithChannel("{\"id\":\"11\",\"title\":\"专题\",\"pinyin\":\"topic\",\"is_fix\":\"1\"}");
        SpecialChannelFragment fragment = (SpecialChannelFragment) MainActivityTest.firstChannel(main);
        ApiStandIn.await(() -> shown(fragment).size() == 2);

        // A load-more answer puts its topics directly under data.list, unlike the first page.
        api.answer("v32/special/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"t0\",\"title\":\"专题零\",\"createtime\":\"50\"}]}}");
        // autoLoadMore returns true when it starts a load. The new topic must be appended after
        // the existing two.
        assertTrue(fragment.refreshLayout.autoLoadMore());
        ApiStandIn.await(() -> shown(fragment).size() == 3);
        assertEquals(Arrays.asList("t2", "t1", "t0"), shown(fragment));
        String query = URLDecoder.decode(api.last("v32/special/index").body, "UTF-8");
        // The load-more request is keyed by the last shown topic, createtime 100 and id t1, with
        // down=0.
        assertTrue(query, query.contains("down=0") && query.contains("createtime=100") && query.contains("id=t1"));
    }

    @Test
    public void theWeeklyNewsItemOpensTheWeeklyNews() throws Exception {
        // The series title is found by its text, and its parent item is what gets clicked.
        View root = showWithSeries();
        ((View) Screens.find(root, "一周动向").getParent()).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeekNewsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theChosenSeriesNameReadsOnItsGround() throws Exception {
        View root = showWithSeries();
        // 一周动向 is the first series, the one treated as chosen here.
        TextView chosen = Screens.find(root, "一周动向");
        Drawable ground = ((View) chosen.getParent()).getBackground();
        assertTrue(ground instanceof GradientDrawable);
        // readable is given the text colour and the default colour of the item's GradientDrawable
        // background.
        assertTrue(Screens.readable(chosen.getCurrentTextColor(), ((GradientDrawable) ground).getColor().getDefaultColor()));
    }

    /**
     * Fixed screen qualifiers pin the layout size, so the banner and the series sit at repeatable
     * positions.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theNewTopicsBannerHidesTheSeriesUnderIt() throws Exception {
        View root = showWithSeries();
        SpecialChannelFragment fragment = (SpecialChannelFragment) MainActivityTest.firstChannel(main);
        ApiStandIn.await(() -> shown(fragment).size() == 2);

        // The refresh answer has two new topics, t4 and t3, which gives the count 2 in the banner
        // text.
        api.answer("v32/special/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"top_box\":[],\"article_list\":{\"list\":["
                + "{\"id\":\"t4\",\"title\":\"专题四\",\"createtime\":\"400\"},{\"id\":\"t3\",\"title\":\"专题三\",\"createtime\":\"300\"}]}}}");
        assertTrue(fragment.refreshLayout.autoRefresh());
        ApiStandIn.await(() -> Screens.shows(Screens.layout(root), "为您推荐了2条内容"));
        View banner = (View) Screens.find(root, "为您推荐了2条内容").getParent();
        // The banner must be opaque so the series beneath it are hidden.
        assertTrue(Screens.opaque(banner));
    }
}

/*
 * Tests the related-articles screen of a newsflash, opened through createIntent with id "11" and
 * time "1700000000". related() builds the relatedNews answer from id and time pairs, and shown()
 * reads back the article ids in adapter order. One test checks that a pull refresh merges articles
 * without repeats, and the other checks that the newsflash text shows when there are none.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.widget.ListAdapter;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A newsflash's related articles, as its "related" button opens them (RelatedDetailActivity.createIntent). */
@RunWith(RobolectricTestRunner.class)
public class RelatedDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Arguments come in pairs of id then createtime; an odd count throws at idAndTime[i + 1]. With
     * no arguments, news_list is empty.
     */
    private static String related(String... idAndTime) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < idAndTime.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"").append(idAndTime[i]).append("\",\"title\":\"文章")
                    .append(idAndTime[i]).append("\",\"show_type\":\"1\",\"createtime\":\"").append(idAndTime[i + 1]).append("\"}");
        }
        return "{\"result\":\"1\",\"message\":\"\",\"data\":{\"info\":{\"id\":\"11\",\"createtime\":\"1700000000\","
                + "\"content\":\"地价五月上涨\"},\"news_list\":[" + list + "]}}";
    }

    private static List<String> shown(RelatedDetailActivity page) {
        List<String> ids = new ArrayList<>();
        ListAdapter adapter = page.list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only ArticleBean rows are collected; any other rows the adapter holds are skipped.
            if (adapter.getItem(i) instanceof ArticleBean) {
                ids.add(((ArticleBean) adapter.getItem(i)).id);
            }
        }
        return ids;
    }

    @Test
    public void aPullShowsTheNewestRelatedArticlesOnceAndInOrder() throws Exception {
        api.answer("v32/default/relatedNews", related("7", "1699000000", "8", "1698000000"));
        RelatedDetailActivity page = Robolectric.buildActivity(RelatedDetailActivity.class,
                RelatedDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "11", "1700000000")).setup().get();
        ApiStandIn.await(() -> shown(page).size() == 2);

        // The second answer repeats 7 and 8 and adds 9, with a newer time. Expecting 9, 7, 8 means
        // old rows are not duplicated and the newest comes first.
        api.answer("v32/default/relatedNews", related("9", "1699500000", "7", "1699000000", "8", "1698000000"));
        // autoRefresh returns true only when a refresh was started, so this also checks that a
        // pull is possible.
        assertTrue(page.refreshLayout.autoRefresh());
        // down=1 in the body marks the pull request; waiting for 9 as well makes sure its answer
        // is applied.
        ApiStandIn.await(() -> api.last("v32/default/relatedNews").body.contains("down=1") && shown(page).contains("9"));
        assertEquals(Arrays.asList("9", "7", "8"), shown(page));
    }

    @Test
    public void aNewsflashWithNoRelatedArticlesShowsItself() throws Exception {
        api.answer("v32/default/relatedNews", related());
        RelatedDetailActivity page = Robolectric.buildActivity(RelatedDetailActivity.class,
                RelatedDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "11", "1700000000")).setup().get();
        // With an empty news_list, the newsflash's own content must appear somewhere in the
        // laid-out window.
        ApiStandIn.await(() -> Screens.shows(Screens.layout(page.getWindow().getDecorView()), "地价五月上涨"));
    }
}

/*
 * Opens LookChainActivity as an article row does, with the article id in the articleid extra. It
 * checks that the answered getArticleUrlList channels are listed with their names and URLs or
 * status text. It also checks that the id is sent in the query, and that an empty answer shows the
 * empty page.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The proof page of one of my articles, opened from its row with the article's id: the channels it went out on, or the empty page. */
@RunWith(RobolectricTestRunner.class)
public class LookChainActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * The extra key articleid matches the one MyArticleActivity's row puts on the intent.
     */
    private View start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookChainActivity.class).putExtra("articleid", id);
        return Robolectric.buildActivity(LookChainActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void listsTheChannelsOfTheArticleOrTheEmptyPage() throws Exception {
        // One channel has a real URL and if_empty 0; the other carries the text 审核中 in channel_url
        // with if_empty 1, and both texts must appear.
        api.answer("v32/personalarticle/getArticleUrlList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"channel_name\":\"头条号\",\"channel_url\":\"http://example.com/a\",\"if_empty\":\"0\"},"
                + "{\"channel_name\":\"百家号\",\"channel_url\":\"审核中\",\"if_empty\":\"1\"}]}");
        View root = start("a2");
        ApiStandIn.await(() -> find(layout(root), "百家号") != null);
        assertTrue(shows(root, "头条号") && shows(root, "http://example.com/a") && shows(root, "审核中"));
        // The id goes in the query string, not the body, as article_id.
        assertTrue(api.last("v32/personalarticle/getArticleUrlList").query.contains("article_id=a2"));

        // A second answer on the same path serves the next activity; an empty data array shows
        // 暂无内容.
        api.answer("v32/personalarticle/getArticleUrlList", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        View empty = start("a3");
        ApiStandIn.await(() -> find(layout(empty), "暂无内容") != null);
    }
}

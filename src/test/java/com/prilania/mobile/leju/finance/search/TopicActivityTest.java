/*
 * Tests TopicActivity against v32/topic/topicList replies. The activity is opened with the
 * TITLE_KEY and topicId extras. The tests check that the title and articles are shown and the
 * topic id is sent, and that a reply with empty data brings up the empty view.
 */
package com.prilania.mobile.leju.finance.search;

import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.StringConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertTrue;

/** A topic's article list, opened from a followed topic (FollowHelper). */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void showsTheTopicsTitleAndArticles() throws Exception {
        // The articles sit under data.topic_list.list, and each carries a show_type.
        api.answer("v32/topic/topicList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"topic_list\":{"
                + "\"follow_type\":\"0\",\"list\":[{\"id\":\"1\",\"title\":\"万科发布年报\",\"show_type\":\"1\"}]}}}");
        // As FollowHelper opens a followed topic.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra(StringConstants.TITLE_KEY, "房地产").putExtra("topicId", "12");
        View root = Robolectric.buildActivity(TopicActivity.class, intent).setup().get().getWindow().getDecorView();

        // The title from TITLE_KEY is shown wrapped in "#" on both sides, so "房地产" must appear as
        // "#房地产#".
        ApiStandIn.await(() -> find(layout(root), "#房地产#") != null && find(layout(root), "万科发布年报") != null);
        // The topicId extra "12" is sent as topic_id=12.
        assertTrue(api.last("v32/topic/topicList").body.contains("topic_id=12"));
    }

    @Test
    public void aTopicWithNothingInItShowsTheEmptyView() throws Exception {
        // data has no topic_list at all, which is the case the empty view must handle.
        api.answer("v32/topic/topicList", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra(StringConstants.TITLE_KEY, "房地产").putExtra("topicId", "12");
        View root = Robolectric.buildActivity(TopicActivity.class, intent).setup().get().getWindow().getDecorView();

        // view_empty_layout is looked up after layout(root) on each poll, until it is shown.
        ApiStandIn.await(() -> layout(root).findViewById(R.id.view_empty_layout).isShown());
    }
}

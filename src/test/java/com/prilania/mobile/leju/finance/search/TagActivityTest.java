/*
 * Drives the tag article screen under Robolectric. Each test gives api a reply for
 * v32/tag/getTagList, opens the screen through open() with the tag title and topicId 12, and waits
 * on the laid-out view tree before asserting. The checks cover the title and article rows, the
 * tag_id sent, the empty and error views, the share icon, and the share footer at a fixed screen
 * size. Each reply is set before open() is called, because the activity is created, started and
 * resumed inside open().
 */
package com.prilania.mobile.leju.finance.search;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.StringConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** A tag's article list, opened by a "topic_detail" link. */
@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** The tag page 房地产 (topicId 12), opened as IntentUtils opens a "topic_detail" link. */
    private static TagActivity open() {
        // The topicId goes in as the string "12", and the first test expects it back in the
        // request as tag_id=12.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagActivity.class)
                .putExtra(StringConstants.TITLE_KEY, "房地产").putExtra("topicId", "12");
        // setup() runs the lifecycle through to resumed and visible, so the screen has a view tree
        // once this returns.
        return Robolectric.buildActivity(TagActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTagsTitleAndArticles() throws Exception {
        api.answer("v32/tag/getTagList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"topic_list\":{"
                + "\"follow_type\":\"0\",\"list\":[{\"id\":\"1\",\"title\":\"万科发布年报\",\"show_type\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();

        // Both the tag title and the one article's title must appear before the request body is
        // checked; show_type 1 is the row kind used by every article in this file's replies.
        ApiStandIn.await(() -> find(layout(root), "房地产") != null && find(layout(root), "万科发布年报") != null);
        assertTrue(api.last("v32/tag/getTagList").body.contains("tag_id=12"));
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyViewAndAFailedOneTheErrorView() throws Exception {
        // An empty list with result 1 is expected to give the empty view, not the error view.
        api.answer("v32/tag/getTagList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"topic_list\":{\"list\":[]}}}");
        TagActivity empty = open();
        ApiStandIn.await(() -> layout(empty.getWindow().getDecorView()).findViewById(R.id.view_empty_layout).isShown());

        // Result 0 with a message and no topic_list is expected to give the loading-error view on
        // a freshly opened screen.
        api.answer("v32/tag/getTagList", "{\"result\":\"0\",\"message\":\"服务繁忙\",\"data\":{}}");
        TagActivity failed = open();
        ApiStandIn.await(() -> layout(failed.getWindow().getDecorView()).findViewById(R.id.view_loading_error).isShown());
    }

    @Test
    public void theShareButtonShowsItsIcon() throws Exception {
        // Besides the list, this reply carries a share object with a link and a title. The icon is
        // checked only once the second article shows, so the reply has been applied by then.
        api.answer("v32/tag/getTagList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"topic_list\":{"
                + "\"follow_type\":\"0\",\"share\":{\"url\":\"https://news.example/t12\",\"title\":\"房地产\"},"
                + "\"list\":[{\"id\":\"1\",\"title\":\"万科发布年报\",\"show_type\":\"1\"},{\"id\":\"2\",\"title\":\"保利拿地\",\"show_type\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "保利拿地") != null);
        ImageView share = root.findViewById(com.prilania.mobile.leju.finance.R.id.iv_detail_right_share);
        assertTrue(share.isShown() && share.getDrawable() != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theShareFooterKeptBehindThePageDoesNotShowThroughIt() throws Exception {
        api.answer("v32/tag/getTagList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"topic_list\":{\"follow_type\":\"0\","
                + "\"list\":[{\"id\":\"1\",\"title\":\"万科发布年报\",\"show_type\":\"1\"},{\"id\":\"2\",\"title\":\"保利拿地\",\"show_type\":\"1\"}]}}}");
        View root = open().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "保利拿地") != null);
        // Child 1 of R.id.body is the view handed to hidesShareFooter; this two-article reply
        // carries no share object.
        assertTrue(hidesShareFooter(((ViewGroup) root.findViewById(R.id.body)).getChildAt(1)));
    }
}

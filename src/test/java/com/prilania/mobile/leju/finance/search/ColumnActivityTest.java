/*
 * Tests the column page when it is opened with a title and topic id, as a subject_detail link
 * opens it. Each test answers v32/column/getTagList and waits for texts from that answer. One test
 * checks the header's description and the articles. Another checks the header's text colour
 * against its background. A third, on a fixed phone-sized screen, checks that the list covers the
 * share footer behind it. The topic id must reach the server as tag_id.
 */
package com.prilania.mobile.leju.finance.search;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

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

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.hidesShareFooter;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertTrue;

/** A column (subject) page, opened by a "subject_detail" link. */
@RunWith(RobolectricTestRunner.class)
public class ColumnActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** The column page, opened as IntentUtils opens a "subject_detail" link. */
    private static ColumnActivity open(String title, String topicId) {
        // The title goes under StringConstants.TITLE_KEY and the id under topicId, the two extras
        // the screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class)
                .putExtra(StringConstants.TITLE_KEY, title).putExtra("topicId", topicId);
        return Robolectric.buildActivity(ColumnActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheColumnHeaderAndArticles() throws Exception {
        api.answer("v32/column/getTagList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"topic_list\":{"
                + "\"top_image\":{\"image\":\"http://127.0.0.1/none.png\"},"
                + "\"column\":{\"id\":\"8\",\"column_name\":\"地产观察\",\"column_desc\":\"每周地产评论\",\"follow_num\":\"12\",\"readNum\":\"300\"},"
                + "\"list\":[{\"id\":\"1\",\"title\":\"万科发布年报\",\"show_type\":\"1\"}]}}}");
        View root = open("地产观察", "8").getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "每周地产评论") != null && find(layout(root), "万科发布年报") != null);
        // topicId 8 from the intent must come back as tag_id=8 in the request body.
        assertTrue(api.last("v32/column/getTagList").body.contains("tag_id=8"));
    }

    @Test
    public void theHeadersWhiteTextsStandOnAColouredGround() throws Exception {
        api.answer("v32/column/getTagList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"topic_list\":{"
                + "\"top_image\":{\"image\":\"http://127.0.0.1/none.png\"},"
                + "\"column\":{\"id\":\"9\",\"column_name\":\"财经观察\",\"column_desc\":\"每周财经评论\",\"follow_num\":\"12\",\"readNum\":\"300\"},"
                + "\"list\":[{\"id\":\"1\",\"title\":\"万科发布年报\",\"show_type\":\"1\"},{\"id\":\"2\",\"title\":\"保利拿地\",\"show_type\":\"1\"}]}}}");
        View root = open("财经观察", "9").getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "每周财经评论") != null && find(root, "保利拿地") != null);
        // The wait above has already found this text, so desc is not null here.
        TextView desc = find(root, "每周财经评论");
        // The header's picture comes from the network; under and around it is the header's own ground.
        View header = (View) desc.getParent().getParent();
        // The header must have a plain colour background that differs from the description's text
        // colour. That keeps the white texts readable whether or not the network picture arrives.
        assertTrue(header.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) header.getBackground()).getColor() != desc.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theShareFooterKeptBehindTheListDoesNotShowThroughIt() throws Exception {
        // This answer has no top_image, unlike the other two tests.
        api.answer("v32/column/getTagList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"topic_list\":{"
                + "\"column\":{\"id\":\"9\",\"column_name\":\"财经观察\",\"column_desc\":\"每周财经评论\",\"follow_num\":\"12\",\"readNum\":\"300\"},"
                + "\"list\":[{\"id\":\"1\",\"title\":\"万科发布年报\",\"show_type\":\"1\"},{\"id\":\"2\",\"title\":\"保利拿地\",\"show_type\":\"1\"}]}}}");
        View root = open("财经观察", "9").getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "保利拿地") != null);
        assertTrue(hidesShareFooter(root.findViewById(R.id.refreshLayout)));
    }
}

/*
 * Tests paging of a video's comment list. page() builds a getArchiveComment answer from comment
 * ids, always with total 3. openWithTwoComments opens the list for show 5 and waits until the
 * first two rows are in the adapter. More pages are loaded through refreshLayout.autoLoadMore, and
 * each page's answer is registered just before the load that uses it.
 */
package com.prilania.mobile.leju.finance.roadshow.ui;

import android.content.Intent;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The comments of a full-screen video (opened from ShowDetailFullActivity): further pages load as the list is pulled up. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentsListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private static String page(String... ids) {
        StringBuilder list = new StringBuilder();
        for (String id : ids) {
            // The empty-builder check keeps a comma off the first item. Calling with no ids yields
            // an empty list, which the last page relies on.
            list.append(list.length() == 0 ? "" : ",").append("{\"comment_id\":\"").append(id).append("\",\"username\":\"甲\",\"content\":\"评论").append(id).append("\"}");
        }
        // The total stays 3 on every page, so the test only checks how the screen reacts to page
        // contents, not to a changing total.
        return "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":3,\"list\":[" + list + "]}}}";
    }

    /** The roadshow's comments (roadshow 5), opened with a first page of two comments shown. */
    private VideoCommentsListActivity openWithTwoComments() throws Exception {
        api.answer("v32/user/getArchiveComment", page("c1", "c2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCommentsListActivity.class)
                .putExtra("type", "万科业绩直播").putExtra("parameter_key", "5");
        VideoCommentsListActivity activity = Robolectric.buildActivity(VideoCommentsListActivity.class, intent).setup().get();
        // Returning only after both rows are in the adapter means each test starts from a fully
        // loaded first page.
        ApiStandIn.await(() -> ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        return activity;
    }

    @Test
    public void noLoadingCoverStaysOverTheLoadedComments() throws Exception {
        VideoCommentsListActivity activity = openWithTwoComments();
        ListView list = activity.findViewById(R.id.listview);
        // After the rows are shown, load_layout must not be visible on screen.
        assertTrue(!activity.findViewById(R.id.load_layout).isShown());
    }

    @Test
    public void furtherPagesLoadUntilAnEmptyOne() throws Exception {
        VideoCommentsListActivity activity = openWithTwoComments();
        ListView list = activity.findViewById(R.id.listview);

        api.answer("v32/user/getArchiveComment", page("c3"));
        // autoLoadMore returns true when it starts a load. The request must ask for page 2, and
        // its single comment brings the count to 3.
        assertTrue(activity.refreshLayout.autoLoadMore());
        ApiStandIn.await(() -> list.getAdapter().getCount() == 3);
        assertTrue(URLDecoder.decode(api.last("v32/user/getArchiveComment").body, "UTF-8").contains("page=2"));

        api.answer("v32/user/getArchiveComment", page());
        assertTrue(activity.refreshLayout.autoLoadMore());
        // The test waits for the load to finish rather than for a count, because an empty page
        // adds no rows.
        ApiStandIn.await(() -> !activity.refreshLayout.isLoading());
        // Page 3 is requested even though page 2 already reached the total of 3.
        assertTrue(URLDecoder.decode(api.last("v32/user/getArchiveComment").body, "UTF-8").contains("page=3"));
        assertEquals(3, list.getAdapter().getCount());
        // After an empty page, the count stays at 3 and a further autoLoadMore is refused.
        assertTrue(!activity.refreshLayout.autoLoadMore());
    }
}

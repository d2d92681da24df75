/*
 * Tests the comment list screen opened from an article page. open passes the article, its first
 * comment and its title as extras. The screen then loads full pages from commentList into the list
 * adapter, pages on with load-more, deletes one's own comment after confirmation and lowers the
 * count label. Tests that log in write the UserBean singleton, and logOut clears it after each
 * test.
 */
package com.prilania.mobile.leju.finance.news;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The comment list, opened from the article page with its news and first comments as extras. */
@RunWith(RobolectricTestRunner.class)
public class CommentsListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * A first page with two comments: c1 by u1 and c2 by u2, with total 2.
     */
    private static final String PAGE = "{\"total\":2,\"list\":[{\"comment_id\":\"c1\",\"user_id\":\"u1\",\"username\":\"我\",\"content\":\"我的评论\"},"
            + "{\"comment_id\":\"c2\",\"user_id\":\"u2\",\"username\":\"别人\",\"content\":\"别人的评论\"}]}";

    /** What the article page passes on: the first of its comments. */
    private static final String FIRST = "{\"total\":2,\"list\":[{\"comment_id\":\"c1\",\"user_id\":\"u1\",\"username\":\"我\",\"content\":\"我的评论\"}]}";

    @After
    public void logOut() {
        UserBean.getInstance().userid = "";
        UserBean.getInstance().ucode = "";
    }

    /**
     * The article extras match what the article page passes: news n1, the single-comment list
     * FIRST and the title.
     */
    private CommentsListActivity open() {
        NewsDetailEntry.NewsBean news = GsonUtil.parseDataByGson("{\"id\":\"n1\",\"title\":\"文章\"}", NewsDetailEntry.NewsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class)
                .putExtra("parameter_key", news)
                .putExtra("comment_list", GsonUtil.parseDataByGson(FIRST, CommentListBean.class))
                .putExtra("news_title", "文章");
        return Robolectric.buildActivity(CommentsListActivity.class, intent).setup().get();
    }

    @Test
    public void noLoadingCoverStaysOverTheLoadedComments() throws Exception {
        api.answer("v32/details/commentList", "{\"result\":\"1\",\"message\":\"\",\"data\":" + PAGE + "}");
        CommentsListActivity list = open();
        ListView listView = list.findViewById(R.id.listview);
        // FIRST already holds c1, and PAGE holds c1 and c2. A count of 2, not 3, shows that the
        // loaded page replaced the passed-in comment instead of being appended to it.
        ApiStandIn.await(() -> listView.getAdapter().getCount() == 2);
        // Layout runs first so that isShown reflects the laid-out tree; the loading cover must be
        // hidden once comments are shown.
        layout(list.getWindow().getDecorView());
        assertFalse(list.findViewById(R.id.load_layout).isShown());
    }

    @Test
    public void commentPagesLoadOneAfterAnotherUntilAnEmptyPage() throws Exception {
        api.answer("v32/details/commentList", "{\"result\":\"1\",\"message\":\"\",\"data\":" + PAGE + "}");
        CommentsListActivity list = open();
        ListView listView = list.findViewById(R.id.listview);
        ApiStandIn.await(() -> listView.getAdapter().getCount() == 2);

        // Page two holds one new comment, c3, which brings the list to 3.
        api.answer("v32/details/commentList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total\":3,\"list\":["
                + "{\"comment_id\":\"c3\",\"username\":\"读者\",\"content\":\"第三条\"}]}}");
        // autoLoadMore returns true when it starts a load. The request it sends asks for page=2.
        assertTrue(list.refreshLayout.autoLoadMore());
        ApiStandIn.await(() -> listView.getAdapter().getCount() == 3);
        assertTrue(URLDecoder.decode(api.last("v32/details/commentList").body, "UTF-8").contains("page=2"));

        // An empty page means there is no more to load.
        api.answer("v32/details/commentList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total\":3,\"list\":[]}}");
        assertTrue(list.refreshLayout.autoLoadMore());
        // Once the load ends, the count stays 3 and autoLoadMore refuses to start another load.
        ApiStandIn.await(() -> !list.refreshLayout.isLoading());
        assertEquals(3, listView.getAdapter().getCount());
        assertFalse(list.refreshLayout.autoLoadMore());
    }

    @Test
    public void ownCommentIsDeletedAfterConfirmingAndTheCountDrops() throws Exception {
        // Logging in as u1 makes c1 one's own comment.
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "code1";
        api.answer("v32/details/commentList", "{\"result\":\"1\",\"message\":\"\",\"data\":" + PAGE + "}");
        api.answer("v32/user/doCommentDel", "{\"result\":\"1\",\"message\":\"\"}");
        CommentsListActivity activity = open();
        ListView list = activity.findViewById(R.id.listview);
        TextView count = activity.findViewById(R.id.news_detial_comment_label);
        ApiStandIn.await(() -> list.getAdapter().getCount() == 2);
        // The count label starts at the server total of 2.
        assertEquals("2", count.getText().toString());

        // Only one's own comment offers delete.
        View mine = list.getAdapter().getView(0, null, list);
        // getView builds rows that are not attached to the list. Row 1 is c2, written by u2, so
        // its delete control is hidden.
        View theirs = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, theirs.findViewById(R.id.tv_del).getVisibility());
        mine.findViewById(R.id.tv_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The delete is sent only from the dialog's "确定" button.
        find(confirm.getWindow().getDecorView(), "确定").performClick();

        // The commentList answer still holds both comments, so one row with c2 left shows that c1
        // was removed from the adapter. The label drops from 2 to 1.
        ApiStandIn.await(() -> list.getAdapter().getCount() == 1);
        assertTrue(URLDecoder.decode(api.last("v32/user/doCommentDel").body, "UTF-8").contains("comment_id=c1"));
        assertEquals("c2", ((CommentBean) list.getAdapter().getItem(0)).comment_id);
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void theCommentBoxAndEachCommentsPraiseAndDeleteShowAWordOrAnIcon() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "code1";
        api.answer("v32/details/commentList", "{\"result\":\"1\",\"message\":\"\",\"data\":" + PAGE + "}");
        CommentsListActivity list = open();
        ListView listView = list.findViewById(R.id.listview);
        ApiStandIn.await(() -> listView.getAdapter().getCount() == 2);
        TextView box = list.findViewById(R.id.news_detail_comment_hint_text);
        // The comment box is visible and shows a non-empty prompt.
        assertTrue(box.isShown() && box.getText().length() > 0);
        // A comment without praise shows no count: its praise control is the icon alone.
        com.prilania.mobile.leju.finance.Screens.layout(list.getWindow().getDecorView());
        // findViewById on the ListView returns the first row's praise view. Neither comment has
        // praise, so the view must show its left icon and have a width after layout.
        TextView praise = listView.findViewById(R.id.news_comment_praise_num);
        assertTrue(praise.getCompoundDrawables()[0] != null && praise.getWidth() > 0);
        // One's own comment offers delete.
        TextView delete = listView.getAdapter().getView(0, null, listView).findViewById(R.id.tv_del);
        // Row 0 is u1's own comment, so its delete control is visible and has a word.
        assertTrue(delete.getVisibility() == View.VISIBLE && delete.getText().length() > 0);
    }
}

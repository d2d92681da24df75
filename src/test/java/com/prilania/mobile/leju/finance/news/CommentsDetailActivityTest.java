/*
 * Tests the reply thread of one comment. The thread is reached the way the app does it: openThread
 * starts the comment list with article extras, clicks the "more replies" link on the first row and
 * builds the thread screen from the intent that click started. The tests cover loading the
 * replies, sending a reply, deleting one's own reply, a guest's send and the "my comments" mode,
 * which uses a different endpoint. Tests that log in write the UserBean singleton, and logOut
 * resets it after each test.
 */
package com.prilania.mobile.leju.finance.news;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A comment's thread, opened from the comment list's "more replies" link under a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentsDetailActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * One comment, c1 on article n1, by u9, with comment_count 2 and an embedded reply. It feeds
     * both the commentList answer and the comment_list extra, so the list shows exactly one row
     * that has a more-replies link.
     */
    private static final String COMMENT = "{\"total\":1,\"list\":[{\"comment_id\":\"c1\",\"archive_id\":\"n1\",\"user_id\":\"u9\","
            + "\"username\":\"楼主\",\"content\":\"原评论\",\"comment_count\":\"2\",\"reply\":{\"reply_id\":\"r1\",\"username\":\"我\",\"content\":\"我的回复\"}}]}";

    /**
     * Builds a reply-list response from flat triples of (reply id, user id, content). For example,
     * thread("2","r1","u1","a","r2","u2","b") gives two replies and total "2", and thread("0")
     * gives an empty list. replies.length must be a multiple of three, or replies[i + 1] or
     * replies[i + 2] throws ArrayIndexOutOfBoundsException.
     */
    private static String thread(String total, String... replies) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < replies.length; i += 3) {
            // A comma goes before every entry except the first, which keeps the JSON array valid.
            // Every reply uses the same username.
            list.append(i == 0 ? "" : ",").append("{\"reply_id\":\"").append(replies[i]).append("\",\"user_id\":\"")
                    .append(replies[i + 1]).append("\",\"username\":\"读者\",\"content\":\"").append(replies[i + 2]).append("\"}");
        }
        // total is written as a JSON string here, while COMMENT writes its total as a number.
        return "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total\":\"" + total + "\",\"list\":[" + list + "]}}";
    }

    @After
    public void logOut() {
        UserBean.getInstance().userid = "";
        UserBean.getInstance().ucode = "";
    }

    /** Opens the comment list as the article page does, and follows the link under its comment. */
    private CommentsDetailActivity openThread() throws Exception {
        // The list screen requests commentList as soon as it starts, so the answer must be
        // registered first.
        api.answer("v32/details/commentList", "{\"result\":\"1\",\"message\":\"\",\"data\":" + COMMENT + "}");
        NewsDetailEntry.NewsBean news = GsonUtil.parseDataByGson("{\"id\":\"n1\",\"title\":\"文章\"}", NewsDetailEntry.NewsBean.class);
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class)
                .putExtra("parameter_key", news)
                .putExtra("comment_list", GsonUtil.parseDataByGson(COMMENT, CommentListBean.class))
                .putExtra("news_title", "文章");
        CommentsListActivity list = Robolectric.buildActivity(CommentsListActivity.class, listIntent).setup().get();
        ListView comments = list.findViewById(R.id.listview);
        // The adapter must hold the one comment before a row view can be built for position 0.
        ApiStandIn.await(() -> comments.getAdapter().getCount() == 1);
        // getView builds a row that is not attached to the list. Clicking its link records the
        // started intent instead of launching the screen.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_reply_more).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The thread screen is built from the exact intent the list produced, so its extras match
        // what the app passes.
        return Robolectric.buildActivity(CommentsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void threadShowsItsRepliesAndAReplyIsSentAndShown() throws Exception {
        // Both answers are registered before openThread, because the thread screen asks for its
        // replies as soon as it is set up.
        api.answer("v32/details/childCommentList", thread("2", "r1", "u1", "我的回复", "r2", "u2", "别人的回复"));
        api.answer("v32/user/addComment", "{\"result\":\"1\",\"message\":\"\"}");
        CommentsDetailActivity activity = openThread();
        View screen = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(screen), "别人的回复"));
        // Request bodies are URL-encoded, so each one is decoded before it is searched for
        // "comment_id=c1".
        assertTrue(URLDecoder.decode(api.last("v32/details/childCommentList").body, "UTF-8").contains("comment_id=c1"));
        // The reply count label comes from the total "2" in the thread answer.
        assertTrue(shows(screen, "2条回复"));
        assertTrue(shows(screen, "原评论"));
        assertTrue(shows(screen, "我的回复"));

        // Sending needs a logged-in user; the guest case is covered in another test.
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "code1";
        // The answer is changed to total 3 before sending. After the add succeeds the screen
        // fetches the thread again, and the new reply and "3条回复" come from this answer.
        api.answer("v32/details/childCommentList", thread("3", "r3", "u1", "新的回复", "r1", "u1", "我的回复", "r2", "u2", "别人的回复"));
        EditText input = activity.findViewById(R.id.send_edt);
        input.requestFocus();
        input.setText("同意");
        activity.findViewById(R.id.send_btn).performClick();
        ApiStandIn.await(() -> shows(layout(screen), "新的回复"));
        String sent = URLDecoder.decode(api.last("v32/user/addComment").body, "UTF-8");
        // The decoded body is passed as the message, so a failed match prints what was actually
        // sent.
        assertTrue(sent, sent.contains("body=同意") && sent.contains("comment_id=c1") && sent.contains("article_id=n1"));
        assertTrue(shows(screen, "3条回复"));
        // After a successful send the box is emptied, and its hint is addressed to the author of
        // the thread's comment.
        assertEquals("", input.getText().toString());
        assertEquals("回复 楼主：", input.getHint().toString());
    }

    @Test
    public void ownReplyIsDeletedAfterConfirmingAndOthersOfferNoDelete() throws Exception {
        // Logging in as u1 makes reply r1, written by u1, count as one's own.
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "code1";
        api.answer("v32/details/childCommentList", thread("2", "r1", "u1", "我的回复", "r2", "u2", "别人的回复"));
        api.answer("v32/user/doCommentDel", "{\"result\":\"1\",\"message\":\"\"}");
        CommentsDetailActivity activity = openThread();
        View screen = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(screen), "别人的回复"));

        View mine = find(screen, "我的回复");
        View theirs = find(screen, "别人的回复");
        // A reply's text and its delete control share a parent view. The delete control is hidden
        // on a reply by another user.
        assertEquals(View.GONE, ((View) theirs.getParent()).findViewById(R.id.tv_del).getVisibility());
        // This is the answer for the reload after the delete: only r2 remains, with total "1".
        api.answer("v32/details/childCommentList", thread("1", "r2", "u2", "别人的回复"));
        ((View) mine.getParent()).findViewById(R.id.tv_del).performClick();
        // The delete goes through the confirm dialog's "确定" button.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        ApiStandIn.await(() -> shows(layout(screen), "1条回复"));
        // The delete request carries the reply id r1, not the thread's comment id c1.
        assertTrue(URLDecoder.decode(api.last("v32/user/doCommentDel").body, "UTF-8").contains("comment_id=r1"));
        assertFalse(shows(screen, "我的回复"));
        assertTrue(shows(screen, "别人的回复"));
    }

    @Test
    public void aGuestsReplyGoesToLoginAndAnEmptyThreadOffersNoMore() throws Exception {
        // An empty thread with no logged-in user, because logOut cleared the user after the
        // previous test.
        api.answer("v32/details/childCommentList", thread("0"));
        CommentsDetailActivity activity = openThread();
        View screen = activity.getWindow().getDecorView();
        // The request is recorded before its response is handled. The real-time sleep gives the
        // response time to arrive, and the extra await runs the main-thread work that follows.
        ApiStandIn.await(() -> api.last("v32/details/childCommentList") != null);
        Thread.sleep(300);
        ApiStandIn.await(() -> true);
        RefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // With no replies, autoLoadMore does not start a further load and returns false.
        assertFalse(refresh.autoLoadMore());

        EditText input = activity.findViewById(R.id.send_edt);
        input.requestFocus();
        input.setText("同意");
        activity.findViewById(R.id.send_btn).performClick();
        // A guest's send opens login, sends no addComment request and keeps the typed text.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(api.last("v32/user/addComment"));
        assertEquals("同意", input.getText().toString());
    }

    @Test
    public void aThreadOfOnesOwnCommentAsksTheReplyListAndShowsItsCounts() throws Exception {
        api.answer("v32/user/getReplyList", thread("1", "r5", "u2", "回复我的"));
        CommentBean mine = GsonUtil.parseDataByGson("{\"comment_id\":\"c7\",\"username\":\"我\",\"content\":\"我的评论\","
                + "\"praise\":\"4\",\"comment_count\":\"1\"}", CommentBean.class);
        // As the "my comments" list (mode 1) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsDetailActivity.class).putExtra("comment", mine).putExtra("type", 1);
        // In mode 1 the screen is opened directly with the comment extra, not through the comment
        // list.
        CommentsDetailActivity activity = Robolectric.buildActivity(CommentsDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(screen), "回复我的"));
        // Mode 1 asks getReplyList with the comment's id and never requests childCommentList.
        assertTrue(URLDecoder.decode(api.last("v32/user/getReplyList").body, "UTF-8").contains("comment_id=c7"));
        assertNull(api.last("v32/details/childCommentList"));
        // The comment's praise "4" and comment_count "1" are shown as these two labels.
        assertTrue(shows(screen, "4赞 ·"));
        assertTrue(shows(screen, "1回复"));
    }
}

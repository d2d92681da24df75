/*
 * Tests the full-screen vertical player and the comment flows that start from it. open() builds
 * the screen with parameter_key 5, the way a link would. DETAIL is the v32/luyan/index answer with
 * comment_count left as a %s slot, which each test fills through String.format. The first test
 * follows a comment tap into VideoCommentsListActivity. The second logs in by setting fields on
 * the UserBean singleton, and logOut resets them after every test so later tests start logged out.
 */
package com.prilania.mobile.leju.finance.roadshow;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.roadshow.ui.VideoCommentsListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen vertical player, opened by a "video_play_full_vertical" link, and its comment list. */
@RunWith(RobolectricTestRunner.class)
public class ShowDetailFullActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * The JSON holds no other % sign, so String.format only fills the comment count. The first
     * test expects this answer, state 2 with a video_url, to show the player and hide the cover.
     */
    private static final String DETAIL = "{\"result\":\"1\",\"message\":\"\",\"data\":{\"luyan_info\":{"
            + "\"id\":\"5\",\"name\":\"万科业绩直播\",\"state\":\"2\",\"video_url\":\"rtmp://127.0.0.1/live/5\","
            + "\"comment_count\":\"%s\",\"video\":{\"liveid\":\"L5\"}}}}";

    @After
    public void logOut() {
        // The sending test sets both fields; emptying them keeps the singleton's login from
        // carrying into later tests.
        UserBean.getInstance().userid = "";
        UserBean.getInstance().ucode = "";
    }

    private ShowDetailFullActivity open() {
        // As IntentUtils opens a "video_play_full_vertical" link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailFullActivity.class).putExtra("parameter_key", "5");
        return Robolectric.buildActivity(ShowDetailFullActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheLiveShowAndOpensItsComments() throws Exception {
        api.answer("v32/luyan/index", String.format(DETAIL, "2"));
        api.answer("v32/user/getArchiveComment", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_list\":{\"total\":2,\"list\":["
                + "{\"comment_id\":\"c1\",\"username\":\"甲\",\"content\":\"第一条评论\"},"
                + "{\"comment_id\":\"c2\",\"username\":\"乙\",\"content\":\"第二条评论\"}]}}}");
        ShowDetailFullActivity full = open();
        View root = full.getWindow().getDecorView();
        TextView title = full.findViewById(R.id.title);
        // The test waits for both the title and the count 2 from the answer before checking the
        // request and the views. The show id 5 from the intent must be sent as luyan_id.
        ApiStandIn.await(() -> "万科业绩直播".contentEquals(title.getText()) && shows(layout(root), "2"));
        assertTrue(api.last("v32/luyan/index").body.contains("luyan_id=5"));
        assertEquals(View.VISIBLE, full.findViewById(R.id.superVodPlayerView).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.cover).getVisibility());

        // Tapping the comment area must start VideoCommentsListActivity for the same show, with
        // the id passed on under parameter_key.
        full.findViewById(R.id.comment_fl).performClick();
        Intent opened = shadowOf(full).getNextStartedActivity();
        assertEquals(VideoCommentsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("parameter_key"));

        VideoCommentsListActivity comments = Robolectric.buildActivity(VideoCommentsListActivity.class, opened).setup().get();
        ListView list = comments.findViewById(R.id.listview);
        // The comment answer holds two entries, so the adapter count reaches 2 once they load. The
        // request sends the show id as news_id.
        ApiStandIn.await(() -> list.getAdapter().getCount() == 2);
        assertTrue(URLDecoder.decode(api.last("v32/user/getArchiveComment").body, "UTF-8").contains("news_id=5"));
        // The label must read 2, which matches both the list's total and the show's comment_count
        // in these answers.
        assertEquals("2", ((TextView) comments.findViewById(R.id.news_detial_comment_label)).getText().toString());
    }

    @Test
    public void sendingNeedsLoginThenPostsAndCountsTheComment() throws Exception {
        api.answer("v32/luyan/index", String.format(DETAIL, "41"));
        api.answer("v32/user/addCommentztc", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"comment_id\":\"c9\"}}");
        ShowDetailFullActivity full = open();
        TextView count = full.findViewById(R.id.comment_tv);
        // The test waits until comment_count 41 from the answer is shown, so a later change to 42
        // can only come from the post.
        ApiStandIn.await(() -> "41".contentEquals(count.getText()));

        TextView edit = full.findViewById(R.id.send_edt);
        edit.setText("好");
        full.findViewById(R.id.send_btn).performClick();
        // With the user id still empty, sending opens the login screen instead of posting.
        assertEquals(LoginActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());

        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "code1";
        full.findViewById(R.id.send_btn).performClick();
        // Once user fields are set, the same tap posts the comment. A successful answer raises the
        // shown count from 41 to 42 without reloading the show.
        ApiStandIn.await(() -> "42".contentEquals(count.getText()));
        String body = URLDecoder.decode(api.last("v32/user/addCommentztc").body, "UTF-8");
        // The post body carries the show id as article_id, the typed text as body, and the user's
        // ucode. The input is emptied afterwards.
        assertTrue(body.contains("article_id=5") && body.contains("body=好") && body.contains("ucode=code1"));
        assertEquals("", edit.getText().toString());
    }
}

/*
 * Drives the my-comments screen under Robolectric against canned API replies. One test loads two
 * comments, deletes the second through its row's delete link and the confirmation dialog, then
 * checks the request and the row that remains. The other answers with a null data payload and
 * checks the empty view. Both tests use start() and rely on the api and user rules being applied
 * before it.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LoggedIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My comments, opened from the mine tab by a logged-in user: the list, deleting one, and the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Rule
    public final LoggedIn user = new LoggedIn();

    /**
     * setup() takes the activity through create, start and resume, so every api.answer for a
     * request made while starting has to come before this call.
     */
    private MyCommentActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class);
        return Robolectric.buildActivity(MyCommentActivity.class, intent).setup().get();
    }

    @Test
    public void listsCommentsAndDeletesOne() throws Exception {
        api.answer("v32/user/getCommentList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"comment_id\":\"c7\",\"content\":\"说得好\",\"title\":\"楼市观察\",\"username\":\"小王\"},"
                + "{\"comment_id\":\"c8\",\"content\":\"不同意\",\"title\":\"土地快讯\",\"username\":\"小王\"}]}}");
        api.answer("v32/user/doCommentDel", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        MyCommentActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // Loading is asynchronous, so the test polls until the last row's text is found instead of
        // asserting right after start().
        ApiStandIn.await(() -> find(layout(root), "不同意") != null);
        assertTrue(shows(root, "说得好") && shows(root, "楼市观察"));
        // The list request must carry the logged-in user's ucode, c1.
        assertTrue(api.last("v32/user/getCommentList").body.contains("ucode=c1"));

        ListView list = activity.findViewById(R.id.listview);
        // Child index 1 is the second row, comment c8. The delete request must therefore name c8,
        // and only the c7 text may remain.
        list.getChildAt(1).findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The dialog's positive button triggers the delete. Waiting for the count to go from 2 to
        // 1 confirms the row left the adapter, not just the server.
        ApiStandIn.await(() -> list.getAdapter().getCount() == 1);
        assertTrue(api.last("v32/user/doCommentDel").body.contains("comment_id=c8"));
        assertTrue(shows(layout(root), "说得好"));
    }

    @Test
    public void noCommentsShowTheEmptyView() throws Exception {
        // data is null rather than an empty list. The empty view has to cover this case too.
        api.answer("v32/user/getCommentList", "{\"result\":\"1\",\"message\":\"\",\"data\":null}");
        MyCommentActivity activity = start();
        ListView list = activity.findViewById(R.id.listview);
        ApiStandIn.await(() -> list.getEmptyView() != null);
        assertTrue(shows(layout(activity.getWindow().getDecorView()), "暂无评论"));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}

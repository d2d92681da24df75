/*
 * Drives FansListActivity under Robolectric and checks both its rendered rows and the requests it
 * sent. Each test first registers JSON answers per endpoint on the api rule, because start() runs
 * the whole lifecycle and the screen asks for its list during that run. ApiStandIn.await then
 * waits until the views match the answer. The first test has to run in a fixed order: list, follow
 * back, unfollow, then row click, with each step relying on the row state the previous one left.
 * The second test covers an empty list and a failed list answer.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The author's fans: listed from v2/fans/fansList, followed back or unfollowed from the row, a row opens the fan's page. */
@RunWith(RobolectricTestRunner.class)
public class FansListActivityTest {
    /**
     * Answers registered with answer(path, json) are what the screen gets for that path, and
     * last(path).body is read to check what it sent.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * setup() takes the activity through to resumed and visible, so every answer the screen needs
     * must be registered before this is called.
     */
    private FansListActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class);
        return Robolectric.buildActivity(FansListActivity.class, intent).setup().get();
    }

    /**
     * getChildAt indexes the laid-out child rows, not adapter positions, so this finds a row only
     * after a layout pass.
     */
    private static TextView follow(ListView list, int i) {
        return list.getChildAt(i).findViewById(R.id.tv_follow);
    }

    @Test
    public void fansAreListedAndFollowedBackOrUnfollowed() throws Exception {
        // u1 has thisUserGZ "1" and u2 has "0". The assertions below expect these to show as the
        // followed and the unfollowed label.
        api.answer("v2/fans/fansList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"uid\":\"u1\",\"username\":\"粉丝甲\",\"thisUserGZ\":\"1\",\"type\":\"2\"},"
                + "{\"uid\":\"u2\",\"username\":\"粉丝乙\",\"thisUserGZ\":\"0\",\"type\":\"2\"}]}}");
        api.answer("v32/userfollow/addFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        api.answer("v32/userfollow/cancelFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        FansListActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ListView list = activity.findViewById(R.id.lv_fans_list);
        // The rows exist only once the list is laid out, so layout(root) is passed to the first
        // check. The second check can then search root as it stands.
        ApiStandIn.await(() -> shows(layout(root), "粉丝甲") && shows(root, "粉丝乙"));
        assertTrue(api.last("v2/fans/fansList").body.contains("page=1"));
        assertEquals("已关注", follow(list, 0).getText().toString());
        assertEquals("+ 关注", follow(list, 1).getText().toString());

        // Tapping u2's unfollowed label must send addFollow and flip its label. The wait lays the
        // list out on each check so it reads the refreshed row.
        follow(list, 1).performClick();
        ApiStandIn.await(() -> "已关注".contentEquals(follow((ListView) layout(list), 1).getText()));
        String body = api.last("v32/userfollow/addFollow").body;
        // u2's list entry carries type "2", the same value checked here as follow_type.
        assertTrue(body, body.contains("source_id=u2") && body.contains("follow_type=2"));

        // Row 0 (u1) started as followed, so tapping it must send cancelFollow and turn its label
        // back to the follow label.
        follow(list, 0).performClick();
        ApiStandIn.await(() -> "+ 关注".contentEquals(follow((ListView) layout(list), 0).getText()));
        assertTrue(api.last("v32/userfollow/cancelFollow").body.contains("source_id=u1"));

        // A row click at position 0 with id 0 must start PersonIndexActivity.
        // getNextStartedActivity returns the intent Robolectric recorded rather than a launched
        // screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonIndexActivity.class.getName(), person.getComponent().getClassName());
    }

    @Test
    public void noFansShowsTheEmptyViewAndAFailureItsMessage() throws Exception {
        api.answer("v2/fans/fansList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        FansListActivity activity = start();
        View empty = activity.findViewById(R.id.view_empty_layout);
        // isShown also depends on every ancestor being visible, so the wait covers a full layout
        // of the window as well.
        ApiStandIn.await(() -> layout(activity.getWindow().getDecorView()) != null && empty.isShown());

        // A second activity is built after a failing answer (result "0") is registered for the
        // same path.
        api.answer("v2/fans/fansList", "{\"result\":\"0\",\"message\":\"服务繁忙\",\"data\":\"\"}");
        FansListActivity failed = start();
        View root = failed.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "服务繁忙"));
        // On failure the server's message is shown, and the empty view stays hidden.
        assertFalse(failed.findViewById(R.id.view_empty_layout).isShown());
    }
}

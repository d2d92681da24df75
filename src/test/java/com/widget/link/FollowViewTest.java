/*
 * Opens the company tab of MyAttentionActivity1 on an answered list of two followed companies and
 * taps the follow button of the first row. The label must follow the API answer: a cancelFollow
 * answer with result 1 turns it to + 关注, and a later addFollow turns it back. A refused
 * cancelFollow must keep the label and show a toast. companies sets the shared user fields, and
 * tearDown clears them.
 */
package com.widget.link;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.MyAttentionActivity1;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The follow button in the rows of "my follows": unfollow and follow again through the API, the state following the answer. */
@RunWith(RobolectricTestRunner.class)
public class FollowViewTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // UserBean is a shared instance, so the user set by companies is cleared after each test.
        UserBean.getInstance().clean();
    }

    /** The company tab of "my follows", with two followed companies. */
    private ListView companies() throws Exception {
        // The user fields are set before the activity is built.
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        api.answer("v32/follow/getFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"follow_id\":\"f1\",\"tag_type\":\"3\",\"name\":\"甲公司\",\"state\":1},"
                + "{\"follow_id\":\"f2\",\"tag_type\":\"3\",\"name\":\"乙公司\",\"state\":1}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity1.class);
        MyAttentionActivity1 activity = Robolectric.buildActivity(MyAttentionActivity1.class, intent).setup().get();
        // The first fragment is taken as the company tab.
        ListView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
        // Waits for two rows and for the second row's follow button, since the rows only fill in
        // after the answer arrives.
        ApiStandIn.await(() -> list.getChildCount() >= 2 && row(list, 1) != null);
        return list;
    }

    private static FollowView row(ListView list, int i) {
        // getChildAt counts on-screen children, so i counts from the first visible row; the result
        // is null if that row has no follow button.
        return list.getChildAt(i).findViewById(R.id.item_person_relation_follow);
    }

    private static String label(FollowView view) {
        // The label is the first child of the FollowView.
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    @Test
    public void unfollowAndFollowAgainFollowTheAnswer() throws Exception {
        api.answer("v32/userfollow/cancelFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        api.answer("v32/userfollow/addFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        ListView list = companies();
        FollowView first = row(list, 0);
        assertEquals("已关注", label(first));
        assertEquals("已关注", label(row(list, 1)));

        // A tap on a followed row sends cancelFollow, and the label changes only after the answer
        // with result 1 arrives.
        first.performClick();
        ApiStandIn.await(() -> "+ 关注".equals(label(first)));
        String body = api.last("v32/userfollow/cancelFollow").body;
        // The body carries the row's follow_id as source_id and its tag_type as follow_type.
        assertTrue(body.contains("source_id=f1"));
        assertTrue(body.contains("follow_type=3"));
        // The second row must keep its state.
        assertEquals("已关注", label(row(list, 1)));

        // Pauses 510 ms before tapping again; the test relies on this gap for the second tap to be
        // acted on.
        Thread.sleep(510);
        first.performClick();
        ApiStandIn.await(() -> "已关注".equals(label(first)));
        assertTrue(api.last("v32/userfollow/addFollow").body.contains("source_id=f1"));
    }

    @Test
    public void refusedUnfollowKeepsTheStateAndSaysSo() throws Exception {
        // Result 0 is a refusal: the test expects the toast 取消关注失败！ and an unchanged label.
        api.answer("v32/userfollow/cancelFollow", "{\"result\":\"0\",\"message\":\"失败\",\"data\":\"\"}");
        ListView list = companies();
        FollowView first = row(list, 0);

        first.performClick();
        ApiStandIn.await(() -> "取消关注失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", label(first));
    }
}

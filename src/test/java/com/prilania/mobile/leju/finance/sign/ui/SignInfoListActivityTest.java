/*
 * Tests the attendee list of one session, opened with the session id and, optionally, its title.
 * The screen holds a ViewPager of lists switched by a RadioGroup, and the requests to
 * v32/meeting/reportList carry meeting_id, type and page values. The tests cover the rows, the
 * types asked for by the first and third tabs, the row background's height, loading a second page
 * once the first list is scrolled to its end, and the empty page. Each test sets the reply before
 * building the activity and waits until a name appears before asserting.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attendees of a session, opened from its row: one tab per kind of list, each loaded from v32/meeting/reportList. */
@RunWith(RobolectricTestRunner.class)
public class SignInfoListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void attendeesAreListedAndTabsAskForTheirKind() throws Exception {
        api.answer("v32/meeting/reportList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"name\":\"张三\",\"company_name\":\"某地产\",\"position\":\"总监\",\"city\":\"北京\",\"recommend_name\":\"李四\",\"sign_status\":\"1\"},"
                + "{\"name\":\"王五\",\"company_name\":\"某银行\",\"position\":\"经理\",\"sign_status\":\"0\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInfoListActivity.class)
                .putExtra("id", "s1").putExtra("meetingTitle", "主论坛");
        SignInfoListActivity activity = Robolectric.buildActivity(SignInfoListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "王五") != null);
        // The second attendee has no city or recommender, and the first one's recommend_name is
        // shown after the label 推荐人:.
        assertTrue(shows(root, "张三") && shows(root, "推荐人:李四") && shows(root, "主论坛"));
        assertTrue(api.last("v32/meeting/reportList").body, api.last("v32/meeting/reportList").body.contains("meeting_id=s1"));
        // anyMatch over every request is used so that the check holds whichever request came last.
        assertTrue(api.requests().stream().anyMatch(r -> r.body.contains("type=0")));

        // The tab "已签到" turns the pager to its list, which asks for type 2.
        ((RadioGroup) activity.findViewById(R.id.radioGroup)).check(2);
        // Pager item 2 is the third tab, which matches the type 2 asked for.
        ApiStandIn.await(() -> api.requests().stream().anyMatch(r -> r.body.contains("type=2")));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPage)).getCurrentItem());
    }

    @Test
    public void eachAttendeesRowCarriesItsBackground() throws Exception {
        api.answer("v32/meeting/reportList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"name\":\"张三\",\"position\":\"总监\",\"city\":\"北京\",\"source\":\"1\"},{\"name\":\"王五\",\"position\":\"经理\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInfoListActivity.class).putExtra("id", "s1");
        SignInfoListActivity activity = Robolectric.buildActivity(SignInfoListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "王五") != null);
        // The pager's child 0 is taken as the first tab's page, and its signListView holds the
        // rows.
        ListView list = (ListView) ((ViewPager) activity.findViewById(R.id.viewPage)).getChildAt(0).findViewById(R.id.signListView);
        assertTrue(list.getChildAt(0).findViewById(R.id.item_layout).getHeight() >= find(root, "张三").getHeight());
    }

    @Test
    public void aFullPageLoadsTheNextAtTheBottom() throws Exception {
        // Ten rows make up the first page, which is the size this test treats as full.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"name\":\"来宾").append(i).append("\",\"sign_status\":\"0\"}");
        }
        api.answer("v32/meeting/reportList", "{\"result\":\"1\",\"message\":\"\",\"data\":[" + page + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInfoListActivity.class).putExtra("id", "s3");
        SignInfoListActivity activity = Robolectric.buildActivity(SignInfoListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "来宾1") != null);
        // The reply is switched to one more attendee before the scroll, so the next request made
        // receives it.
        api.answer("v32/meeting/reportList", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"name\":\"来宾11\",\"sign_status\":\"1\"}]}");

        // The first tab's list is flung to its end; when it comes to rest the next page is asked for and added.
        ListView list = (ListView) ((ViewPager) activity.findViewById(R.id.viewPage)).getChildAt(0).findViewById(R.id.signListView);
        // A 20000-pixel scroll over 50 ms goes far past the ten rows, so the list ends at its
        // bottom.
        list.smoothScrollBy(20000, 50);
        // Twenty steps of 50 ms advance the main looper by one second in all, with a layout after
        // each step, so the scroll can move, stop and leave the list at rest.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layout(root);
        }
        // The list's adapter is a HeaderViewListAdapter, so rows are counted on the adapter it
        // wraps: 10 from page 1 plus 1 from page 2.
        ApiStandIn.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 11);
        assertTrue(api.requests().stream().anyMatch(r -> r.body.contains("page=2") && r.body.contains("type=0")));
    }

    @Test
    public void noAttendeesShowTheEmptyPage() throws Exception {
        api.answer("v32/meeting/reportList", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInfoListActivity.class).putExtra("id", "s2");
        SignInfoListActivity activity = Robolectric.buildActivity(SignInfoListActivity.class, intent).setup().get();
        ApiStandIn.await(() -> find(layout(activity.getWindow().getDecorView()), "暂无数据") != null);
        // The empty text must also have been given a height, not merely be present in the view
        // tree.
        assertTrue(find(activity.getWindow().getDecorView(), "暂无数据").getHeight() > 0);
        // No meetingTitle extra is given here, and the title view is expected to be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.meeting_title).getVisibility());
    }
}

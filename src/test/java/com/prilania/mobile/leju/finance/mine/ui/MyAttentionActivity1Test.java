/*
 * Opens MyAttentionActivity1 with a logged-in user and checks its pager of follow kinds. Each page
 * loads v32/follow/getFollow with its own follow_type, so each test's answer lists the same items
 * on every page. Clicking a company row opens CompanyDetailActivity, and clicking a person row
 * opens PersonIndexActivity, each with the follow_id as its extra. Further tests cover the empty
 * page and the header views sitting above the tabs. UserBean is filled before the activity is
 * built and cleared after each test.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My follows, opened from the column tab: one page per kind, each loaded from v32/follow/getFollow. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivity1Test {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        UserBean.getInstance().clean();
    }

    /**
     * A userid and ucode are set before the activity is built, so its follow requests go out for a
     * logged-in user.
     */
    private MyAttentionActivity1 start() {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity1.class);
        return Robolectric.buildActivity(MyAttentionActivity1.class, intent).setup().get();
    }

    @Test
    public void followedCompaniesAreListedAndOpenTheirPage() throws Exception {
        api.answer("v32/follow/getFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"name\":\"甲地产\",\"desc\":\"开发商\",\"follow_id\":\"7\",\"state\":1},"
                + "{\"name\":\"乙置业\",\"desc\":\"物业\",\"follow_id\":\"8\",\"state\":1}]}}");
        MyAttentionActivity1 activity = start();
        View root = activity.getWindow().getDecorView();
        // The companies page, the first of the pager (the other pages list the same answer).
        View page = ((TabPagerAdapter) activity.vp_content.getAdapter()).getItem(0).getView();
        ApiStandIn.await(() -> layout(root) != null && find(page, "乙置业") != null);
        assertTrue(shows(page, "甲地产"));
        // Each kind asks for its own follow_type; companies are 3, people 2, land 13.
        ApiStandIn.await(() -> api.requests().stream().anyMatch(r -> r.body.contains("follow_type=3"))
                && api.requests().stream().anyMatch(r -> r.body.contains("follow_type=13")));

        View row = find(page, "乙置业");
        // Climbs from the name text to the list item, the view whose parent is the ListView.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The position comes from the list itself; the id argument of 0 is not one the test
        // checks.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked company's follow_id 8 is what travels as request_data.
        assertEquals("8", next.getStringExtra("request_data"));
    }

    @Test
    public void backTitleAndSearchSitAboveThePages() throws Exception {
        MyAttentionActivity1 activity = start();
        layout(activity.getWindow().getDecorView());
        // The tab row's y marks the top of the pages; the back button, title and search icon must
        // all sit higher.
        int pages = y(activity.tab_layout);
        assertTrue(y(activity.mBack) < pages && y(activity.mTitle) < pages && y(activity.actionView) < pages);
        // The search icon must also be laid out with a width and hold an image, not just sit above
        // the tabs.
        assertTrue(activity.actionView.getWidth() > 0 && activity.actionView.getDrawable() != null);
    }

    /**
     * getLocationInWindow fills x then y, so index 1 is the view's top in window coordinates.
     */
    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void noFollowsShowTheEmptyPage() throws Exception {
        api.answer("v32/follow/getFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        MyAttentionActivity1 activity = start();
        View root = activity.getWindow().getDecorView();
        // Every page asks at once: the companies page's own text is awaited, not the first page's.
        ApiStandIn.await(() -> find(layout(root), "暂无关注") != null && shows(root, "关注感兴趣的公司，让这里都是你想看的"));
    }

    @Test
    public void aFollowedPersonOpensTheirPage() throws Exception {
        api.answer("v32/follow/getFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"name\":\"张三\",\"desc\":\"董事长\",\"follow_id\":\"21\",\"state\":1},"
                + "{\"name\":\"李四\",\"desc\":\"总裁\",\"follow_id\":\"22\",\"state\":1}]}}");
        MyAttentionActivity1 activity = start();
        // The people page, the second of the pager.
        activity.vp_content.setCurrentItem(1);
        View page = ((TabPagerAdapter) activity.vp_content.getAdapter()).getItem(1).getView();
        ApiStandIn.await(() -> layout(activity.getWindow().getDecorView()) != null && find(page, "李四") != null);
        View row = find(page, "李四");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonIndexActivity.class.getName(), next.getComponent().getClassName());
        // The person's follow_id 22 is passed as news_id.
        assertEquals("22", next.getStringExtra("news_id"));
    }
}

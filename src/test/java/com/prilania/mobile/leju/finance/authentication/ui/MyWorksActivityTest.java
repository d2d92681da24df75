/*
 * Checks that MyWorksActivity builds one ViewPager tab per article_type entry of the
 * v2/article/articleList answer and fills each tab's list with works. A test registers the answer,
 * starts the activity and waits for the pager adapter. It then reaches the first page's fragment
 * through the tag FragmentPagerAdapter gives it, and reads that fragment's list. Other tests cover
 * the tab row layout and an empty article_type array, which leaves the pager without an adapter
 * and shows the load layout's message. The last test taps a work: the recorded intent builds
 * ReViewPicChapActivity, whose text and web content are then checked.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The author centre's works: one tab per status from v2/article/articleList, each listing its works. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksActivityTest {
    /**
     * Serves the registered JSON per endpoint, and keeps each endpoint's last request body for the
     * assertions.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Runs the lifecycle through to visible. The list request needs its answer registered before
     * this call.
     */
    private MyWorksActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWorksActivity.class);
        return Robolectric.buildActivity(MyWorksActivity.class, intent).setup().get();
    }

    @Test
    public void tabsPerStatusListTheirWorks() throws Exception {
        // Two statuses give two tabs, titled by each entry's value in array order. The keys are
        // not asserted.
        api.answer("v2/article/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"article_type\":[{\"key\":\"1\",\"value\":\"已发布\"},{\"key\":\"0\",\"value\":\"审核中\"}],"
                + "\"list\":[{\"id\":\"w1\",\"title\":\"作品一\",\"is_audited\":\"1\"},{\"id\":\"w2\",\"title\":\"作品二\",\"is_audited\":\"1\"}]}}");
        MyWorksActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.vp_my_works);
        // The adapter is only attached once the answer is handled, so reading its count before
        // this wait would find no adapter.
        ApiStandIn.await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("已发布", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("审核中", pager.getAdapter().getPageTitle(1).toString());

        // The pager's first page, under the tag that FragmentPagerAdapter gives it.
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_my_works + ":0");
        // The page's fragment view already exists here, but its rows may not, so they are awaited
        // separately below.
        ListView works = first.getView().findViewById(R.id.lv_my_works);
        ApiStandIn.await(() -> shows(works, "作品一") && shows(works, "作品二"));
        // The list request asks for ten works per page.
        assertTrue(api.last("v2/article/articleList").body.contains("pagecount=10"));
    }

    @Test
    public void theStatusTabsStandSideBySideInTheTabRow() throws Exception {
        api.answer("v2/article/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"article_type\":[{\"key\":\"1\",\"value\":\"已发布\"},{\"key\":\"0\",\"value\":\"审核中\"}],\"list\":[]}}");
        MyWorksActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // The tab titles can only be found after a layout pass, so the wait lays out the root on
        // each check.
        ApiStandIn.await(() -> find(layout(root), "审核中") != null);
        View second = find(root, "审核中");
        // A height above zero and the second tab's left edge to the right of the first's mean both
        // tabs sit in one row, not stacked or collapsed.
        assertTrue(second.getHeight() > 0 && second.getLeft() > find(root, "已发布").getLeft());
    }

    @Test
    public void noStatusesShowsTheEmptyView() throws Exception {
        // An empty article_type array gives no tabs at all.
        api.answer("v2/article/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_type\":[]}}");
        MyWorksActivity activity = start();
        View load = activity.findViewById(R.id.load_layout);
        ApiStandIn.await(() -> shows(load, "暂无作品"));
        // With no statuses the pager is left without an adapter, and the load layout shows the
        // no-works message instead.
        assertNull(((ViewPager) activity.findViewById(R.id.vp_my_works)).getAdapter());
    }

    @Test
    public void aWorkOpensItsReviewWithTextAndPictures() throws Exception {
        // One status and one work, whose content is an HTML paragraph and whose photo_manage holds
        // one picture with a src and a description.
        api.answer("v2/article/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"article_type\":[{\"key\":\"0\",\"value\":\"审核中\"}],"
                + "\"list\":[{\"id\":\"w3\",\"title\":\"图集一\",\"is_audited\":\"0\",\"is_audited_des\":\"审核中\",\"last_time\":\"05-01\","
                + "\"content\":\"<p>导语</p>\",\"photo_manage\":[{\"src\":\"http://img.example/1.jpg\",\"description\":\"第一张\"}]}]}}");
        MyWorksActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.vp_my_works);
        ApiStandIn.await(() -> pager.getAdapter() != null);
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_my_works + ":0");
        ListView works = first.getView().findViewById(R.id.lv_my_works);
        ApiStandIn.await(() -> shows(layout(works), "图集一"));

        // Robolectric records the started intent instead of launching it, so the review screen is
        // built from that intent next.
        works.performItemClick(works.getChildAt(0), 0, 0);
        Intent review = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        ReViewPicChapActivity page = Robolectric.buildActivity(ReViewPicChapActivity.class, review).setup().get();
        assertTrue(shows(page.getWindow().getDecorView(), "图集一"));
        // The status line joins is_audited_des and last_time with two spaces: "审核中" and "05-01"
        // give "审核中  05-01".
        assertTrue(shows(page.getWindow().getDecorView(), "审核中  05-01"));
        // getLastLoadDataWithBaseURL returns the HTML handed to the WebView. It must hold the
        // content paragraph, an img src from photo_manage and that picture's description.
        String html = org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.content_webview))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>导语</p>") && html.contains("src=\"http://img.example/1.jpg\"") && html.contains("第一张"));
    }
}

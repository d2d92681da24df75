/*
 * Opens MyArticleActivity with a logged-in user and checks the published tab of its pager. Its
 * list is filled from v32/personalarticle/articleList, and each page asks with its own type. From
 * a row, the look button opens LookChainActivity with the article's id. The delete button, once
 * confirmed, sends delArticle and drops the row from the list.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LoggedIn;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My articles, opened from the mine tab: the published tab's list, deleting one, and opening its proof page. */
@RunWith(RobolectricTestRunner.class)
public class MyArticleActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Rule
    public final LoggedIn user = new LoggedIn();

    @Test
    public void publishedArticlesAreListedDeletedAndOpenTheirProof() throws Exception {
        api.answer("v32/personalarticle/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"a1\",\"d_id\":\"d1\",\"title\":\"我的第一篇\",\"create_time\":\"06-01\"},"
                + "{\"id\":\"a2\",\"d_id\":\"d2\",\"title\":\"我的第二篇\",\"create_time\":\"06-02\"}]}");
        api.answer("v32/personalarticle/delArticle", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyArticleActivity.class);
        MyArticleActivity activity = Robolectric.buildActivity(MyArticleActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The published page, the first of the pager (the other pages list the same answer).
        ViewPager pager = activity.findViewById(R.id.msg_view_pager);
        // The first page's fragment view is taken from the adapter, so searches stay inside the
        // published list.
        View page = ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // layout(root) runs on each poll before find scans the page, so newly bound rows are
        // measured.
        ApiStandIn.await(() -> layout(root) != null && find(page, "我的第二篇") != null);
        assertTrue(shows(page, "我的第一篇"));
        // Published, publishing and deleted ask for types 1, 4 and 2.
        ApiStandIn.await(() -> api.requests().stream().anyMatch(r -> r.body.contains("type=1"))
                && api.requests().stream().anyMatch(r -> r.body.contains("type=4")));

        View row = find(page, "我的第二篇");
        // Climbs from the title text to the view that is a direct child of the RecyclerView, which
        // is the row holding the look and delete buttons.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        row.findViewById(R.id.trashImg_look).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookChainActivity.class.getName(), look.getComponent().getClassName());
        // The extra carries the row's id a2, not its d_id d2.
        assertEquals("a2", look.getStringExtra("articleid"));

        row.findViewById(R.id.trashImg_delete).performClick();
        // Delete asks for confirmation first; the dialog's positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The list had two rows, so a count of one means the deleted row is gone.
        ApiStandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(api.last("v32/personalarticle/delArticle").body.contains("id=a2"));
        assertFalse(shows(layout(list), "我的第二篇"));
    }
}

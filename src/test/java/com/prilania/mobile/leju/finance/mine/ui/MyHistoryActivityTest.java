/*
 * Drives the browsing-history screen under Robolectric against canned replies. It lists two items,
 * enters edit mode, selects all, deletes after confirming, and checks the encoded ids and the
 * empty state. It also checks the edit mode's labels and the search entry's image, the empty
 * reply, and a failed reply's message. HomeHotAdapter.selectedItems is static state shared by the
 * screen and these tests, so it is cleared after each test.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LoggedIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browsing history, opened from the mine tab by a logged-in user: the list, clearing it, and a failure. */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Rule
    public final LoggedIn user = new LoggedIn();

    /**
     * selectedItems is static, so without this the two selections from one test would carry into
     * the next and break its exact count of 2.
     */
    @After
    public void tearDown() {
        HomeHotAdapter.selectedItems.clear();
    }

    private MyHistoryActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHistoryActivity.class);
        return Robolectric.buildActivity(MyHistoryActivity.class, intent).setup().get();
    }

    @Test
    public void listsHistoryAndClearsAllOfIt() throws Exception {
        api.answer("v32/user/browseHistory", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"n1\",\"title\":\"看过的第一篇\"},{\"id\":\"n2\",\"title\":\"看过的第二篇\"}]}}");
        api.answer("v32/user/browseHistoryDelete", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        MyHistoryActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "看过的第二篇") != null);
        assertTrue(shows(root, "看过的第一篇"));
        // The history request must carry the logged-in user's uid, u1.
        assertTrue(api.last("v32/user/browseHistory").body.contains("uid=u1"));

        // mRight is clicked to enter edit mode before select-all. The second test shows that the
        // select-all text appears only after this click.
        activity.mRight.performClick();
        activity.findViewById(R.id.tv_select_all).performClick();
        layout(root);
        // Two rows were loaded, so select-all must leave exactly two entries in the shared static
        // selection.
        ApiStandIn.await(() -> HomeHotAdapter.selectedItems.size() == 2);
        activity.mDel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        ListView list = activity.findViewById(R.id.listview);
        ApiStandIn.await(() -> list.getAdapter().getCount() == 0);
        // Both ids are joined with a comma, which form encoding writes as %2C: n1 and n2 become
        // n1%2Cn2.
        assertTrue(api.last("v32/user/browseHistoryDelete").body.contains("newsId=n1%2Cn2"));
        // After the last row is deleted, the list's empty view must be the activity's own
        // mEmptyView, and mLLBottom must be hidden.
        assertEquals(activity.mEmptyView, list.getEmptyView());
        assertEquals(View.GONE, activity.mLLBottom.getVisibility());
    }

    @Test
    public void editModeNamesSelectAllAndTheSearchEntryHasItsImage() throws Exception {
        api.answer("v32/user/browseHistory", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"n1\",\"title\":\"看过的第一篇\"},{\"id\":\"n2\",\"title\":\"看过的第二篇\"}]}}");
        MyHistoryActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "看过的第二篇") != null);
        activity.mRight.performClick();
        layout(root);
        assertTrue(shows(root, "全选"));
        // A positive width proves the action view was laid out, and a non-null drawable proves it
        // was given its image.
        assertTrue(activity.actionView.getWidth() > 0 && activity.actionView.getDrawable() != null);
    }

    @Test
    public void noHistoryShowsTheEmptyViewAndAFailureItsMessage() throws Exception {
        api.answer("v32/user/browseHistory", "{\"result\":\"1\",\"message\":\"\",\"data\":null}");
        MyHistoryActivity empty = start();
        ListView list = empty.findViewById(R.id.listview);
        // The test waits for this particular empty view object, so a different placeholder would
        // not satisfy it.
        ApiStandIn.await(() -> list.getEmptyView() == empty.mEmptyView);
        assertEquals("暂无浏览历史", empty.tvNotice.getText().toString());
        // With no history there is nothing to edit, so the edit toggle mRight is hidden.
        assertEquals(View.GONE, empty.mRight.getVisibility());

        // Answering the same path again gives the second activity a result of 0. Its message must
        // then appear in mLoading instead of a list.
        api.answer("v32/user/browseHistory", "{\"result\":\"0\",\"message\":\"请先登录\",\"data\":\"\"}");
        MyHistoryActivity activity = start();
        ApiStandIn.await(() -> shows(activity.mLoading, "请先登录"));
    }
}

/*
 * Checks the collections screen for a logged-in user: loading the list, choosing and deleting one
 * entry, the empty view, and the error page with its retry. The LoggedIn rule supplies the user
 * whose code c1 the list request carries, and the api rule serves getCollectionList and
 * cannelCollection. Tests reach into the activity's fields, such as mRight, mDel, mLLBottom,
 * mEmptyView and mLoading, to click and inspect its views.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LoggedIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.news.bean.NewsSaveBean;

import org.junit.After;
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

/** My collections, opened from the mine tab by a logged-in user: the list, deleting, and the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Rule
    public final LoggedIn user = new LoggedIn();

    /**
     * HomeHotAdapter.selectedItems is static, so a selection left by one test would change the
     * delete count in the next; clearing it after each test makes every run start with nothing
     * chosen.
     */
    @After
    public void tearDown() {
        HomeHotAdapter.selectedItems.clear();
    }

    private MyCollectionActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class);
        return Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
    }

    @Test
    public void listsCollectionsAndDeletesTheChosenOne() throws Exception {
        api.answer("v32/user/getCollectionList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"n1\",\"title\":\"第一篇\"},{\"id\":\"n2\",\"title\":\"第二篇\"}]}}");
        api.answer("v32/user/cannelCollection", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        MyCollectionActivity activity = start();
        ListView list = activity.findViewById(R.id.listview);
        ApiStandIn.await(() -> list.getAdapter().getCount() == 2);
        // The list request carries the logged-in user's ucode.
        assertTrue(api.last("v32/user/getCollectionList").body.contains("ucode=c1"));
        assertEquals(View.VISIBLE, activity.mRight.getVisibility());

        // mRight switches the list into choosing mode, and the wait on child rows makes sure the
        // rows exist before one is clicked.
        activity.mRight.performClick();
        ApiStandIn.await(() -> list.getChildCount() == 2);
        // Clicking row 1 chooses n2; the delete button then enables and shows the number of chosen
        // entries, one here.
        list.getChildAt(1).performClick();
        ApiStandIn.await(() -> activity.mDel.isEnabled());
        assertEquals("删除(1)", activity.mDel.getText().toString());
        activity.mDel.performClick();
        // Deleting goes through a confirm dialog, and its positive button is what sends
        // cannelCollection.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        // Only n2 leaves the list, its saved favourite flag is cleared, and the bottom bar holding
        // the delete button is hidden.
        ApiStandIn.await(() -> list.getAdapter().getCount() == 1);
        assertTrue(api.last("v32/user/cannelCollection").body.contains("collection_id=n2"));
        assertFalse(NewsSaveBean.getItem("n2").isFavorites());
        assertEquals(View.GONE, activity.mLLBottom.getVisibility());
    }

    @Test
    public void theSearchEntryHasItsImage() throws Exception {
        api.answer("v32/user/getCollectionList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"n1\",\"title\":\"第一篇\"},{\"id\":\"n2\",\"title\":\"第二篇\"}]}}");
        MyCollectionActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "第二篇") != null);
        // A positive width and a drawable show that the search action view was laid out with its
        // image.
        assertTrue(activity.actionView.getWidth() > 0 && activity.actionView.getDrawable() != null);
    }

    @Test
    public void noCollectionsShowsTheEmptyViewAndAFailureItsMessage() throws Exception {
        // An empty list shows mEmptyView, attached as the ListView's empty view, with the
        // no-collection notice.
        api.answer("v32/user/getCollectionList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        MyCollectionActivity activity = start();
        ApiStandIn.await(() -> activity.mEmptyView.getVisibility() == View.VISIBLE
                && ((ListView) activity.findViewById(R.id.listview)).getEmptyView() == activity.mEmptyView);
        assertEquals("暂无收藏", activity.tvNotice.getText().toString());

        // A refused request shows the server's message on the error page.
        api.answer("v32/user/getCollectionList", "{\"result\":\"0\",\"message\":\"请先登录\",\"data\":\"\"}");
        // A second activity is built after the answer is re-registered, so it loads the refusal
        // while the first one keeps its empty state.
        MyCollectionActivity failed = start();
        ApiStandIn.await(() -> shows(failed.mLoading, "请先登录"));
    }

    @Test
    public void tappingTheErrorPageLoadsTheListAgain() throws Exception {
        api.answer("v32/user/getCollectionList", "{\"result\":\"0\",\"message\":\"网络异常\",\"data\":\"\"}");
        MyCollectionActivity activity = start();
        ApiStandIn.await(() -> shows(activity.mLoading, "网络异常"));
        api.answer("v32/user/getCollectionList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"n1\",\"title\":\"第一篇\"}]}}");
        // Clicking the error view inside mLoading sends the list request again; it now gets one
        // entry, and mLoading is hidden.
        activity.mLoading.findViewById(R.id.view_loading_error).performClick();
        ListView list = activity.findViewById(R.id.listview);
        ApiStandIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, activity.mLoading.getVisibility());
    }
}

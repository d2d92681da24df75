package com.prilania.mobile.leju.finance.ugc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drafts list: opened from its link, lists the drafts, edits one in the writer, deletes one through the API. */
@RunWith(RobolectricTestRunner.class)
public class MyDraftsActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Set by open() and used to pause and resume the same activity instance.
     */
    private ActivityController<MyDraftsActivity> controller;

    private MyDraftsActivity open() {
        // A bare Activity is enough to route the link, because only the intent it starts is used.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.uriRedirectOperate(caller, "lejufinance://my_drafts");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MyDraftsActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MyDraftsActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void draftsAreListedEditedAndDeleted() throws Exception {
        api.answer("v32/personalarticle/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"d1\",\"title\":\"草稿一\"},{\"id\":\"d2\",\"title\":\"草稿二\"}]}");
        api.answer("v32/personalarticle/delArticle", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        MyDraftsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "草稿一") && shows(root, "草稿二"));
        String body = api.last("v32/personalarticle/articleList").body;
        // The first load asks with type=3 and page=1.
        assertTrue(body, body.contains("type=3") && body.contains("page=1"));

        ListView list = activity.findViewById(R.id.list_view);
        // The first row's edit control opens the writer for draft d1.
        list.getChildAt(0).findViewById(R.id.ll_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteArticleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("d1", edit.getStringExtra("articleid"));
        // The writer gets the draft id under "articleid" and "2" under "source".
        assertEquals("2", edit.getStringExtra("source"));
        // Back from the writer, the list is asked for again from page 1.
        api.answer("v32/personalarticle/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"d1\",\"title\":\"草稿一\"},{\"id\":\"d2\",\"title\":\"草稿二\"},{\"id\":\"d3\",\"title\":\"草稿三\"}]}");
        // pause() then resume() stands for coming back from the writer. On resume the list must be
        // requested from page 1 again and show the third draft.
        controller.pause().resume();
        ApiStandIn.await(() -> shows(layout(root), "草稿三"));
        assertTrue(api.last("v32/personalarticle/articleList").body.contains("page=1"));

        // The second row's delete control opens a confirm dialog. The delete is sent only after
        // its positive button.
        list.getChildAt(1).findViewById(R.id.ll_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The button id comes from the library module's R, not the app's.
        confirm.findViewById(com.prilania.mobile.leju.finance.lib.R.id.positiveButton).performClick();
        ApiStandIn.await(() -> !shows(layout(root), "草稿二"));
        assertTrue(api.last("v32/personalarticle/delArticle").body.contains("id=d2"));
        // Only d2 is removed, so the first draft stays listed.
        assertTrue(shows(root, "草稿一"));
    }

    @Test
    public void noDraftsShowsTheEmptyView() throws Exception {
        // An empty data array must bring up the empty-list message in place of rows.
        api.answer("v32/personalarticle/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        MyDraftsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "还没有导入的文章"));
        assertFalse(shows(root, "草稿一"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        StringBuilder page = new StringBuilder();
        // Builds d1 to d10, with a comma before every item but the first, as the first page.
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":\"d").append(i).append("\",\"title\":\"草稿").append(i).append("\"}");
        }
        api.answer("v32/personalarticle/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":[" + page + "]}");
        MyDraftsActivity activity = open();
        ApiStandIn.await(() -> shows(layout(activity.getWindow().getDecorView()), "草稿1"));
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The next load-more reply is a failure with result "0".
        api.answer("v32/personalarticle/articleList", "{\"result\":\"0\",\"message\":\"网络异常\"}");
        // autoLoadMore returns true when it starts loading, and the wait below lets it end.
        assertTrue(refresh.autoLoadMore());
        ApiStandIn.await(() -> !refresh.isLoading());
        api.answer("v32/personalarticle/articleList", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"d11\",\"title\":\"草稿11\"}]}");
        assertTrue(refresh.autoLoadMore());
        ApiStandIn.await(() -> !refresh.isLoading());
        String body = api.last("v32/personalarticle/articleList").body;
        // After the failed load, the next load-more still asks for page=2, so a failure must not
        // advance the page.
        assertTrue(body, body.contains("page=2"));
    }
}

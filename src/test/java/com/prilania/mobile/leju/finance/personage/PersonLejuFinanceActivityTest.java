/*
 * Runs PersonLejuFinanceActivity under Robolectric for the author with mvp 700, opened with only
 * that extra, against answers for v32/person/detailmvp and v32/userfollow/addFollow. PAGE is the
 * first page every test starts from: the author's info with 1234 fans and two articles. The tests
 * cover the follow button and the request it sends, the reload after coming back from the login
 * screen, paging through the refresh layout until an empty page, and a failed first load showing
 * the server's message.
 */
package com.prilania.mobile.leju.finance.personage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.readable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An author account's page, opened for a platform person's tag (FollowHelper.openTagDetail). */
@RunWith(RobolectricTestRunner.class)
public class PersonLejuFinanceActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * id 7 and mvp 700 differ, so a request naming 700 shows that mvp, not id, was sent; the
     * article list is marked page 1.
     */
    private static final String PAGE = "{\"result\":\"1\",\"message\":\"\",\"data\":{\"person_info\":{\"id\":\"7\",\"mvp\":\"700\","
            + "\"title\":\"地产观察家\",\"desc\":\"专注房地产\",\"current_fensi\":\"1234\",\"article_count\":\"56\",\"follow\":\"0\"},"
            + "\"article_list\":{\"page\":\"1\",\"list\":[{\"id\":\"1\",\"title\":\"房价走势分析\",\"show_type\":\"1\"},"
            + "{\"id\":\"2\",\"title\":\"土地拍卖观察\",\"show_type\":\"1\"}]}}}";

    private View start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLejuFinanceActivity.class).putExtra("mvp", "700");
        // setup brings the activity to resumed before its decor view is returned.
        return Robolectric.buildActivity(PersonLejuFinanceActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void showsTheAuthorAndArticlesAndFollowsThem() throws Exception {
        api.answer("v32/person/detailmvp", PAGE);
        api.answer("v32/userfollow/addFollow", "{\"result\":1,\"message\":\"\",\"data\":{}}");
        View root = start();

        ApiStandIn.await(() -> find(layout(root), "房价走势分析") != null && find(layout(root), "土地拍卖观察") != null);
        assertNotNull(find(root, "1234"));
        // The author is asked for by mvp in the form body, not by the id 7 from person_info.
        assertTrue(api.last("v32/person/detailmvp").body.contains("mvp=700"));

        // The follow button's white word stands on its own colour.
        int ground = ((ColorDrawable) root.findViewById(R.id.body_follow_fl).getBackground()).getColor();
        // The follow button's background must be a plain ColorDrawable for the cast above;
        // readable weighs the label's colour against it.
        assertTrue(readable(find(root, "关注").getCurrentTextColor(), ground));
        // The tap sends addFollow; the label turning to 已关注 shows the answer was taken as success.
        root.findViewById(R.id.body_follow_fl).performClick();
        ApiStandIn.await(() -> find(layout(root), "已关注") != null);
        String sent = api.last("v32/userfollow/addFollow").body;
        // source_id is the mvp 700 from the intent, not the person id 7.
        assertTrue(sent, sent.contains("source_id=700"));
    }

    @Test
    public void comingBackFromTheLoginReloadsTheArticlesWithoutRepeatingThem() throws Exception {
        api.answer("v32/person/detailmvp", PAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLejuFinanceActivity.class).putExtra("mvp", "700");
        PersonLejuFinanceActivity page = Robolectric.buildActivity(PersonLejuFinanceActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "房价走势分析") != null);

        // Logged out, private chat opens the login screen; coming back reloads the page, which now has a third article.
        api.answer("v32/person/detailmvp", PAGE.replace("\"list\":[", "\"list\":[{\"id\":\"3\",\"title\":\"楼市政策解读\",\"show_type\":\"1\"},"));
        root.findViewById(R.id.private_chat_tv).performClick();
        // Logged out, the tap starts an activity for result; cancelling it is enough to bring the
        // reload.
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(login, Activity.RESULT_CANCELED, null);
        ApiStandIn.await(() -> find(layout(root), "楼市政策解读") != null);
        ListView list = root.findViewById(R.id.list);
        // Three rows, not five: the reload replaces the list rather than adding to the two already
        // shown.
        assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void moreArticlesComeByPageUntilAnEmptyPageAndAFailedLoadShowsTheMessage() throws Exception {
        api.answer("v32/person/detailmvp", PAGE);
        View root = start();
        ApiStandIn.await(() -> find(layout(root), "房价走势分析") != null);

        SmartRefreshLayout refresh = root.findViewById(R.id.refresh_layout);
        api.answer("v32/person/detailmvp", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"page\":\"2\",\"list\":["
                + "{\"id\":\"3\",\"title\":\"楼市政策解读\",\"show_type\":\"1\"}]}}");
        // The answer carries page 2 with one article, added below the first two.
        refresh.autoLoadMore();
        ApiStandIn.await(() -> find(layout(root), "楼市政策解读") != null);
        assertTrue(api.last("v32/person/detailmvp").body.contains("page=2"));

        api.answer("v32/person/detailmvp", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"page\":\"2\",\"list\":[]}}");
        refresh.autoLoadMore();
        // Loading ends even on an empty page; that request asked for page 3, one past the page
        // last shown.
        ApiStandIn.await(() -> !refresh.isLoading());
        assertTrue(api.last("v32/person/detailmvp").body.contains("page=3"));
        // After an empty page the layout refuses further load-more, so autoLoadMore returns false.
        assertFalse(refresh.autoLoadMore());

        api.answer("v32/person/detailmvp", "{\"result\":\"0\",\"message\":\"作者不存在\"}");
        // A failed first load on a new screen shows the answer's message in place of content.
        View failed = start();
        ApiStandIn.await(() -> find(layout(failed), "作者不存在") != null);
    }
}

/*
 * Tests the search screen, from the hot words and history on its first page to the result tabs.
 * Each test starts with an empty search history and registers answers for the hotSearch,
 * searchAssociate, searchList and searchMore requests it needs. It then drives the screen as a
 * user would. search() types a keyword and fires the keyboard's search action. tap() clicks
 * whatever button or list row holds a shown text. Requests are checked through their bodies, and
 * the kept history through the search_history preference.
 */
package com.prilania.mobile.leju.finance.search;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.search.history.SearchHistory;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen, opened from the data tab's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Before
    public void noHistory() {
        // History outlives a single screen, so without clearing it a word saved by one test would
        // show up in the next.
        SearchHistory.Companion.clearHistory();
    }

    /** Taps the list row or button that holds this shown text. */
    private static void tap(View root, String text) {
        // The text must be shown. A null result fails at the first hasOnClickListeners call below.
        View view = find(layout(root), text);
        // The loop climbs from the text view to the first ancestor that has a click listener or
        // sits directly in a list. For example, a plain TextView inside a result row has neither,
        // so the climb stops at the row.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // List rows need performItemClick, because the list's item listener, not the row, handles
        // the tap. The row's position comes from getPositionForView, and the id is passed as 0.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }

    private SearchActivity start() {
        return Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    private static void search(SearchActivity activity, String keyword) {
        EditText edit = activity.findViewById(R.id.et_search_text);
        edit.setText(keyword);
        // IME_ACTION_SEARCH acts as pressing the keyboard's search key, which is what starts a
        // search here.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void showsHotSearchesAndATappedOnesResultTabs() throws Exception {
        api.answer("v32/search/hotSearch", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[{\"hot_word\":\"万科\"}]}}");
        api.answer("v32/search/searchList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"news_list\":[{\"id\":\"1\",\"title\":\"万科发布年报\"}],"
                + "\"company_list\":{\"list\":[{\"id\":\"3667\",\"name\":\"万科A\"}]}}}");
        SearchActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // The test waits until the hot word from the hotSearch answer is on screen before tapping
        // it.
        ApiStandIn.await(() -> find(root, "万科") != null);

        // A hot word is searched when tapped.
        find(root, "万科").performClick();
        // After the search, the three result tabs 资讯, 公司 and 综合 must appear.
        ApiStandIn.await(() -> find(root, "资讯") != null && find(root, "公司") != null && find(root, "综合") != null);
        // This body is not URL-decoded, so the keyword is matched in its encoded form.
        assertTrue(api.last("v32/search/searchList").body.contains("keyword=%E4%B8%87%E7%A7%91"));
    }

    @Test
    public void emptyKeywordSendsNothingAndNoResultSaysSo() throws Exception {
        api.answer("v32/search/searchList", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        SearchActivity activity = start();
        View root = activity.getWindow().getDecorView();
        search(activity, "");
        // The condition is already true here. The check below then confirms that no searchList
        // request was recorded for the empty keyword.
        ApiStandIn.await(() -> true);
        assertNull(api.last("v32/search/searchList"));

        search(activity, "碧桂园");
        // An answer with no lists must produce the no-result message, which quotes the keyword.
        ApiStandIn.await(() -> find(root, "没有找到和“碧桂园”相符的数据") != null);
    }

    @Test
    public void typingSuggestsWordsAndSearchedWordsAreKept() throws Exception {
        api.answer("v32/search/hotSearch", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        api.answer("v32/search/searchAssociate", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[{\"words\":\"万科A\"},{\"words\":\"万达集团\"}]}}");
        api.answer("v32/search/searchList", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        SearchActivity activity = start();
        View root = activity.getWindow().getDecorView();
        EditText edit = activity.findViewById(R.id.et_search_text);

        // Suggestions are asked for once typing has paused.
        edit.setText("万");
        // 600 ms of main-looper time lets the pause after typing pass, so the suggestion request
        // is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ApiStandIn.await(() -> find(layout(root), "万科A") != null && find(root, "万达集团") != null);
        assertTrue(URLDecoder.decode(api.last("v32/search/searchAssociate").body, "UTF-8").contains("keyword=万"));

        // Tapping a suggestion searches that word and saves it. The history is stored as a JSON
        // array of words.
        tap(root, "万达集团");
        ApiStandIn.await(() -> api.last("v32/search/searchList") != null);
        assertTrue(URLDecoder.decode(api.last("v32/search/searchList").body, "UTF-8").contains("keyword=万达集团"));
        assertEquals("[\"万达集团\"]", SharedPrefUtil.get("search_history", ""));

        // Back on the first page the word is in the history, until the history is cleared.
        activity.findViewById(R.id.iv_search_delete).performClick();
        // Later checks look only inside the history list, so a word shown elsewhere on the page
        // cannot satisfy them.
        View history = activity.findViewById(R.id.fore_search_recyclerView);
        // Here layout(root) is only tested against null. The word is then looked up within the
        // history list view alone.
        ApiStandIn.await(() -> layout(root) != null && find(history, "万达集团") != null);
        // Clearing takes two taps: first the history's delete icon, then delete-all. Afterwards
        // the preference holds an empty string.
        activity.findViewById(R.id.fore_search_history_delete_icon).performClick();
        activity.findViewById(R.id.history_delete_all).performClick();
        ApiStandIn.await(() -> layout(root) != null && find(history, "万达集团") == null);
        assertEquals("", SharedPrefUtil.get("search_history", ""));
    }

    @Test
    public void resultTabsLoadTheirOwnKind() throws Exception {
        api.answer("v32/search/hotSearch", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        api.answer("v32/search/searchList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"news_list\":[{\"id\":\"1\",\"title\":\"万科发布年报\"}],"
                + "\"company_list\":{\"more\":1,\"list\":[{\"id\":\"3667\",\"title\":\"万科A\"}]},"
                + "\"video_list\":{\"list\":[{\"id\":\"v1\",\"title\":\"万科年会视频\"}]}}}");
        api.answer("v32/search/searchMore", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"3667\",\"title\":\"万科A\"},{\"id\":\"2202\",\"title\":\"万科企业\"}]}}");
        SearchActivity activity = start();
        View root = activity.getWindow().getDecorView();
        search(activity, "万科");

        // The summary tab shows each kind's first results; "more" opens that kind's own tab, which asks for its pages.
        ApiStandIn.await(() -> find(layout(root), " - 公司") != null && find(root, "万科A") != null && find(root, "万科发布年报") != null);
        tap(root, "查看更多");
        ApiStandIn.await(() -> find(layout(root), "万科企业") != null);
        // The company tab asks searchMore with type=5. The video tab below asks with type=4.
        assertTrue(URLDecoder.decode(api.last("v32/search/searchMore").body, "UTF-8").contains("type=5"));
        tap(root, "万科企业");
        Intent company = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        // A company row opens CompanyDetailActivity with the row's id under request_data.
        assertEquals("2202", company.getStringExtra("request_data"));

        // Both tabs use the same searchMore path, so its answer is replaced before the video tab
        // is selected.
        api.answer("v32/search/searchMore", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"v1\",\"title\":\"万科年会视频\"},{\"id\":\"v2\",\"title\":\"万科发布会视频\"}]}}");
        activity.selectTabByTitle("视频");
        ApiStandIn.await(() -> find(layout(root), "万科发布会视频") != null);
        assertTrue(URLDecoder.decode(api.last("v32/search/searchMore").body, "UTF-8").contains("type=4"));
    }

    @Test
    public void anExecutiveResultOpensTheirPage() throws Exception {
        api.answer("v32/search/hotSearch", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        api.answer("v32/search/searchList", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"person_list\":{\"list\":[{\"id\":\"21\",\"title\":\"郁亮\"},{\"id\":\"22\",\"title\":\"郁文\"}]}}}");
        api.answer("v32/search/searchMore", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"21\",\"title\":\"郁亮\",\"summary\":\"万科董事长\"},{\"id\":\"22\",\"title\":\"郁文\",\"summary\":\"万科总裁\"}]}}");
        SearchActivity activity = start();
        View root = activity.getWindow().getDecorView();
        search(activity, "郁");

        ApiStandIn.await(() -> {
            // selectTabByTitle is repeated inside the condition until the executives' summaries
            // are shown, since the results arrive only after the search.
            activity.selectTabByTitle("高管");
            return find(layout(root), "万科总裁") != null;
        });
        tap(root, "万科总裁");
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonIndexActivity.class.getName(), person.getComponent().getClassName());
        // An executive's id is passed under news_id, not request_data as for companies.
        assertEquals("22", person.getStringExtra("news_id"));
    }
}

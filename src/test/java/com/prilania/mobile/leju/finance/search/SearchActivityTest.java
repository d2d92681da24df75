package com.prilania.mobile.leju.finance.search;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The search screen, opened from the data tab's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private SearchActivity start() {
        return Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    private static void search(SearchActivity activity, String keyword) {
        EditText edit = activity.findViewById(R.id.et_search_text);
        edit.setText(keyword);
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
        ApiStandIn.await(() -> find(root, "万科") != null);

        // A hot word is searched when tapped.
        find(root, "万科").performClick();
        ApiStandIn.await(() -> find(root, "资讯") != null && find(root, "公司") != null && find(root, "综合") != null);
        assertTrue(api.last("v32/search/searchList").body.contains("keyword=%E4%B8%87%E7%A7%91"));
    }

    @Test
    public void emptyKeywordSendsNothingAndNoResultSaysSo() throws Exception {
        api.answer("v32/search/searchList", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        SearchActivity activity = start();
        View root = activity.getWindow().getDecorView();
        search(activity, "");
        ApiStandIn.await(() -> true);
        assertNull(api.last("v32/search/searchList"));

        search(activity, "碧桂园");
        ApiStandIn.await(() -> find(root, "没有找到和“碧桂园”相符的数据") != null);
    }
}

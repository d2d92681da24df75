/*
 * Exercises TagAddActivity. It receives the offered tags under "tag_list_bean" and the tags
 * already chosen under "tag_bean_list", and lays the chosen ones out in work_add_tag_lv. The
 * second test walks the whole flow in one order. Three chosen tags plus one hot tag make four, and
 * a searched tag makes five. A recommended tag is then refused with a toast, and one removal plus
 * the confirm button return four tags with RESULT_OK. Every expected count depends on the step
 * before it, so reordering the steps changes the numbers.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.SendWorkTagBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a work's tags: hot, searched (v2/tag1/searchTag) and recommended tags join the chosen ones, five at most, and go back under "tag_list". */
@RunWith(RobolectricTestRunner.class)
public class TagAddActivityTest {
    /**
     * Serves the registered searchTag answer and keeps the last request body for checking.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Builds a tag bean with only its name and id set, the two fields the assertions read.
     */
    private static SendWorkTagBean.DataBean.ContentTagsBean tag(String name, String id) {
        SendWorkTagBean.DataBean.ContentTagsBean bean = new SendWorkTagBean.DataBean.ContentTagsBean();
        bean.setTag(name);
        bean.setTag_id(id);
        return bean;
    }

    @Test
    public void eachChosenTagShowsItsRemoveMark() {
        ArrayList<SendWorkTagBean.DataBean.ContentTagsBean> chosen = new ArrayList<>();
        chosen.add(tag("甲", "c1"));
        chosen.add(tag("乙", "c2"));
        // Hot and recommended arrays are both empty here, so only the two chosen tags get rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagAddActivity.class)
                .putExtra("tag_list_bean", new Gson().fromJson("{\"hot_tags\":[],\"recommend_tags\":[]}", SendWorkTagBean.DataBean.class)).putExtra("tag_bean_list", chosen);
        TagAddActivity activity = Robolectric.buildActivity(TagAddActivity.class, intent).setup().get();
        ViewGroup added = activity.findViewById(R.id.work_add_tag_lv);
        // Each chosen row's remove icon must have a drawable set.
        for (int i = 0; i < 2; i++) {
            assertNotNull(((ImageView) added.getChildAt(i).findViewById(R.id.item_have_add_tag_remove)).getDrawable());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hotSearchedAndRecommendedTagsAreAddedUpToFive() throws Exception {
        api.answer("v2/tag1/searchTag", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"tag_list\":[{\"tag\":\"房价\",\"tag_id\":\"s1\"}]}}");
        // One hot tag (h1) and one recommended tag (id "7") are offered alongside the search
        // result s1.
        SendWorkTagBean.DataBean offered = new Gson().fromJson("{\"hot_tags\":[{\"tag\":\"楼市\",\"tag_id\":\"h1\"}],"
                + "\"recommend_tags\":[{\"tag\":\"土拍\",\"tag_id\":\"7\"}]}", SendWorkTagBean.DataBean.class);
        ArrayList<SendWorkTagBean.DataBean.ContentTagsBean> chosen = new ArrayList<>();
        chosen.add(tag("甲", "c1"));
        chosen.add(tag("乙", "c2"));
        // Three chosen tags leave room for exactly two more under the limit of five.
        chosen.add(tag("丙", "c3"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagAddActivity.class)
                .putExtra("tag_list_bean", offered).putExtra("tag_bean_list", chosen);
        TagAddActivity activity = Robolectric.buildActivity(TagAddActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ViewGroup added = activity.findViewById(R.id.work_add_tag_lv);
        ViewGroup hot = activity.findViewById(R.id.work_tag_hot_lv);

        // A hot tag is added once, however often it is tapped.
        hot.getChildAt(0).performClick();
        // The second tap on the same hot tag must not add it again: 3 + 1 = 4 rows.
        hot.getChildAt(0).performClick();
        assertEquals(4, added.getChildCount());
        assertTrue(shows(layout(root), "楼市"));

        ((EditText) activity.findViewById(R.id.work_search_tag_ed)).setText("房");
        // Tapping the search button sends searchTag with the typed text. The result list must
        // appear and show "房价".
        activity.findViewById(R.id.work_search_tag).performClick();
        ListView found = activity.findViewById(R.id.search_tag_lv);
        ApiStandIn.await(() -> found.isShown() && shows(layout(root), "房价"));
        String body = api.last("v2/tag1/searchTag").body;
        // The search request carries city=bj.
        assertTrue(body, body.contains("city=bj"));
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Picking the searched tag makes 4 + 1 = 5, and the result list hides again.
        assertEquals(5, added.getChildCount());
        assertFalse(found.isShown());

        // A sixth is refused with the code's message.
        ((ViewGroup) activity.findViewById(R.id.work_tag_recommend_lv)).getChildAt(0).performClick();
        // The recommended tag would be the sixth, so the toast shows and the count stays at five.
        assertEquals("最多添加5个标签", ShadowToast.getTextOfLatestToast());
        assertEquals(5, added.getChildCount());

        // Removing one, then confirming, returns the remaining tags.
        added.getChildAt(0).findViewById(R.id.item_have_add_tag_remove).performClick();
        // Removing the first chosen tag "甲" shifts the rest forward, leaving 乙, 丙, 楼市 and 房价 in
        // that order for the confirm button to return.
        activity.findViewById(R.id.add_tag_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<SendWorkTagBean.DataBean.ContentTagsBean> result =
                (List<SendWorkTagBean.DataBean.ContentTagsBean>) shadowOf(activity).getResultIntent().getSerializableExtra("tag_list");
        // 5 − 1 = 4 tags come back. Index 2 is the hot tag, and index 3 is the searched tag with
        // id s1.
        assertEquals(4, result.size());
        assertEquals("乙", result.get(0).getTag());
        assertEquals("楼市", result.get(2).getTag());
        assertEquals("s1", result.get(3).getTag_id());
    }
}

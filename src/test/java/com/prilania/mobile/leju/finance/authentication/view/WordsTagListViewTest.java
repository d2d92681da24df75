/*
 * A Robolectric test that places a WordsTagListView in a bare Activity, gives it tag beans
 * together with a keyword, and reads each row's search_tag_tv after layout.
 */
package com.prilania.mobile.leju.finance.authentication.view;

import android.app.Activity;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.LJAccountSerchTag;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertEquals;

/** The list of tags found for a search: each row shows its tag's name. */
@RunWith(RobolectricTestRunner.class)
public class WordsTagListViewTest {

    /**
     * Builds an EntryBean with only its tag name set, the one field the rows are checked for.
     */
    private static LJAccountSerchTag.EntryBean tag(String name) {
        LJAccountSerchTag.EntryBean bean = new LJAccountSerchTag.EntryBean();
        bean.tag = name;
        return bean;
    }

    @Test
    public void eachRowShowsItsTagNameWithOrWithoutAKeyword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WordsTagListView list = new WordsTagListView(activity);
        activity.setContentView(list);
        List<LJAccountSerchTag.EntryBean> tags = new ArrayList<>();
        tags.add(tag("房地产"));
        tags.add(tag("金融"));
        // The keyword 地 occurs in the first tag but not in the second, so both a matching row and
        // a non-matching row are checked.
        list.setData(tags, "地");
        layout(list);
        assertEquals("房地产", ((TextView) list.getChildAt(0).findViewById(R.id.search_tag_tv)).getText().toString());
        assertEquals("金融", ((TextView) list.getChildAt(1).findViewById(R.id.search_tag_tv)).getText().toString());
        // An empty keyword must still leave each name whole.
        list.setData(tags, "");
        layout(list);
        assertEquals("房地产", ((TextView) list.getChildAt(0).findViewById(R.id.search_tag_tv)).getText().toString());
        // A keyword is matched as plain text, brackets too.
        tags.add(tag("地产(商业)"));
        list.setData(tags, "(");
        // layout runs after every setData so the rows exist as children; the third tag is at child
        // index 2.
        layout(list);
        assertEquals("地产(商业)", ((TextView) list.getChildAt(2).findViewById(R.id.search_tag_tv)).getText().toString());
    }
}

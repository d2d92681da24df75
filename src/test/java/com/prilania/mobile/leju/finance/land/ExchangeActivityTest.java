/*
 * Tests the exchanges calendar against canned answers from the ApiStandIn rule: a trade-days
 * answer marks a day in the month, and a trades answer fills the list from its "list" part or its
 * "follow_list" part. Each test answers the endpoints first, builds the activity, waits with
 * ApiStandIn.await until the expected views appear, and then clicks. The followed list is told
 * apart by the type=1 the screen puts in the trades request body. The static tab choice is reset
 * after each test so no test inherits another's tab.
 */
package com.prilania.mobile.leju.finance.land;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The exchanges calendar, opened from the land page: the month asks for its trade days, and the day's auctions are listed. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // tabType is static, so it outlives the activity; without this reset a test that clicked
        // the followed tab would make the next test start on it.
        ExchangeActivity.tabType = 0;
    }

    @Test
    public void listsTheDaysAuctionsAndTheFollowedOnes() throws Exception {
        // The first day of the current month, so the calendar, which opens on the current month,
        // has a day cell tagged with exactly this string.
        String first = new java.text.SimpleDateFormat("yyyy-MM-01").format(new java.util.Date());
        api.answer("v32/land/transData", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"trans_data\":[{\"date\":\"" + first + "\"}]}}");
        // The "list" part holds one starting and one ended trade. The "follow_list" part holds a
        // third land that only the followed tab may show.
        api.answer("v32/land/trans", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":{"
                + "\"trans_start\":[{\"id\":\"9\",\"name\":\"朝阳区东坝地块\",\"address\":\"东坝乡\"}],"
                + "\"trans_end\":[{\"id\":\"10\",\"name\":\"顺义区后沙峪地块\",\"address\":\"后沙峪\"}]},"
                + "\"follow_list\":{\"trans_start\":[{\"id\":\"11\",\"name\":\"大兴区旧宫地块\",\"address\":\"旧宫\"}]}}}");
        View root = Robolectric.buildActivity(ExchangeActivity.class).setup().get().getWindow().getDecorView();
        // layout(root) runs first so the list rows exist before the lookups. "竞买截止" appears only
        // once the ended trades are shown.
        ApiStandIn.await(() -> find(layout(root), "朝阳区东坝地块") != null && find(root, "顺义区后沙峪地块") != null
                && find(root, "竞买截止") != null);
        // The month marks the days that have trades.
        assertNotNull(api.last("v32/land/transData"));
        // The day cell is found by its tag, the same date string the trade-days answer carried,
        // and must be visible rather than merely present.
        ApiStandIn.await(() -> root.findViewWithTag(first) != null && layout(root).findViewWithTag(first).getVisibility() == View.VISIBLE);

        // The followed tab asks for the followed lands and lists them instead.
        Thread.sleep(150);
        find(root, "关注").performClick();
        // The last trades request must now carry type=1, and the followed land must be listed.
        ApiStandIn.await(() -> api.last("v32/land/trans").body.contains("type=1") && find(layout(root), "大兴区旧宫地块") != null);
        // The all-trades entry is gone, so the followed answer replaces the list rather than
        // adding to it.
        assertNull(find(root, "朝阳区东坝地块"));
    }

    @Test
    public void thePinnedTitlesFollowedTabSwitchesTheList() throws Exception {
        api.answer("v32/land/trans", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":{"
                + "\"trans_start\":[{\"id\":\"9\",\"name\":\"朝阳区东坝地块\"}]},"
                + "\"follow_list\":{\"trans_start\":[{\"id\":\"11\",\"name\":\"大兴区旧宫地块\"}]}}}");
        android.app.Activity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "朝阳区东坝地块") != null);

        // The title pinned over the list once it is scrolled up: its "关注" button.
        android.view.ViewGroup pinned = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(
                com.prilania.mobile.leju.finance.R.id.list_view).getParent()).getChildAt(1);
        // Scrolling is not simulated, so the pinned title, child 1 of the list's parent, is made
        // visible by hand before its second radio button is clicked.
        pinned.setVisibility(View.VISIBLE);
        Thread.sleep(150);
        ((android.view.ViewGroup) pinned.findViewById(com.prilania.mobile.leju.finance.R.id.radioGroup)).getChildAt(1).performClick();
        ApiStandIn.await(() -> api.last("v32/land/trans").body.contains("type=1") && find(layout(root), "大兴区旧宫地块") != null);
    }

    @Test
    public void theChosenListTabLooksUnlikeTheOther() throws Exception {
        api.answer("v32/land/trans", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":{"
                + "\"trans_start\":[{\"id\":\"9\",\"name\":\"朝阳区东坝地块\"},{\"id\":\"10\",\"name\":\"顺义区后沙峪地块\"}]}}}");
        View root = Robolectric.buildActivity(ExchangeActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "顺义区后沙峪地块") != null);
        // Only the text colours are compared, so the chosen tab and the other must differ in
        // colour, whichever is chosen.
        assertTrue(find(root, "全部").getCurrentTextColor() != find(root, "关注").getCurrentTextColor());
    }
}

/*
 * Checks the land page reached through the app's link router. `IntentUtils.uriRedirectOperate`
 * turns a land_channel link into a started intent for `LandHomeActivity`, which is then built with
 * the index reply registered beforehand. The first test waits for one auction card and one news
 * title. The second checks that the calendar tabs sit above the raised card in z order. It then
 * checks that the tab titled 地块上新, with no subscription, shows the empty-subscription title and a
 * laid-out `to_open` label.
 */
package com.prilania.mobile.leju.finance.land;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The land page, opened by a land_channel link: auction cards and land news. */
@RunWith(RobolectricTestRunner.class)
public class LandHomeActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void landLinkShowsAuctionsAndNews() throws Exception {
        // The reply holds one auction, in `land_zhaopaigua`, and one news item; the test passes
        // once both titles are found.
        api.answer("v32/landnew/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"land_zhaopaigua\":[{\"id\":\"9\",\"name\":\"朝阳区东坝地块\",\"state\":\"0\",\"state_show\":\"正在报名\",\"price\":\"12.5\",\"unit\":\"亿\"}],"
                + "\"news\":[{\"id\":\"21\",\"title\":\"北京五月土地成交回升\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // The router only starts an activity, so the started intent is read back from the
        // application's shadow and its target is checked before it is built.
        IntentUtils.uriRedirectOperate(app, "lejufinance://land_channel");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The link's land_channel host must lead to the land page itself.
        assertEquals(LandHomeActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(LandHomeActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(root, "朝阳区东坝地块") != null && find(layout(root), "北京五月土地成交回升") != null);
    }

    @Test
    public void theCalendarTabsDrawOverTheirCardAndAnUnsubscribedCardOffersOneInWords() throws Exception {
        // This reply has two auctions and a `land_subscribe` block with no news. The subscribe
        // block's title is what the second tab must show.
        api.answer("v32/landnew/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"land_zhaopaigua\":[{\"id\":\"9\",\"name\":\"朝阳区东坝地块\",\"state\":\"0\",\"state_show\":\"正在报名\",\"price\":\"12.5\",\"unit\":\"亿\"},"
                + "{\"id\":\"10\",\"name\":\"顺义区后沙峪地块\",\"state\":\"0\",\"state_show\":\"正在报名\",\"price\":\"8\",\"unit\":\"亿\"}],"
                + "\"land_subscribe\":{\"title\":\"暂无订阅\",\"desc\":\"订阅后新地块第一时间送达\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://land_channel");
        // The same link route as the first test, this time without re-checking the target.
        View root = Robolectric.buildActivity(LandHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "地块上新") != null);
        // The tabs share their frame with the card, which is raised: they must be raised above it.
        assertTrue(root.findViewById(R.id.tab_head).getZ() > root.findViewById(R.id.card_view).getZ());
        ((View) find(root, "地块上新").getParent()).performClick();
        // The click goes to the text's parent view, the tab itself. The `land_subscribe` title
        // then appearing shows the tab's page was bound from the reply.
        ApiStandIn.await(() -> find(layout(root), "暂无订阅") != null);
        // `findShown` is used because more than one view may carry `to_open`, and only a shown one
        // counts. A nonzero width proves the shown label was laid out with text.
        TextView toOpen = (TextView) MyProjectActivityTest.findShown(root, R.id.to_open);
        assertTrue(toOpen.getText().length() > 0 && toOpen.getWidth() > 0);
    }
}

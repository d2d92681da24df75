/*
 * Tests RoadShowListActivity against v32/luyan/luyanListNew replies. Each select_type entry
 * becomes a tab whose fragment asks for its list by type_id. The second test detaches a tab's
 * fragment while its refresh is pending and lets the late reply arrive, checking that the activity
 * carries on.
 */
package com.prilania.mobile.leju.finance.roadshow.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The road-show list: one tab a channel type, each listing its road shows. */
@RunWith(RobolectricTestRunner.class)
public class RoadShowListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void showsChannelTabsAndTheirRoadShows() throws Exception {
        // One select_type entry, id 7, gives one tab. The same reply also serves that tab's list
        // request.
        api.answer("v32/luyan/luyanListNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"select_type\":[{\"id\":\"7\",\"name\":\"业绩路演\"}],"
                + "\"list\":[{\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"status\":\"1\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadShowListActivity.class);
        View root = Robolectric.buildActivity(RoadShowListActivity.class, intent).setup().get().getWindow().getDecorView();

        ApiStandIn.await(() -> find(layout(root), "业绩路演") != null && find(layout(root), "万科年度业绩说明会") != null);
        // The tab's list request carries its type id as type_id=7.
        assertTrue(api.requests().stream().anyMatch(r -> r.body.contains("type_id=7")));
    }

    @Test
    public void aRefreshAnsweredAfterTheTabsViewWentAwayIsDropped() throws Exception {
        api.answer("v32/luyan/luyanListNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"select_type\":[{\"id\":\"7\",\"name\":\"业绩路演\"}],"
                + "\"list\":[{\"id\":\"5\",\"name\":\"万科年度业绩说明会\",\"status\":\"1\"}]}}");
        // Built without an intent, since this screen needs no extras.
        RoadShowListActivity activity = Robolectric.buildActivity(RoadShowListActivity.class).setup().get();
        ApiStandIn.await(() -> find(layout(activity.getWindow().getDecorView()), "万科年度业绩说明会") != null);
        RoadShowFragment tab = (RoadShowFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RoadShowFragment).findFirst().get();
        // The request count is taken before the refresh, so the wait below sees that refresh's own
        // request.
        int asked = api.requests().size();
        tab.refreshList();
        // The tab's view goes while the activity stays, e.g. paged far offscreen.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        ApiStandIn.await(() -> api.requests().size() > asked);
        // Ten passes 50 ms apart give the late reply time to be delivered to the detached tab.
        for (int i = 0; i < 10; i++) {
            ApiStandIn.await(() -> true);
            Thread.sleep(50);
        }
        // The reply must leave the tab without a view and the activity not finishing.
        assertTrue(tab.getView() == null && !activity.isFinishing());
    }
}

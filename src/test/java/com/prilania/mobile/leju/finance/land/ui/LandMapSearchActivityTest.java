/*
 * Drives the map search screen with replies for its filter list, its land counts and its keyword
 * search. The first test waits until both first loads are sent and no call is running. It then
 * picks the 正在报名 state in its panel and confirms, expecting a new `findLand` request that carries
 * that state's code as a JSON array. Finally it types a keyword and expects a search request and
 * the matching result. The second test only checks that typing shows the clear button with an
 * image.
 */
package com.prilania.mobile.leju.finance.land.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.view.View;
import android.widget.EditText;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

/** The map search, opened from the land page: it loads the filters and lands, and typing searches lands. */
@RunWith(RobolectricTestRunner.class)
public class LandMapSearchActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void mapLoadsLandsAndTypingSearches() throws Exception {
        api.answer("v32/landnew/searchConditions", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"province\":[{\"id\":\"1\",\"name\":\"北京\",\"next_list\":[{\"id\":\"11\",\"name\":\"北京\"}]}],"
                + "\"home_type\":[{\"name\":\"住宅\",\"code\":\"1\"}],\"state\":[{\"name\":\"正在报名\",\"code\":\"0\"}],"
                + "\"sort\":[{\"name\":\"最新\",\"code\":\"1\"}],\"transfer_mode\":[{\"name\":\"挂牌\",\"code\":\"1\"}],"
                + "\"building_area\":[{\"name\":\"1万平米以下\",\"code\":\"1\"}],\"launch_time\":[{\"name\":\"近一月\",\"code\":\"1\"}]}}");
        // `show_level` 2 and two districts with land counts form the map data. The lands' content
        // is not checked; only the requests are.
        api.answer("v32/landnew/findLand", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"show_level\":2,\"land_list\":["
                + "{\"id\":\"1\",\"district\":\"朝阳区\",\"land_num\":\"12\",\"lat\":39.92,\"lng\":116.44},"
                + "{\"id\":\"2\",\"district\":\"海淀区\",\"land_num\":\"3\",\"lat\":39.96,\"lng\":116.30}]}}");
        api.answer("v32/landnew/search", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[{\"id\":\"9\",\"words\":\"朝阳区东坝地块\"}]}}");
        LandMapSearchActivity activity = Robolectric.buildActivity(LandMapSearchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The first load must have finished: a load asked while one is in flight is dropped.
        ApiStandIn.await(() -> api.last("v32/landnew/findLand") != null && api.last("v32/landnew/searchConditions") != null
                && BaseHttpClient.getClient().dispatcher().runningCallsCount() == 0);
        ApiStandIn.await(() -> true);
        // The filters are asked for with `type=3`.
        assertTrue(api.last("v32/landnew/searchConditions").body.contains("type=3"));

        // A chosen state loads the lands again with it.
        activity.findViewById(R.id.condition_view_state_type_layout).performClick();
        // The state panel opens from its header, and the option is looked up inside that panel so
        // a label with the same text elsewhere is not picked.
        View statePanel = activity.findViewById(R.id.layout_condition_state);
        find(layout(statePanel), "正在报名").performClick();
        // Counting requests before confirming rules out the first load's `findLand`: only a later
        // request can satisfy the wait.
        int loads = api.requests().size();
        statePanel.findViewById(R.id.confirmText).performClick();
        ApiStandIn.await(() -> api.requests().size() > loads
                && URLDecoder.decode(api.last("v32/landnew/findLand").body, StandardCharsets.UTF_8).contains("state=[\"0\"]"));
        // The body is decoded because the array is sent quoted and escaped. `state=["0"]` holds
        // the code of 正在报名, the state chosen.
        assertTrue(URLDecoder.decode(api.last("v32/landnew/findLand").body, "UTF-8").contains("state=[\"0\"]"));

        ((EditText) activity.findViewById(R.id.search_et)).setText("东坝");
        // Setting the text alone must send the search; no button is pressed.
        ApiStandIn.await(() -> api.last("v32/landnew/search") != null);
        // The typed 东坝 must arrive as the `keyword` field.
        assertTrue(URLDecoder.decode(api.last("v32/landnew/search").body, "UTF-8").contains("keyword=东坝"));
        // The result's `words` value is what the list shows.
        ApiStandIn.await(() -> find(layout(root), "朝阳区东坝地块") != null);
    }

    @Test
    public void typingShowsTheClearButtonWithItsIcon() throws Exception {
        api.answer("v32/landnew/search", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":[{\"id\":\"9\",\"words\":\"朝阳区东坝地块\"},{\"id\":\"10\",\"words\":\"东坝北地块\"}]}}");
        LandMapSearchActivity activity = Robolectric.buildActivity(LandMapSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("东坝");
        android.widget.ImageView clear = activity.findViewById(R.id.search_clear);
        // The clear button must show once text is entered; the wait allows it to appear later than
        // the text change.
        ApiStandIn.await(() -> clear.isShown());
        assertTrue(clear.getDrawable() != null);
    }
}

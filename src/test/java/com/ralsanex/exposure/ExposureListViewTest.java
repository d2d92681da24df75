/*
 * Opens MainActivity with a single person channel whose list answer holds two articles. It then
 * reads the exposure and click beacons posted to the stats host, checks their fields and checks
 * that each is posted only once. The stats host is pointed at the base URL that ApiStandIn
 * answers, so the beacons show up in api.requests(). ExposureConfig keeps the host and device id
 * in static fields, so end restores them and leaves the activity after each test.
 */
package com.ralsanex.exposure;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.cysdk.utils.UniqueID;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;

/** The exposure beacons of a home channel's list (the person channel): rows seen and tapped are posted to the stats host. */
@RunWith(RobolectricTestRunner.class)
public class ExposureListViewTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private ActivityController<MainActivity> main;
    /**
     * Saved when the test instance is built, so end can put it back after the test overwrites it.
     */
    private final String statsHost = ExposureConfig.statsHost;

    @After
    public void end() throws Exception {
        ExposureConfig.statsHost = statsHost;
        ExposureConfig.deviceId = null;
        MainActivityTest.leave(main);
    }

    /**
     * Keeps only requests whose query names the action, for example act=expose; requests without a
     * query are skipped.
     */
    private List<ApiServer.Request> posted(String act) {
        return api.requests().stream().filter(r -> r.query != null && r.query.contains("act=" + act)).collect(Collectors.toList());
    }

    @Test
    public void seenRowsAndATappedRowArePostedOnce() throws Exception {
        // The stats host is this machine; the privacy prompt was accepted, so the device id is set.
        ExposureConfig.statsHost = BaseHttpClient.apiBaseUrl;
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
        api.answer("v32/person/index", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"article_list\":{\"list\":["
                + "{\"id\":\"a1\",\"title\":\"王石谈地产下半场\",\"show_type\":\"1\",\"topcolumn\":\"人物\"},"
                + "{\"id\":\"a2\",\"title\":\"许家印的新能源\",\"show_type\":\"2\",\"topcolumn\":\"人物\"}]}}}");
        // Clears the remembered tabs and channels, then saves a channel list holding only 人物
        // (pinyin person, fixed), so the home page is built with just that channel, whose list is
        // answered above.
        MainActivityTest.forgetTabs();
        LejuApplication.channelList.clear();
        SharedPrefUtil.put("Channel", "{\"channel\":[{\"id\":\"9\",\"title\":\"人物\",\"pinyin\":\"person\",\"is_fix\":\"1\"}]}");
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        View root = main.get().getWindow().getDecorView();
        // Waits until both titles are laid out, so both rows can count as seen before the beacons
        // are read.
        ApiStandIn.await(() -> shows(layout(root), "王石谈地产下半场") && shows(root, "许家印的新能源"));

        ApiStandIn.await(() -> posted("expose").size() > 0);
        JSONArray seen = new JSONArray(posted("expose").get(0).body);
        // Both rows arrive in one posted batch, one event for each.
        assertEquals(2, seen.length());
        for (int i = 0; i < seen.length(); i++) {
            JSONObject event = seen.getJSONObject(i);
            assertEquals("首页-人物", event.getString("page_channel"));
            assertEquals("人物", event.getString("content_column"));
            assertEquals(ExposureConfig.deviceId, event.getString("app_id"));
            // a1 was answered with show_type 1 and a2 with show_type 2, so content_type must echo
            // show_type.
            assertEquals(event.getString("content_id").equals("a1") ? "1" : "2", event.getString("content_type"));
        }

        // The home fragment is found under the tab item's id turned into a string.
        Fragment home = main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_01));
        ListView list = ((ViewPager) home.getView().findViewById(R.id.view_pager)).findViewById(R.id.list);
        // a2 is adapter row 1, and performItemClick takes a list position, so the header count is
        // added; with one header the row is 2.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(null, row, 0);
        // The same row is tapped twice; only one click beacon may result.
        list.performItemClick(null, row, 0);
        layout(root);
        ApiStandIn.await(() -> posted("click").size() > 0);
        // Gives a late second click beacon time to be posted, so the counts below would catch it.
        Thread.sleep(300);
        ApiStandIn.await(() -> true);
        JSONObject click = new JSONArray(posted("click").get(0).body).getJSONObject(0);
        assertEquals("a2", click.getString("content_id"));
        // click_area carries the list position that was tapped, headers included.
        assertEquals(row, click.getInt("click_area"));
        // A row seen again or tapped again is not posted again.
        assertEquals(1, posted("click").size());
        assertEquals(1, posted("expose").size());
    }
}

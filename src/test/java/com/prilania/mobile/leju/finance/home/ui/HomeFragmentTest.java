/*
 * Tests the home tab's channel pager in MainActivity. Each test resets the remembered tabs, starts
 * MainActivity, finds HomeFragment by its tab-id tag, and reads the fragment's titles and pager
 * adapter. The After hook hands the controller to MainActivityTest.leave. Channel JSON comes from
 * channel(), and the first test's three cached channels show how channels map to HomeHotFragment,
 * CurrencyChannelFragment and WebViewFragment pages. A login-success broadcast makes the fragment
 * fetch getchannelNew and rebuild the pager. A result from the channel editor replaces the pager
 * once more.
 */
package com.prilania.mobile.leju.finance.home.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.CurrencyChannelFragment;
import com.prilania.mobile.leju.finance.channel.WebViewFragment;
import com.prilania.mobile.leju.finance.channel.bean.ChannelBean;
import com.prilania.mobile.leju.finance.channel.bean.ChannelResultBean;
import com.prilania.mobile.leju.finance.home.channel.ChannelActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

import com.prilania.cysdk.utils.UniqueID;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of MainActivity: its channel pager from the cached channel list, rebuilt from v32/default/getchannelNew and from the channel editor. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Resets the remembered tabs before each test, so every test starts from the same tab state.
     */
    @Before
    public void freshProcess() throws Exception {
        MainActivityTest.forgetTabs();
    }

    /**
     * Set by each test that starts MainActivity and left null if a test fails before that, which
     * is why the After hook checks for null.
     */
    private ActivityController<MainActivity> main;

    @After
    public void leave() throws Exception {
        if (main != null) {
            MainActivityTest.leave(main);
        }
    }

    /**
     * Builds one channel entry as JSON text; app_default_channel 1 marks the channel the pager
     * opens on, as the getCurrentItem assertions show.
     */
    private static String channel(String id, String title, String pinyin, String isFix, String isDefault) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"pinyin\":\"" + pinyin + "\",\"is_fix\":\"" + isFix
                + "\",\"url\":\"http://127.0.0.1/x\",\"app_default_channel\":\"" + isDefault + "\"}";
    }

    @Test
    public void homeTabRoutesEachChannelToItsPageAndReloadsThemOnLogin() throws Exception {
        // The privacy prompt was accepted, so the statistics SDK has started and given the exposure list
        // views their device id (Tracker.init; it does nothing in a test process where an earlier screen
        // already asked Tracker for its instance, so the id is set as it sets it).
        SharedPrefUtil.put("leju_first_user_privacy", "1");
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
        // channelList is a static list on LejuApplication, so it is emptied here to keep out
        // channels from earlier tests; after the login reload it must hold four.
        LejuApplication.channelList.clear();
        // What an earlier start stored from getchannelNew's data.
        SharedPrefUtil.put("Channel", "{\"channel\":[" + channel("1", "热点", "redian", "0", "0") + ","
                + channel("2", "地产", "dichan", "1", "1") + "," + channel("3", "专题页", "web", "2", "0") + "]}");

        // setup runs the activity through create, start and resume, so the fragment has read the
        // stored Channel value before it is looked up.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = main.get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_item_01));
        assertNotNull(home);
        assertEquals(Arrays.asList("热点", "地产", "专题页"), home.titles);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) home.view_pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeHotFragment);
        assertTrue(adapter.getItem(1) instanceof CurrencyChannelFragment);
        assertTrue(adapter.getItem(2) instanceof WebViewFragment);
        // The server's default channel is the page shown.
        assertEquals(1, home.view_pager.getCurrentItem());

        api.answer("v32/default/getchannelNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"channel\":["
                + channel("1", "热点", "redian", "0", "0") + "," + channel("4", "金融", "jinrong", "1", "0") + ","
                + channel("5", "科技", "keji", "1", "0") + "," + channel("6", "汽车", "qiche", "1", "1") + "]}}");
        // The login-success broadcast sends getchannelNew; the wait ends when the titles list has
        // four entries.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("intent_login_success"));
        ApiStandIn.await(() -> home.titles.size() == 4);

        assertNotNull(api.last("v32/default/getchannelNew"));
        assertEquals(Arrays.asList("热点", "金融", "科技", "汽车"), home.titles);
        assertEquals(4, home.view_pager.getAdapter().getCount());
        // 汽车 is the default channel in the new list, so the pager must move to its index, 3.
        assertEquals(3, home.view_pager.getCurrentItem());
        assertEquals(4, LejuApplication.channelList.size());

        // The channel editor is opened on the current channel, and its list comes back as the new pager.
        home.getView().findViewById(R.id.channel_button).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the current page index, 3, under parameter_key.
        assertEquals(3, editor.getIntExtra("parameter_key", -1));
        ArrayList<ChannelBean> edited = new ArrayList<>(GsonUtil.parseDataByGson("{\"channel\":["
                + channel("1", "热点", "redian", "0", "0") + "," + channel("6", "汽车", "qiche", "1", "1") + "]}",
                ChannelResultBean.class).channel);
        // Delivers the edited list straight to onActivityResult with request code 301. The
        // assertions follow without a wait, so the pager must be rebuilt during this call.
        home.onActivityResult(301, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("parameter_key", edited));
        assertEquals(Arrays.asList("热点", "汽车"), home.titles);
        assertEquals(2, home.view_pager.getAdapter().getCount());
    }

    @Test
    public void aStartWithNoStoredChannelsShowsTheTabsOnceTheLoginBringsThem() throws Exception {
        // No Channel value is stored in this test, so the adapter may be null until the login
        // answer arrives; the wait checks for null before reading the count.
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
        LejuApplication.channelList.clear();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_item_01));

        api.answer("v32/default/getchannelNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"channel\":["
                + channel("2", "地产", "dichan", "1", "1") + "," + channel("4", "金融", "jinrong", "1", "0") + "]}}");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("intent_login_success"));
        ApiStandIn.await(() -> home.view_pager.getAdapter() != null && home.view_pager.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("地产", "金融"), home.titles);
    }

    @Test
    public void theChannelEditorButtonShowsItsIcon() throws Exception {
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
        // startWithChannel starts the main screen with this single channel; the editor button must
        // then be shown with an icon.
        main = MainActivityTest.startWithChannel(channel("2", "地产", "dichan", "1", "1"));
        android.widget.ImageView button = main.get().findViewById(R.id.channel_button);
        assertTrue(button.isShown() && button.getDrawable() != null);
    }
}

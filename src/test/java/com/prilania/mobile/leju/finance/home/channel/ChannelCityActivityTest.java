/*
 * Drives the city chooser with canned replies. `open()` answers the local-city list, starts the
 * screen with the current city as a `TopTabBean` extra, and waits until the list is drawn; each
 * test then taps a city. Picking another city posts a change carrying both the current and the
 * chosen channel id. Once that change succeeds, the screen broadcasts an update and finishes. A
 * refused change keeps the screen and toasts the server's message, while tapping the current city
 * finishes at once with no request. Each test registers its `changeCity` reply before calling
 * `open()`, since `open()` answers only the list.
 */
package com.prilania.mobile.leju.finance.home.channel;

import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.prilania.mobile.leju.finance.Screens.find;
import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the local channel's city, opened from the local channel's city button. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCityActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * The reply has two groups, B holding city 52 and S holding 61 and 62. Waiting for 深圳, the
     * last city in the reply, means the second group has been drawn and not only the first.
     */
    private ChannelCityActivity open() throws Exception {
        api.answer("v32/selectself/getlocalList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"type\":\"B\",\"list\":[{\"channel_id\":\"52\",\"name\":\"北京\"}]},"
                + "{\"type\":\"S\",\"list\":[{\"channel_id\":\"61\",\"name\":\"上海\"},{\"channel_id\":\"62\",\"name\":\"深圳\"}]}]}}");
        TopTabBean current = new TopTabBean();
        // Id 52 is the current city. It becomes `cur_channel_id` in the change request, and it is
        // the city whose tap sends nothing.
        current.id = "52";
        current.title = "北京";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelCityActivity.class).putExtra("parameter_key", current);
        ChannelCityActivity activity = Robolectric.buildActivity(ChannelCityActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "深圳") != null);
        return activity;
    }

    @Test
    public void anotherCityIsSetOnTheServerThenAnnouncedToTheChannel() throws Exception {
        api.answer("v32/selectself/changeCity", "{\"result\":\"1\",\"message\":\"\"}");
        ChannelCityActivity activity = open();
        find(activity.getWindow().getDecorView(), "上海").performClick();
        // Finishing marks the end of a successful change, so by this point the request and the
        // broadcast checked below have both been made.
        ApiStandIn.await(activity::isFinishing);

        // The body holds the city being left (52) and the city chosen (61) as separate fields.
        assertTrue(api.last("v32/selectself/changeCity").body.contains("cur_channel_id=52"));
        assertTrue(api.last("v32/selectself/changeCity").body.contains("set_channel_id=61"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the one this tap caused. It carries the old id 52 as `id` and the
        // new city 61 inside the `TopTabBean` extra.
        Intent update = sent.get(sent.size() - 1);
        assertEquals("intent_updata_local_channel", update.getAction());
        assertEquals("52", update.getStringExtra("id"));
        assertEquals("61", ((TopTabBean) update.getSerializableExtra("parameter_key")).id);
    }

    @Test
    public void aRefusedChangeKeepsTheScreenWithTheServersMessageAndTheSameCityAsksNothing() throws Exception {
        // A result of 0 is a refusal, and its message is what the toast must show.
        api.answer("v32/selectself/changeCity", "{\"result\":\"0\",\"message\":\"城市暂未开通\"}");
        ChannelCityActivity activity = open();
        find(activity.getWindow().getDecorView(), "深圳").performClick();
        ApiStandIn.await(() -> "城市暂未开通".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change must leave the screen open, unlike a successful one.
        assertFalse(activity.isFinishing());

        // Counting requests before tapping the current city proves that tap sends nothing, because
        // the count must be unchanged afterwards.
        int asked = api.requests().size();
        find(activity.getWindow().getDecorView(), "北京").performClick();
        // No wait is needed here: tapping the city already chosen finishes straight away.
        assertTrue(activity.isFinishing());
        assertEquals(asked, api.requests().size());
    }

    @Test
    public void theBackButtonShowsItsIcon() throws Exception {
        android.widget.ImageView back = open().findViewById(com.prilania.mobile.leju.finance.R.id.btn_back);
        assertTrue(back.isShown() && back.getDrawable() != null);
    }
}

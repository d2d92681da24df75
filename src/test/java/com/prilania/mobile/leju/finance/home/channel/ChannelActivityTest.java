/*
 * Checks the channel editor. start opens ChannelActivity with parameter_key 1 and waits for three
 * user channels from getchannelNew, with one recommended channel placed in other_view. Tapping a
 * recommended channel moves it to the end of the user grid. btn_back saves through editChannel
 * only when the list changed: on success the editor finishes with RESULT_OK and hands back the new
 * ChannelBean list in parameter_key, and on refusal it stays open and shows the server's toast.
 */
package com.prilania.mobile.leju.finance.home.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.channel.bean.ChannelBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing channels (started by HomeFragment's channel button for result 301): load, add, save through the API. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Three user channels in order 1, 2, 3 and one recommended channel, 4; every test except the
     * save tests uses only this answer.
     */
    private static final String CHANNELS = "{\"result\":\"1\",\"message\":\"\",\"data\":{\"channel\":["
            + "{\"id\":\"1\",\"title\":\"热点\",\"is_fix\":\"0\"},{\"id\":\"2\",\"title\":\"地产\",\"is_fix\":\"1\"},"
            + "{\"id\":\"3\",\"title\":\"金融\",\"is_fix\":\"1\"}],"
            + "\"recommend_channel\":[{\"id\":\"4\",\"title\":\"科技\",\"is_fix\":\"1\"}]}}";

    @Before
    public void freshProcess() {
        // The channel grid's click guard is kept for the process's life; each test starts as a new process.
        DragView.lastClickTime = 0;
    }

    private ChannelActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        intent.putExtra("parameter_key", 1);
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        ViewGroup user = activity.findViewById(R.id.user_view);
        // Waiting for exactly three children stops titles being read before the loaded channels
        // are bound.
        ApiStandIn.await(() -> user.getChildCount() == 3);
        return activity;
    }

    private static String title(ViewGroup group, int i) {
        // Each grid child shows its title in text_item.
        return ((TextView) group.getChildAt(i).findViewById(R.id.text_item)).getText().toString();
    }

    @Test
    public void addedChannelIsSavedInOrderAndHandedBack() throws Exception {
        api.answer("v32/default/getchannelNew", CHANNELS);
        api.answer("v32/default/editChannel", "{\"result\":\"1\",\"message\":\"\"}");
        ChannelActivity activity = start();
        ViewGroup user = activity.findViewById(R.id.user_view);
        ViewGroup other = activity.findViewById(R.id.other_view);
        assertEquals("热点", title(user, 0));
        assertEquals("金融", title(user, 2));
        assertEquals("科技", title(other, 0));

        // Tapping the recommended channel moves it to the end of the user grid, so the grid goes
        // from three children to four.
        other.getChildAt(0).performClick();
        assertEquals(4, user.getChildCount());
        activity.findViewById(R.id.btn_back).performClick();
        ApiStandIn.await(activity::isFinishing);

        // The body is URL-decoded before searching, and the ids must appear in grid order with the
        // added one last: ["1","2","3","4"].
        String body = URLDecoder.decode(api.last("v32/default/editChannel").body, "UTF-8");
        assertTrue(body, body.contains("[\"1\",\"2\",\"3\",\"4\"]"));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The handed-back list mirrors the grid: four beans, with 科技 at index 3.
        ArrayList<ChannelBean> result = shadow.getResultIntent().getParcelableArrayListExtra("parameter_key");
        assertEquals(4, result.size());
        assertEquals("科技", result.get(3).title);
    }

    @Test
    public void editLabelShowsAndSwitchesToEditMode() throws Exception {
        api.answer("v32/default/getchannelNew", CHANNELS);
        ChannelActivity activity = start();
        // The view tree is laid out first, so the edit label has a measured width.
        View root = Screens.layout(activity.getWindow().getDecorView());
        TextView edit = Screens.find(root, "编辑");
        assertTrue(edit != null && edit.getWidth() > 0);
        edit.performClick();
        // Tapping the edit label should switch it to the finish label, 完成.
        assertTrue(Screens.shows(root, "完成"));
    }

    @Test
    public void unchangedChannelsCloseWithoutSavingAndARefusedSaveStaysOpen() throws Exception {
        api.answer("v32/default/getchannelNew", CHANNELS);
        api.answer("v32/default/editChannel", "{\"result\":\"0\",\"message\":\"保存失败\"}");
        ChannelActivity unchanged = start();
        // With nothing changed, back finishes at once, without waiting on any request.
        unchanged.findViewById(R.id.btn_back).performClick();
        assertTrue(unchanged.isFinishing());

        // A second editor in the same test, this time with a change, meets the refusing
        // editChannel answer.
        ChannelActivity activity = start();
        ((ViewGroup) activity.findViewById(R.id.other_view)).getChildAt(0).performClick();
        activity.findViewById(R.id.btn_back).performClick();
        ApiStandIn.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Exactly one editChannel request across both editors proves that the unchanged editor
        // sent none.
        assertEquals(1, api.requests().stream().filter(r -> r.path.equals("v32/default/editChannel")).count());
    }

    @Test
    public void theBackButtonShowsItsIcon() throws Exception {
        api.answer("v32/default/getchannelNew", CHANNELS);
        android.widget.ImageView back = start().findViewById(R.id.btn_back);
        assertTrue(back.isShown() && back.getDrawable() != null);
    }
}

/*
 * Tests the land alert subscription screen for a logged-in user, built from the conditions answer
 * (provinces with nested cities, and coded choices for land use, state, transfer mode, area and
 * launch time). A saved subscription arrives as a JSON "parameter_key" extra plus an "app_key" id.
 * With those extras the stored subscription is not fetched, and the saved id and choices go back
 * in the add request. Without extras the screen asks for the stored subscription and refuses to
 * save while nothing is chosen. Saved request bodies are URL-encoded, so they are decoded as UTF-8
 * before their parts are matched.
 */
package com.prilania.mobile.leju.finance.land;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Land alert subscription, opened from the land page's subscribe entry by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class LandSubscriptionActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // UserBean is a singleton, so the login set by each test is cleared here to keep it from
        // reaching the next test.
        UserBean.getInstance().clean();
    }

    /**
     * Shared conditions answer. Land use offers codes 7 and 8, and province 1 holds city 11. Both
     * tests that preselect or check colours rely on these ids.
     */
    private static final String CONDITIONS = "{\"result\":\"1\",\"message\":\"\",\"data\":{"
            + "\"province\":[{\"id\":\"1\",\"name\":\"北京\",\"next_list\":[{\"id\":\"11\",\"name\":\"北京\",\"next_list\":[]}]}],"
            + "\"home_type\":[{\"name\":\"住宅用地\",\"code\":\"7\"},{\"name\":\"商业用地\",\"code\":\"8\"}],\"state\":[{\"name\":\"正在报名\",\"code\":\"0\"}],"
            + "\"transfer_mode\":[{\"name\":\"挂牌\",\"code\":\"1\"}],\"building_area\":[{\"name\":\"1万平米以下\",\"code\":\"1\"}],"
            + "\"launch_time\":[{\"name\":\"近一月\",\"code\":\"1\"}]}}";

    @Test
    public void savedSubscriptionKeepsItsChoicesAndId() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        api.answer("v32/landnew/searchConditions", CONDITIONS);
        api.answer("v32/landnew/addSubscribe", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        // As the land page opens a saved subscription: its conditions and its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandSubscriptionActivity.class)
                .putExtra("parameter_key", "{\"home_type\":[\"7\"],\"province_id\":[\"1\"],\"city_id\":[\"11\"]}").putExtra("app_key", "5");
        // The screen is built with the saved extras, so its choices start from parameter_key
        // instead of a getSubscribe answer.
        Activity activity = Robolectric.buildActivity(LandSubscriptionActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "商业用地") != null);
        // Code 7 in parameter_key preselects "住宅用地" once the conditions arrive.
        assertTrue(find(root, "住宅用地").isSelected());
        // With a saved subscription passed in, the stored one is never requested.
        assertNull(api.last("v32/landnew/getSubscribe"));

        // Clicking "商业用地" adds code 8 alongside the preselected 7 rather than replacing it.
        find(root, "商业用地").performClick();
        activity.findViewById(R.id.confirm).performClick();
        ApiStandIn.await(() -> activity.isFinishing());
        String body = URLDecoder.decode(api.last("v32/landnew/addSubscribe").body, "UTF-8");
        // Traced: app_key 5 becomes &id=5 and home_type grows from ["7"] to ["7","8"]. The
        // province and city ids come back unquoted, as [1] and [11], although they arrived as
        // strings.
        assertTrue(body, body.contains("&id=5") && body.contains("home_type=[\"7\",\"8\"]") && body.contains("province_id=[1]")
                && body.contains("city_id=[11]"));
    }

    @Test
    public void chosenUseIsSavedAndNothingChosenIsRefused() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        api.answer("v32/landnew/searchConditions", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"province\":[{\"id\":\"1\",\"name\":\"北京\",\"next_list\":[{\"id\":\"11\",\"name\":\"北京\",\"next_list\":[]}]}],"
                + "\"home_type\":[{\"name\":\"住宅用地\",\"code\":\"7\"},{\"name\":\"商业用地\",\"code\":\"8\"}],\"state\":[{\"name\":\"正在报名\",\"code\":\"0\"}],"
                + "\"transfer_mode\":[{\"name\":\"挂牌\",\"code\":\"1\"}],\"building_area\":[{\"name\":\"1万平米以下\",\"code\":\"1\"}],"
                + "\"launch_time\":[{\"name\":\"近一月\",\"code\":\"1\"}]}}");
        api.answer("v32/landnew/getSubscribe", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        api.answer("v32/landnew/addSubscribe", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        Activity activity = Robolectric.buildActivity(LandSubscriptionActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "住宅用地") != null);

        // Confirm with nothing chosen must only toast; no add request is sent.
        activity.findViewById(R.id.confirm).performClick();
        assertEquals("请选择订阅条件!", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("v32/landnew/addSubscribe"));

        find(root, "住宅用地").performClick();
        // After one land use is chosen, confirm saves it, toasts, finishes and returns RESULT_OK
        // to the opener.
        activity.findViewById(R.id.confirm).performClick();
        ApiStandIn.await(() -> activity.isFinishing());
        assertTrue(URLDecoder.decode(api.last("v32/landnew/addSubscribe").body, "UTF-8").contains("home_type=[\"7\"]"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void resetWhileTheChoicesAreMissingKeepsTheScreen() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        // The conditions answer fails with result 0, and its message is what the screen toasts.
        api.answer("v32/landnew/searchConditions", "{\"result\":\"0\",\"message\":\"系统繁忙\"}");
        api.answer("v32/landnew/getSubscribe", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        Activity activity = Robolectric.buildActivity(LandSubscriptionActivity.class).setup().get();
        ApiStandIn.await(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));

        // Reset with no conditions loaded must leave the screen open rather than finish it.
        activity.findViewById(R.id.reset).performClick();
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anUnchosenChoiceReadsOnItsGroundAndThePlaceRowShowsItsArrow() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        api.answer("v32/landnew/searchConditions", CONDITIONS);
        api.answer("v32/landnew/getSubscribe", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        View root = Robolectric.buildActivity(LandSubscriptionActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "商业用地") != null);
        TextView choice = find(root, "商业用地");
        // readable compares the unchosen choice's text colour with the fill colour of its
        // background drawable's current state.
        assertTrue(readable(choice.getCurrentTextColor(), ((GradientDrawable) choice.getBackground().getCurrent()).getColor().getDefaultColor()));
        // The place row's arrow is looked up among views actually shown, and it must have an image
        // set.
        assertTrue(((ImageView) MyProjectActivityTest.findShown(root, R.id.more)).getDrawable() != null);
    }
}

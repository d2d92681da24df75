/*
 * Tests the project subscription screen for a logged-in user, whose choices come from a
 * select-data answer: cities with nested areas, land uses and cooperation modes with units.
 * signInWithChoices sets the user and answers that request. Each test builds the screen, waits for
 * the choices, and then works through the confirm button. An area range with one end filled is
 * refused before any request. A full range, a chosen mode or a saved province passed in through
 * the extras is sent to the subscribe operation. Bodies are URL-decoded before their parts are
 * matched.
 */
package com.prilania.mobile.leju.finance.land;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/** Project subscription, opened from the land page by a logged-in user: a half-filled area range is refused, a whole one is saved. */
@RunWith(RobolectricTestRunner.class)
public class ProjectSubscriptionActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // Clears the singleton login so it does not carry into later tests.
        UserBean.getInstance().clean();
    }

    @Test
    public void chosenModeWithAreaRangeIsSaved() throws Exception {
        signInWithChoices();
        api.answer("v32/landproject/subscribeDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        api.answer("v32/landproject/subscribeOperation", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        Activity activity = Robolectric.buildActivity(ProjectSubscriptionActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waiting for the mode's name means the select-data answer has been applied.
        ApiStandIn.await(() -> find(layout(root), "股权合作") != null);

        find(root, "股权合作").performClick();
        // Only the lower bound is filled, which the next confirm must refuse.
        edit(root, "最低面积").setText("10");
        activity.findViewById(R.id.confirm).performClick();
        assertEquals("面积请输入完整!", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any save request is made.
        assertNull(api.last("v32/landproject/subscribeOperation"));

        edit(root, "最高面积").setText("50");
        activity.findViewById(R.id.confirm).performClick();
        ApiStandIn.await(() -> activity.isFinishing());
        String body = URLDecoder.decode(api.last("v32/landproject/subscribeOperation").body, "UTF-8");
        // Mode id 3 is sent as cooperation_mode=3, and the two bounds are joined with a comma as
        // area_interval=10,50.
        assertTrue(body, body.contains("cooperation_mode=3") && body.contains("area_interval=10,50"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** A logged-in user, and the choices: one city, one land use, one cooperation mode. */
    private void signInWithChoices() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        // Province 1 is named 北京, which a later test expects to be sent back as province_name.
        api.answer("v32/landproject/selectData", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"city\":[{\"id\":\"1\",\"name\":\"北京\",\"next_list\":[{\"id\":\"11\",\"name\":\"北京\",\"next_list\":[]}]}],"
                + "\"home_type\":[{\"id\":\"7\",\"name\":\"住宅用地\"}],\"cooperation_mode\":[{\"id\":\"3\",\"name\":\"股权合作\",\"unit\":[\"亩\",\"元\"]}]}}");
    }

    /**
     * Depth-first search of the view tree for the first EditText whose hint equals the given text,
     * in child order. It returns null when none matches.
     */
    private static EditText edit(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSavedProvinceIsSavedAgainWithItsName() throws Exception {
        signInWithChoices();
        // No subscribeDetail answer is given, since the subscription comes in through the extras.
        api.answer("v32/landproject/subscribeOperation", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        // As the land page opens a saved subscription: its conditions and its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSubscriptionActivity.class)
                .putExtra("parameter_key", "{\"province_id\":\"1\"}").putExtra("app_key", "5");
        Activity activity = Robolectric.buildActivity(ProjectSubscriptionActivity.class, intent).setup().get();
        ApiStandIn.await(() -> find(layout(activity.getWindow().getDecorView()), "股权合作") != null);

        activity.findViewById(R.id.confirm).performClick();
        ApiStandIn.await(() -> activity.isFinishing());
        String body = URLDecoder.decode(api.last("v32/landproject/subscribeOperation").body, "UTF-8");
        // Only the id was passed in, so 北京 had to be looked up from the select-data provinces by
        // id 1.
        assertTrue(body, body.contains("province_id=1") && body.contains("province_name=北京"));
    }

    @Test
    public void anUnchosenChoiceReadsOnItsGround() throws Exception {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        api.answer("v32/landproject/selectData", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"city\":[{\"id\":\"1\",\"name\":\"北京\",\"next_list\":[{\"id\":\"11\",\"name\":\"北京\",\"next_list\":[]}]}],"
                + "\"home_type\":[{\"id\":\"7\",\"name\":\"住宅用地\"},{\"id\":\"8\",\"name\":\"商业用地\"}],"
                + "\"cooperation_mode\":[{\"id\":\"3\",\"name\":\"股权合作\",\"unit\":[\"亩\",\"元\"]}]}}");
        api.answer("v32/landproject/subscribeDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        View root = Robolectric.buildActivity(ProjectSubscriptionActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "商业用地") != null);
        TextView choice = find(root, "商业用地");
        // Two land uses are answered so one stays unchosen. Its text colour is checked against the
        // fill of its background drawable's current state.
        assertTrue(readable(choice.getCurrentTextColor(), ((GradientDrawable) choice.getBackground().getCurrent()).getColor().getDefaultColor()));
    }
}

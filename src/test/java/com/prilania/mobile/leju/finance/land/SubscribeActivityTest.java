/*
 * Opens the phone orders for project 31, passed as the `parameter_key` extra. It checks that the
 * `orderTelephone` request names that project and that both numbers are listed, then taps the
 * second row and expects a call intent for its number. `CALL_PHONE` is granted first, as placing
 * an `ACTION_CALL` needs it.
 */
package com.prilania.mobile.leju.finance.land;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone orders of a project: the numbers are listed, and a tap dials the number. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void listsTheOrdersAndDialsOne() throws Exception {
        // This screen's path is under v2, not v32 like the other land screens.
        api.answer("v2/landproject/orderTelephone", "{\"result\":\"1\",\"message\":\"\",\"data\":[\"13812345678\",\"13987654321\"]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class).putExtra("parameter_key", "31");
        Activity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "13812345678") != null && find(root, "13987654321") != null);
        assertTrue(api.last("v2/landproject/orderTelephone").body.contains("project_id=31"));

        View row = find(root, "13987654321");
        // The number's text sits inside the row's layout, so parents are climbed until reaching
        // the view whose parent is the `ListView`. That view is the row `performItemClick` takes.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        ((android.widget.ListView) row.getParent()).performItemClick(row, 1, 1);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tapped number must be dialled as a `tel:` URI, with no other text added.
        assertEquals("tel:13987654321", call.getDataString());
    }
}

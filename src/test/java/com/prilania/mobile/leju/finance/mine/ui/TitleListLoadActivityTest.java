/*
 * Checks the reservation phone list of one land project. The project id from the "parameter_key"
 * extra is sent to the orderTelephone endpoint. Each number in the returned data array becomes a
 * list row, and tapping a row starts an ACTION_CALL intent for that number. An empty array shows
 * the no-data page instead.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reservations of one of my land projects, opened from its row with the project id: the phone numbers, dialling one, and the empty page. */
@RunWith(RobolectricTestRunner.class)
public class TitleListLoadActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * setup runs create, start and resume, which starts the load right away, so the endpoint
     * answer must be registered before this is called.
     */
    private TitleListLoadActivity start(String projectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleListLoadActivity.class).putExtra("parameter_key", projectId);
        return Robolectric.buildActivity(TitleListLoadActivity.class, intent).setup().get();
    }

    @Test
    public void reservationsAreListedAndATapDialsTheNumber() throws Exception {
        // ACTION_CALL requires the CALL_PHONE permission, so it is granted before the activity
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        api.answer("v32/landproject/orderTelephone", "{\"result\":\"1\",\"message\":\"\",\"data\":[\"13812345678\",\"13987654321\"]}");
        TitleListLoadActivity activity = start("31");
        View root = activity.getWindow().getDecorView();
        // Waiting for the second number after a layout pass makes sure both rows are bound before
        // the first one and the header text are checked.
        ApiStandIn.await(() -> find(layout(root), "13987654321") != null);
        assertTrue(shows(root, "13812345678") && shows(root, "查看预约"));
        assertTrue(api.last("v32/landproject/orderTelephone").body.contains("project_id=31"));

        ListView list = activity.findViewById(R.id.list_view);
        // Position 1 is the second row, so the call intent must carry 13987654321. getChildAt(1)
        // depends on the layout done by the await above.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13987654321", call.getDataString());
    }

    @Test
    public void noReservationsShowTheEmptyPage() throws Exception {
        api.answer("v32/landproject/orderTelephone", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        TitleListLoadActivity activity = start("32");
        // An empty data array gives no rows, and the no-data text appears in its place.
        ApiStandIn.await(() -> find(layout(activity.getWindow().getDecorView()), "暂无数据") != null);
    }
}

/*
 * Tests the main meeting list as a logged-in user, with the LoggedIn and ApiStandIn rules around
 * each test. Every test gives a reply for v32/meeting/masterList before start() builds the
 * activity. The first test checks the rows, then checks that tapping the second row opens its
 * sessions with its id and title, and that the scan button opens the scanner once the camera
 * permission is held. The second opens two screens in turn, one on an empty list and one on a
 * refusal, and waits for the text each should show.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LoggedIn;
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

/** The main meetings, opened from the mine tab's check-in entry: the list opens a meeting's sessions, the scan button the scanner; empty and failed loads. */
@RunWith(RobolectricTestRunner.class)
public class MasterMeettingListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Rule
    public final LoggedIn user = new LoggedIn();

    private MasterMeettingListActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterMeettingListActivity.class);
        return Robolectric.buildActivity(MasterMeettingListActivity.class, intent).setup().get();
    }

    @Test
    public void meetingsAreListedAndOpenTheirSessionsOrTheScanner() throws Exception {
        api.answer("v32/meeting/masterList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"m1\",\"title\":\"年度峰会\",\"location\":\"北京\",\"show_time\":\"06-01\",\"status\":\"1\"},"
                + "{\"id\":\"m2\",\"title\":\"土地论坛\",\"location\":\"上海\",\"show_time\":\"07-01\",\"status\":\"2\"}]}");
        MasterMeettingListActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "土地论坛") != null);
        assertTrue(shows(root, "年度峰会") && shows(root, "上海"));

        ListView list = activity.findViewById(R.id.meetingListView);
        // Position 1 is the second meeting, so its id m2 and its title go to the sessions screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent sessions = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChirldMeettingListActivity.class.getName(), sessions.getComponent().getClassName());
        assertEquals("m2", sessions.getStringExtra("id"));
        assertEquals("土地论坛", sessions.getStringExtra("meetingTitle"));

        // The permission is granted before the click, and the assertion expects the scan button to
        // start CaptureActivity at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.qr_code_img_layout).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noMeetingsShowTheEmptyPageAndAFailureItsMessage() throws Exception {
        // An empty array with result 1 is expected to show the text 暂无数据.
        api.answer("v32/meeting/masterList", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        MasterMeettingListActivity activity = start();
        ApiStandIn.await(() -> find(layout(activity.getWindow().getDecorView()), "暂无数据") != null);

        // Here data is an empty string rather than an array, and the reply's message text itself
        // is expected on screen.
        api.answer("v32/meeting/masterList", "{\"result\":\"0\",\"message\":\"没有核销权限\",\"data\":\"\"}");
        MasterMeettingListActivity failed = start();
        ApiStandIn.await(() -> find(layout(failed.getWindow().getDecorView()), "没有核销权限") != null);
    }
}

/*
 * Tests the session list of one meeting, which is opened with the meeting's id and title in the
 * "id" and "meetingTitle" extras. Each test gives api a reply for v32/meeting/meetingList, builds
 * the activity and waits until the last session's title is laid out. The first test checks each
 * session's figures, the master_id sent from the id extra, and that tapping a row opens the
 * attendee list with that session's own id and title. The second checks that the meeting title
 * sits above the first row.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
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

/** The sessions of a meeting, opened from the main meetings with its id and title: their sign-in figures, and a session opens its attendees. */
@RunWith(RobolectricTestRunner.class)
public class ChirldMeettingListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void sessionsShowTheirFiguresAndOpenTheAttendees() throws Exception {
        // The first session has every figure. The second has only id, title, time and status, so
        // it stands for a session with no counts.
        api.answer("v32/meeting/meetingList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"s1\",\"title\":\"主论坛\",\"show_time\":\"09:00\",\"status\":\"1\",\"number\":\"120\",\"sign_num\":\"80\",\"nosign_num\":\"40\"},"
                + "{\"id\":\"s2\",\"title\":\"分论坛\",\"show_time\":\"14:00\",\"status\":\"2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChirldMeettingListActivity.class)
                .putExtra("id", "m2").putExtra("meetingTitle", "土地论坛");
        ChirldMeettingListActivity activity = Robolectric.buildActivity(ChirldMeettingListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "分论坛") != null);
        // The total of 120 and the signed and unsigned counts of 80 and 40 come from the first
        // row's number, sign_num and nosign_num.
        assertTrue(shows(root, "土地论坛") && shows(root, "主论坛") && shows(root, "共120人参加") && shows(root, "80") && shows(root, "40"));
        // Missing figures count as none.
        assertTrue(shows(root, "共0人参加"));
        // The meeting id passed in as the extra "id" is sent as master_id.
        assertTrue(api.last("v32/meeting/meetingList").body.contains("master_id=m2"));

        ListView list = activity.findViewById(R.id.meetingListView);
        // Row 0 is the first session, so the attendee screen gets that session's id s1 and its own
        // title, not the meeting's.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent attendees = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInfoListActivity.class.getName(), attendees.getComponent().getClassName());
        assertEquals("s1", attendees.getStringExtra("id"));
        assertEquals("主论坛", attendees.getStringExtra("meetingTitle"));
    }

    @Test
    public void theMeetingsTitleStandsAboveItsSessions() throws Exception {
        api.answer("v32/meeting/meetingList", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"s1\",\"title\":\"主论坛\",\"show_time\":\"09:00\"},{\"id\":\"s2\",\"title\":\"分论坛\",\"show_time\":\"14:00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChirldMeettingListActivity.class)
                .putExtra("id", "m2").putExtra("meetingTitle", "土地论坛");
        View root = Robolectric.buildActivity(ChirldMeettingListActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "分论坛") != null);
        int[] title = new int[2];
        int[] first = new int[2];
        find(root, "土地论坛").getLocationInWindow(title);
        find(root, "主论坛").getLocationInWindow(first);
        // Index 1 from getLocationInWindow is the y coordinate, and a smaller y means higher on
        // the screen.
        assertTrue(title[1] < first[1]);
    }
}

/*
 * Tests the screen that handles a scanned code's text, which is passed in as the intent_key extra.
 * A JSON ticket leads to a v32/meeting/signInfo request whose holder details are shown. The
 * confirm button then sends v32/meeting/verifyTicket and closes the screen with the reply's
 * message as a toast. A ticket refused in the signInfo reply brings up a dialog whose positive
 * button closes the screen, and text that is not a ticket is shown as it is.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The result of a scanned code, opened by the scanner with the code's text: a ticket holder is shown and signed in; a bad ticket and plain text. */
@RunWith(RobolectricTestRunner.class)
public class QrResultActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * The ticket carries uid u9 and meeting_id s1, and both are expected back in the requests.
     */
    private static final String TICKET = "{\"type\":\"double_twelve\",\"params\":{\"uid\":\"u9\",\"meeting_id\":\"s1\"}}";

    private QrResultActivity start(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrResultActivity.class).putExtra("intent_key", code);
        return Robolectric.buildActivity(QrResultActivity.class, intent).setup().get();
    }

    @Test
    public void aTicketHolderIsShownAndSignedIn() throws Exception {
        api.answer("v32/meeting/signInfo", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"name\":\"张三\",\"position\":\"总监\",\"company_name\":\"某地产\","
                + "\"meeting_name\":\"主论坛\",\"meeting_time\":\"06-01 09:00\",\"sign_status\":\"0\"}}");
        // The toast expected after confirming is this reply's data.msg, not its top-level message.
        api.answer("v32/meeting/verifyTicket", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"code\":20107,\"msg\":\"签到成功\"}}");
        QrResultActivity activity = start(TICKET);
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "张三") != null);
        assertTrue(shows(root, "某地产") && shows(root, "主论坛") && shows(root, "06-01 09:00"));
        assertTrue(api.last("v32/meeting/signInfo").body.contains("uid=u9"));
        // This signInfo reply has no city, so the city row is expected to be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.sign_city_ll).getVisibility());

        activity.findViewById(R.id.sign_confirm).performClick();
        ApiStandIn.await(activity::isFinishing);
        String body = api.last("v32/meeting/verifyTicket").body;
        // verifyTicket is expected to carry the ticket's uid as id and the session as meeting_id.
        assertTrue(body, body.contains("id=u9") && body.contains("meeting_id=s1"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTicketHolderWithEveryFieldLeavesTheConfirmButtonOnTheScreen() throws Exception {
        // Every optional field is present here, which makes the details as long as they get. The
        // confirm button must still have a height and end within the window.
        api.answer("v32/meeting/signInfo", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"name\":\"张三\",\"position\":\"总监\",\"city\":\"北京\","
                + "\"recommend_name\":\"李四\",\"company_name\":\"某地产\",\"meeting_name\":\"主论坛\",\"meeting_time\":\"06-01 09:00\",\"sign_status\":\"0\"}}");
        QrResultActivity activity = start(TICKET);
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "张三") != null);
        View confirm = activity.findViewById(R.id.sign_confirm);
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        // at[1] is the button's top in the window; if top plus height is at or below the root's
        // height, the button is not pushed off the bottom.
        assertTrue(confirm.getHeight() > 0 && at[1] + confirm.getHeight() <= root.getHeight());
        assertTrue(shows(root, "北京") && shows(root, "李四"));
    }

    @Test
    public void aRefusedTicketShowsTheMessageAndPlainTextIsShown() throws Exception {
        // Result 1 with an empty data object and a message: the message is expected in a dialog
        // instead of holder details.
        api.answer("v32/meeting/signInfo", "{\"result\":\"1\",\"message\":\"票券无效\",\"data\":{}}");
        QrResultActivity activity = start(TICKET);
        ApiStandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("票券无效", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ApiStandIn.await(activity::isFinishing);

        // Text that is not ticket JSON is expected on screen right after setup, without any wait.
        QrResultActivity text = start("ABC-123");
        assertTrue(shows(layout(text.getWindow().getDecorView()), "ABC-123"));
    }
}

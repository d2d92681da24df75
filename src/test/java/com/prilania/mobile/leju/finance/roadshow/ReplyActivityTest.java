/*
 * Runs ReplyActivity as ShowDetailActivity starts it, with the road show id in parameter_key and
 * type "0", against guestSelect and addHuDong answers set on the ApiStandIn rule. One test loads
 * the guests, picks one from the NumberPicker dialog and sends a question, then expects the screen
 * to finish with RESULT_OK. The other checks that empty text is refused with a toast and no
 * request. It also checks that an error_code inside a result 1 answer shows its msg in a dialog
 * while the screen stays open.
 */
package com.prilania.mobile.leju.finance.roadshow;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a question on a road show, opened from its detail page (ShowDetailActivity) by a logged-in viewer. */
@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private ReplyActivity open() {
        // As ShowDetailActivity opens it: the road show's id and the viewer's identity ("0": asks a question).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class)
                .putExtra("parameter_key", "5").putExtra("type", "0");
        return Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search for the first NumberPicker under view, visiting children in index order.
     * It returns null when there is none, and the caller then fails on its first use of the wheel.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void asksAChosenGuestAndCloses() throws Exception {
        api.answer("v32/luyan/guestSelect", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"g1\",\"name\":\"王董事长\"},{\"id\":\"g2\",\"name\":\"李总裁\"}]}");
        api.answer("v32/luyan/addHuDong", "{\"result\":\"1\",\"message\":\"\",\"data\":{}}");
        ReplyActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // The heading for asking a question must show for type "0".
        assertTrue(shows(root, "发起提问"));
        // The guests' answer is handed on before the picker opens.
        ApiStandIn.await(() -> api.last("v32/luyan/guestSelect") != null && BaseHttpClient.getClient().dispatcher().runningCallsCount() == 0);
        ApiStandIn.await(() -> true);
        // The road show id from parameter_key is sent as info_id.
        assertTrue(api.last("v32/luyan/guestSelect").body.contains("info_id=5"));

        // The guest picker lists the guests after a "no guest" entry.
        activity.findViewById(R.id.select_person).performClick();
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = firstWheel(picker.getWindow().getDecorView());
        // Two guests plus the leading no-guest entry make three displayed values.
        assertEquals(3, wheel.getDisplayedValues().length);
        // With the no-guest entry first, value 2 picks the second guest, whose name the check
        // below expects shown.
        wheel.setValue(2);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(shows(root, "李总裁"));

        ((EditText) activity.findViewById(R.id.et)).setText("明年拿地计划？");
        activity.findViewById(R.id.bottom_confirm).performClick();
        ApiStandIn.await(activity::isFinishing);
        // The body is URL-decoded so the question text can be matched as typed.
        String body = URLDecoder.decode(api.last("v32/luyan/addHuDong").body, "UTF-8");
        // guest_id carries the picked guest's id, g2, and info_id carries the road show id again.
        assertTrue(body.contains("info_id=5") && body.contains("content=明年拿地计划？") && body.contains("guest_id=g2"));
        // A successful question sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyTextIsRefusedAndAServerRefusalShowsItsMessage() throws Exception {
        // An empty guest list is enough for this test.
        api.answer("v32/luyan/guestSelect", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        // result is 1, yet data carries error_code and msg, which the screen must treat as a
        // refusal.
        api.answer("v32/luyan/addHuDong", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"error_code\":\"3\",\"msg\":\"提问过于频繁\"}}");
        ReplyActivity activity = open();
        ApiStandIn.await(() -> api.last("v32/luyan/guestSelect") != null);

        activity.findViewById(R.id.bottom_confirm).performClick();
        // Empty text is refused on the spot with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ApiStandIn.await(() -> true);
        // No addHuDong request may have been sent for the empty text.
        assertEquals(null, api.last("v32/luyan/addHuDong"));

        ((EditText) activity.findViewById(R.id.et)).setText("问题");
        activity.findViewById(R.id.bottom_confirm).performClick();
        // The refusal's msg must appear in a dialog.
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提问过于频繁"));
        // A refusal keeps the screen open.
        assertFalse(activity.isFinishing());
    }
}

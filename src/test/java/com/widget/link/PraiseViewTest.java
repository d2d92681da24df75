/*
 * Opens a complaint's detail through its link, with an answer saying it is not yet praised and has
 * 3 praises. The test taps the bottom PraiseView, then the header one, and checks the praise
 * request bodies. After each tap the count label and both buttons' counts must agree.
 */
package com.widget.link;

import static com.prilania.mobile.leju.finance.Screens.openLink;
import android.app.Activity;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.PropertyCarDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The praise button of a complaint's detail: praise and take back through the API, the header's button and count following the bottom bar's. */
@RunWith(RobolectricTestRunner.class)
public class PraiseViewTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void praiseAndTakeBackUpdateBothButtonsAndTheCount() throws Exception {
        // is_praise 0 and praise_count 3, so the header label first shows 3人顶.
        api.answer("v32/zhitongche/getDetail", "{\"result\":\"1\",\"message\":\"\",\"data\":"
                + "{\"id\":\"p29\",\"title\":\"小区漏水无人修\",\"is_praise\":\"0\",\"praise_count\":\"3\"}}");
        api.answer("v32/zhitongche/praise", "{\"result\":\"1\",\"message\":\"\",\"data\":\"ok\"}");
        PropertyCarDetailActivity activity = openLink("lejufinance://property_car_detail?detail_id=p29", PropertyCarDetailActivity.class);
        ApiStandIn.await(() -> "3人顶".equals(text(activity, R.id.complaint_praise_num)));
        PraiseView bottom = activity.findViewById(R.id.praise_icon);
        PraiseView header = activity.findViewById(R.id.mPraise);

        bottom.performClick();
        // Waits for the request itself, because the counts are checked right after it.
        ApiStandIn.await(() -> api.last("v32/zhitongche/praise") != null);
        String body = api.last("v32/zhitongche/praise").body;
        // type=1 marks a praise and type=0 a take-back; id is the detail id, p29.
        assertTrue(body, body.contains("type=1") && body.contains("id=p29"));
        assertEquals("4人顶", text(activity, R.id.complaint_praise_num));
        assertEquals("4", text(activity, R.id.praise_count_text));
        // A PraiseView shows its count as its third child; after the bottom tap the header must
        // show 4 too.
        assertEquals("4", ((TextView) header.getChildAt(2)).getText().toString());

        // The same 510 ms gap as between the follow taps before the second tap.
        Thread.sleep(510);
        // Taking the praise back from the header must bring every count back to 3, the bottom
        // button included.
        header.performClick();
        ApiStandIn.await(() -> api.last("v32/zhitongche/praise").body.contains("type=0"));
        assertEquals("3人顶", text(activity, R.id.complaint_praise_num));
        assertEquals("3", ((TextView) bottom.getChildAt(2)).getText().toString());
    }
}

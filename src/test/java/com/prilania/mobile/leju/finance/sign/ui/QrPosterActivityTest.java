/*
 * Tests the scanned-poster path. QrResultActivity gets a scanned JSON code under "intent_key",
 * starts QrPosterActivity and finishes. That poster screen posts the code's id to the code's url
 * and shows the title, time and description from the reply. openPoster() runs this chain and waits
 * for the title, for tests that only inspect the finished poster. Tests must register the
 * v32/meeting/poster reply first, since openPoster() waits on its title.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scanned poster code: the result screen hands it to the poster, which loads the poster from the code's address and shows its texts. */
@RunWith(RobolectricTestRunner.class)
public class QrPosterActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** The poster of the scanned code p5, as the result screen hands it on, once it shows its title. */
    private QrPosterActivity openPoster() {
        // The url is built from BaseHttpClient.apiBaseUrl, so the poster request reaches the path
        // registered with api.answer.
        String code = "{\"type\":\"poster\",\"id\":\"p5\",\"url\":\"" + BaseHttpClient.apiBaseUrl + "v32/meeting/poster\"}";
        QrResultActivity result = Robolectric.buildActivity(QrResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrResultActivity.class).putExtra("intent_key", code)).setup().get();
        // The poster screen is built from the very intent the result screen started, so its extras
        // are exactly the ones handed on.
        QrPosterActivity poster = Robolectric.buildActivity(QrPosterActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        ApiStandIn.await(() -> find(layout(poster.getWindow().getDecorView()), "年度峰会") != null);
        return poster;
    }

    @Test
    public void thePosterIsLoadedFromTheCodesAddress() throws Exception {
        api.answer("v32/meeting/poster", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"type\":\"poster\",\"title\":\"年度峰会\",\"time\":\"6月1日\","
                + "\"desc\":\"邀请您参加\",\"url\":\"http://127.0.0.1:9/poster.png\",\"qr_url\":\"http://127.0.0.1:9/qr.png\"}}");
        String code = "{\"type\":\"poster\",\"id\":\"p5\",\"url\":\"" + BaseHttpClient.apiBaseUrl + "v32/meeting/poster\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrResultActivity.class).putExtra("intent_key", code);
        QrResultActivity result = Robolectric.buildActivity(QrResultActivity.class, intent).setup().get();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(QrPosterActivity.class.getName(), next.getComponent().getClassName());
        // The result screen finishes itself after handing the code on.
        assertTrue(result.isFinishing());

        QrPosterActivity poster = Robolectric.buildActivity(QrPosterActivity.class, next).setup().get();
        View root = poster.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "年度峰会") != null);
        assertTrue(shows(root, "6月1日") && shows(root, "邀请您参加"));
        // The code's id "p5" goes out in the body as id=p5.
        assertTrue(api.last("v32/meeting/poster").body.contains("id=p5"));
    }

    @Test
    public void backAndShareStandAboveThePoster() throws Exception {
        api.answer("v32/meeting/poster", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"type\":\"poster\",\"title\":\"年度峰会\",\"time\":\"6月1日\","
                + "\"desc\":\"邀请您参加\",\"url\":\"http://127.0.0.1:9/poster.png\",\"qr_url\":\"http://127.0.0.1:9/qr.png\"}}");
        QrPosterActivity poster = openPoster();
        View root = poster.getWindow().getDecorView();
        int[] back = new int[2];
        int[] title = new int[2];
        poster.findViewById(R.id.header_back).getLocationInWindow(back);
        find(root, "年度峰会").getLocationInWindow(title);
        // A smaller window y means the back button sits above the title. The view found by the
        // "分享" text must be the share view itself.
        assertTrue(back[1] < title[1] && find(root, "分享") == poster.findViewById(R.id.share));
    }

    @Test
    public void aStyleWithoutADescriptionBackgroundStillShowsThePoster() throws Exception {
        api.answer("v32/meeting/poster", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"type\":\"poster\",\"title\":\"年度峰会\",\"time\":\"6月1日\","
                + "\"desc\":\"邀请您参加\",\"url\":\"http://127.0.0.1:9/poster.png\",\"style\":{\"time_color\":\"#333333\"}}}");
        View root = openPoster().getWindow().getDecorView();
        assertTrue(shows(root, "邀请您参加"));
    }
}

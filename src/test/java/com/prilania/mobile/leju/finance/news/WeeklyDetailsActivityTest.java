package com.prilania.mobile.leju.finance.news;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A weekly's article, opened from a lejufinance://weekly_detail link. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyDetailsActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Casts the view to TextView, so the id must belong to a TextView.
     */
    private static String text(WeeklyDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weeklyArticleShowsItsTitleAndTheSubscribePrompt() throws Exception {
        // week_flag "1" with week_status "0" shows the subscribe block. content_length "1200"
        // becomes the word-count label checked below.
        api.answer("v32/details/weekDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n1\","
                + "\"title\":\"本周动向\",\"media\":\"周刊\",\"content\":\"<p>正文</p>\"},\"week\":{\"week_flag\":\"1\",\"week_status\":\"0\","
                + "\"content_length\":\"1200\",\"week_desc\":\"订阅本周刊\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        // The link is routed through the app's own redirect helper. The started intent is taken
        // from the application's shadow and built by hand, so the test also checks where the link
        // leads.
        IntentUtils.uriRedirectOperate(app, Uri.parse("lejufinance://weekly_detail?news_id=n1&week_id=w1"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WeeklyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        WeeklyDetailsActivity activity = Robolectric.buildActivity(WeeklyDetailsActivity.class, intent).setup().get();

        ApiStandIn.await(() -> "本周动向".equals(text(activity, R.id.news_detail_info_title)));
        String query = URLDecoder.decode(api.last("v32/details/weekDetails").body, "UTF-8");
        // The news_id and week_id from the link query reach the request body.
        assertTrue(query, query.contains("news_id=n1") && query.contains("week_id=w1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weekly_sub_layout).getVisibility());
        assertEquals("本文共计1200字", text(activity, R.id.weekly_content_total_num));
        assertEquals("订阅本周刊", text(activity, R.id.weekly_sub_text));
    }

    @Test
    public void aFailedLoadShowsTheServerMessage() throws Exception {
        // A result of "0" marks a failed load. Its message is what the screen must show.
        api.answer("v32/details/weekDetails", "{\"result\":\"0\",\"message\":\"周刊已下线\"}");
        // When opened directly, the news id goes in "parameter_key" and the week id in "id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeeklyDetailsActivity.class);
        intent.putExtra("parameter_key", "n1");
        intent.putExtra("id", "w1");
        WeeklyDetailsActivity activity = Robolectric.buildActivity(WeeklyDetailsActivity.class, intent).setup().get();
        // The failure message appears inside the load layout, not as a toast.
        ApiStandIn.await(() -> shows(activity.findViewById(R.id.load_layout), "周刊已下线"));
    }

    @Test
    public void theBackSectionSubscribeAndCommentControlsShowAnIconOrAWord() throws Exception {
        // next_news_id n3 gives this article a following weekly, so the next-weekly control has
        // something to show.
        api.answer("v32/details/weekDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n2\","
                + "\"title\":\"下周动向\",\"content\":\"<p>正文</p>\"},\"week\":{\"week_flag\":\"1\",\"week_status\":\"0\",\"next_news_id\":\"n3\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, Uri.parse("lejufinance://weekly_detail?news_id=n2&week_id=w1"));
        WeeklyDetailsActivity activity = Robolectric.buildActivity(WeeklyDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ApiStandIn.await(() -> "下周动向".equals(text(activity, R.id.news_detail_info_title)));
        // Views have no size until a layout pass, so the width checks below need this call.
        layout(activity.getWindow().getDecorView());
        // The back and subscribe images each need a drawable and a width greater than zero.
        for (int id : new int[]{R.id.title_back, R.id.weekly_sub_img}) {
            android.widget.ImageView icon = activity.findViewById(id);
            assertTrue(icon.getDrawable() != null && icon.getWidth() > 0);
        }
        // Each of these text controls must show a non-empty word.
        for (int id : new int[]{R.id.backToWeeklyText, R.id.nextWeeklyText, R.id.weekly_sub_text, R.id.news_detail_comment_hint_text}) {
            assertTrue(text(activity, id).length() > 0 && activity.findViewById(id).isShown());
        }
    }
}

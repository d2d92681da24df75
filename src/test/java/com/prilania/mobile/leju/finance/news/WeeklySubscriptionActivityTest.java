/*
 * Tests subscribing to the weekly. openList loads the weekly list and presses its subscribe
 * button. That starts the subscription page for a result, and the page is built from that intent.
 * When subscribing succeeds, the page returns "1" under "parameter_key", which turns the list's
 * button to subscribed; a refusal returns "0". The weekly article's subscribe controls are also
 * checked: the QR card, sending a reader with no phone to bind one, and reloading after a
 * subscription. Every test runs logged in as u1.
 */
package com.prilania.mobile.leju.finance.news;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.BindMobileActivity;
import com.prilania.mobile.leju.finance.view.dialog.WeeklySubscribeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weekly's subscription page, opened from the weekly list's subscribe button; the subscribe card of a weekly article. */
@RunWith(RobolectricTestRunner.class)
public class WeeklySubscriptionActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * The subscription request carries the user id, and the tests check for userId=u1.
     */
    @Before
    public void logIn() {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "code1";
    }

    @After
    public void logOut() {
        UserBean.getInstance().userid = "";
        UserBean.getInstance().ucode = "";
    }

    /** Opens the weekly list and presses its subscribe button; returns the list and the started intent. */
    private WeekNewsActivity openList() throws Exception {
        api.answer("v32/week/weekList", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"w1\",\"show_date\":\"第1期\","
                + "\"week_flag\":\"1\",\"week_status\":\"0\",\"week_img\":\"\"}]}");
        // Gives the subscription page its title, descriptions and two subtitle_desc entries, which
        // show as two list rows.
        api.answer("v32/week/weekExplain", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"订阅周刊\",\"desc\":\"每周一期\","
                + "\"subtitle\":\"你将收到\",\"describe\":\"扫码关注\",\"subtitle_desc\":[\"楼市要闻\",\"公司动态\"]}}");
        WeekNewsActivity list = Robolectric.buildActivity(WeekNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeekNewsActivity.class)).setup().get();
        TextView subscribe = list.findViewById(R.id.subscribe_tv);
        // The button shows "+ 订阅" only once weekList has loaded, so waiting for it keeps the click
        // from happening too early.
        ApiStandIn.await(() -> "+ 订阅".equals(subscribe.getText().toString()));
        subscribe.performClick();
        return list;
    }

    /**
     * Casts the view to TextView, so the id must belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSubscribeButtonShowsItsWord() throws Exception {
        WeekNewsActivity list = openList();
        // The page is built from the intent the list started for a result, so its extras match the
        // app's.
        WeeklySubscriptionActivity page = Robolectric.buildActivity(WeeklySubscriptionActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        View root = page.getWindow().getDecorView();
        ApiStandIn.await(() -> "订阅周刊".equals(text(page, R.id.title_text)));
        // layout gives the views their positions before the text is found and measured.
        TextView word = find(layout(root), "立即订阅");
        View button = page.findViewById(R.id.sub_btn);
        int[] w = new int[2], b = new int[2];
        word.getLocationInWindow(w);
        button.getLocationInWindow(b);
        // In window coordinates, the word's left and top edges are not before the button's, and
        // its right and bottom edges are not past the button's. So the word lies fully inside the
        // button.
        assertTrue(w[0] >= b[0] && w[1] >= b[1] && w[0] + word.getWidth() <= b[0] + button.getWidth() && w[1] + word.getHeight() <= b[1] + button.getHeight());
    }

    @Test
    public void subscribingIsSentAndTheListThenShowsSubscribed() throws Exception {
        api.answer("v32/details/addWeekFollow", "{\"result\":\"1\",\"message\":\"\"}");
        WeekNewsActivity list = openList();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(WeeklySubscriptionActivity.class.getName(), started.intent.getComponent().getClassName());
        WeeklySubscriptionActivity page = Robolectric.buildActivity(WeeklySubscriptionActivity.class, started.intent).setup().get();
        ApiStandIn.await(() -> "订阅周刊".equals(text(page, R.id.title_text)));
        assertEquals("每周一期", text(page, R.id.desc_text));
        assertEquals("扫码关注", text(page, R.id.describe_text));
        // The two subtitle_desc entries become two rows.
        assertEquals(2, ((ListView) page.findViewById(R.id.listView)).getAdapter().getCount());

        page.findViewById(R.id.sub_btn).performClick();
        // The request is recorded before the result dialog appears, so the wait covers both.
        ApiStandIn.await(() -> api.last("v32/details/addWeekFollow") != null && ShadowDialog.getLatestDialog() != null);
        assertTrue(URLDecoder.decode(api.last("v32/details/addWeekFollow").body, "UTF-8").contains("userId=u1"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已订阅成功！"));
        // The page finishes after a delay. Moving fake time one second ahead lets it finish and
        // set RESULT_OK with "1" under "parameter_key".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("1", result.getStringExtra("parameter_key"));

        // The page's result is handed to the list, which reads "1" as subscribed.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("已订阅", text(list, R.id.subscribe_tv));
    }

    @Test
    public void aRefusedSubscriptionShowsTheServerMessageAndTheListStaysUnsubscribed() throws Exception {
        // The server refuses the subscription, and its message must be shown in the dialog.
        api.answer("v32/details/addWeekFollow", "{\"result\":\"0\",\"message\":\"请先绑定手机号\"}");
        WeekNewsActivity list = openList();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        WeeklySubscriptionActivity page = Robolectric.buildActivity(WeeklySubscriptionActivity.class, started.intent).setup().get();
        page.findViewById(R.id.sub_btn).performClick();
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先绑定手机号"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("0", result.getStringExtra("parameter_key"));

        // Even with RESULT_OK, the extra "0" leaves the button at "+ 订阅".
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("+ 订阅", text(list, R.id.subscribe_tv));
    }

    @Test
    public void aWeeklyArticlesQrButtonShowsTheSubscribeCard() throws Exception {
        // msg_title, msg_desc and week_index_link fill the subscribe card of the weekly article.
        api.answer("v32/details/weekDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n1\",\"title\":\"本周动向\","
                + "\"content\":\"<p>正文</p>\"},\"week\":{\"week_flag\":\"1\",\"week_status\":\"0\",\"msg_title\":\"扫码订阅\","
                + "\"msg_desc\":\"每周五推送\",\"week_index_link\":\"https://weekly.example/w1\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeeklyDetailsActivity.class)
                .putExtra("parameter_key", "n1").putExtra("id", "w1");
        WeeklyDetailsActivity article = Robolectric.buildActivity(WeeklyDetailsActivity.class, intent).setup().get();
        ApiStandIn.await(() -> "本周动向".equals(text(article, R.id.news_detail_info_title)));

        // Tapping the QR image opens a WeeklySubscribeDialog with the card's two texts and a
        // visible QR image.
        article.findViewById(R.id.weekly_sub_img).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof WeeklySubscribeDialog && card.isShowing());
        View content = card.getWindow().getDecorView();
        assertTrue(shows(content, "扫码订阅"));
        assertTrue(shows(content, "每周五推送"));
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_weekly_sub_qr).getVisibility());
    }

    @Test
    public void aWeeklyArticleSendsAReaderWithoutAPhoneToBindOneAndReloadsOnceSubscribed() throws Exception {
        // The %s placeholder is week_status. "0" shows the subscribe block, and "1", given for the
        // reload, hides it.
        String article = "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n1\",\"title\":\"本周动向\","
                + "\"content\":\"<p>正文</p>\"},\"week\":{\"week_flag\":\"1\",\"week_status\":\"%s\",\"week_desc\":\"订阅本周刊\"}}}";
        api.answer("v32/details/weekDetails", String.format(article, "0"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeeklyDetailsActivity.class)
                .putExtra("parameter_key", "n1").putExtra("id", "w1");
        WeeklyDetailsActivity page = Robolectric.buildActivity(WeeklyDetailsActivity.class, intent).setup().get();
        View subscribeBlock = page.findViewById(R.id.weekly_sub_layout);
        ApiStandIn.await(() -> "本周动向".equals(text(page, R.id.news_detail_info_title)));
        assertEquals(View.VISIBLE, subscribeBlock.getVisibility());

        // With no mobile number, tapping subscribe opens the bind-phone screen instead of the
        // subscription page.
        UserBean.getInstance().setMobile("");
        page.findViewById(R.id.weekly_sub_text).performClick();
        assertEquals(BindMobileActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        UserBean.getInstance().setMobile("13800000000");
        // The finally block restores an empty mobile, because logOut clears only the user id and
        // ucode.
        try {
            page.findViewById(R.id.weekly_sub_text).performClick();
            ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(WeeklySubscriptionActivity.class.getName(), started.intent.getComponent().getClassName());

            // The answer changes to status "1" before the result is delivered. The reload that
            // follows the result then hides the subscribe block.
            api.answer("v32/details/weekDetails", String.format(article, "1"));
            shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("parameter_key", "1"));
            // The block is hidden only after the reload completes, so the test waits for it.
            ApiStandIn.await(() -> subscribeBlock.getVisibility() == View.GONE);
        } finally {
            UserBean.getInstance().setMobile("");
        }
    }

    @Test
    public void theBackAndSubscribeButtonsShowAnImage() throws Exception {
        WeekNewsActivity list = openList();
        WeeklySubscriptionActivity page = Robolectric.buildActivity(WeeklySubscriptionActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        ApiStandIn.await(() -> "订阅周刊".equals(text(page, R.id.title_text)));
        layout(page.getWindow().getDecorView());
        // The back and subscribe controls must each have a drawable and a non-zero size after
        // layout.
        for (int id : new int[]{R.id.back, R.id.sub_btn}) {
            android.widget.ImageView button = page.findViewById(id);
            assertTrue(button.getDrawable() != null && button.getWidth() > 0 && button.getHeight() > 0);
        }
    }
}

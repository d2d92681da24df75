/*
 * Robolectric tests for MySubscribeActivity, with the myWeekFollow list answered through
 * ApiStandIn and a user provided by LoggedIn. They check that the header sits above the first item
 * and that cancelling a subscription sends delWeekFollow after confirmation. They also check that
 * an empty list shows the empty page, whose button opens WeekNewsActivity, and that a failed load
 * shows the error view.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LoggedIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.news.WeekNewsActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weekly subscriptions, opened from the mine tab: the list, cancelling, and the empty page. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Rule
    public final LoggedIn user = new LoggedIn();

    /**
     * The activity is fully set up here, so the myWeekFollow answer must be registered beforehand.
     */
    private MySubscribeActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class);
        return Robolectric.buildActivity(MySubscribeActivity.class, intent).setup().get();
    }

    @Test
    public void theTitledHeaderStandsAboveTheList() throws Exception {
        api.answer("v32/user/myWeekFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"follow_title\":\"地产周报\",\"follow_desc\":\"每周一\"},{\"follow_title\":\"金融周报\",\"follow_desc\":\"每周五\"}]}");
        View root = start().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "金融周报") != null);
        // getLocationInWindow fills x at index 0 and y at index 1; only the y values are compared.
        int[] back = new int[2];
        int[] first = new int[2];
        root.findViewById(R.id.back).getLocationInWindow(back);
        find(root, "地产周报").getLocationInWindow(first);
        // The back button's top must lie above the first item's top, and the page title must be
        // shown.
        assertTrue(back[1] < first[1] && shows(root, "我的订阅"));
    }

    @Test
    public void listsSubscriptionsAndCancelsOne() throws Exception {
        api.answer("v32/user/myWeekFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"follow_title\":\"地产周报\",\"follow_desc\":\"每周一\"},{\"follow_title\":\"金融周报\",\"follow_desc\":\"每周五\"}]}");
        api.answer("v32/details/delWeekFollow", "{\"result\":\"1\",\"message\":\"已取消订阅\",\"data\":\"\"}");
        MySubscribeActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "金融周报") != null);
        assertTrue(shows(root, "地产周报") && shows(root, "每周五"));

        ListView list = activity.findViewById(R.id.listView);
        // The first row's trash icon asks for confirmation, and the request goes out only after
        // the dialog's positive button is clicked.
        list.getChildAt(0).findViewById(R.id.trashImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ApiStandIn.await(() -> "已取消订阅".equals(ShadowToast.getTextOfLatestToast()));
        // The body is form-encoded, so it is decoded before checking that it carries userId=u1.
        assertTrue(URLDecoder.decode(api.last("v32/details/delWeekFollow").body, "UTF-8").contains("userId=u1"));
    }

    @Test
    public void noSubscriptionsShowTheEmptyPageAndAFailureTheErrorPage() throws Exception {
        // An empty data array counts as no subscriptions and brings up the empty page.
        api.answer("v32/user/myWeekFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        MySubscribeActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "您还没有订阅哟！") != null);

        // The second answer for the same path is the one the new activity is expected to get; a
        // result of 0 must show the loading-error view.
        api.answer("v32/user/myWeekFollow", "{\"result\":\"0\",\"message\":\"服务繁忙\",\"data\":\"\"}");
        MySubscribeActivity failed = start();
        ApiStandIn.await(() -> failed.findViewById(R.id.view_loading_error).isShown());
    }

    @Test
    public void theEmptyPagesButtonOpensTheWeeklyNews() throws Exception {
        api.answer("v32/user/myWeekFollow", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        MySubscribeActivity activity = start();
        ApiStandIn.await(() -> find(layout(activity.getWindow().getDecorView()), "快来参与吧！") != null);
        // The empty page's container is the clickable element that starts WeekNewsActivity.
        activity.findViewById(R.id.empty_ll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeekNewsActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Checks the message centre under Robolectric. The same flash path is requested once for each list
 * type 1, 2 and 3, and the replies fill three fragments. Opening the screen marks unread pushes
 * read, and empty and failed replies each show their text. start() wires the speech service
 * binding before building the activity, requestsOfType counts the recorded requests by type, and
 * page finds a fragment by class and lays out the window before returning its view. UserBean is a
 * shared singleton, so it is cleaned after each test.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.optional.service.SpeechService;
import com.ralratra.chat.business.MessageObserver;
import com.ralratra.chat.bean.PushMessageEntity;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, opened from the mine tab: its three lists from v32/default/getRealTimeNewFlash and the unread pushes. */
@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // Resets the singleton user so that no login state leaks into the next test.
        UserBean.getInstance().clean();
    }

    private MyMsgActivity start() {
        // Robolectric binds no service by itself: hand the notice list's bindService the real speech service.
        Application app = RuntimeEnvironment.getApplication();
        // The binder comes from a service that Robolectric set up, so the notice list's bind
        // request is answered with a working service rather than nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SpeechService.class),
                Robolectric.setupService(SpeechService.class).onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMsgActivity.class);
        return Robolectric.buildActivity(MyMsgActivity.class, intent).setup().get();
    }

    /**
     * All three lists share one path, so a request counts only if both the path matches and its
     * body holds type=<type>.
     */
    private long requestsOfType(String type) {
        return api.requests().stream().filter(r -> r.path.equals("v32/default/getRealTimeNewFlash")
                && r.body.contains("type=" + type)).count();
    }

    /**
     * Returns the view of the first current fragment that is an instance of type. Laying out the
     * window first gives its rows sizes, so they can be searched by text. If none matches, an
     * AssertionError naming the class fails the test instead of a null pointer.
     */
    private static View page(MyMsgActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                layout(activity.getWindow().getDecorView());
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void showsTheThreeListsOnTheNewsTabAndMarksPushesRead() throws Exception {
        api.answer("v32/default/getRealTimeNewFlash", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"m2\",\"title\":\"降息\",\"content\":\"央行宣布降息\",\"create_time\":\"1700000000\"},"
                + "{\"id\":\"m1\",\"title\":\"楼市\",\"content\":\"新政出台\",\"create_time\":\"1690000000\"}]}");
        // A push inserted before start gives the unread count of 1 that opening the screen must
        // clear.
        PushMessageEntity push = new PushMessageEntity();
        push.msgId = "p1";
        push.title = "降息";
        MessageObserver.getInstance().insertPushMsg(push);
        assertEquals(1, MessageObserver.getInstance().getUnReadPushNum());

        MyMsgActivity activity = start();
        // The pager opens on index 1, not on its first page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.msg_view_pager)).getCurrentItem());
        // Each type must be requested exactly once. A count of 2 would mean a list loaded twice.
        ApiStandIn.await(() -> requestsOfType("1") == 1 && requestsOfType("2") == 1 && requestsOfType("3") == 1);
        // The news lists put the title in 【】 before the content: title 楼市 with content 新政出台 gives
        // 【楼市】新政出台.
        ApiStandIn.await(() -> shows(page(activity, MyMsgNewFragment.class), "【楼市】新政出台"));
        assertTrue(shows(page(activity, MyMsgNewFragment.class), "【降息】央行宣布降息"));
        ApiStandIn.await(() -> shows(page(activity, MyMsgLandNewFragment.class), "【楼市】新政出台"));
        // The notice list shows the content without the bracketed title, so only the bare content
        // is looked for.
        ApiStandIn.await(() -> shows(page(activity, MyMsgNoticeFragment.class), "新政出台"));
        assertTrue(shows(page(activity, MyMsgNoticeFragment.class), "央行宣布降息"));
        // Opening the screen drops the unread push count from 1 to 0.
        assertEquals(0, MessageObserver.getInstance().getUnReadPushNum());
    }

    @Test
    public void messageShowsTheDayItWasSent() throws Exception {
        api.answer("v32/default/getRealTimeNewFlash", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"m2\",\"title\":\"降息\",\"content\":\"央行宣布降息\",\"create_time\":\"1700000000\"},"
                + "{\"id\":\"m1\",\"title\":\"楼市\",\"content\":\"新政出台\",\"create_time\":\"1690000000\"}]}");
        MyMsgActivity activity = start();
        // create_time is in seconds, so the expected text formats 1700000000 × 1000 ms. It uses
        // the JVM's default zone and locale, so the expectation follows whatever zone the test
        // runs in.
        String sent = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1700000000000L));
        ApiStandIn.await(() -> shows(page(activity, MyMsgNewFragment.class), "【降息】央行宣布降息"));
        // The prefix check guards the expectation itself. A value left in seconds would format to
        // text without that prefix.
        assertTrue(sent.startsWith("2023-11-1") && shows(page(activity, MyMsgNewFragment.class), sent));
    }

    @Test
    public void emptyListShowsItsRowAndAFailureItsMessage() throws Exception {
        // An empty array, not null, must still give each news list its placeholder row.
        api.answer("v32/default/getRealTimeNewFlash", "{\"result\":\"1\",\"message\":\"\",\"data\":[]}");
        MyMsgActivity empty = start();
        ApiStandIn.await(() -> shows(page(empty, MyMsgNewFragment.class), "暂无快讯")
                && shows(page(empty, MyMsgLandNewFragment.class), "暂无快讯"));

        // A result of 0 with a message must show that message on both the news page and the notice
        // page.
        api.answer("v32/default/getRealTimeNewFlash", "{\"result\":\"0\",\"message\":\"服务繁忙\",\"data\":\"\"}");
        MyMsgActivity failed = start();
        ApiStandIn.await(() -> shows(page(failed, MyMsgNewFragment.class), "服务繁忙")
                && shows(page(failed, MyMsgNoticeFragment.class), "服务繁忙"));
    }
}

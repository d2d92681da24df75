/*
 * Opens MainActivity on tab 5 and checks the mine tab logged out and logged in. Logged out, the
 * name reads 登录/注册, entries lead to LoginActivity, and the unread badge follows counts dispatched
 * through AppEventHub. Logged in, the tab requests v32/user/personalMenu, and its flags decide
 * which entries show. The MainActivity controller, UserBean and the static MineMenuConfig.mineMenu
 * are all reset after each test.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.AppEventHub;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.MyProjectActivity;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.MineMenuConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Tab 5 of the main screen: the login state and the entries that the menu from v32/user/personalMenu opens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Kept so tearDown can pass the running MainActivity to MainActivityTest.leave.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() throws Exception {
        MainActivityTest.leave(main);
        UserBean.getInstance().clean();
        // The loaded menu lives in a static field, so it is nulled so that the next test starts
        // without it.
        MineMenuConfig.mineMenu = null;
    }

    private MainActivity startMineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("showPageId", R.id.tab_item_05);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    @Test
    public void loggedOutShowsLoginEntriesAskForItAndBadgeFollowsUnread() {
        MainActivity activity = startMineTab();
        ApiStandIn.await(() -> true);

        assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.mine_user_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mine_project_layout).getVisibility());
        // Starts made during setup are cleared so that the next started activity read is the one
        // the click made.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(R.id.mine_collection_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The unread badge follows the count and caps at 99+.
        TextView badge = activity.findViewById(R.id.mine_msg_num);
        // 120 is above 99, so the badge reads 99+; a count of 0 then hides it.
        AppEventHub.getInstance().dispatchIndex(120);
        ApiStandIn.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("99+", badge.getText().toString());
        AppEventHub.getInstance().dispatchIndex(0);
        ApiStandIn.await(() -> true);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void loggedInShowsUserAndTheLoadedMenu() throws Exception {
        UserBean user = UserBean.getInstance();
        // A userid and ucode mark the user as logged in before the tab is built, and the nickname
        // is what the name line shows.
        user.userid = "u1";
        user.ucode = "c1";
        user.nickname = "小王";
        // qualified 1 is expected to show the project entry, and luyan_report 0 and is_hexiao 0 to
        // hide the roadshow and sign entries.
        api.answer("v32/user/personalMenu",
                "{\"result\":\"1\",\"message\":\"\",\"data\":{\"qualified\":\"1\",\"luyan_report\":\"0\",\"is_hexiao\":\"0\"}}");

        MainActivity activity = startMineTab();
        // The project entry only becomes visible once the menu answer arrives, so waiting on it
        // means the menu has been applied.
        ApiStandIn.await(() -> activity.findViewById(R.id.mine_project_layout).getVisibility() == View.VISIBLE);

        assertNotNull(api.last("v32/user/personalMenu"));
        assertEquals("小王", ((TextView) activity.findViewById(R.id.mine_user_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mine_roadshow_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mine_sign_layout).getVisibility());
        activity.findViewById(R.id.mine_project_layout).performClick();
        assertEquals(MyProjectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.prilania.mobile.leju.finance.optional.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.optional.service.SpeechService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

/** Tab 2 of MainActivity: the fast-news columns, each a NoticeFragment list. */
@RunWith(RobolectricTestRunner.class)
public class FastNewsFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private ActivityController<MainActivity> main;

    @After
    public void end() throws Exception {
        MainActivityTest.leave(main);
    }

    @Test
    public void fastNewsTabShowsColumnsAndTheFirstColumnsList() throws Exception {
        api.answer("v32/default/getFlashHeader", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"column\":["
                + "{\"show\":\"全部\",\"value\":\"all\"},{\"show\":\"公告\",\"value\":\"notice\"}]}}");
        api.answer("v32/default/newsflash", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total\":1,\"list\":["
                + "{\"id\":\"11\",\"createtime\":\"1700000000\",\"content\":\"Land prices rose in May\"}]}}");
        View root = startFastNewsTab();

        ApiStandIn.await(() -> api.last("v32/default/newsflash") != null && find(layout(root), "Land prices rose in May") != null);
        // One page a column, each asking for its own column's list.
        assertEquals(2, ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(api.requests().stream().anyMatch(r -> r.path.equals("v32/default/newsflash") && r.body.contains("column=all")));
        assertTrue(api.requests().stream().anyMatch(r -> r.path.equals("v32/default/newsflash") && r.body.contains("column=notice")));
    }

    @Test
    public void aFailedColumnListShowsTheServersMessage() throws Exception {
        api.answer("v32/default/getFlashHeader", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"column\":[{\"show\":\"全部\",\"value\":\"all\"}]}}");
        api.answer("v32/default/newsflash", "{\"result\":\"0\",\"message\":\"快讯暂时无法获取\"}");
        View root = startFastNewsTab();
        ApiStandIn.await(() -> find(root, "快讯暂时无法获取") != null && find(root, "快讯暂时无法获取").isShown());
    }

    private View startFastNewsTab() {
        // Robolectric binds no service by itself: hand the columns' bindService the real speech service.
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SpeechService.class),
                Robolectric.setupService(SpeechService.class).onBind(null));
        Intent intent = new Intent(app, MainActivity.class).putExtra("showPageId", R.id.tab_item_02);
        return (main = Robolectric.buildActivity(MainActivity.class, intent).setup()).get().getWindow().getDecorView();
    }
}

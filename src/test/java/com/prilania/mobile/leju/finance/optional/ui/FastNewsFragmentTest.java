/*
 * Opens MainActivity on the fast-news tab under Robolectric and checks the column pager, the error
 * text, speech playback with its floating control, and the related-news page. Every API path is
 * answered with fixed JSON through the api rule. startFastNewsTab hands SpeechService to
 * bindService and then builds the activity with showPageId set to the tab. Tests use
 * ApiStandIn.await because the lists arrive after setup has returned. end destroys the floating
 * window before handing the activity to MainActivityTest.leave, so no window is left over for the
 * next test.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import androidx.recyclerview.widget.RecyclerView;
import com.prilania.mobile.leju.finance.util.FloatWindowManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import java.util.List;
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
import static org.junit.Assert.assertNotNull;

/** Tab 2 of MainActivity: the fast-news columns, each a NoticeFragment list. */
@RunWith(RobolectricTestRunner.class)
public class FastNewsFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Set by startFastNewsTab; read by end and by the related-news test to get the started intent.
     */
    private ActivityController<MainActivity> main;

    @After
    public void end() throws Exception {
        FloatWindowManager.detroyWindow();
        MainActivityTest.leave(main);
    }

    @Test
    public void fastNewsTabShowsColumnsAndTheFirstColumnsList() throws Exception {
        // Two columns are answered before the activity starts. The pager is expected to get one
        // page for each.
        api.answer("v32/default/getFlashHeader", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"column\":["
                + "{\"show\":\"全部\",\"value\":\"all\"},{\"show\":\"公告\",\"value\":\"notice\"}]}}");
        api.answer("v32/default/newsflash", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total\":1,\"list\":["
                + "{\"id\":\"11\",\"createtime\":\"1700000000\",\"content\":\"Land prices rose in May\"}]}}");
        View root = startFastNewsTab();

        // Waits for both the list request and its text before the checks below rely on the first
        // page having loaded.
        ApiStandIn.await(() -> api.last("v32/default/newsflash") != null && find(layout(root), "Land prices rose in May") != null);
        // One page a column, each asking for its own column's list.
        assertEquals(2, ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The request body carries the column's "value" ("all", "notice"), not its "show" label.
        assertTrue(api.requests().stream().anyMatch(r -> r.path.equals("v32/default/newsflash") && r.body.contains("column=all")));
        assertTrue(api.requests().stream().anyMatch(r -> r.path.equals("v32/default/newsflash") && r.body.contains("column=notice")));
    }

    @Test
    public void aFailedColumnListShowsTheServersMessage() throws Exception {
        api.answer("v32/default/getFlashHeader", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"column\":[{\"show\":\"全部\",\"value\":\"all\"}]}}");
        // A result of "0" marks failure. The server's message must be shown, not just present in
        // the view tree.
        api.answer("v32/default/newsflash", "{\"result\":\"0\",\"message\":\"快讯暂时无法获取\"}");
        View root = startFastNewsTab();
        ApiStandIn.await(() -> find(root, "快讯暂时无法获取") != null && find(root, "快讯暂时无法获取").isShown());
    }

    @Test
    public void playReadsTheColumnAloudAndTheFloatingControlReadsItAgain() throws Exception {
        api.answer("v32/default/getFlashHeader", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"column\":[{\"show\":\"全部\",\"value\":\"all\"}]}}");
        api.answer("v32/default/newsflash", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total\":2,\"list\":["
                + "{\"id\":\"11\",\"createtime\":\"1700000000\",\"content\":\"Land prices rose in May\"},"
                + "{\"id\":\"12\",\"createtime\":\"1699990000\",\"content\":\"【Vanke】Sales fell\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // Grants the storage permission and the overlay setting before the activity starts, so the
        // floating control can be added as a window.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        View root = startFastNewsTab();
        ApiStandIn.await(() -> find(layout(root), "Land prices rose in May") != null);

        // The play button of the list's header reads the column's items aloud.
        RecyclerView list = root.findViewById(R.id.rv_newsflash);
        // Child 0 of the list is its header, which holds the play button.
        list.getChildAt(0).findViewById(R.id.speech_play).performClick();
        // tts() stays null until a TextToSpeech exists, so the null check must come before reading
        // its spoken list.
        ApiStandIn.await(() -> tts() != null && !tts().getSpokenTextList().isEmpty());
        String spoken = tts().getSpokenTextList().get(0);
        // Both items are expected in one spoken text. In "【Vanke】Sales fell" the closing bracket
        // is expected to come out as ", ", giving "【Vanke, Sales fell".
        assertTrue(spoken, spoken.contains("Land prices rose in May") && spoken.contains("【Vanke, Sales fell"));

        // The floating control is shown; its play button reads the last text again once reading has ended.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View floating = windows.stream().filter(v -> v.findViewById(R.id.speech_playing_btn) != null).findFirst().get();
        assertEquals(View.VISIBLE, floating.getVisibility());
        floating.findViewById(R.id.speech_playing_btn).performClick();
        ApiStandIn.await(() -> tts().getSpokenTextList().size() == 2);
        // The replay must speak exactly the text spoken first.
        assertEquals(spoken, tts().getSpokenTextList().get(1));
    }

    @Test
    public void aRelatedItemOpensItsRelatedNews() throws Exception {
        api.answer("v32/default/getFlashHeader", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"column\":[{\"show\":\"全部\",\"value\":\"all\"}]}}");
        // if_relation 1 is what gives this item its related-news button.
        api.answer("v32/default/newsflash", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"total\":1,\"list\":["
                + "{\"id\":\"11\",\"createtime\":\"1700000000\",\"content\":\"Land prices rose in May\",\"if_relation\":1}]}}");
        api.answer("v32/default/relatedNews", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"info\":{\"id\":\"11\",\"createtime\":\"1700000000\",\"content\":\"Land prices rose in May\"},"
                + "\"news_list\":[{\"id\":\"7\",\"title\":\"Why land got dearer\",\"show_type\":\"1\",\"createtime\":\"1699000000\"},"
                + "{\"id\":\"8\",\"title\":\"Cities sell more land\",\"show_type\":\"1\",\"createtime\":\"1698000000\"}]}}");
        View root = startFastNewsTab();
        ApiStandIn.await(() -> find(layout(root), "Land prices rose in May") != null);
        // find returns the content text. The loop climbs its parents until one holds the related
        // button, which marks the row.
        View row = (View) find(root, "Land prices rose in May").getParent();
        while (row.findViewById(R.id.tvNewsflashRelated) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tvNewsflashRelated).performClick();

        // Robolectric only records the started intent, so the related page is built from that
        // intent by hand.
        Intent related = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RelatedDetailActivity.class.getName(), related.getComponent().getClassName());
        View page = Robolectric.buildActivity(RelatedDetailActivity.class, related).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(page), "Why land got dearer") != null && find(page, "Cities sell more land") != null);
        assertNotNull(find(page, "Land prices rose in May"));
        // The related request carries the tapped item's id, 11.
        assertTrue(api.last("v32/default/relatedNews").body.contains("id=11"));
    }

    /**
     * Returns the shadow of the latest TextToSpeech, or null if none has been made.
     */
    private static ShadowTextToSpeech tts() {
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return last == null ? null : Shadows.shadowOf(last);
    }

    private View startFastNewsTab() {
        // Robolectric binds no service by itself: hand the columns' bindService the real speech service.
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SpeechService.class),
                Robolectric.setupService(SpeechService.class).onBind(null));
        // showPageId with the tab's view id selects the fast-news tab as the activity starts.
        Intent intent = new Intent(app, MainActivity.class).putExtra("showPageId", R.id.tab_item_02);
        return (main = Robolectric.buildActivity(MainActivity.class, intent).setup()).get().getWindow().getDecorView();
    }
}

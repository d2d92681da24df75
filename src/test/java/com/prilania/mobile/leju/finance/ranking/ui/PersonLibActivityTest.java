/*
 * Opens PersonLibActivity from a personage_lib link and checks that its heading and the category,
 * interview and people from v32/personLibrary/recommend appear. It then clicks the top-list "more"
 * and expects ListeExclusiveActivity. Finally it types a name into the search box and expects an
 * associate answer with total 0 to bring up the no-match text.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person library, opened by a personage_lib link: its categories, interviews, top lists and people, and a search that finds nobody. */
@RunWith(RobolectricTestRunner.class)
public class PersonLibActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsPeopleAndASearchWithoutMatchSaysSo() throws Exception {
        // exclusive_list.more_link is a single_top_list link, which matches the
        // ListeExclusiveActivity asserted after clicking more.
        api.answer("v32/personLibrary/recommend", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"type_setting\":[{\"id\":\"31\",\"title\":\"房企高管\"}],\"visit\":[{\"title\":\"对话郁亮\",\"position\":\"万科\"}],"
                + "\"exclusive_list\":{\"more_link\":\"lejufinance://single_top_list?type=2\",\"list\":[{\"id\":\"5\",\"title\":\"年度影响力人物\"}]},"
                + "\"person_list\":{\"total\":\"2\",\"list\":[{\"id\":\"1\",\"title\":\"郁亮\",\"position\":\"万科董事长\"},{\"id\":\"2\",\"title\":\"刘平\",\"position\":\"保利董事长\"}]}}}");
        api.answer("v32/personLibrary/associate", "{\"result\":1,\"message\":\"\",\"data\":{\"total\":0,\"list\":[]}}");
        Activity screen = openLink("lejufinance://personage_lib", PersonLibActivity.class);
        View root = screen.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "人物库") != null && find(root, "房企高管") != null
                && find(root, "对话郁亮") != null && find(root, "郁亮") != null && find(root, "刘平") != null);

        screen.findViewById(R.id.ranking_more).performClick();
        // The click only records the started intent, so the library page stays in front for the
        // search below.
        assertEquals(ListeExclusiveActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ((EditText) screen.findViewById(R.id.search_edit)).setText("张三");
        // Advancing the main looper by 500 ms lets any delayed work queued by the text change run
        // before the associate answer is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ApiStandIn.await(() -> find(layout(root), "未找到相关人物") != null);
        // The test checks only that a keyword was sent, not how the typed text is encoded.
        assertTrue(api.last("v32/personLibrary/associate").body.contains("keyword="));
    }
}

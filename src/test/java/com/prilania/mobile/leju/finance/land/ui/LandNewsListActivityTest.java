/*
 * Covers the land news list in two modes. A land_news_list link with type=2 routes to
 * `LandNewsListActivity`, which asks the advance path, lists both items and titles the page 土地预告.
 * Loading more then sends the last item's id and createtime with `down=0`, and the older item must
 * appear while the first page's items stay. Started directly with `news_list_type_Key` 3, the
 * screen is answered only on `newsMore`, and a result of 0 must show the failure text from the
 * `empty_load_data_str_1` resource.
 */
package com.prilania.mobile.leju.finance.land.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Land news lists: a land_news_list link opens the land previews; a failed first load shows the code's failure text. */
@RunWith(RobolectricTestRunner.class)
public class LandNewsListActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void previewLinkListsThePreviews() throws Exception {
        // The items run newest first: 1700000000 is later than 1690000000, so item 22 is the
        // oldest shown.
        api.answer("v32/landnew/advance", "{\"result\":\"1\",\"message\":\"\",\"data\":["
                + "{\"id\":\"21\",\"title\":\"朝阳区两宗地块下周出让\",\"createtime\":\"1700000000\"},"
                + "{\"id\":\"22\",\"title\":\"海淀区一宗地块挂牌\",\"createtime\":\"1690000000\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.uriRedirectOperate(app, "lejufinance://land_news_list?type=2");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LandNewsListActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(LandNewsListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "朝阳区两宗地块下周出让") != null && find(root, "海淀区一宗地块挂牌") != null);
        // The type=2 link gives the page the title 土地预告.
        assertEquals("土地预告", find(root, "土地预告").getText().toString());

        // Loading more asks for the items older than the last one shown and adds them below.
        api.answer("v32/landnew/advance", "{\"result\":\"1\",\"message\":\"\",\"data\":[{\"id\":\"23\",\"title\":\"丰台区地块延期出让\",\"createtime\":\"1680000000\"}]}");
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoLoadMore();
        ApiStandIn.await(() -> find(layout(root), "丰台区地块延期出让") != null);
        // The request names the last item shown, id 22 at 1690000000, together with `down=0`, so
        // the load asks for what lies beyond it.
        String body = api.last("v32/landnew/advance").body;
        assertTrue(body, body.contains("down=0") && body.contains("createtime=1690000000") && body.contains("id=22"));
        // The first page's item is still there, so the new item is added to the list rather than
        // replacing it.
        assertTrue(find(root, "朝阳区两宗地块下周出让") != null);
    }

    @Test
    public void failedFirstLoadShowsTheFailure() throws Exception {
        // A result of 0 with empty data is the failed first load.
        api.answer("v32/landnew/newsMore", "{\"result\":\"0\",\"message\":\"\",\"data\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandNewsListActivity.class).putExtra("news_list_type_Key", "3");
        View root = Robolectric.buildActivity(LandNewsListActivity.class, intent).setup().get().getWindow().getDecorView();
        // The expected text is read from the resource, so the check follows any change to its
        // wording.
        String failed = RuntimeEnvironment.getApplication().getString(R.string.empty_load_data_str_1);
        ApiStandIn.await(() -> find(layout(root), failed) != null);
    }
}

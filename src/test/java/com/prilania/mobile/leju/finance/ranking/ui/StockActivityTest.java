/*
 * Checks the full stock rise/fall list screen, reached the way callers start it through
 * StockActivity.start. Each test starts a bare host activity and calls start on it. It then takes
 * the intent the host started from Robolectric's shadow and builds StockActivity from that intent,
 * so the extras are exactly those that start puts in. The canned v32/data/stockList answer is
 * registered before the screen is built so its first request is answered.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full stock rise/fall list, opened from a data-tab stock page's "more". */
@RunWith(RobolectricTestRunner.class)
public class StockActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void noLoadingCoverStaysOverTheStockList() throws Exception {
        api.answer("v32/data/stockList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"3667\",\"title\":\"万科A\",\"code\":\"000002\",\"zxj\":\"10.20\",\"zdf\":\"1.20\",\"zdf_show\":\"+1.20%\"},"
                + "{\"id\":\"2\",\"title\":\"保利发展\",\"code\":\"600048\",\"zxj\":\"9.10\",\"zdf\":\"-1.00\",\"zdf_show\":\"-1.00%\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockActivity.start(host, 1, 0);
        // getNextStartedActivity hands over the intent that start produced, so the screen sees the
        // same extras a real caller would give it.
        Activity screen = Robolectric.buildActivity(StockActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ApiStandIn.await(() -> find(layout(screen.getWindow().getDecorView()), "保利发展") != null);
        // The test takes the second child of the pager's parent and requires it to be hidden once
        // the list has loaded. This depends on that child order in the screen's layout.
        ViewGroup pages = (ViewGroup) screen.findViewById(com.prilania.mobile.leju.finance.R.id.view_pager).getParent();
        // isShown is false if the view or any ancestor is not visible, so this holds however the
        // cover is hidden.
        assertTrue(!pages.getChildAt(1).isShown());
    }

    @Test
    public void moreOpensTheFullStockList() throws Exception {
        api.answer("v32/data/stockList", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":"
                + "[{\"id\":\"3667\",\"title\":\"万科A\",\"code\":\"000002\",\"zxj\":\"10.20\",\"zdf\":\"1.20\",\"zdf_show\":\"+1.20%\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockActivity.start(host, 1, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // start must target StockActivity itself, not some other screen.
        assertEquals(StockActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(StockActivity.class, intent).setup().get().getWindow().getDecorView();
        // For start(host, 1, 0) the screen must show the title 沪深涨跌排行榜 along with the listed
        // stock.
        ApiStandIn.await(() -> find(layout(root), "沪深涨跌排行榜") != null && find(layout(root), "万科A") != null);
        // The same arguments must lead to source=2 in the request body.
        assertTrue(api.last("v32/data/stockList").body.contains("source=2"));
    }
}

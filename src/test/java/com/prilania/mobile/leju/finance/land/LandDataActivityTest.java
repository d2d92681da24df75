/*
 * Robolectric tests for the land trade data screen and for the DividerItemDecoration used with its
 * list. Each screen test registers a landData answer, builds LandDataActivity with no intent, and
 * checks the header cards and the province rows; one test also checks the sort parameter sent and
 * the expand toggle on a province row. The divider test builds its own decoration with a height of
 * 3 and the colour red, measures the gap it reserves, and records what it draws through a Canvas
 * subclass. The last test fixes a 360×640dp xxhdpi screen with NATIVE graphics, so line heights
 * are real.
 */
package com.prilania.mobile.leju.finance.land;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.land.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Land trade data, opened from the land page: summary cards, and the province tree that opens to its cities. */
@RunWith(RobolectricTestRunner.class)
public class LandDataActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void showsSummaryAndProvinceOpensToCities() throws Exception {
        // 北京 has a next_list with one city and 河北 has none, so only 北京 can open to cities; each
        // top_data entry has a name, a count and a change link.
        String data = "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"2026年11月\",\"big_title\":\"全国土地成交\","
                + "\"top_data\":{\"news_land\":{\"name\":\"新增地块\",\"count\":\"1024\",\"link\":\"+5%\"},"
                + "\"trans_land\":{\"name\":\"成交地块\",\"count\":\"512\",\"link\":\"-3%\"},\"news_price\":{\"name\":\"成交金额\",\"count\":\"88\",\"link\":\"+1%\"}},"
                + "\"date_list\":[{\"times\":\"202611\",\"name\":\"2026年11月\"}],"
                + "\"list\":[{\"id\":\"1\",\"name\":\"北京\",\"launch_count\":\"30\",\"next_list\":[{\"id\":\"11\",\"name\":\"朝阳区\",\"launch_count\":\"7\"}]},"
                + "{\"id\":\"2\",\"name\":\"河北\",\"launch_count\":\"40\"}]}}";
        api.answer("v32/landnew/landData", data);
        View root = Robolectric.buildActivity(LandDataActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "北京") != null && find(root, "河北") != null && find(root, "成交地块") != null);
        // The first request sorts by launch count, descending.
        assertTrue(api.last("v32/landnew/landData").body.contains("launch_count_sort=SORT_DESC"));
        // Sorting by the count column asks again with that sort alone.
        api.answer("v32/landnew/landData", data.replace("河北", "河北省"));
        // Clicking item_land_overview_3_ll sends the new request; the renamed province is awaited
        // as proof that its answer arrived.
        root.findViewById(com.prilania.mobile.leju.finance.R.id.item_land_overview_3_ll).performClick();
        ApiStandIn.await(() -> find(layout(root), "河北省") != null);
        String body = api.last("v32/landnew/landData").body;
        // The body is passed as the assertion message so a failure shows what was sent;
        // purchase_count_sort must be present and launch_count_sort absent.
        assertTrue(body, body.contains("purchase_count_sort=SORT_DESC") && !body.contains("launch_count_sort=SORT"));

        // Whether the city is already shown is recorded rather than assumed, so the test holds
        // whether the tree starts open or closed.
        boolean citiesShown = find(root, "朝阳区") != null;

        View row = find(root, "北京");
        // Climbs from the name TextView to the view directly under the RecyclerView, the row
        // itself, so the click lands on the whole row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Passes once the city's visibility differs from the recorded state, which means the click
        // toggled it.
        ApiStandIn.await(() -> (find(layout(root), "朝阳区") != null) != citiesShown);
    }

    @Test
    public void aVerticalDividerLiesBelowEachRowInItsReservedGap() throws Exception {
        api.answer("v32/landnew/landData", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"2026年11月\","
                + "\"top_data\":{\"news_land\":{\"name\":\"新增地块\"},\"trans_land\":{\"name\":\"成交地块\"},\"news_price\":{\"name\":\"成交金额\"}},"
                + "\"list\":[{\"id\":\"1\",\"name\":\"北京\",\"launch_count\":\"30\"},{\"id\":\"2\",\"name\":\"河北\",\"launch_count\":\"40\"}]}}");
        LandDataActivity activity = Robolectric.buildActivity(LandDataActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "河北") != null);
        RecyclerView list = root.findViewById(com.prilania.mobile.leju.finance.R.id.recycler_view);
        // Vertical orientation, a height of 3 px, and red.
        DividerItemDecoration divider = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 3, Color.RED);
        View row = list.getChildAt(0);
        Rect gap = new Rect();
        // A vertical list reserves the divider's height below each row: a bottom offset of 3 and 0
        // on the other sides.
        divider.getItemOffsets(gap, row, list, new RecyclerView.State());
        assertEquals(new Rect(0, 0, 0, 3), gap);
        List<RectF> drawn = new ArrayList<>();
        // The Canvas subclass records each drawRect call instead of drawing, so the rectangles can
        // be compared afterwards.
        divider.onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(new RectF(left, top, right, bottom));
            }
        }, list, new RecyclerView.State());
        // The first rectangle spans the list's padded width and runs from the bottom of row 0 to 3
        // px below it; for example, a 1080 px list with no padding and a row ending at 200 gives
        // (0, 200, 1080, 203).
        assertEquals(new RectF(list.getPaddingLeft(), row.getBottom(), list.getWidth() - list.getPaddingRight(), row.getBottom() + 3), drawn.get(0));
    }

    @Test
    public void theHeadersWhiteTextsStandOnAColouredGround() throws Exception {
        api.answer("v32/landnew/landData", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"2026年11月\",\"big_title\":\"全国土地成交\","
                + "\"top_data\":{\"news_land\":{\"name\":\"新增地块\",\"count\":\"1024\",\"link\":\"+5%\"},"
                + "\"trans_land\":{\"name\":\"成交地块\",\"count\":\"512\",\"link\":\"-3%\"},\"news_price\":{\"name\":\"成交金额\",\"count\":\"88\",\"link\":\"+1%\"}},"
                + "\"list\":[{\"id\":\"1\",\"name\":\"北京\",\"launch_count\":\"30\"},{\"id\":\"2\",\"name\":\"河北\",\"launch_count\":\"40\"}]}}");
        View root = Robolectric.buildActivity(LandDataActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "全国土地成交") != null && find(root, "河北") != null);
        View header = root.findViewById(com.prilania.mobile.leju.finance.R.id.title);
        // The header's background must be a plain ColorDrawable whose colour differs from the big
        // title's text colour, so the text stays visible against it.
        assertTrue(header.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) header.getBackground()).getColor() != find(root, "全国土地成交").getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachSummaryCardShowsItsWholeChangeFigure() throws Exception {
        api.answer("v32/landnew/landData", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"2026年11月\",\"big_title\":\"全国土地成交\","
                + "\"top_data\":{\"news_land\":{\"name\":\"新增地块\",\"count\":\"1024\",\"link\":\"+5%\"},"
                + "\"trans_land\":{\"name\":\"成交地块\",\"count\":\"512\",\"link\":\"-3%\"},\"news_price\":{\"name\":\"成交金额\",\"count\":\"88\",\"link\":\"+1%\"}},"
                + "\"list\":[{\"id\":\"1\",\"name\":\"北京\",\"launch_count\":\"30\"},{\"id\":\"2\",\"name\":\"河北\",\"launch_count\":\"40\"}]}}");
        View root = Robolectric.buildActivity(LandDataActivity.class).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "成交金额") != null && find(root, "河北") != null);
        for (String change : new String[]{"+5%", "-3%", "+1%"}) {
            // Each change figure must be visible and at least one full line tall, so it is not cut
            // off vertically.
            TextView figure = find(root, change);
            Rect shown = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is visible.
            assertTrue(change, figure.getGlobalVisibleRect(shown) && shown.height() >= figure.getLineHeight());
        }
    }
}

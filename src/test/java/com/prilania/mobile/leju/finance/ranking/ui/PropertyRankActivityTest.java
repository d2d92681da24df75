/*
 * Opens PropertyRankActivity by its property_rank link, with a scoreRank answer set on the
 * ApiStandIn rule. It checks the ranking rows, the title, the notice and the descending score
 * order in the request. One test draws each column header's background under native graphics and
 * compares it with the header's text colour. Another opens the period picker from the time
 * selector.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The property-rights rank, opened by a property_rank link. */
@RunWith(RobolectricTestRunner.class)
public class PropertyRankActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void linkShowsTheRank() throws Exception {
        // The title holds a '#', which the wait below expects shown as a line break between its
        // two halves.
        api.answer("v32/question/scoreRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"物业服务#满意度排行\",\"notice\":\"每10分钟更新\","
                + "\"list\":[{\"rank\":\"1\",\"property_company\":\"万科物业\",\"score_num\":\"98\",\"property_news_id\":\"1\",\"count_sort\":\"1\"},"
                + "{\"rank\":\"2\",\"property_company\":\"碧桂园服务\",\"score_num\":\"95\",\"property_news_id\":\"2\",\"count_sort\":\"2\"}]}}");
        View root = openLink("lejufinance://property_rank", PropertyRankActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科物业") != null && find(root, "碧桂园服务") != null
                && find(root, "物业服务\n满意度排行") != null && find(root, "每10分钟更新") != null);
        // The request must ask for scores sorted descending.
        assertTrue(api.last("v32/question/scoreRank").body.contains("score_sort=SORT_DESC"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRankHeaderNamesItsColumnsReadably() throws Exception {
        api.answer("v32/question/scoreRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"物业服务#满意度排行\","
                + "\"list\":[{\"rank\":\"1\",\"property_company\":\"万科物业\",\"score_num\":\"98\",\"property_news_id\":\"1\"},"
                + "{\"rank\":\"2\",\"property_company\":\"碧桂园服务\",\"score_num\":\"95\",\"property_news_id\":\"2\"}]}}");
        View root = openLink("lejufinance://property_rank", PropertyRankActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "万科物业") != null);
        for (String column : new String[]{"排名", "物业公司", "评分"}) {
            TextView cell = find(root, column);
            assertNotNull(column, cell);
            // The colour under the text belongs to the cell's parent header row, not to the text
            // view.
            View header = (View) cell.getParent();
            Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // A fresh drawable from the constant state is drawn, so setting its bounds leaves the
            // one on screen untouched.
            Drawable ground = header.getBackground().getConstantState().newDrawable();
            ground.setBounds(0, 0, 4, 4);
            // A 4 by 4 bitmap is enough, and the pixel at (2, 2) is read as the header's
            // background colour. NATIVE graphics mode is what makes the drawn pixels real.
            ground.draw(new Canvas(drawn));
            // readable compares the text colour with that pixel. The column name is the message,
            // so a failure names the column.
            assertTrue(column, readable(cell.getCurrentTextColor(), drawn.getPixel(2, 2)));
        }
    }

    @Test
    public void theTimeSelectorOpensThePeriods() throws Exception {
        // Two periods are answered, and the first one listed is the text the selector is expected
        // to show.
        api.answer("v32/question/scoreRank", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"title\":\"物业服务#满意度排行\","
                + "\"time_list\":[{\"time_id\":\"2\",\"time_desc\":\"2026年第二期\"},{\"time_id\":\"1\",\"time_desc\":\"2026年第一期\"}],"
                + "\"list\":[{\"rank\":\"1\",\"property_company\":\"万科物业\",\"score_num\":\"98\",\"property_news_id\":\"1\"}]}}");
        View root = openLink("lejufinance://property_rank", PropertyRankActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> find(layout(root), "2026年第二期") != null);
        // Clicking the shown period must open an AreaPickerDialog and leave it showing.
        find(root, "2026年第二期").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.widget.wheel.AreaPickerDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}

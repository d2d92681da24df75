/*
 * Drives the finance figure comparison screen under Robolectric, with a canned JSON answer set for
 * each API path before the screens load. The first test starts on the financial data page and
 * waits for its key figure. It expands that figure's group so the detail loads, clicks the compare
 * text, and builds the comparison activity from the intent that click started. It then checks the
 * shown history values and the parameters carried into the comparison request. The second test
 * opens the comparison directly and finds the growth point whose x-axis label reads 2023.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finance figure's comparison, opened from an opened group of the financial data page. */
@RunWith(RobolectricTestRunner.class)
public class CompanyCompareActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void openedFigureComparesItsHistory() throws Exception {
        // The head answer's news_id 3667 must later appear in the getMoreCaiwu request, and its
        // stname must appear as text on the comparison screen.
        api.answer("v32/company/getCompanyHead", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news_id\":\"3667\",\"stname\":\"万科A\"}}");
        // The name_md5 m5yy of this key figure ties both the detail request and the comparison
        // request to this row.
        api.answer("v32/company/getCaiWuDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{"
                + "\"gjzb\":[{\"name\":\"营业总收入\",\"price\":\"4657亿\",\"name_md5\":\"m5yy\"}]}}");
        api.answer("v32/company/getEachDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"report_name\":\"营业总收入(亿)\","
                + "\"list\":[{\"report_time\":\"2022\",\"price\":\"5038\",\"sequential\":\"11.3\"},{\"report_time\":\"2023\",\"price\":\"4657\",\"sequential\":\"-7.6\"}]}}");
        // The history values 4657.4 and 5038.4 differ from the list price 4657, so seeing them
        // shows that list_history entries were drawn.
        api.answer("v32/company/getMoreCaiwu", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"report_type\":\"年报\","
                + "\"list\":[{\"report_time\":\"2023\",\"price\":\"4657\",\"sequential\":\"-7.6\"}],"
                + "\"list_history\":[{\"report_time\":\"2023-12-31\",\"price\":\"4657.4\"},{\"report_time\":\"2022-12-31\",\"price\":\"5038.4\"}]}}");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MoreFinanceDataActivity.class).putExtra("resource_id", "3667");
        MoreFinanceDataActivity finance = Robolectric.buildActivity(MoreFinanceDataActivity.class, link).setup().get();
        View root = finance.getWindow().getDecorView();
        // Waits for the figure's name; before the list is filled there is no group 0 to expand.
        ApiStandIn.await(() -> shows(layout(root), "营业总收入"));
        ((ExpandableListView) finance.findViewById(R.id.company_gjzb_list)).expandGroup(0);
        // Expanding the group sends getEachDetails, and its report_name shows once the child row
        // is bound.
        ApiStandIn.await(() -> shows(layout(root), "营业总收入(亿)"));
        assertTrue(api.last("v32/company/getEachDetails").body.contains("name_md5=m5yy"));
        root.findViewById(R.id.compare_text).performClick();
        // The compare click starts the next screen through the application, so its intent is read
        // from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompanyCompareActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is used unchanged, so the extras the finance page put on it reach the
        // comparison screen.
        View compare = Robolectric.buildActivity(CompanyCompareActivity.class, intent).setup().get().getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(compare), "4657.4") && shows(compare, "5038.4") && shows(compare, "报表类型:年报"));
        assertTrue(shows(compare, "营业总收入(亿)") && shows(compare, "万科A"));
        String body = api.last("v32/company/getMoreCaiwu").body;
        // Both the figure's name_md5 and the company's news_id must travel from the finance page
        // into the comparison request.
        assertTrue(body.contains("name_md5=m5yy") && body.contains("news_id=3667"));
    }

    @Test
    public void eachYearsGrowthIsDrawnOverThatYear() throws Exception {
        // The 2021 row has an empty sequential, so the growth set may hold fewer points than there
        // are rows; the year is therefore matched by label, not by index.
        api.answer("v32/company/getMoreCaiwu", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"report_type\":\"年报\",\"list\":["
                + "{\"report_time\":\"2021\",\"price\":\"4528\",\"sequential\":\"\"},{\"report_time\":\"2022\",\"price\":\"5038\",\"sequential\":\"11.3\"},"
                + "{\"report_time\":\"2023\",\"price\":\"4657\",\"sequential\":\"-7.6\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyCompareActivity.class).putExtra("name_md5", "m5yy");
        CombinedChart chart = Robolectric.buildActivity(CompanyCompareActivity.class, intent).setup().get().findViewById(R.id.data_chart);
        // The chart's data stays null until the answer has been turned into chart data.
        ApiStandIn.await(() -> chart.getData() != null);
        ILineDataSet growth = chart.getLineData().getDataSetByIndex(0);
        float growth2023 = Float.NaN;
        for (int i = 0; i < growth.getEntryCount(); i++) {
            Entry point = growth.getEntryForIndex(i);
            // Matching on the x-axis formatter's label keeps the check independent of which x
            // value the chart gives each year.
            if ("2023".equals(chart.getXAxis().getValueFormatter().getFormattedValue(point.getX()))) {
                growth2023 = point.getY();
            }
        }
        // Expects -7.6, the 2023 row's sequential, within 0.01; a point shifted by one year would
        // give 11.3 and fail.
        assertEquals(-7.6f, growth2023, 0.01f);
    }
}

/*
 * Robolectric tests for the company finance screen and for the TabIndicatorTitleLayout that holds
 * its section tabs. Most tests register answers for getCompanyHead and getCaiWuDetails, open the
 * screen by its link through openLink, and check the sections it renders; one test builds the
 * screen from a resource_id extra instead. The arrays in the answer decide which sections exist,
 * and a section whose array is missing is expected to be GONE. The NATIVE-graphics test fixes a
 * 360×640dp xxhdpi screen, so widths and text measurements are real pixels. The last two tests
 * build the tab layout on its own.
 */
package com.prilania.mobile.leju.finance.company.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout;
import com.prilania.mobile.leju.finance.view.widget.TabItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Collections.singletonList;
import static org.robolectric.Shadows.shadowOf;

/** A company's financial data, opened by a company_more_finance_data link. */
@RunWith(RobolectricTestRunner.class)
public class MoreFinanceDataActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** The finance page of 万科A (3667), opened from its link, answered with key figures and a profit statement. */
    private MoreFinanceDataActivity openWithKeyFiguresAndProfit() throws Exception {
        // Both answers are set before the link opens the screen; gjzb has two rows, lrb has one,
        // and there is no fzb or llb.
        api.answer("v32/company/getCompanyHead", "{\"result\":\"1\",\"message\":\"\",\"data\":"
                + "{\"news_id\":\"3667\",\"stname\":\"万科A\",\"is_follow\":\"0\"}}");
        api.answer("v32/company/getCaiWuDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"report_type\":\"年报\","
                + "\"gjzb\":[{\"name\":\"营业总收入\",\"price\":\"4528亿\"},{\"name\":\"每股收益\",\"price\":\"1.97\"}],"
                + "\"lrb\":[{\"name\":\"净利润\",\"price\":\"226亿\"}]}}");
        // The source_id 3667 in the link is what the getCaiWuDetails body is later checked for, as
        // news_id.
        return openLink("lejufinance://company_more_finance_data?source_id=3667", MoreFinanceDataActivity.class);
    }

    @Test
    public void financeLinkShowsTheSectionsAndOpensTheReports() throws Exception {
        MoreFinanceDataActivity activity = openWithKeyFiguresAndProfit();
        View root = activity.getWindow().getDecorView();
        // layout runs once, inside the first check, and the other two checks reuse that tree.
        ApiStandIn.await(() -> shows(layout(root), "营业总收入") && shows(root, "每股收益") && shows(root, "净利润"));
        // The report_type value is expected with the 报表类型: label in front of it.
        assertTrue(shows(root, "万科A") && shows(root, "报表类型:年报"));
        assertTrue(api.last("v32/company/getCaiWuDetails").body.contains("news_id=3667"));
        // The answer has no fzb array, so its section must be GONE and not merely empty.
        assertEquals(View.GONE, activity.findViewById(R.id.company_fzb_layout).getVisibility());

        // The arrow beside the profit section is what opens the finance report screen.
        activity.findViewById(R.id.lrb_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyFinaceReportActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void failedFinanceRequestShowsTheServersMessage() throws Exception {
        api.answer("v32/company/getCompanyHead", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news_id\":\"3667\",\"stname\":\"万科A\"}}");
        api.answer("v32/company/getCaiWuDetails", "{\"result\":\"0\",\"message\":\"暂无财务数据\",\"data\":{}}");
        // Here the id comes from a resource_id extra instead of a link.
        Intent intent = new Intent().putExtra("resource_id", "3667");
        View root = Robolectric.buildActivity(MoreFinanceDataActivity.class, intent).setup().get().getWindow().getDecorView();
        // With result 0, the message from the answer is what the screen must show.
        ApiStandIn.await(() -> shows(root, "暂无财务数据"));
    }

    @Test
    public void theChosenTabStandsOutAndTheReportAndCompareEntriesShowAnIconOrAWord() throws Exception {
        MoreFinanceDataActivity activity = openWithKeyFiguresAndProfit();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "净利润"));
        // Unchosen tabs are grey: the chosen one is not.
        assertTrue(find(root.findViewById(R.id.tab_indicator_layout), "关键指标").getCurrentTextColor() != android.graphics.Color.GRAY);
        // Each report arrow must be shown, must have a drawable, and must have been given a width
        // by layout.
        for (int id : new int[]{R.id.gjzb_report, R.id.lrb_report}) {
            android.widget.ImageView arrow = activity.findViewById(id);
            assertTrue(arrow.isShown() && arrow.getDrawable() != null && arrow.getWidth() > 0);
        }
        // This answer is set just before the group is expanded, so the detail request for that
        // group gets two yearly rows.
        api.answer("v32/company/getEachDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"report_name\":\"营业总收入(亿)\","
                + "\"list\":[{\"report_time\":\"2022\",\"price\":\"5038\",\"sequential\":\"11.3\"},{\"report_time\":\"2023\",\"price\":\"4528\",\"sequential\":\"-10.1\"}]}}");
        ((android.widget.ExpandableListView) activity.findViewById(R.id.company_gjzb_list)).expandGroup(0);
        // The report_name from the getEachDetails answer is awaited as proof that the expanded
        // rows arrived.
        ApiStandIn.await(() -> shows(layout(root), "营业总收入(亿)"));
        android.widget.TextView compare = root.findViewById(R.id.compare_text);
        // compare_text must be shown and must hold non-empty text.
        assertTrue(compare.isShown() && compare.getText().length() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFourSectionTabsAllShowInTheirRow() throws Exception {
        api.answer("v32/company/getCompanyHead", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news_id\":\"3667\",\"stname\":\"万科A\"}}");
        // All four arrays are present, so all four tabs exist.
        api.answer("v32/company/getCaiWuDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"report_type\":\"年报\","
                + "\"gjzb\":[{\"name\":\"营业总收入\",\"price\":\"4528亿\"},{\"name\":\"每股收益\",\"price\":\"1.97\"}],\"lrb\":[{\"name\":\"净利润\",\"price\":\"226亿\"}],"
                + "\"fzb\":[{\"name\":\"总资产\",\"price\":\"15049亿\"}],\"llb\":[{\"name\":\"经营现金流\",\"price\":\"36亿\"}]}}");
        View root = openLink("lejufinance://company_more_finance_data?source_id=3667", MoreFinanceDataActivity.class).getWindow().getDecorView();
        ApiStandIn.await(() -> shows(layout(root), "净利润"));
        View row = root.findViewById(R.id.tab_indicator_layout);
        for (String title : new String[]{"关键指标", "利润表", "资产负债表", "现金流量表"}) {
            android.widget.TextView tab = find(row, title);
            // Each tab must have height, lie wholly inside the row, and be at least as wide as its
            // padding plus the measured width of its title; for example, a tab with 20 px of total
            // padding and a 150 px title needs a width of 170 or more.
            assertTrue(title, tab != null && tab.getHeight() > 0 && tab.getBottom() <= row.getHeight() && tab.getRight() <= row.getWidth()
                    && tab.getWidth() >= tab.getTotalPaddingLeft() + tab.getTotalPaddingRight() + tab.getPaint().measureText(title));
        }
    }

    @Test
    public void tabsMadeInCodeGetTheSameTextSizeAndPaddingAsFromTheLayout() {
        // A tab built in code, with no XML attributes, must still get a positive text size and
        // left padding.
        TabIndicatorTitleLayout tabs = new TabIndicatorTitleLayout(RuntimeEnvironment.getApplication());
        TabItem item = new TabItem();
        item.text = "关键指标";
        tabs.setupWithViewData(singletonList(item));
        android.widget.TextView tab = (android.widget.TextView) tabs.getChildAt(0);
        assertTrue(tab.getTextSize() > 0 && tab.getPaddingLeft() > 0);
    }

    @Test
    public void settingTheTabsAgainReplacesTheOldOnes() {
        TabIndicatorTitleLayout tabs = new TabIndicatorTitleLayout(RuntimeEnvironment.getApplication());
        TabItem item = new TabItem();
        item.text = "关键指标";
        tabs.setupWithViewData(singletonList(item));
        // Calling setup twice with one item must leave one child, not two.
        tabs.setupWithViewData(singletonList(item));
        assertEquals(1, tabs.getChildCount());
    }
}

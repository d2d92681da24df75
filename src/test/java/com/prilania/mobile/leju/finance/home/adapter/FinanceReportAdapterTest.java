/*
 * Checks that FinanceReportAdapter clears a reused row holder when the bound row has no value for
 * the chosen period. The holder is created once and bound twice, first to a row that has the
 * period and then to one that lacks it.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.prilania.mobile.leju.finance.company.bean.CompanyFinanceReportContent;
import com.prilania.mobile.leju.finance.company.bean.CompanyFinanceReportData.ListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The rows of a finance table (company finance reports, yearly report ranking), one period chosen at a time. */
@RunWith(RobolectricTestRunner.class)
public class FinanceReportAdapterTest {

    /**
     * Builds a row whose data holds one single-cell list per period, in argument order; for
     * example, row("2019", "10.5", "11.2") has price 11.2 at period 1.
     */
    private static ListBean row(String time, String... periods) {
        ListBean row = new ListBean();
        row.show_time = time;
        row.data = new ArrayList<>();
        for (String price : periods) {
            CompanyFinanceReportContent cell = new CompanyFinanceReportContent();
            cell.price = price;
            row.data.add(Collections.singletonList(cell));
        }
        return row;
    }

    @Test
    public void aRecycledRowWithoutTheChosenPeriodShowsNothingOfTheRowBefore() {
        Context context = RuntimeEnvironment.getApplication();
        FinanceReportAdapter adapter = new FinanceReportAdapter(this, context,
                Arrays.asList(row("2019", "10.5", "11.2"), row("2020", "9.1")), Collections.singletonList(300));
        FinanceReportAdapter.ContentViewHolder holder =
                (FinanceReportAdapter.ContentViewHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // With period 1 chosen, row 0 has that period and shows 11.2 in its first cell.
        adapter.setSelectedPosition(1);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("11.2", holder.cells.get(0).getText().toString());

        // Row 1 holds only period 0, so rebinding the same holder must leave both the name and the
        // first cell empty instead of keeping row 0's text.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", holder.nameText.getText().toString());
        assertEquals("", holder.cells.get(0).getText().toString());
    }
}

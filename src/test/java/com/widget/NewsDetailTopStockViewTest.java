/*
 * Robolectric tests for NewsDetailTopStockView. In the first, the same one-company list is set
 * twice, and only one child row may remain. In the second, data is set before the view has ever
 * been measured, and after the parent's first measure and layout the view must be visible with one
 * child.
 */
package com.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.prilania.mobile.leju.finance.news.bean.CompanyStockDataBean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The stock chips above an article: data set again replaces the rows. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTopStockViewTest {
    @Test
    public void stockChipsShowOnceWhenTheArticlesDataIsSetAgain() {
        NewsDetailEntry.CompanyBeanListInfo.CompanyBean company = new NewsDetailEntry.CompanyBeanListInfo.CompanyBean();
        company.company_stock_data = new CompanyStockDataBean();
        company.company_stock_data.name = "万科A";
        // status and zdf are filled so that the chip has the values it may read; only the child
        // count is checked.
        company.company_stock_data.status = 1;
        company.company_stock_data.zdf = "1.2";
        NewsDetailTopStockView stocks = new NewsDetailTopStockView(RuntimeEnvironment.getApplication());
        // The view is given a size before any data, so setData runs on a view that is already laid
        // out.
        stocks.layout(0, 0, 1080, 100);
        stocks.setData(Collections.singletonList(company));
        // The second call with the same list must replace the first row, not add a second one.
        stocks.setData(Collections.singletonList(company));
        assertEquals(1, stocks.getChildCount());
    }

    @Test
    public void stockChipsSetBeforeTheFirstLayoutShowOnceItIsLaidOut() {
        NewsDetailEntry.CompanyBeanListInfo.CompanyBean company = new NewsDetailEntry.CompanyBeanListInfo.CompanyBean();
        company.company_stock_data = new CompanyStockDataBean();
        company.company_stock_data.name = "万科A";
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        NewsDetailTopStockView stocks = new NewsDetailTopStockView(RuntimeEnvironment.getApplication());
        // Attached to a parent, but not yet measured, when setData is called.
        parent.addView(stocks);
        stocks.setData(Collections.singletonList(company));
        // An exact 1080 by 200 measure followed by layout is the view's first layout pass; the
        // data set earlier must appear then.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 200);
        assertEquals(View.VISIBLE, stocks.getVisibility());
        assertEquals(1, stocks.getChildCount());
    }
}

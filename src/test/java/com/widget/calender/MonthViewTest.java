/*
 * The tests open ExchangeActivity and find day cells by walking the decor view for MonthView
 * pages, then looking up the dot view tagged with the date as yyyy-MM-dd; the dot's parent cell
 * holds the day text as child 0 and the dot as child 1. ApiStandIn answers the two land endpoints:
 * transData gives the days that have auctions and trans gives the auction list. ApiStandIn.await
 * polls until the asynchronous loading shows in the views. All dates come from the real clock, so
 * which month counts as past or future follows the day the tests run.
 */
package com.widget.calender;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.land.ExchangeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.prilania.mobile.leju.finance.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The land auction calendar: days with auctions carry a dot; a past day reloads the auctions for it, a later day is refused. */
@RunWith(RobolectricTestRunner.class)
public class MonthViewTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Depth-first collection that stops at each MonthView without looking inside it, so every
     * month page the pager currently holds is gathered once.
     */
    private static void months(View view, List<MonthView> found) {
        if (view instanceof MonthView) {
            found.add((MonthView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                months(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The cell of the given date ("yyyy-MM-dd") in the calendar's pages, as its day text. */
    private static TextView day(View root, String date) {
        List<MonthView> found = new ArrayList<>();
        months(root, found);
        for (MonthView month : found) {
            // The first page that holds the tag wins; when no page holds the date, the loop ends
            // and the method returns null.
            View dot = month.findViewWithTag(date);
            if (dot != null) {
                return (TextView) ((ViewGroup) dot.getParent()).getChildAt(0);
            }
        }
        return null;
    }

    private static View dot(TextView day) {
        return ((ViewGroup) day.getParent()).getChildAt(1);
    }

    private static String date(Calendar c) {
        // Calendar months start at zero, so month index 2 with day 5 is formatted as yyyy-03-05,
        // matching the tag format the cells use.
        return String.format(Locale.US, "%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    /** The land exchange page with its calendar, the stand-in answering no auction days and no auctions. */
    private View openWithoutAuctions() throws Exception {
        api.answer("v32/land/transData", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"trans_data\":[]}}");
        api.answer("v32/land/trans", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":{}}}");
        return Robolectric.buildActivity(ExchangeActivity.class).setup().get().getWindow().getDecorView();
    }

    @Test
    public void auctionDaysHaveADotAndOnlyPastDaysCanBeChosen() throws Exception {
        // The 15th exists in every month, so setting it never rolls over. Clearing the time fields
        // to local midnight makes getTimeInMillis()/1000 the seconds value expected in the time
        // parameter of the trans request for that day.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DATE, 15);
        lastMonth.set(Calendar.HOUR_OF_DAY, 0);
        lastMonth.set(Calendar.MINUTE, 0);
        lastMonth.set(Calendar.SECOND, 0);
        lastMonth.set(Calendar.MILLISECOND, 0);
        Calendar dayBefore = (Calendar) lastMonth.clone();
        dayBefore.add(Calendar.DATE, -1);
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        nextMonth.set(Calendar.DATE, 1);
        // Only the 15th of last month is listed as an auction day, so the 14th (dayBefore) must
        // show no dot.
        api.answer("v32/land/transData", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"trans_data\":[{\"date\":\"" + date(lastMonth) + "\"}]}}");
        api.answer("v32/land/trans", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"list\":{}}}");
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ApiStandIn.await(() -> {
            TextView fifteenth = day(layout(root), date(lastMonth));
            return fifteenth != null && dot(fifteenth).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, dot(day(root, date(dayBefore))).getVisibility());

        // The request count before the click lets the await accept only a trans request sent after
        // it whose body carries the 15th's seconds.
        int asked = api.requests().size();
        day(root, date(lastMonth)).performClick();
        ApiStandIn.await(() -> api.requests().size() > asked && api.last("v32/land/trans") != null
                && api.last("v32/land/trans").body.contains("time=" + lastMonth.getTimeInMillis() / 1000));

        // The 1st of next month must already sit in a prepared neighbouring page; clicking it has
        // to be refused with a toast while the 15th stays selected.
        TextView later = day(root, date(nextMonth));
        assertNotNull(later);
        later.performClick();
        assertEquals("请选择今天及以前的时间", ShadowToast.getTextOfLatestToast());
        assertTrue(day(root, date(lastMonth)).isSelected());
    }

    @Test
    public void swipingToTheNextMonthPreparesTheMonthAfterIt() throws Exception {
        View root = openWithoutAuctions();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DATE, 15);
        ApiStandIn.await(() -> day(layout(root), date(month)) != null);
        View pager = day(root, date(month));
        // Climbs from the day cell through its parents to the ViewPager that holds the month
        // pages.
        while (!(pager instanceof ViewPager)) {
            pager = (View) pager.getParent();
        }
        ((ViewPager) pager).setCurrentItem(((ViewPager) pager).getCurrentItem() + 1, false);
        month.add(Calendar.MONTH, 2);
        assertNotNull(day(layout(root), date(month)));
    }

    @Test
    public void daysStayUnderTheirWeekdayWhereTheWeekStartsOnMonday() throws Exception {
        Locale before = Locale.getDefault();
        // The French locale starts weeks on Monday, yet each cell's index in its row must still
        // equal DAY_OF_WEEK minus 1, so Sunday is column 0 and a Wednesday (DAY_OF_WEEK 4) is
        // column 3.
        Locale.setDefault(Locale.FRANCE);
        try {
            View root = openWithoutAuctions();
            Calendar shown = Calendar.getInstance();
            shown.set(Calendar.DATE, 1);
            ApiStandIn.await(() -> day(layout(root), date(shown)) != null);
            // Walks every day from the 1st until the month changes, checking the column of each
            // one.
            for (int month = shown.get(Calendar.MONTH); shown.get(Calendar.MONTH) == month; shown.add(Calendar.DATE, 1)) {
                View cell = (View) day(root, date(shown)).getParent();
                assertEquals(date(shown), shown.get(Calendar.DAY_OF_WEEK) - 1, ((ViewGroup) cell.getParent()).indexOfChild(cell));
            }
        } finally {
            // Restores the default locale even when an assertion fails, so tests that run later
            // keep their own locale.
            Locale.setDefault(before);
        }
    }
}

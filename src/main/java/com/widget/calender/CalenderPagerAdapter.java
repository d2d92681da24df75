/*
 * Supplies month grids to a ViewPager that pages over a virtually endless range, starting at a
 * middle position so months before and after stay reachable. A three-entry list holds the
 * previous, centred and next month; the page listener rotates it by one month per page step and
 * reports the centred month. Each page's month is derived from the centred month and the page's
 * distance from curr_position. Destroyed MonthViews are cached and reused with new data.
 */
package com.widget.calender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class CalenderPagerAdapter extends PagerAdapter {

    /**
     * Always three entries: the month before, the centred month and the month after; index 1 is
     * what onItemSelected receives.
     */
    private List<Calendar> list = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private ViewPager vp;
    /**
     * Start page index, far from both ends of the Integer.MAX_VALUE count.
     */
    private final int curr = 1000000;
    private int curr_position = 0;
    private Context context;
    private LinkedList<MonthView> mViewCache = new LinkedList<>();

    public CalenderPagerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        vp = viewPager;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        list.add(c);
        list.add(Calendar.getInstance());
        c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        list.add(c);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // keep previous, current and next month in the list
                if (position > curr_position) {
                    // On a forward step the oldest entry becomes the new next month, e.g. [Mar,
                    // Apr, May] turns into [Apr, May, Jun]. Each selection rotates the list by
                    // exactly one month.
                    Calendar c = list.remove(0);
                    c.add(Calendar.MONTH, 3);
                    list.add(c);
                } else if (position < curr_position) {
                    Calendar c = list.remove(2);
                    c.add(Calendar.MONTH, -3);
                    list.add(0, c);
                }
                curr_position = position;
                if (mListener != null) {
                    mListener.onItemSelected(list.get(1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    public void setCurrItem() {
        // curr_position is set before the jump, so onPageSelected sees an unchanged position and
        // leaves the list as it is.
        curr_position = curr;
        vp.setCurrentItem(curr_position);
    }

    public void next() {
        vp.setCurrentItem(curr_position + 1);
    }

    public void last() {
        vp.setCurrentItem(curr_position - 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page shows the month in list[1] moved by its distance from curr_position, which
        // also holds for pages created before onPageSelected rotates the list.
        Calendar c = (Calendar) list.get(1).clone();
        // E.g. with curr_position 1000000, page 999999 shows the month before list[1].
        c.add(Calendar.MONTH, position - curr_position);
        MonthView t;
        // Cached views were all made in this branch, so they already carry the click listener.
        if (mViewCache.size() == 0) {
            t = new MonthView(context);
            t.setData(c.get(Calendar.YEAR), c.get(Calendar.MONTH));

            t.setOnMyClickListener(new MonthView.OnMyClickListener() {
                @Override
                public void clickDay(int year, int month, int day, long time) {
                    if (mListener != null) {
                        mListener.onDaySelected(year, month, day, time);
                    }
                }
            });
        } else {
            t = mViewCache.removeFirst();
            t.setData(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        }
        container.addView(t);
        return t;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MonthView t = (MonthView) object;
        container.removeView(t);
        // Kept for reuse by instantiateItem instead of being discarded.
        mViewCache.add(t);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public interface OnItemSelectedListener {
        void onDaySelected(int year, int month, int day, long time);

        void onItemSelected(Calendar c);
    }

    @Override
    public int getCount() {
        // Gives practically endless paging; real positions stay near curr.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the MonthView itself as the page key.
        return view == object;
    }
}

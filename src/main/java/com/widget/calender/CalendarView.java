/*
 * Builds a month calendar widget: a bold year-month title, a Sunday-first row of weekday labels,
 * and a ViewPager whose pages are month grids supplied by CalenderPagerAdapter. The layout is
 * built in the constructor and rebuilt on the first layout pass, once the measured width is known,
 * because every cell size derives from that width. When the adapter reports a newly centred month,
 * the title is updated and a delayed message resizes the pager to that month's row count times
 * MonthView's shared cell height. Day taps pass from the adapter to the listener set here.
 */
package com.widget.calender;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;

import java.util.Calendar;

public class CalendarView extends LinearLayout implements Handler.Callback {
    /**
     * Weekday labels in Sunday-first order, matching the column order of MonthView's grid.
     */
    public static String[] weeks = new String[]{
            "日", "一", "二", "三", "四", "五", "六"
    };
    private CalenderPagerAdapter adapter;
    private ViewPager mViewPager;
    private TextView mid;
    private Context context;
    /**
     * Only border is scaled by density in init; the text sizes go to setTextSize, which reads them
     * as sp.
     */
    private int border = 10, text_week_size = 13, text_year_month_size = 15;
    private OnDaySelectedListener mListener;
    /**
     * What code of the message that resizes the pager after a month change.
     */
    private final int MSG_UPDATE_HEIGHT = 100;
    private Handler mHandler;

    public interface OnDaySelectedListener {
        void onDaySelected(int year, int month, int day, long time);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mHandler = new Handler(Looper.getMainLooper(), this);
        this.context = context;
        // The compound assignment truncates the scaled value to int, e.g. 10 at density 3.0 gives
        // 30.
        border *= LejuApplication.density;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Runs while mWidth is still -1; onLayout rebuilds everything once the width is measured.
        initCalendar();
    }

    /**
     * Measured width, -1 until the first onLayout, where it gates the single rebuild.
     */
    private int mWidth = -1;

    private void initCalendar() {
        // Side of one day cell: the width less both borders, split into seven columns. E.g. 1080
        // px wide with border 30 gives (1080 - 60) / 7 = 145, so the title and weekday rows are 72
        // px tall.
        int minHeight = (mWidth - this.border * 2) / 7;
        // Each build starts from an empty layout, so a rebuild replaces the title, the weekday
        // row, the pager and the adapter.
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, minHeight / 2);
        layoutParams.bottomMargin = this.border / 2;
        layoutParams.leftMargin = 5 * border / 3;
        layoutParams.rightMargin = border;
        addView(getCalendarTitle(), layoutParams);
        LayoutParams weekRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, minHeight / 2);
        weekRowParams.leftMargin = weekRowParams.rightMargin = border;
        weekRowParams.bottomMargin = this.border / 2;
        LinearLayout linearLayout = new LinearLayout(context);
        addView(linearLayout, weekRowParams);
        for (int i = 0; i < 7; i++) {
            linearLayout.addView(getWeekTextView(weeks[i]), new LayoutParams(minHeight, LayoutParams.MATCH_PARENT));
        }
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The adapter gets the pager so it can register its page listener and drive page changes.
        adapter = new CalenderPagerAdapter(context, mViewPager);
        mViewPager.setAdapter(adapter);
        adapter.setOnItemSelectedListener(new CalenderPagerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Calendar c) {
                mid.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
                Calendar clone = (Calendar) c.clone();
                // Rows are counted Sunday-first, as MonthView lays them out, in every locale.
                clone.setFirstDayOfWeek(Calendar.SUNDAY);
                clone.setMinimalDaysInFirstWeek(1);
                // The actual maximum of the month is used; the last day then gives the number of
                // week rows.
                clone.set(Calendar.DAY_OF_MONTH, clone
                        .getActualMaximum(Calendar.DAY_OF_MONTH));
                // number of week rows the month needs
                int week = clone.get(Calendar.WEEK_OF_MONTH);
                // The resize is posted 30 ms later rather than done here, and handleMessage drops
                // it while MonthView.height is not yet positive. Example: a 31-day month starting
                // on Saturday spans six rows, so the pager becomes 6 × height.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_UPDATE_HEIGHT;
                msg.arg1 = week;
                mHandler.sendMessageDelayed(msg, 30);
            }

            @Override
            public void onDaySelected(int year, int month, int day, long time) {
                if (mListener != null) {
                    mListener.onDaySelected(year, month, day, time);
                }
            }
        });
        // Moves the pager to the adapter's start page; the title and pager height are set from the
        // page-selected callback that follows.
        adapter.setCurrItem();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always returns false; a resize message is ignored if the pager is not built or no month
        // grid has set the shared cell height yet.
        if (msg.what == MSG_UPDATE_HEIGHT) {
            if (mViewPager == null) return false;
            if (MonthView.height > 0) {
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                // arg1 carries the week row count computed in onItemSelected.
                layoutParams.height = MonthView.height * msg.arg1;
                mViewPager.setLayoutParams(layoutParams);
            }
        }
        return false;
    }

    /**
     * Creates the title view and keeps it in mid, which onItemSelected writes to.
     */
    private View getCalendarTitle() {
        mid = new TextView(context);
        mid.setTextColor(context.getResources().getColor(R.color.color_7e8292));
        mid.setTextSize(text_year_month_size);
        mid.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return mid;
    }

    private View getWeekTextView(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(context.getResources().getColor(R.color.color_a0a5b9));
        tv.setTextSize(text_week_size);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout rebuilds; later width changes keep the old cell sizes.
        if (mWidth == -1) {
            mWidth = getMeasuredWidth();
            initCalendar();
        }
    }

    /**
     * Receives day taps forwarded from the adapter; it may be null.
     */
    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        mListener = listener;
    }
}

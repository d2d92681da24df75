/*
 * Draws one month as a grid of day cells laid out Sunday-first, one row per week, with a
 * tap-to-select day and a small dot under days that have data. setData points the view at a month,
 * requests that month's data over HTTP and rebuilds the grid; the grid is built only once the
 * view's width is known, from the first layout on. The selected date and the cell height are
 * static, so every MonthView shares them and CalendarView reads the height. A broadcast receiver
 * registered at construction either reapplies the dots or unregisters itself.
 */
package com.widget.calender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.ExchangeActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.widget.calender.TipBean.TransTimeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class MonthView extends LinearLayout {

    /**
     * Cursor used to walk the month; getData leaves it on the first day of the next month, so each
     * build must follow a setData call.
     */
    private Calendar mShow = Calendar.getInstance();

    private Context context;

    private int text_size = 14;
    private int border = 12;

    /**
     * Shared selected date, with a 1-based month; the first MonthView sets it to today and day
     * taps change it.
     */
    public static int year = -1;
    public static int month = -1;
    public static int day = -1;
    /**
     * Cell side in px from the latest build, -1 until then; CalendarView multiplies it by the row
     * count.
     */
    public static int height = -1;
    /**
     * Dot views of the current grid in day order; setPoint walks them.
     */
    private List<View> view_day = new ArrayList<>();
    private TextView selected;
    private OnMyClickListener mListener;
    /**
     * Pending data request, cancelled when another month is loaded.
     */
    private Call call;

    public static final String INTENT_REFRESH_TIP = "intent_refresh_tip";
    public static final String INTENT_REFRESH_TIP_UNREGISTER_RECEIVER = "intent_unregister_receiver";
    private RefreshBroadcast mRefreshBroadcast;

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonthView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 12 dp converted to px, e.g. 36 at density 3.0.
        border = dp2px(border);
        // The grid is laid out Sunday-first, so week rows must split the same way in every locale.
        mShow.setFirstDayOfWeek(Calendar.SUNDAY);
        mShow.setMinimalDaysInFirstWeek(1);
        Calendar now = Calendar.getInstance();
        // Only the first MonthView fills the shared date; later ones keep whatever date is
        // selected.
        if (year < 0) {
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DATE);
        }
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // Does nothing here because mWidth is still -1; the grid is built on the first layout.
        initCalendar();

        mRefreshBroadcast = new RefreshBroadcast();
        IntentFilter mIntentFilter = new IntentFilter(INTENT_REFRESH_TIP);
        mIntentFilter.addAction(INTENT_REFRESH_TIP_UNREGISTER_RECEIVER);
        // Registered on the given context for each MonthView created.
        context.registerReceiver(mRefreshBroadcast, mIntentFilter);
    }

    public void setData(int Y, int M) {
        // First day of the month at 00:00:00, the start point getData needs.
        mShow.set(Y, M, 1, 0, 0, 0);
        // The request sends the month 1-based and unpadded: month index 2 gives Y-3.
        load(Y + "-" + (M + 1));
        initCalendar();
    }

    private void load(String date) {
        // A recycled view drops the request for the month it showed before.
        if (call != null) {
            call.cancel();
        }
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        request.putParam("month", date);
        call = request.post("v32/land/transData");
    }

    private HttpResponseHandler responseHandler = new HttpResponseHandler() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // A missing data object leaves the dots as they are.
            JSONObject data = GsonUtil.parseDataObject(jsonObject);
            if (data == null) {
                return;
            }
            TipBean tipBean = GsonUtil.parseDataByGson(data, TipBean.class);
            if (tipBean != null) {
                follow_list = tipBean.follow_list;
                trans_start = tipBean.trans_data;
                setPoint();
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public boolean onFailure(String code, String msg) {
            return false;
        }
    };

    private void setPoint() {
        List<TransTimeBean> temp_trans_data = new ArrayList<>();
        // The shared tabType picks the list: 0 uses trans_start, anything else uses follow_list.
        // The entries are copied so the removals below leave the fields intact.
        if (ExchangeActivity.tabType == 0) {
            if (trans_start != null && trans_start.size() > 0) {
                temp_trans_data.addAll(trans_start);
            }
        } else {
            if (follow_list != null && follow_list.size() > 0) {
                temp_trans_data.addAll(follow_list);
            }
        }
        if (view_day == null || view_day.size() == 0) {
            return;
        }
        for (int i = 0; i < view_day.size(); i++) {
            View tv = view_day.get(i);
            if (tv == null) {
                return;
            }
            // An empty list hides every dot.
            if (temp_trans_data.size() > 0) {
                Object t = tv.getTag();
                if (!(t instanceof String)) {
                    tv.setVisibility(View.GONE);
                    return;
                }
                String tag = (String) t;
                boolean isShow = false;
                for (TransTimeBean bean : temp_trans_data) {
                    // A matching entry is removed, so each entry marks at most one day and later
                    // lookups scan a shorter list.
                    if (TextUtils.equals(bean.date, tag)) {
                        temp_trans_data.remove(bean);
                        isShow = true;
                        break;
                    }
                }
                tv.setVisibility(isShow ? VISIBLE : GONE);
            } else {
                tv.setVisibility(GONE);
            }
        }
    }

    public List<TransTimeBean> trans_start;
    public List<TransTimeBean> follow_list;

    /**
     * Data for one day cell: month is 1-based, day_week runs from 1 = Sunday to 7 = Saturday, week
     * is the row number within the month, and time is the start of the day in seconds.
     */
    public static class CalenderBean {
        public int day;
        public int year;
        public int month;
        public int day_week;
        public int week;
        public boolean selected;
        public int color;
        public long time;
    }

    private int mWidth = -1;

    private void initCalendar() {
        // Skipped until the first layout has set the width.
        if (mWidth > 0) {
            view_day.clear();
            // E.g. width 1080 and border 36: (1080 - 72) / 7 - 36 = 108 px per cell, with border/2
            // margins on each side.
            height = (mWidth - this.border * 2) / 7 - this.border;
            List<CalenderBean> days = getData();
            removeAllViews();
            LinearLayout linearLayout = new LinearLayout(this.context);
            LinearLayout.LayoutParams params_row = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            addView(linearLayout, params_row);
            params_row.leftMargin = this.border;
            params_row.rightMargin = this.border;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height,
                    height);
            params.leftMargin = border / 2;
            params.rightMargin = border / 2;
            CalenderBean bean = days.get(0);
            // empty cells before the first day of the month
            for (int i = 0; i < bean.day_week - 1; i++) {
                // Example: a month starting on Wednesday (day_week 4) gets three blank cells.
                linearLayout.addView(getTextView(null), params);
            }
            int position = 1;
            for (CalenderBean day : days) {
                // The day entries are consecutive, so week rises by one at each Sunday, and a new
                // row starts there.
                if (position != day.week) {
                    position++;
                    linearLayout = new LinearLayout(this.context);
                    addView(linearLayout, params_row);
                }
                View tv = getTextView(day);
                view_day.add(tv);
                // getTextView returns the dot, so its parent FrameLayout is the cell added to the
                // row.
                linearLayout.addView((View) tv.getParent(), params);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The child count equals the number of week rows, so the height becomes rows × cell
        // height; before the first build it is 0 and the parent's spec is used.
        int h = getChildCount() * height;
        super.onMeasure(widthMeasureSpec, h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    private View getTextView(CalenderBean c) {
        FrameLayout f = new FrameLayout(context);
        // Null gives an empty cell for the blanks before day one.
        if (c == null) {
            return f;
        }
        TextView tv = new TextView(context);
        tv.setText(c.day + "");
        tv.setTextColor(context.getResources().getColor(R.color.color_323538));
        tv.setTextSize(text_size);
        tv.setGravity(Gravity.CENTER);
        // A cell is highlighted when it matches the shared date; the field selected tracks the
        // highlighted cell within this view.
        setSelected(tv, c.selected);
        if (c.selected) {
            selected = tv;
        }

        tv.setTag(c);
        tv.setOnClickListener(v -> {
            // Tapping the highlighted cell does nothing.
            if (selected == v) {
                return;
            }
            CalenderBean cb = (CalenderBean) v.getTag();
            year = cb.year;
            month = cb.month;
            day = cb.day;

            // cb.time is in seconds
            if (cb.time * 1000L < System.currentTimeMillis()) {
                // Reached for days that start before now, which includes today; later days get a
                // toast instead.
                if (mListener != null) {
                    mListener.clickDay(cb.year, cb.month, cb.day, cb.time);
                }
                if (selected != null) {
                    setSelected(selected, false);
                }
                selected = (TextView) v;
                setSelected(selected, true);
            } else {
                Toast.makeText(context, "请选择今天及以前的时间", Toast.LENGTH_SHORT).show();
            }
        });

        f.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        float density = LejuApplication.density;

        // dot marking a day that has data; its tag is the date as yyyy-MM-dd
        View tip = new View(context);
        int r = (int) (4 * density);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(r, r);
        p.bottomMargin = (int) (5 * density);
        p.gravity = Gravity.CENTER | Gravity.BOTTOM;
        tip.setBackgroundResource(R.drawable.red_fa615f_circle);
        tip.setVisibility(GONE);
        // Month and day are zero-padded to two digits, e.g. month 3 and day 7 give Y-03-07, to
        // match TransTimeBean.date in setPoint.
        if (c.month < 10) {
            if (c.day < 10) {
                tip.setTag(c.year + "-" + "0" + c.month + "-" + "0" + c.day);
            } else {
                tip.setTag(c.year + "-" + "0" + c.month + "-" + c.day);
            }
        } else {
            if (c.day < 10) {
                tip.setTag(c.year + "-" + c.month + "-" + "0" + c.day);
            } else {
                tip.setTag(c.year + "-" + c.month + "-" + c.day);
            }
        }
        f.addView(tip, p);
        // The dot, not the cell, is returned, so view_day holds dots.
        return tip;
    }

    /**
     * Highlighted cells get white text on a blue rounded background; the others get the normal
     * text color and no background.
     */
    private void setSelected(TextView t, boolean isSelect) {
        t.setSelected(isSelect);
        if (isSelect) {
            t.setTextColor(context.getResources().getColor(com.ralratra.chat.R.color.white));
            t.setBackgroundResource(R.drawable.shape_blue_4987f1_radius);
        } else {
            t.setTextColor(context.getResources().getColor(R.color.color_323538));
            t.setBackground(null);
        }
    }

    /**
     * Walks mShow one day at a time from its current day until the month changes. E.g. a 30-day
     * month yields 30 beans and leaves mShow on the 1st of the next month.
     */
    private List<CalenderBean> getData() {
        List<CalenderBean> list = new ArrayList<>();
        int month = mShow.get(Calendar.MONTH);
        Calendar today = Calendar.getInstance();

        CalenderBean bean;
        do {
            bean = new CalenderBean();
            bean.day = mShow.get(Calendar.DATE);
            bean.week = mShow.get(Calendar.WEEK_OF_MONTH);
            bean.year = mShow.get(Calendar.YEAR);
            bean.day_week = mShow.get(Calendar.DAY_OF_WEEK);
            bean.month = month + 1;
            bean.time = mShow.getTimeInMillis() / 1000;
            // Compares against the shared date; MonthView.month is named in full because the local
            // month is 0-based.
            bean.selected = bean.year == year && bean.month == MonthView.month && bean.day == day;
            list.add(bean);
            mShow.add(Calendar.DATE, 1);
        }
        while (month == mShow.get(Calendar.MONTH));
        return list;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // First layout only: records the width and builds the grid.
        if (mWidth == -1) {
            mWidth = getMeasuredWidth();
            initCalendar();
        }
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        mListener = listener;
    }

    public interface OnMyClickListener {
        void clickDay(int year, int month, int day, long time);
    }

    /**
     * Unregisters the receiver registered in init.
     */
    private void unregister() {
        if (context != null && mRefreshBroadcast != null) {
            context.unregisterReceiver(mRefreshBroadcast);
        }
    }

    /**
     * The result is truncated, e.g. 12 dp at density 2.75 gives 33.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * The unregister action removes this receiver; any other action it receives reapplies the dots
     * from the stored lists.
     */
    public class RefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (INTENT_REFRESH_TIP_UNREGISTER_RECEIVER.equals(intent.getAction())) {
                unregister();
            } else {
                setPoint();
            }
        }
    }
}

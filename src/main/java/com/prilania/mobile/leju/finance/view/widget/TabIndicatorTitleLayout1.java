/*
 * Builds tabs from TabItem data inside this LinearLayout. Each tab is a FrameLayout with a 15sp
 * title and a 24dp by 3dp bar at its bottom center, and the bar shows only on the selected tab.
 * tabHolders keeps each tab's title and bar in display order, and selectedIndex names the tab
 * drawn in the selected color. A tap goes through selectTab, which restyles the old and new tabs.
 * The tab's value goes to the OnItemSelectedListener only when the selection actually changes.
 */
package com.prilania.mobile.leju.finance.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;

import java.util.ArrayList;
import java.util.List;

public class TabIndicatorTitleLayout1 extends LinearLayout {
    private Context context;
    private int itemMargin;
    private List<TabHolder> tabHolders = new ArrayList<>();
    private int selectedColor;
    private int unselectedColor;
    private OnItemSelectedListener listener;
    private int selectedIndex;
    /**
     * Right margin in pixels for every tab but the last; 0 or less leaves the default margin rule
     * in place.
     */
    private int space;

    public TabIndicatorTitleLayout1(Context context) {
        super(context);
        init(context);
    }

    public TabIndicatorTitleLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabIndicatorTitleLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {
        context = c;
        // The margin and both colors are read once here and stay fixed after construction.
        itemMargin = (int) context.getResources().getDimension(R.dimen.margin_15);
        selectedColor = context.getResources().getColor(R.color.common_color_06);
        unselectedColor = context.getResources().getColor(R.color.common_color_02);
    }

    /**
     * Only setupWithViewData reads it, so a new value takes effect on its next call.
     */
    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * 设置Tab标签
     * data 标签显示的数据
     */
    public void setupWithViewData(List<TabItem> data) {
        // Null or empty data leaves the current tabs and selection untouched.
        if(data==null || data.size()<=0) return;
        tabHolders.clear();
        removeAllViews();
        int size = data.size();

        // This is true only for more than 4 tabs, which shrinks the right gap to
        // a quarter of itemMargin. A positive space overrides both cases.
        boolean isGt4 = size > 4;
        // normalLp is a single instance shared by every tab but the last, so they all get the same
        // margins. E.g. itemMargin 45 px, 6 tabs, no space: tabs 0 to 4 get left 45 and right 11,
        // tab 5 gets 45 on both sides.
        LayoutParams normalLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        normalLp.leftMargin = itemMargin;
        if (space > 0) normalLp.rightMargin = space;
        else if (isGt4)
            normalLp.rightMargin = itemMargin / 4;
        else normalLp.rightMargin = itemMargin;

        LayoutParams lastLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lastLp.rightMargin = lastLp.leftMargin = itemMargin;

        for (int i = 0; i < size; i++) {
            TabHolder holder = new TabHolder();
            View tabView = createTabView(data.get(i).text, holder);
            // Copied into an effectively final variable so the lambda can capture the index.
            int finalI = i;
            // The value is kept as the tag and cast to Integer in onTabClicked.
            tabView.setTag(data.get(i).value);
            tabView.setOnClickListener(view -> TabIndicatorTitleLayout1.this.onTabClicked(finalI, view));
            //如果是最后一个
            if (i == size - 1) {
                addView(tabView, lastLp);
            } else {
                addView(tabView, normalLp);
            }
            tabHolders.add(holder);
        }
        // Falls back to the first tab if new data has fewer tabs than the previously selected
        // index.
        if (selectedIndex >= tabHolders.size()) selectedIndex = 0;
        // selectedIndex carries over between reloads, so new data with at least as many tabs keeps
        // the same position highlighted.
        setSelected(tabHolders.get(selectedIndex));
    }

    private void onTabClicked(int index, View v) {
        // The listener is notified only when selectTab reports a change, so tapping the selected
        // tab does nothing.
        if (selectTab(index)) {
            if (listener != null) listener.onItemSelected((Integer) v.getTag());
        }
    }

    /**
     * Returns false without change when index is already selected. Any other index outside
     * tabHolders throws IndexOutOfBoundsException; before tabs exist, every index but 0 does.
     * Called directly, it restyles but does not notify the listener.
     */
    public boolean selectTab(int index) {
        int old = selectedIndex;
        if (index == old) return false;
        setUnselect(tabHolders.get(old));
        setSelected(tabHolders.get(index));
        selectedIndex = index;
        return true;
    }

    /**
     * Returns the FrameLayout root built by createTabView, found as the parent of the title.
     */
    public View getTabView(int index) {
        TabHolder tabHolder = tabHolders.get(index);
        return (View) tabHolder.title.getParent();
    }

    private void setSelected(TabHolder tabHolder) {
        tabHolder.title.setTextColor(selectedColor);
        tabHolder.indicator.setVisibility(View.VISIBLE);
    }

    private void setUnselect(TabHolder tabHolder) {
        tabHolder.title.setTextColor(unselectedColor);
        tabHolder.indicator.setVisibility(View.GONE);
    }

    private View createTabView(String title, TabHolder tabHolder) {
        FrameLayout root = new FrameLayout(context);
        tabHolder.title = new TextView(context);
        tabHolder.indicator = new View(context);
        tabHolder.title.setText(title);
        // 15 is in sp, the TextView default unit.
        tabHolder.title.setTextSize(15);
        root.addView(tabHolder.title);

        // The bar size is cast to whole pixels, e.g. density 2.75 gives 66 by 8 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (LejuApplication.density * 24), (int) (LejuApplication.density * 3));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        tabHolder.indicator.setBackgroundColor(selectedColor);
        root.addView(tabHolder.indicator, lp);
        // Each tab starts unselected; setupWithViewData selects one after all of them are added.
        setUnselect(tabHolder);
        return root;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {

        void onItemSelected(int itemValue);
    }

    private class TabHolder {
        public TextView title;
        public View indicator;
    }
}

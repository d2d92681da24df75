/*
 * Vertical list that shows the first few of a set of item views and hides the rest behind a toggle
 * that expands and collapses them. Both setContent and setContentBg rebuild the children and add
 * the visible items with dividers. They then add the remaining items and their dividers as GONE
 * views collected in item_other, followed by the toggle. mState records whether there is nothing
 * to toggle, the list is collapsed, or it is expanded; each toggle click flips it and sets the
 * visibility of every collected view at once.
 */
package com.prilania.mobile.leju.finance.personage.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.widget.MoreTextView;

import java.util.ArrayList;
import java.util.List;

public class StretchyLinearLayout extends LinearLayout {
    private static final int DEFAULT_MAX_LINE_COUNT = 3;
    private Context mContext;
    /**
     * Shared by every inset divider, so margin changes made in setContent or setContentBg apply to
     * all dividers using it, including ones already added.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Full-width divider parameters without side margins.
     */
    private LinearLayout.LayoutParams paramsLong;

    MoreTextView more;

    private static final int STATE_NONE = 0;
    private static final int STATE_CLOSE = 1;
    private static final int STATE_SPREAD = 2;
    /**
     * STATE_NONE when all items fit, STATE_CLOSE while extra items are hidden, STATE_SPREAD after
     * the toggle has shown them.
     */
    private int mState = STATE_NONE;

    /**
     * Read only by setContent, so set it before that call; setContentBg always draws colored
     * dividers.
     */
    private boolean isAddLine = true;
    private MoreTextView.OnMoreClickListener mListener;

    private int bgColor;
    private int lineColor;

    public StretchyLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public StretchyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StretchyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Divider height is half a density unit, rounded by adding 0.5 and truncating: density 3
        // gives 1.5+0.5 = 2px, density 2 gives 1.5 which truncates to 1px, and density 1 gives
        // 1px.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 0.5f + 0.5));
        paramsLong = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 0.5f + 0.5));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void setContent(List<View> data, int maxLine,String spread,String close) {
        // Non-positive limits and null or empty lists return early and leave the existing children
        // untouched.
        if (maxLine <= 0 || data == null) {
            return;
        }
        final int size = data.size();
        if (size == 0) {
            return;
        }
        removeAllViews();
        // Example: 5 views with maxLine 3 show views 0 to 2 with two dividers between them, then
        // add views 3 and 4, each preceded by a hidden divider, followed by a bottom line and the
        // toggle.
        if (maxLine >= size) {
            mState = STATE_NONE;
            maxLine = size;
        } else {
            mState = STATE_CLOSE;
        }

        params.leftMargin = (int) (getResources().getDisplayMetrics().density * 15);
        params.rightMargin = (int) (getResources().getDisplayMetrics().density * 15);

        if (isAddLine){
            addLongLine();
        }

        for (int i = 0; i < maxLine; i++) {
            addView(data.get(i));
            if ((i < maxLine-1) && isAddLine) {
                addLine();
            }
        }
        if (maxLine < size) {
            for (int i = maxLine; i < size; i++) {
                if (isAddLine){
                    View line = addLine();
                    line.setVisibility(GONE);
                    item_other.add(line);
                }
                View content = data.get(i);
                addView(content);
                content.setVisibility(GONE);
                item_other.add(content);
            }

            // This bottom line is added whenever items are hidden, even when isAddLine is false.
            addLongLine();

            addMore(spread,close);
        }
    }

    public final void setContentBg(List<View> data, int maxLine, int bgColor, int lineColor,String spread,String close) {
        if (maxLine <= 0 || data == null) {
            return;
        }
        final int size = data.size();
        if (size == 0) {
            return;
        }
        removeAllViews();

        // Pads the whole layout by 15dp on each side and reuses the same value for the inset line
        // margins inside each colored divider.
        int padding = (int) (getResources().getDisplayMetrics().density * 15);
        setPadding(padding,0,padding,0);

        this.bgColor = bgColor;
        this.lineColor = lineColor;

        if (maxLine >= size) {
            mState = STATE_NONE;
            maxLine = size;
        } else {
            mState = STATE_CLOSE;
        }

        params.leftMargin = padding;
        params.rightMargin = padding;

        for (int i = 0; i < maxLine; i++) {
            addView(data.get(i));
            if ((i < maxLine-1)) {
                addColorLine();
            }
        }
        // Unlike setContent, this adds no full-width line at the top or bottom.
        if (maxLine < size) {

            for (int i = maxLine; i < size; i++) {

                View line = addColorLine();
                line.setVisibility(GONE);
                item_other.add(line);
                View content = data.get(i);
                addView(content);
                content.setVisibility(GONE);
                item_other.add(content);
            }

            addMore(spread,close);
        }
    }

    private List<View> item_other = new ArrayList<>();

    private View addLine() {
        View line = new View(mContext);
        line.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
        addView(line, params);
        return line;
    }

    public void isAddLine(boolean isAddLine){
        this.isAddLine = isAddLine;
    }

    /**
     * Divider built from a full-width strip in bgColor with an inset strip in lineColor on top,
     * both at the shared divider height.
     */
    private View addColorLine() {
        FrameLayout line = new FrameLayout(mContext);
        line.setBackgroundColor(bgColor);

        View box  = new View(mContext);
        box.setBackgroundColor(lineColor);
        line.addView(box, params);

        addView(line, paramsLong);
        return line;
    }

    private View addLongLine() {
        View line = new View(mContext);
        line.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
        addView(line, paramsLong);
        return line;
    }

    private void addMore(String open,String close) {
        more = new MoreTextView(mContext);
        more.setText(open,close);
        // The toggle is fixed at 100 by 45 density units and is centered by the layout's
        // horizontal gravity.
        LinearLayout.LayoutParams moreLp = new LinearLayout.LayoutParams((int) (getResources().getDisplayMetrics().density * 100f), (int) (getResources().getDisplayMetrics().density * 45f));
        addView(more, moreLp);
        more.setOnMoreClickListener(() -> {
            // Collapsing notifies mListener before hiding the extra views; expanding does not
            // notify it.
            if (mState==STATE_SPREAD){
                if (mListener!=null){
                    mListener.onClick();
                }
                mState = STATE_CLOSE;
                refreshData(GONE);
            }else {
                mState = STATE_SPREAD;
                refreshData(VISIBLE);
            }
        });
    }

    private void refreshData(int visible) {
        for (View view : item_other) {
            view.setVisibility(visible);
        }
    }

    /**
     * Collapses an expanded list by simulating a click on the toggle view; it does nothing while
     * collapsed or when no toggle exists.
     */
    public void autoClose(){
        if (mState == STATE_SPREAD){
            if (more!=null){
                more.performClick();
            }
        }
    }

    public void setOnMoreClickListener(MoreTextView.OnMoreClickListener listener){
        this.mListener = listener;
    }
}

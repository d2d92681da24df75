/*
 * Builds a horizontal strip of radio-style tabs from a list of TabItem, styles the checked one
 * differently and draws an indicator line under it. The XML constructor reads colors, sizes and
 * paddings once into fields, and setupWithViewData must then be called to create the buttons.
 * Those buttons read the same fields when they are built and drawn. Each button's id equals its
 * list position, so the stored checked index doubles as the id used to find the previously checked
 * button. A click checks the tab and reports its TabItem value; the group's checked-change
 * listener moves the styling and redraws all tabs.
 */
package com.prilania.mobile.leju.finance.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.CommonUtils;

import java.util.List;

/**
 * 带指示线效果的Tab按钮组
 */

public class TabMapIndicatorTitleLayout extends RadioGroup {

    /**
     * Receives the TabItem value of a tab when the user clicks it; may be null, in which case
     * clicks only change the selection.
     */
    private OnRadioButtonItemSelecedListener onRadioButtonItemSelecedListener;

    public OnRadioButtonItemSelecedListener getOnRadioButtonItemSelecedListener() {
        return onRadioButtonItemSelecedListener;
    }

    public void setOnRadioButtonItemSelecedListener(OnRadioButtonItemSelecedListener onRadioButtonItemSelecedListener) {
        this.onRadioButtonItemSelecedListener = onRadioButtonItemSelecedListener;
    }

    /**
     * Only the two-argument constructor assigns these; with the one-argument constructor they stay
     * 0 or false.
     */
    private int indicatorColor;
    private int indicatorHeight;
    private int indicatorWidth;
    private int paddingLeft;
    private int paddingRight;
    private int checkedTextColor;
    private int checkedTextSize;
    private int uncheckedTextColor;
    private int uncheckedTextSize;
    private boolean boldChecked;
    /**
     * Position, and therefore view id, of the currently checked tab.
     */
    private int checkedIndex;

    public TabMapIndicatorTitleLayout(Context context) {
        super(context);
    }

    public TabMapIndicatorTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by styleable index; each falls back to the given default, e.g. a
        // 1.5dp tall and 30dp wide indicator.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabIndicatorLayout);
        indicatorColor = ta.getColor(0, Color.WHITE);
        indicatorHeight = ta.getDimensionPixelOffset(1, CommonUtils.dp2px(getContext(), 1.5f));
        indicatorWidth = ta.getDimensionPixelOffset(2, CommonUtils.dp2px(getContext(), 30f));
        paddingLeft =  ta.getDimensionPixelOffset(5, ActivityUtil.getDimension(getContext(), R.dimen.common_margin_small));
        paddingRight = ta.getDimensionPixelOffset(6, ActivityUtil.getDimension(getContext(), R.dimen.common_margin_small));
        checkedTextColor = ta.getColor(8, Color.GRAY);
        checkedTextSize = ta.getDimensionPixelOffset(9, ActivityUtil.getDimension(getContext(), R.dimen.common_font_large));
        uncheckedTextColor = ta.getColor(3, Color.GRAY);
        uncheckedTextSize = ta.getDimensionPixelOffset(4, ActivityUtil.getDimension(getContext(), R.dimen.common_font_large));
        boldChecked = ta.getBoolean(7, true);
        ta.recycle();
    }


    /**
     * 传入tab列表数据，初始化
     */
    public void setupWithViewData(List<TabItem> titles) {
        // A null or empty list adds no tabs and installs no listener.
        if (titles != null && titles.size() > 0) {
            checkedIndex = 0;
            for (int i = 0; i < titles.size(); i++) {
                final TabButton tabButton = new TabButton(getContext());
                tabButton.setChecked(i == 0);
                // Ids start at 0 and match positions, which the checked-change listener relies on
                // when it looks up the old button by checkedIndex.
                tabButton.setId(i);
                tabButton.setText(titles.get(i).text);
                // The tag carries the value returned to the listener; it is autoboxed here and
                // unboxed again in onClick.
                tabButton.setTag(titles.get(i).value);
                if (i == checkedIndex) {
                    setCheckedStyle(tabButton);
                    tabButton.setChecked(true);
                } else {
                    setNoCheckedStyle(tabButton);
                }
                tabButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // check() fires the group's OnCheckedChangeListener below, which restyles
                        // the old and new tabs before the value is reported.
                        check(tabButton.getId());
                        if (onRadioButtonItemSelecedListener != null) {
                            onRadioButtonItemSelecedListener.onItemSelected((Integer) tabButton.getTag());
                        }
                    }
                });
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // Margins are raw pixels, not dp.
                params.leftMargin = 5;
                params.rightMargin = 5;
                addView(tabButton, params);
            }

            setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Restyle the previously checked tab first, then record and style the new one,
                    // so at most one tab looks checked.
                    if (checkedIndex != -1) {
                        RadioButton uncheckedButton = (RadioButton) group.findViewById(checkedIndex);
                        setNoCheckedStyle(uncheckedButton);
                    }
                    checkedIndex = checkedId;
                    RadioButton checkedButton = (RadioButton) group.findViewById(checkedId);
                    setCheckedStyle(checkedButton);
                    // Invalidating every child makes the old tab drop its indicator line and the
                    // new one draw it, since onDraw paints the line only when checked.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        View v = group.getChildAt(i);
                        v.invalidate();
                    }
                }
            });
        }

    }

    public void setCheckedStyle(RadioButton btn) {
        // Sizes were read as pixel offsets, so they are applied in px units to avoid scaling them
        // a second time.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkedTextSize);
        btn.setTextColor(checkedTextColor);
        if (boldChecked) {
            btn.getPaint().setFakeBoldText(true);
        }
    }

    public void setNoCheckedStyle(RadioButton btn) {
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, uncheckedTextSize);
        btn.setTextColor(uncheckedTextColor);
        // Bold is always cleared here, whereas setCheckedStyle sets it only when boldChecked is
        // true.
        btn.getPaint().setFakeBoldText(false);
    }

    /**
     * 按钮
     */
    private class TabButton extends RadioButton {
        /**
         * Created in init, which runs from the constructor, so it exists before the first onDraw.
         */
        private Paint linePaint;

        public TabButton(Context context) {
            super(context);
            init();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The line is drawn before super.onDraw so the text paints over it.
            if (isChecked()) {
                linePaint.setColor(indicatorColor);
                linePaint.setStrokeWidth(indicatorHeight);
                float startX;
                float endX;
                // Example: width 100, indicatorWidth 30, paddings 10 and 10: 100 ≥ 50, so the line
                // is centered from 35 to 65. With width 40, 40 < 50, so it spans from 10 to 30
                // between the paddings.
                if (getWidth() >= (indicatorWidth + getPaddingLeft() + getPaddingRight())) {
                    startX = (getWidth() / 2f) - indicatorWidth / 2f;
                    endX = (getWidth() / 2f) + indicatorWidth / 2f;
                } else {
                    startX = getPaddingLeft();
                    endX = getWidth() - getPaddingRight();
                }

                // The stroke is centered on y = height − indicatorHeight, so it covers from 1.5 to
                // 0.5 indicator heights above the bottom edge.
                canvas.drawLine(startX, getHeight() - indicatorHeight, endX, getHeight() - indicatorHeight, linePaint);
            }
            super.onDraw(canvas);
        }

        private void init() {
            // An empty StateListDrawable hides the radio circle and the null background removes
            // the default one, leaving only text and indicator.
            setButtonDrawable(new StateListDrawable());
            setBackground(null);
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            // Uses the outer layout's paddingLeft/paddingRight fields, which onDraw also uses
            // through getPaddingLeft/Right when sizing a narrow indicator.
            this.setPadding(paddingLeft, getPaddingTop(), paddingRight, getPaddingBottom());
            this.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    public interface OnRadioButtonItemSelecedListener {
        void onItemSelected(int value);
    }

}

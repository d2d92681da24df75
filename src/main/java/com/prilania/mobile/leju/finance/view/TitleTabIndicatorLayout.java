/*
 * A RadioGroup that builds one tab button per ViewPager page and keeps the two in step.
 * setupWithViewPager adds the buttons, with ids equal to the page indexes. It then registers a
 * page listener that checks the matching button and a check listener that restyles the buttons and
 * moves the pager. checkedIndex holds the currently styled button. Each TabButton draws an
 * indicator line under its text while it is checked.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.CommonUtils;

public class TitleTabIndicatorLayout extends RadioGroup {

    private ViewPager viewPager;
    /**
     * -1 means no button is styled as checked yet.
     */
    private int checkedIndex = -1;
    private int indicatorColor;
    private int indicatorHeight;
    private int paddingStart;
    private int paddingEnd;

    private int checkedTextSize;
    private int checkedTextColor;
    private int uncheckedTextSize;
    private int uncheckedTextColor;
    private boolean boldChecked;

    public TitleTabIndicatorLayout(Context context) {
        this(context, null);
    }

    public TitleTabIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleTabIndicatorLayout);
        indicatorColor = attributes.getColor(0, Color.WHITE);
        // Each value falls back to a dp size or an app dimension or color when the attribute is
        // absent.
        indicatorHeight = attributes.getDimensionPixelOffset(1, CommonUtils.dp2px(getContext(), 5.0F));
        paddingStart = attributes.getDimensionPixelOffset(4, ActivityUtil.getDimension(getContext(), R.dimen.common_margin_small));
        paddingEnd = attributes.getDimensionPixelOffset(5, ActivityUtil.getDimension(getContext(), R.dimen.common_margin_small));

        checkedTextSize = attributes.getDimensionPixelOffset(8, CommonUtils.dp2px(getContext(), 22.0F));
        checkedTextColor = attributes.getColor(7, ActivityUtil.getColor(context, R.color.common_color_01));
        uncheckedTextSize = attributes.getDimensionPixelOffset(3, ActivityUtil.getDimension(getContext(), R.dimen.common_font_large));
        uncheckedTextColor = attributes.getColor(2, ActivityUtil.getColor(context, R.color.common_color_03));
        boldChecked = attributes.getBoolean(6, true);
        attributes.recycle();
    }

    private void setCheckedStyle(RadioButton button) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkedTextSize);
        button.setTextColor(checkedTextColor);
        // Bold is only turned on when boldChecked is set. setNoCheckedStyle always turns it off.
        if (boldChecked)
            button.getPaint().setFakeBoldText(true);
    }

    private void setNoCheckedStyle(RadioButton button) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, uncheckedTextSize);
        button.setTextColor(uncheckedTextColor);
        button.getPaint().setFakeBoldText(false);

    }

    /**
     * Call this after the pager has an adapter. With no adapter or zero pages it returns early,
     * and no buttons or listeners are added.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        if (this.viewPager.getAdapter() == null || this.viewPager.getAdapter().getCount() <= 0)
            return;
        checkedIndex = 0;
        for (int i = 0; i < this.viewPager.getAdapter().getCount(); i++) {
            TabButton button = new TabButton(getContext());
            // The button id equals the page index. The check listener relies on this to find
            // buttons with findViewById and to pass checkedId to setCurrentItem.
            button.setId(i);
            button.setText(this.viewPager.getAdapter().getPageTitle(i));
            if (i == checkedIndex) {
                setCheckedStyle(button);
                // This runs before the check listener is registered, so the first page's style is
                // set here by hand.
                button.setChecked(true);
            } else {
                setNoCheckedStyle(button);

            }
            addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // check fires the check listener below, which restyles the buttons and also sets
                // the pager item.
                check(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedIndex != -1) {
                    // Resets the previously checked button to the unchecked style before styling
                    // the new one.
                    setNoCheckedStyle((RadioButton) group.findViewById(checkedIndex));
                }
                checkedIndex = checkedId;
                setCheckedStyle((RadioButton) group.findViewById(checkedId));
                for (int i = 0; i < group.getChildCount(); i++)
                    group.getChildAt(i).invalidate();
                TitleTabIndicatorLayout.this.viewPager.setCurrentItem(checkedId);

            }
        });

    }


    private class TabButton extends RadioButton {
        private Paint paint;

        public TabButton(Context context) {
            super(context);
            initView();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (isChecked()) {
                paint.setColor(indicatorColor);
                paint.setStrokeWidth(indicatorHeight);
                // The indicator's y is (height + textHeight)/2 - indicatorHeight. With height 100,
                // textHeight 30 and indicatorHeight 5 the line sits at 65 - 5 = 60, just below a
                // vertically centered line of text.
                float textHeight = -getPaint().ascent() + getPaint().descent();
                canvas.drawLine(getPaddingLeft(), (getHeight() + textHeight) / 2-indicatorHeight,
                        getWidth() - getPaddingRight(), (getHeight()+ textHeight) / 2-indicatorHeight, paint);
            }

            // The line is drawn before super, so the text paints over it.
            super.onDraw(canvas);
        }

        private void initView() {

            // An empty StateListDrawable removes the radio circle, leaving only the text.
            setButtonDrawable(new StateListDrawable());
            setBackground(null);

            paint = new Paint();
            paint.setAntiAlias(true);
            // The start and end padding come from the layout attributes. The top and bottom
            // padding are kept.
            setPadding(paddingStart, getPaddingTop(), paddingEnd, getPaddingBottom());
            setGravity(Gravity.CENTER_VERTICAL);
        }

    }
}

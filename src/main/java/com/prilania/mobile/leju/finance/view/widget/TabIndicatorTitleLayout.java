/*
 * Builds text tabs as RadioButtons from a list of TabItem and marks the checked one with a colored
 * line under its text and with its own text size, color and optional bold. Colors, sizes, paddings
 * and the line's size are read from TabIndicatorLayout attributes once, in the constructor, and
 * stay fixed after that. Each button's id is its list index and its tag is the item's value. A tap
 * checks the button through the group and reports the tag to the listener. The group's
 * checked-change listener restyles the old and new buttons and redraws all of them, so only the
 * checked one draws its line.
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
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.CommonUtils;

import java.util.List;

public class TabIndicatorTitleLayout extends RadioGroup {
    private int indicatorColor;// 底部指示横线的颜色
    private int indicatorHeight;// 底部指示横线的高度

    private int indicatorWidth;// 底部指示横线的宽度

    private int tabPaddingLeft;// 文字内边距
    private int tabPaddingRight;// 文字内边距

    private int checkedTextColor;
    private int checkedTextSize;

    private int uncheckedTextColor;
    private int uncheckedTextSize;

    private boolean boldChecked;

    /**
     * Id of the checked button, which equals its list index; the checked-change listener treats -1
     * as no previous button.
     */
    private int checkedIndex;// 当前导航标签的索引

    private OnRadioButtonItemSelectedListener listener;

    public OnRadioButtonItemSelectedListener getOnRadioButtonItemSelecedListener() {
        return listener;
    }

    public void setOnRadioButtonItemSelecedListener(OnRadioButtonItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Passes null attrs, so every attribute takes its default.
     */
    public TabIndicatorTitleLayout(Context context) {
        this(context, null);
    }

    public TabIndicatorTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabIndicatorLayout);
        indicatorColor = ta.getColor(0, Color.WHITE);
        indicatorHeight = ta.getDimensionPixelOffset(1, CommonUtils.dp2px(getContext(), 1.5f));
        indicatorWidth = ta.getDimensionPixelOffset(2, CommonUtils.dp2px(getContext(), 30));
        tabPaddingLeft = ta.getDimensionPixelOffset(5, ActivityUtil.getDimension(getContext(), R.dimen.common_margin_small));
        tabPaddingRight = ta.getDimensionPixelOffset(6, ActivityUtil.getDimension(getContext(), R.dimen.common_margin_small));
        checkedTextColor = ta.getColor(8, Color.GRAY);
        // Sizes are read as pixel offsets, which is why the style methods apply them with
        // COMPLEX_UNIT_PX.
        checkedTextSize = ta.getDimensionPixelOffset(9, ActivityUtil.getDimension(getContext(), R.dimen.common_font_large));
        uncheckedTextColor = ta.getColor(3, Color.GRAY);
        uncheckedTextSize = ta.getDimensionPixelOffset(4, ActivityUtil.getDimension(getContext(), R.dimen.common_font_large));
        boldChecked = ta.getBoolean(7, true);
        ta.recycle();

    }

    /**
     * 设置Tab标签
     *
     * @param list 标签显示的数据
     */
    public void setupWithViewData(List<TabItem> list) {
        // A null or empty list adds nothing. Calling again replaces the old buttons; the old
        // checked-change listener is dropped until the new ones are in, as it looks up the old ids.
        if (list != null && list.size() > 0) {
            setOnCheckedChangeListener(null);
            removeAllViews();
            // 获取第一个出现的标签索引
            checkedIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                final IndicatorRadioButton tabBtn = new IndicatorRadioButton(getContext());
                // Checked before it is added, so the group takes it as its checked id on addView
                // while no checked-change listener is set and no callback fires.
                tabBtn.setChecked(i == 0);
                // Ids are list indices 0 to n-1, which lets the checked-change listener find
                // buttons by index.
                tabBtn.setId(i);

                tabBtn.setText(list.get(i).text);
                tabBtn.setTag(list.get(i).value);// 设置获取的id数据
                if (i == checkedIndex) {
                    setCheckedStyle(tabBtn);

                    tabBtn.setChecked(true);
                } else {
                    setNoCheckedStyle(tabBtn);
                }
                tabBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // check fires the group's checked-change listener only when the id
                        // changes, but the item listener is called on every tap, even on the
                        // checked tab. The tag is cast to Integer, so a non-Integer value throws
                        // ClassCastException and a null one fails on unboxing.
                        check(tabBtn.getId());
                        if (listener != null)
                            listener.onItemSelected((Integer) tabBtn.getTag());
                    }
                });

                // Each tab is as wide as its text and as tall as the group.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(tabBtn, params);
            }
            setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // findViewById finds the previously checked button because its id equals the
                    // old index; e.g. moving from 0 to 2 unstyles button 0, sets checkedIndex to 2
                    // and styles button 2.
                    if (checkedIndex != -1)
                        setNoCheckedStyle((RadioButton) group.findViewById(checkedIndex));
                    // 更新原索引的位置
                    checkedIndex = checkedId;
                    setCheckedStyle((RadioButton) group.findViewById(checkedId));
                    // Each button is redrawn so onDraw paints the line only under the newly
                    // checked one.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        group.getChildAt(i).invalidate();// 更新所有标签
                    }
                }
            });
        }
    }

    /**
     * 自定义指示横线的RadioButton
     */
    private class IndicatorRadioButton extends RadioButton {
        private Paint indicatorPaint;

        public IndicatorRadioButton(Context context) {
            super(context);
            initView();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // 判断是否为选中的按钮
            if (isChecked()) {
                indicatorPaint.setColor(indicatorColor);
                indicatorPaint.setStrokeWidth(indicatorHeight);
                // 当计算的指示横线的宽度超过文字的宽度即更换指示横线的宽度为文字的宽度
                float startX, stopX;
                // The line is centered at indicatorWidth when the button fits it plus both
                // paddings, and otherwise spans the padded area. E.g. width 200, indicatorWidth
                // 90, paddings 24 each: 200 >= 138, so x runs from 55 to 145; width 120 gives 24
                // to 96.
                if (getWidth() >= indicatorWidth + getPaddingLeft() + getPaddingRight()) {
                    startX = (getWidth() - indicatorWidth) / 2.0F;
                    stopX = (getWidth() + indicatorWidth) / 2.0F;
                } else {
                    startX = getPaddingLeft();
                    stopX = getWidth() - getPaddingRight();
                }
                // Drawn indicatorHeight above the bottom edge and before super.onDraw, so the text
                // paints over it.
                canvas.drawLine(startX, getHeight() - indicatorHeight, stopX, getHeight() - indicatorHeight, indicatorPaint);
            }
            super.onDraw(canvas);
        }

        /**
         * Padding comes from fields already read by the outer constructor.
         */
        private void initView() {
            // 设置为空背景
            setButtonDrawable(new StateListDrawable());
            // The empty StateListDrawable replaces the radio circle and the null background
            // removes the default one, leaving only text and the drawn line.
            setBackground(null);
            indicatorPaint = new Paint();
            indicatorPaint.setAntiAlias(true);
            setPadding(tabPaddingLeft, getPaddingTop(), tabPaddingRight, getPaddingBottom());
            setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * RadioButton选中的处理
     *
     * @param btn 选中的RadioButton
     */
    public void setCheckedStyle(RadioButton btn) {
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkedTextSize);
        btn.setTextColor(checkedTextColor);
        // Bold is added only when boldChecked is set, but setNoCheckedStyle always removes it.
        if (boldChecked) btn.getPaint().setFakeBoldText(true);// 加粗显示
    }

    // RadioButton非选中的处理
    public void setNoCheckedStyle(RadioButton btn) {
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, uncheckedTextSize);
        btn.setTextColor(uncheckedTextColor);
        btn.getPaint().setFakeBoldText(false);// 取消粗体
    }

    /**
     * 选中回调
     */
    public interface OnRadioButtonItemSelectedListener {
        /**
         * Receives the tapped button's tag as an int.
         */
        void onItemSelected(int itemValue);
    }

}

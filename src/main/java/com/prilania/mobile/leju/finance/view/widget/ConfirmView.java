/*
 * A button as a FrameLayout that holds a single TextView with white centered text, a selector
 * background and a height of 45 times the screen density. The label comes from the first attribute
 * of the ConfirmView styleable or from setText. setEnable switches the TextView's selected state,
 * its text color and whether a click listener is attached. setOnClickListener keeps the listener
 * so that re-enabling can attach it again.
 */
package com.prilania.mobile.leju.finance.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;

/**
 * 确认按钮
 */

public class ConfirmView extends FrameLayout {

    private String text;
    TextView textView;
    private OnClickListener clickListener;

    public ConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public ConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ConfirmView(Context context) {
       super(context);
       // No attributes are read here, so text stays null and the TextView starts with no label.
       initView(context);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ConfirmView);
        // Index 0 is the first attribute declared in the ConfirmView styleable. It is null when
        // the attribute is absent.
        text = ta.getString(0);
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        textView = new TextView(context);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.selector_confirm_btn);
        textView.setSelected(true);
        // The height is converted to pixels with the app's density: at density 2.0 it is 90 px.
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * LejuApplication.density)));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Keeping the listener lets setEnable(true) attach it again after setEnable(false) has
        // removed it.
        this.clickListener = l;
    }

    public void setEnable(boolean enable) {
        textView.setSelected(enable);
        if (enable) {
            textView.setTextColor(Color.WHITE);
            super.setOnClickListener(clickListener);
        } else {
            textView.setTextColor(getContext().getColor(R.color.color_333_alpha_05));
            // While disabled, no listener is attached, so a click runs no handler.
            super.setOnClickListener(null);
        }
    }

    public void setText(String btnText) {
        // Null or empty text is ignored, and the previous label stays.
        if (!TextUtils.isEmpty(btnText)) {
            this.text = btnText;
            textView.setText(text);
        }
    }
}

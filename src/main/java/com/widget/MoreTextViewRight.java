/*
 * A full-width row 44 dp tall holding a horizontally centred text with an arrow drawable on its
 * right. An XML integer chooses between a default blue style and a dark grey style. Sizes come
 * from density values on LejuApplication rather than from this view's resources. Click listeners
 * attach to the inner text view, not to this frame.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;

public class MoreTextViewRight extends FrameLayout {

    private String text;
    private int textSize;

    private int drawablePadding;

    private TextView textView;


    private final int defaultStyle = 0;
    private final int darkStyle = 1;

    /**
     * 1 selects the dark look in setupViews; any other value gives the default look.
     */
    private int style = 0;


    public MoreTextViewRight(Context context) {
        super(context);
        initValues(context);
    }

    public MoreTextViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MoreTextViewRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MoreTextViewRight);

        text = array.getString(1);
        // Uses the current style, 0, as the default when the attribute is missing.
        style = array.getInteger(0, style);

        array.recycle();
        initValues(context);
    }


    private void initValues(Context context) {
        // Only a null or empty attribute text falls back to the default label; setText applies no
        // such fallback.
        if (TextUtils.isEmpty(text)) text = "查看更多";
        // Example: scaledDensity 3 gives 42 px, which is set below with unit PX so it is not
        // scaled again.
        textSize = (int) (LejuApplication.scaledDensity * 14);
        drawablePadding = (int) (LejuApplication.density * 2);

        setupViews(context);
    }


    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public void setDark() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_right_gray_arrow_1);
        // Alpha 230 of 255 dims the grey arrow slightly, and the text is made fully opaque instead
        // of the 0.6 used by the default style.
        drawable.setAlpha(230);
        setDark(getResources().getColor(R.color.color_606366), drawable);
        textView.setAlpha( 1f);
    }

    public void setDefault() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_right_blue_arrow_1);
        setDark(getResources().getColor(R.color.color_2e447e), drawable);
        textView.setAlpha( 0.6f);
    }

    public void setDark(int textColor, Drawable drawable) {
        // Example: density 3 gives pad 2 and a right and bottom edge of 28 * 3 / 2 + 2 = 44, so
        // the arrow is a 42 px square, or 14 dp. setCompoundDrawables draws with these bounds, so
        // they must be set first.
        int pad = (int) (LejuApplication.density - 1);
        drawable.setBounds(pad, pad, (int) (28 * LejuApplication.density / 2 + pad), (int) (28 * LejuApplication.density / 2 + pad));
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setTextColor(textColor);

    }

    private void setupViews(Context context) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        textView.setPadding((int) (LejuApplication.density * 15), 0, (int) (LejuApplication.density * 10), 0);
        textView.setCompoundDrawablePadding(drawablePadding);
        if (style == darkStyle) {
            setDark();
        } else {
            setDefault();
        }

        // The text view wraps its width inside a frame that matches this view's width and is 44 dp
        // tall.
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        arrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout fl_op = new FrameLayout(context);
        fl_op.addView(textView, arrowParams);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * LejuApplication.density));
        addView(fl_op, linearParams);

    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // Calls made before setupViews has created the text view are dropped.
        if (textView != null) {
            textView.setOnClickListener(l);
        }
    }
}

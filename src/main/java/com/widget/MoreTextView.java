/*
 * A centred label-and-icon row that toggles between an expand text and a collapse text on each
 * click, notifying a listener first. Values come from XML when attributes are given, and
 * applyDefaults fills in any left at zero or empty before building the child views. isExpanded
 * starts true and toggleState flips it before drawing, so the first display is the expand text and
 * icon.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;

public class MoreTextView extends LinearLayout {

    private String expandText;
    private String collapseText;
    private int textColor;
    private int textSize;

    private int iconWidth;
    private int iconHeight;
    private int iconMarginLeft;
    private int expandIconRes;
    private int collapseIconRes;

    private float density;

    private OnMoreClickListener listener;
    /**
     * Holds the state shown: false shows expandText with expandIconRes, and true shows
     * collapseText with collapseIconRes.
     */
    private boolean isExpanded = true;

    private TextView textView;
    private View iconView;

    public MoreTextView(Context context) {
        super(context);
        // With no attributes, every field is still zero or null here, so applyDefaults supplies
        // all of them.
        applyDefaults(context);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Density is needed before reading, because the attribute defaults below come from dpToPx.
        density = getResources().getDisplayMetrics().density;

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MoreTextView);

        // Styleable indices are used directly; each getter falls back to the given default when
        // its attribute is absent.
        expandText = array.getString(5);
        collapseText = array.getString(6);
        textSize = array.getDimensionPixelSize(8, dpToPx(14));
        textColor = array.getColor(7, getResources().getColor(R.color.color_2e447e));
        iconWidth = array.getDimensionPixelSize(4, dpToPx(14));
        iconHeight = array.getDimensionPixelSize(0, dpToPx(14));
        iconMarginLeft = array.getDimensionPixelSize(1, dpToPx(3));
        expandIconRes = array.getResourceId(3, R.mipmap.more);
        collapseIconRes = array.getResourceId(2, R.mipmap.more_up);

        array.recycle();
        applyDefaults(context);
    }

    private void applyDefaults(Context context) {
        // Zero is treated as unset, so an XML colour of 0 or a size of zero is also replaced by
        // the default.
        if (density == 0) {
            density = getResources().getDisplayMetrics().density;
        }
        if (TextUtils.isEmpty(expandText)) expandText = "查看更多";
        if (TextUtils.isEmpty(collapseText)) collapseText = "收起";
        if (textColor == 0) textColor = getResources().getColor(R.color.color_2e447e);
        if (textSize == 0) textSize = dpToPx(14);
        if (iconWidth == 0) iconWidth = dpToPx(14);
        if (iconHeight == 0) iconHeight = dpToPx(14);
        if (iconMarginLeft == 0) iconMarginLeft = dpToPx(3);
        if (expandIconRes == 0) expandIconRes = R.mipmap.more;
        if (collapseIconRes == 0) collapseIconRes = R.mipmap.more_up;

        setupViews(context);
    }

    public void setText(String more, String up) {
        this.expandText = more;
        this.collapseText = up;
        // Setting true before the flip makes the new texts start in the expand display, showing
        // more with the expand icon.
        isExpanded = true;
        toggleState();
    }

    private void setupViews(Context context) {
        setGravity(Gravity.CENTER);

        // 文本
        textView = new TextView(context);
        textView.setTextColor(textColor);
        textView.setAlpha( 0.6f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(textView);

        // 箭头
        iconView = new View(context);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        arrowParams.leftMargin = iconMarginLeft;
        addView(iconView, arrowParams);

        toggleState();

        setOnClickListener(v->onViewClicked(v));
    }

    private void onViewClicked(View view) {
        if (listener != null) {
            listener.onClick();
        }
        // The listener runs before the flip, so it sees isExpanded as it was before the click.
        toggleState();
    }

    private void toggleState() {
        // Example: starting from false, one click flips to true and shows collapseText with
        // collapseIconRes, and the next click returns to expandText.
        isExpanded = !isExpanded;
        if (isExpanded) {
            textView.setText(collapseText);
            iconView.setBackgroundResource(collapseIconRes);
        } else {
            textView.setText(expandText);
            iconView.setBackgroundResource(expandIconRes);
        }
    }

    private int dpToPx(int dp) {
        return (int) (dp * density);
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreClickListener {
        void onClick();
    }

}

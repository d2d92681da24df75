/*
 * Turns a list of stock beans into a horizontal row of small chips, each holding a name and, when
 * there is one, a coloured change figure. setData clears the row and rebuilds it on every call, so
 * a reused view can be filled again. createItem builds one chip and must run before that chip is
 * added, because it counts the chips already in the row. Sizes and colours are read once in init
 * from resources and the screen density.
 */
package com.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.news.bean.CodeBean;

import java.util.List;

/**
 * One row of stock chips (name and change) for the companies bound to an article; a tap on a chip
 * opens that company. Hidden when there is nothing to show.
 */
public class BindCompanyStockView extends LinearLayout {
    /**
     * Pixel sizes come from the density in init and are truncated by the int cast; at density 2.75
     * they are 5, 11 and 44 px.
     */
    private int itemPadding, horizontalPadding, rowHeight;
    private int textColor, flatColor, riseColor, fallColor, itemBackground;
    /**
     * The text size is in sp, since TextView.setTextSize(float) takes scaled pixels.
     */
    private int textSize = 10;

    public BindCompanyStockView(Context context) {
        super(context);
        init();
    }

    public BindCompanyStockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BindCompanyStockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        itemPadding = (int) (LejuApplication.density * 2);
        horizontalPadding = (int) (LejuApplication.density * 4);
        rowHeight = (int) (LejuApplication.density * 16);
        itemBackground = getResources().getColor(R.color.color_f9f9fb);
        fallColor = getResources().getColor(R.color.green);
        riseColor = getResources().getColor(R.color.common_color_07);
        flatColor = getResources().getColor(R.color.common_color_03);
        textColor = getResources().getColor(R.color.color_35383b);
    }

    public void setData(List<CodeBean> codeList) {
        removeAllViews();
        if (codeList != null) {
            for (CodeBean bean : codeList) {
                // Beans without a name are skipped, so there can be fewer chips than list entries.
                if (bean != null && !TextUtils.isEmpty(bean.stname)) {
                    addView(createItem(bean));
                }
            }
        }
        // A null list, an empty one, or one with no named beans hides the row completely instead
        // of leaving a blank strip.
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
    }

    private LinearLayout createItem(CodeBean bean) {
        LinearLayout item = new LinearLayout(getContext());
        item.setBackgroundColor(itemBackground);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight);
        // The child count here is the number of chips already added, because this item is not in
        // the row yet. The first chip therefore has no left margin, and each later chip is set off
        // by itemPadding.
        if (getChildCount() > 0) {
            params.leftMargin = itemPadding;
        }
        item.setLayoutParams(params);

        TextView tvName = new TextView(getContext());
        tvName.setTextSize(textSize);
        tvName.setTextColor(textColor);
        tvName.setSingleLine();
        tvName.setText(bean.stname);
        item.addView(tvName);

        String rateText;
        int color;
        // Status 0 is a suspension, 1 a rise with a plus sign, 2 a fall; any other value shows the
        // status name in the flat colour.
        switch (bean.status) {
            case 0:
                rateText = "停牌";
                color = flatColor;
                break;
            case 1:
                // zdf is joined as it stands, so a value of 1.23 shows as +1.23%. No rounding or
                // formatting is applied.
                rateText = "+" + bean.zdf + "%";
                color = riseColor;
                break;
            case 2:
                rateText = bean.zdf + "%";
                color = fallColor;
                break;
            default:
                rateText = bean.status_name;
                color = flatColor;
                break;
        }
        // A default status with an empty status_name leaves the chip showing only the name.
        if (!TextUtils.isEmpty(rateText)) {
            TextView tvRate = new TextView(getContext());
            tvRate.setTextSize(textSize);
            tvRate.setTextColor(color);
            tvRate.setSingleLine();
            tvRate.setPadding(itemPadding, 0, 0, 0);
            tvRate.setText(rateText);
            item.addView(tvRate);
        }

        // A chip without an id still takes the tap but opens nothing. The id is passed under the
        // request_data extra.
        item.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.id)) {
                getContext().startActivity(new Intent(getContext(), CompanyDetailActivity.class)
                        .putExtra("request_data", bean.id));
            }
        });
        return item;
    }
}

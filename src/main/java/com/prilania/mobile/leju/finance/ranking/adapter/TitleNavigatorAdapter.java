/*
 * Builds MagicIndicator tab titles and the line indicator under them, with subclasses supplying
 * each title's text, the shared text size and the click handling. Each title gets 10dp side
 * padding, color_606366 as its normal color and color_323538 as its selected color; the indicator
 * is a 3dp-high line in 4987F2. Sizes and colors come from the context given to the constructor,
 * not the one the navigator passes in.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.graphics.Color;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.CommonUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab navigator for the company news and recommend pages: subclasses supply titles, text size and the click; the selected
 * title is dark and bold over a 20dp line.
 */
public abstract class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    private Context context;

    public TitleNavigatorAdapter(Context context) {
        this.context = context;
    }

    public abstract String getTitle(int index);

    public abstract int getTextSize();

    public abstract void onTitleClick(int index);

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(getTitle(index));
        // SimplePagerTitleView is a TextView, so setTextSize(float) reads the value from
        // getTextSize as sp.
        titleView.setTextSize(getTextSize());
        int padding = CommonUtils.dp2px(this.context, 10);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setNormalColor(this.context.getResources().getColor(R.color.color_606366));
        titleView.setSelectedColor(this.context.getResources().getColor(R.color.color_323538));
        titleView.setIsBoldText(true);
        // The click only calls onTitleClick with the captured index; switching pages is left to
        // the subclass.
        titleView.setOnClickListener(v -> onTitleClick(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the set width, whatever the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(CommonUtils.dp2px(this.context, 20));
        indicator.setLineHeight(CommonUtils.dp2px(this.context, 3));
        indicator.setColors(Color.parseColor("#4987F2"));
        return indicator;
    }
}

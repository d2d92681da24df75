/*
 * Builds the title tabs and the underline indicator for a MagicIndicator CommonNavigator, and
 * leaves titles, click handling and horizontal padding to subclasses. The navigator calls
 * getTitleView for each position. That method asks getTitle for the text and the padding hooks for
 * spacing, and routes each tab's click through onTitleClick to onItemClick. getIndicator supplies
 * one fixed-width blue line for the whole navigator. Sizes are given in dp and converted with the
 * context passed to the constructor, not the one the navigator hands in.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.CommonUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class RankingNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Context kept from construction and used by both factory methods for dp conversion and color
     * lookup.
     */
    private Context context;

    public RankingNavigatorAdapter(Context context) {
        this.context = context;
    }
    public abstract String getTitle(int mPosition);
    public abstract void onItemClick(int mPosition);
    public abstract int getHorizontalPadding();
    /**
     * Top padding in dp, zero unless a subclass overrides it.
     */
    public int getVerticalPadding() {
        return 0;
    }
    @Override
    public IPagerTitleView getTitleView(Context context, final int mPosition) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(getTitle(mPosition));
        simplePagerTitleView.setTextSize(16);
        // Horizontal padding applies to left and right, top uses getVerticalPadding, and bottom is
        // always zero. For example, horizontal 12 and vertical 0 give (dp2px(12), 0, dp2px(12),
        // 0).
        simplePagerTitleView.setPadding(CommonUtils.dp2px(this.context, getHorizontalPadding()), CommonUtils.dp2px(this.context, getVerticalPadding()),
                CommonUtils.dp2px(this.context, getHorizontalPadding()), 0);
        simplePagerTitleView.setOnClickListener(v -> onTitleClick(mPosition, v));
        // Normal and selected colors come from the same resource, so the text color does not
        // change when a tab becomes selected.
        simplePagerTitleView.setNormalColor(this.context.getResources().getColor(R.color.color_606366));
        simplePagerTitleView.setSelectedColor(this.context.getResources().getColor(R.color.color_606366));
        simplePagerTitleView.setIsBoldText(true);
        return simplePagerTitleView;
    }

    /**
     * The clicked view is ignored and only the position is forwarded.
     */
    private void onTitleClick(int position, View view) {
        onItemClick(position);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the fixed 20dp width set below instead of the tab or
        // text width; the line is 3dp tall with no vertical offset.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setYOffset(0);
        indicator.setLineWidth(CommonUtils.dp2px(this.context, 20));
        indicator.setLineHeight(CommonUtils.dp2px(this.context, 3));
        indicator.setColors(Color.parseColor("#4987F2"));
        return indicator;
    }
}

/*
 * Pager title that adds scaling to the parent's color transition, sizing itself between minScale
 * and 1 as its page enters or leaves.
 */
package com.prilania.mobile.leju.finance.home.utils;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * SimplePagerTitleView:缩放颜色渐变
 */

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float minScale = 0.75f;
    private boolean boldText = false;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);   // 实现颜色渐变
        // Linear from minScale at 0 to full size at 1; with minScale 0.75 and enterPercent 0.5 the
        // scale is 0.75 + 0.25 × 0.5 = 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);   // 实现颜色渐变
        // Mirror of onEnter: leavePercent 0 keeps size 1, and leavePercent 1 shrinks to minScale,
        // which is 0.75 by default.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * Takes effect from the next onEnter or onLeave call; the current scale is not changed.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void setIsBoldText(boolean isBoldText) {
        this.boldText = isBoldText;
    }

    @Override
    public boolean getIsBoldText() {
        return boldText;
    }
}

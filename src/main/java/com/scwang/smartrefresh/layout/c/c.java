/*
 * Hooks a refresh layout to a CoordinatorLayout: when the content is one, each AppBarLayout among
 * its direct children gets an offset listener that tells the given listener whether the bar is
 * fully expanded and whether it is fully collapsed while the layout's l() holds.
 */
package com.scwang.smartrefresh.layout.c;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.h;
import com.scwang.smartrefresh.layout.api.i;

/**
 * 封装协调布局助手 {@link CoordinatorLayout}
 */
public class c {

    /**
     * 配置协调器
     */
    public static void a(final View content, h kernel, final com.scwang.smartrefresh.layout.b.a listener) {
        // Any Throwable raised during setup is caught and ignored, so this method never throws.
        try {
            if (content instanceof CoordinatorLayout) {
                kernel.a().d(false);
                a((CoordinatorLayout) content, kernel.a(), listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void a(ViewGroup coordinatorLayout, final i refreshLayout, final com.scwang.smartrefresh.layout.b.a listener) {
        // Only direct children are scanned, last to first; an AppBarLayout nested deeper is not
        // found.
        for (int index = coordinatorLayout.getChildCount() - 1; index >= 0; index--) {
            View view = coordinatorLayout.getChildAt(index);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // AppBarLayout reports offset 0 when expanded and down to minus the scroll
                        // range when collapsed; with range 200, offset 0 gives (true, false) and
                        // offset -200 gives (false, l()).
                        listener.a(verticalOffset >= 0, refreshLayout.l() && (appBarLayout.getTotalScrollRange() + verticalOffset <= 0));
                    }
                });
            }
        }
    }
}

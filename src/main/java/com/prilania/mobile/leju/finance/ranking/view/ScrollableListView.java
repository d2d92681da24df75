/*
 * ListView that satisfies ScrollableHelper.ScrollableContainer by returning itself as the
 * scrollable view, so it can be used directly where the helper expects a container.
 */
package com.prilania.mobile.leju.finance.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public class ScrollableListView extends ListView implements ScrollableHelper.ScrollableContainer {
    public ScrollableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableListView(Context context) {
        super(context);
    }

    @Override
    public View getScrollableView() {
        return this;
    }
}

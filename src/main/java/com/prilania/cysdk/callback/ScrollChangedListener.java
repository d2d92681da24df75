/*
 * Scroll listener that accepts an HViewGroup but keeps nothing, and its callback does nothing.
 */
package com.prilania.cysdk.callback;

import android.view.ViewTreeObserver;

import com.prilania.cysdk.collection.HViewGroup;

public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public ScrollChangedListener(HViewGroup layout) {
    }

    @Override
    public void onScrollChanged() {

    }
}

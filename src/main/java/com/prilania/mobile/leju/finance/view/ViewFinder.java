/*
 * Caches child view lookups in a SparseArray stored as the parent view's tag, so repeated lookups
 * of the same id skip findViewById.
 */
package com.prilania.mobile.leju.finance.view;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static <T extends View> T findCachedView(View parentView, int viewId) {
        SparseArray<View> viewer = null;
        // This takes over the parent's tag. A tag holding another type makes this cast fail.
        if ((viewer = (SparseArray<View>) parentView.getTag()) == null) {
            viewer = new SparseArray<>();
            parentView.setTag(viewer);
        }

        View view = viewer.get(viewId);

        // A cached null counts as a miss, so ids that are not found are searched again on every
        // call.
        if (view == null) {
            view = parentView.findViewById(viewId);
            viewer.put(viewId, view);
        }
        return (T) view;
    }

}

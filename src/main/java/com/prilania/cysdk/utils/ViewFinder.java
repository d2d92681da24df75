/*
 * Looks up a child view by resource name and caches it in a SparseArray stored as the parent's
 * tag, so repeated lookups skip findViewById.
 */
package com.prilania.cysdk.utils;

import android.util.SparseArray;
import android.view.View;

import com.prilania.cysdk.resource.PackageResources;

public class ViewFinder {

    public static <T extends View> T findCachedView(View parent, String resIdName) {
        SparseArray<View> views;
        Object o = parent.getTag();

        if (null == o) {
            views = new SparseArray<View>();
            parent.setTag(views);
        } else {
            // The parent's tag must be unused or already be this cache; any other object fails
            // this cast.
            views = (SparseArray<View>) o;
        }

        int id = PackageResources.getId(resIdName);
        View view = views.get(id);
        // A view that is not found is cached as null, so it is searched for again on the next
        // lookup.
        if (null == view) {
            view = parent.findViewById(id);
            views.put(id, view);
        }

        return (T)view;
    }
}

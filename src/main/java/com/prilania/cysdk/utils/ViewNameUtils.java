/*
 * Resolves a view's name, first from a String tag under a fixed key and then from its resource
 * entry name. Static caches hold names already resolved and ids whose lookup failed.
 */
package com.prilania.cysdk.utils;

import android.util.SparseArray;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewNameUtils {
    /**
     * Matches "#" followed by letters, digits or + . _ -; one Matcher instance is shared by every
     * user.
     */
    public static final Matcher hashTagMatcher = Pattern.compile("#[\\+\\.a-zA-Z0-9_-]+").matcher("");

    private static SparseArray nameCache;
    private static Set missingIds;

    public static String getViewName(final View view, boolean useCached) {
        final Object viewName = view.getTag(84159240);

        if (viewName != null && viewName instanceof String) {
            return (String)viewName;
        }

        // With useCached true only the tag is checked, so a view without that tag gives null.
        if (useCached) {
            return null;
        }

        if (nameCache == null) {
            nameCache = new SparseArray();
        }

        if (missingIds == null) {
            missingIds = new HashSet();
        }

        String name = null;
        int id = view.getId();

        // only ids from the app's own resource package are looked up
        if (id > 0x7F000000 && !missingIds.contains(id)) {
            name = (String) nameCache.get(id);

            if (name == null) {
                try {
                    name = view.getResources().getResourceEntryName(id);
                    nameCache.put(id, name);
                } catch (Exception e) {
                    name = null;
                    // Failed ids are remembered so the failing lookup is not tried again.
                    missingIds.add(id);
                }
            }
        }

        return name;


    }
}

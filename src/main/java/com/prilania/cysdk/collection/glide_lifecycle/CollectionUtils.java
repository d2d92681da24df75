package com.prilania.cysdk.collection.glide_lifecycle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Copies a collection so that it can be iterated while listeners add or remove entries.
 */
class CollectionUtils {
    /**
     * Null entries are dropped. The returned list is new, so later changes to other do not reach
     * it.
     */
    static <T> List<T> getSnapshot(Collection<T> other) {
        List<T> result = new ArrayList<T>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}

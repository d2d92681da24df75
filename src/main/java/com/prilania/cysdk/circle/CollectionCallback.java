package com.prilania.cysdk.circle;

import com.prilania.cysdk.collection.Marker2;

/**
 * The tagging mode's mark on the collection it takes part in.
 */
class CollectionCallback implements Marker2 {
    private final CircleManager manager;

    CollectionCallback(CircleManager manager) {
        // Nothing is implemented; the type alone is the mark.
        this.manager = manager;
    }
}

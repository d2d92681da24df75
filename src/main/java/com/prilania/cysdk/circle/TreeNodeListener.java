package com.prilania.cysdk.circle;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.event.TouchHandler;

/**
 * Counts the clickable elements of the page when the tags are switched on or off (the number of
 * elements the tagging mode is collecting).
 */
class TreeNodeListener extends TouchHandler {
    private final CircleManager manager;

    TreeNodeListener(CircleManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(ViewNode node) {
        // Adds one per node handed in, and only while tagging is on.
        if (manager.getCircleEnabled()) {
            SdkSettings.getInstance().increaseActiveCount();
        }
    }
}

/*
 * Base for ViewNode handlers: accepts admits only clickable nodes, and subclasses supply
 * handleEvent.
 */
package com.prilania.cysdk.event;

import com.prilania.cysdk.collection.ViewNode;

public abstract class TouchHandler {
    public boolean accepts(ViewNode node) {
        return node.isClickable();
    }

    abstract public void handleEvent(ViewNode node);
}

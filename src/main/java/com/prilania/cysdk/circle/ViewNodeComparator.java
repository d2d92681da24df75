package com.prilania.cysdk.circle;

import com.prilania.cysdk.collection.ViewNode;

import java.util.Comparator;

/**
 * Orders the nodes found under the finger so that the smallest, top-most element comes first; a
 * web node has no view and sorts by its reported bounds.
 */
class ViewNodeComparator implements Comparator<ViewNode> {
    private final CircleTipWindowA window;

    ViewNodeComparator(CircleTipWindowA window) {
        this.window = window;
    }

    @Override
    public int compare(ViewNode n1, ViewNode n2) {
        // Smaller area first; subtraction stays in range for screen-sized areas, e.g. 1080*1920 ≈
        // 2.07 million.
        return area(n1) - area(n2);
    }

    private int area(ViewNode node) {
        // Web nodes always use their reported bounds, even when a view is attached.
        if (node.view != null && !node.isWebNode) {
            return node.view.getWidth() * node.view.getHeight();
        }
        return node.bounds.width() * node.bounds.height();
    }
}

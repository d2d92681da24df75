package com.prilania.cysdk.circle;

import android.text.TextUtils;
import android.view.View;

import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.event.TouchHandler;

import java.util.List;

/**
 * Collects the shown child elements of the element being edited; the first one with text is the
 * one the edit window puts first.
 */
class ChildNodeCollector extends TouchHandler {
    private final EditWindowAq window;
    private final ViewNode target;
    private final List<ViewNode> results;
    private boolean textFound;

    ChildNodeCollector(EditWindowAq window, ViewNode target, List<ViewNode> results) {
        this.window = window;
        this.target = target;
        this.results = results;
    }

    @Override
    public boolean accepts(ViewNode node) {
        // Leaves out the edited element itself and anything hidden or zero-sized.
        return node != target && node.view != null && node.view.getVisibility() == View.VISIBLE
                && node.view.getWidth() > 0 && node.view.getHeight() > 0;
    }

    @Override
    public void handleEvent(ViewNode node) {
        results.add(node);
        // Only the first node with text sets the swap index; later text nodes do not change it.
        if (!textFound && !TextUtils.isEmpty(node.getContent())) {
            textFound = true;
            // The node was just appended, so its index is size - 1.
            window.setSwapIndex(results.size() - 1);
        }
    }
}

/*
 * Each node that passes accepts is compared with the window's current item. On a match, the
 * handler adds a translucent blue view of the node's size at the node's screen position.
 */
package com.prilania.cysdk.circle;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.event.TouchHandler;

/**
 * Marks on the tags window each element that matches the bound tag item: same text, and the same
 * list position when the tag has one.
 */
class TagsViewHandler extends TouchHandler {
    private final TagsWindow window;

    TagsViewHandler(TagsWindow window) {
        this.window = window;
    }

    @Override
    public boolean accepts(ViewNode node) {
        return node.view != null && node.view.getVisibility() == View.VISIBLE && node.view.getWidth() > 0;
    }

    @Override
    public void handleEvent(ViewNode node) {
        ViewNode item = window.getClassI();
        // An item without text matches nothing.
        if (item == null || TextUtils.isEmpty(item.text) || !item.text.equals(node.getContent())) {
            return;
        }
        // With an index, the node's list position must also equal it, e.g. only row 2 of a list
        // whose rows share one text.
        if (item.hasIndex && item.index != node.listPosition) {
            return;
        }
        int[] location = new int[2];
        node.view.getLocationOnScreen(location);
        View marker = new View(window.getContext());
        // Alpha 0x55 is about one third opacity, so the element stays visible under the marker.
        marker.setBackgroundColor(Color.argb(0x55, 0x3d, 0x8e, 0xf0));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(node.view.getWidth(), node.view.getHeight());
        params.leftMargin = location[0];
        params.topMargin = location[1];
        window.addView(marker, params);
    }
}

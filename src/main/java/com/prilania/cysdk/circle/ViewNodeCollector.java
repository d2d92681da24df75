/*
 * Touch handler that collects view nodes under the window's current point. accepts overwrites the
 * window's shared rect with a visible node's bounds and tests whether the point lies inside it.
 * handleEvent adds accepted nodes that qualify to the window's node list.
 */
package com.prilania.cysdk.circle;

import android.text.TextUtils;

import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.resource.MetaDataReader;
import com.prilania.cysdk.event.TouchHandler;

class ViewNodeCollector extends TouchHandler {

    private CircleTipWindowA window;

    ViewNodeCollector(CircleTipWindowA window) {
        this.window = window;
    }

    @Override
    public boolean accepts(ViewNode vn) {
        if (CircleTipWindowA.isViewVisibleToUser(vn.view)) {      // view 可见的情况
            MetaDataReader.fillViewRect(vn.view, window.getCurViewRect(), vn.offset);
            return window.getCurViewRect().contains(window.getPoint().x, window.getPoint().y);
        }
        return false;
    }

    @Override
    public void handleEvent(ViewNode vn) {
        // Parsed as trackable OR (not hidden AND with non-empty content).
        if (MetaDataReader.isTrackable(vn.view) || !vn.hidden && !TextUtils.isEmpty(vn.content)) {
            window.getViewNodes().add(vn);
        }
    }
}

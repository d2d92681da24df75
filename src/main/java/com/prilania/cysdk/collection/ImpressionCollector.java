/*
 * Turns a touch point into at most one click event by walking the view tree under the captured
 * view and wrapping the first recorded ClickLog in an ActionEvent.
 */
package com.prilania.cysdk.collection;

import android.util.SparseArray;
import android.view.View;

import com.prilania.cysdk.beans.ClickLog;
import com.prilania.cysdk.resource.ViewNameResolver;
import com.prilania.cysdk.event.ActionEvent;
import com.prilania.cysdk.event.ClickCollector;
import com.prilania.cysdk.event.TouchHandler;

import java.util.ArrayList;
import java.util.List;

public class ImpressionCollector {
    private String name;
    private long timestamp;
    private View view;
    private SparseArray sparseNodes = new SparseArray();
    private List<ClickLog> nodes;
    private final String key;

    /**
     * The scanner is built with a reference to this collector during field initialisation, before
     * the constructor body assigns name, view or key.
     */
    private TouchHandler scanner = new ClickCollector(this);

    public ImpressionCollector(String name, long timestamp, View view, String key) {
        this.timestamp = timestamp;
        this.view = view;
        this.name = name;
        this.key = key;
    }

    public HViewGroup getRootGroup() {
        if (this.view != null) {
            return ViewNameResolver.findHViewGroupChild(this.view);
        }
        return null;
    }


    /**
     * Synchronized because each call replaces nodes. getNodes returns the list from the latest
     * call, or null before any call.
     */
    public synchronized List<ActionEvent> collect(int[] xy) {
        // A fresh list per call keeps logs from an earlier touch out of this result.
        nodes = new ArrayList<>();
        HViewGroup root = getRootGroup();

        if (root != null) {
            if (this.scanner instanceof ClickCollector) {
                ((ClickCollector) this.scanner).setTouchArea(xy);
            }
            // Traversal starts at the root's first child, not at the root itself.
            ImpressionHelper.traverse(root.getChildAt(0), key, scanner);
        }
        ArrayList<ActionEvent> result = new ArrayList<>(2);
        // Only the first ClickLog becomes an event, so the result holds zero or one entries. A
        // null view or root gives an empty list.
        if (nodes.size() > 0) {
            ClickLog impressionLog = this.nodes.get(0);
            ActionEvent logEvent = ActionEvent.createClick();
            logEvent.params = impressionLog;
            result.add(logEvent);
        }
        return result;
    }

    public List<ClickLog> getNodes() {
        return nodes;
    }
}

package com.prilania.cysdk.collection;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.prilania.cysdk.beans.ClickLog;
import com.prilania.cysdk.beans.ScreenshotParcelable;
import com.prilania.cysdk.event.TouchHandler;
import com.prilania.cysdk.event.ViewInfo;
import com.prilania.cysdk.utils.Md5Util;

/**
 * One view of the page as the collectors and the element tagging mode see it: the view, its path
 * in the view tree ("/Class[index]/..."), its text and its place in a list. Children are visited
 * through traverseChildren(), which hands each child node to the visitor set by setChildVisitor.
 * Nodes that come from a WebView page (isWebNode) carry the values the page script reported.
 */
public class ViewNode {
    public View view;
    public String viewPath;
    public String xpath;
    public String path;
    public String pageName;
    public String indexId;
    public String label;
    public String tag;
    public String id;
    public String elementId;
    public String text;
    public String displayText;
    public String textValue;
    public String content;
    public String widgets;
    public String limitedTextId;
    public String kind;
    public int index;
    /**
     * -1 means the node is not inside a list; buildNodeId then adds no "#position" suffix.
     */
    public int listPosition = -1;
    public int eventType;
    public int listenerId = -1;
    public boolean hasIndex;
    public boolean inListView;
    public boolean isCell;
    public boolean visible;
    public boolean hidden;
    public boolean excluded;
    public boolean containsText;
    public boolean isWebNode;
    public boolean hasListener;
    public boolean withFlag;
    /**
     * Passed to MetaDataReader.fillViewRect as ignorePadding.
     */
    public boolean padding;
    public boolean offset;
    public boolean position;
    public Rect bounds = new Rect();
    public ScreenshotParcelable screenshot;
    public ViewInfo viewInfo;

    private ViewNode parent;
    private TouchHandler childVisitor;
    private String nodeId;

    public ViewNode() {
    }

    public ViewNode(View view, String viewPath, int listPosition, int index, boolean visible, boolean inListView,
                    boolean hasListener, String pageName, String indexId, String label, String tag, ViewNode parent,
                    TouchHandler childVisitor) {
        this.view = view;
        this.viewPath = viewPath;
        this.xpath = viewPath;
        this.path = viewPath;
        this.listPosition = listPosition;
        this.index = index;
        this.visible = visible;
        this.inListView = inListView;
        this.hasListener = hasListener;
        this.pageName = pageName;
        this.indexId = indexId;
        this.label = label;
        this.tag = tag;
        this.parent = parent;
        this.childVisitor = childVisitor;
        // 2: a click; the touch handlers record clicks on such nodes only.
        this.eventType = hasListener ? 2 : 0;
        if (view != null) {
            // Only this view's own visibility; visible also takes in the visibility of every
            // parent.
            this.hidden = view.getVisibility() != View.VISIBLE;
            if (view instanceof TextView) {
                CharSequence value = ((TextView) view).getText();
                this.text = value == null ? null : value.toString();
                this.content = this.text;
            }
        }
    }

    /**
     * True when the view is clickable itself or a listener was found on it.
     */
    public boolean isClickable() {
        return view != null && (view.isClickable() || hasListener);
    }

    /**
     * The node of the view group that holds this node; a root node is its own group.
     */
    public ViewNode getViewGroup() {
        return parent != null ? parent : this;
    }

    public void setChildVisitor(TouchHandler visitor) {
        this.childVisitor = visitor;
    }

    public void dispatch(TouchHandler visitor) {
        setChildVisitor(visitor);
    }

    /**
     * Hands this node and then its whole subtree to the visitor.
     */
    public void dispatch() {
        if (childVisitor == null) {
            return;
        }
        // dispatch() also hands over this node; traverseChildren() hands over only descendants.
        if (childVisitor.accepts(this)) {
            childVisitor.handleEvent(this);
        }
        traverseChildren();
    }

    public void traverseChildren() {
        if (childVisitor == null || !(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // Only the exact RecyclerView class name matches; subclasses are not treated as lists.
        boolean isList = group instanceof AbsListView || "androidx.recyclerview.widget.RecyclerView".equals(group.getClass().getName());
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A list's direct children take their row index as list position, and deeper views
            // inherit it. For example, every view inside the third row gets 2.
            int childListPosition = isList ? i : listPosition;
            // Rows get "[-]" instead of an index so all rows share one path and differ only by
            // listPosition. For example, "/FrameLayout[0]" with a LinearLayout row gives
            // "/FrameLayout[0]/LinearLayout[-]".
            String childPath = (xpath == null ? "" : xpath) + "/" + child.getClass().getSimpleName()
                    + (isList ? "[-]" : "[" + i + "]");
            ViewNode node = new ViewNode(child, childPath, childListPosition, i,
                    visible && child.getVisibility() == View.VISIBLE, inListView || isList, child.isClickable(),
                    pageName, indexId, label, tag, this, childVisitor);
            node.isCell = isList;
            // A child never has a lower event type than its parent, so views inside a clickable
            // parent also count as clicks.
            node.eventType = Math.max(node.eventType, eventType);
            if (childVisitor.accepts(node)) {
                childVisitor.handleEvent(node);
            }
            // Depth-first: a child is handled before its own children and before its next sibling.
            node.traverseChildren();
        }
    }

    /**
     * Fills bounds with the view's place on screen.
     */
    public void prepare() {
        if (view != null) {
            int[] location = new int[2];
            // Screen coordinates. A view not yet laid out gives an empty rect at its location.
            view.getLocationOnScreen(location);
            bounds.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
        // A textValue set earlier, such as one from a page script, is kept.
        if (TextUtils.isEmpty(textValue)) {
            textValue = getContent();
        }
    }

    /**
     * textValue first, then text, then content; the result may be null or empty.
     */
    public String getContent() {
        if (!TextUtils.isEmpty(textValue)) {
            return textValue;
        }
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return content;
    }

    public String getPath() {
        return !TextUtils.isEmpty(xpath) ? xpath : path;
    }

    /**
     * The page and path of the element, list positions left out, so every row of a list gives the
     * same id.
     */
    public String getBaseNodeId() {
        // For example, page "Main" and path "/A[0]/B[-]" give "Main::/A[0]/B[-]". A null page or
        // path becomes empty.
        return (pageName == null ? "" : pageName) + "::" + (getPath() == null ? "" : getPath());
    }

    public void buildNodeId() {
        String base = getBaseNodeId();
        // Row 3 of the example gives "Main::/A[0]/B[-]#3".
        nodeId = listPosition >= 0 ? base + "#" + listPosition : base;
    }

    public String getNodeId() {
        // Built once and cached; later changes to the page, path or listPosition need another
        // buildNodeId().
        if (nodeId == null) {
            buildNodeId();
        }
        return nodeId;
    }

    public String getNodeKey() {
        return Md5Util.toMd5(getNodeId());
    }

    public String getWidgets() {
        return widgets;
    }

    public ClickLog toClickLog() {
        ClickLog log = new ClickLog();
        log.setPath(getPath());
        // The list position, -1 outside lists.
        log.setIndex(listPosition);
        log.setLabel(getContent());
        log.setElementId(elementId);
        if (view != null) {
            log.setClassName(view.getClass().getName());
        }
        return log;
    }
}

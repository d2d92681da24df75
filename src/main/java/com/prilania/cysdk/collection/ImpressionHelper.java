package com.prilania.cysdk.collection;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.prilania.cysdk.event.TouchHandler;
import com.prilania.cysdk.resource.ViewNameResolver;

/**
 * Walks the window views of the app and decides which of them the user can see.
 */
public class ImpressionHelper {
    private static final String RECYCLER_VIEW = "androidx.recyclerview.widget.RecyclerView";

    /**
     * Hands every node of the given roots, top window last, to the handler.
     */
    public static void traverse(View[] roots, TouchHandler handler) {
        // With null roots or a null handler, nothing is visited.
        if (roots == null || handler == null) {
            return;
        }
        for (View root : roots) {
            if (root != null) {
                traverse(root, ViewNameResolver.getWindowName(root), handler);
            }
        }
    }

    public static void traverse(View root, String prefix, TouchHandler handler) {
        if (root == null || handler == null) {
            return;
        }
        // The path is prefix + "/" + simple class name, e.g. "W/DecorView" for a DecorView root
        // under prefix "W".
        ViewNode node = new ViewNode(root, prefix + "/" + root.getClass().getSimpleName(), -1, 0,
                root.getVisibility() == View.VISIBLE, false, root.isClickable(), null, null, null, null, null, handler);
        node.dispatch();
    }

    /**
     * Starts the handler on the tree under the decor view of a page.
     */
    public static void attach(View decorView, String prefix, TouchHandler handler) {
        traverse(decorView, prefix, handler);
    }

    /**
     * How many of the windows are shown.
     */
    public static int countVisible(View[] rootViews) {
        int count = 0;
        if (rootViews != null) {
            for (View view : rootViews) {
                // Only windows that are shown and have a non-zero size are counted.
                if (view != null && view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int countWindows(View[] views) {
        // Gives the same count as countVisible.
        return countVisible(views);
    }

    /**
     * A window is seen when it is shown with a size; when several windows are open, the main
     * window counts only if it has the focus, as another window is then on top of it.
     */
    public static boolean isVisible(View topView, String rootName, boolean multipleWindows) {
        if (topView == null || topView.getVisibility() != View.VISIBLE || topView.getWidth() == 0 || topView.getHeight() == 0) {
            return false;
        }
        // When several windows are open, focus decides, since another window may cover the main
        // one.
        if (multipleWindows && ViewNameResolver.getRootWindowName().equals(rootName)) {
            return topView.hasWindowFocus();
        }
        // Returns false when the view is wholly clipped off screen.
        return topView.getGlobalVisibleRect(new Rect());
    }

    public static boolean isImpressionVisible(View view, String viewName, boolean multipleWindows) {
        return isVisible(view, viewName, multipleWindows);
    }

    public static boolean isListContainer(View view) {
        return view instanceof AbsListView;
    }

    public static boolean isRecyclerContainer(View view) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        // Classes are compared by name up the superclass chain, so subclasses count and
        // RecyclerView need not be on the classpath.
        for (Class<?> clazz = view.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            if (RECYCLER_VIEW.equals(clazz.getName())) {
                return true;
            }
        }
        return false;
    }
}

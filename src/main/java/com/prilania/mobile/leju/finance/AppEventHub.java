/*
 * Process-wide singleton that keeps one listener list per event kind and calls every listener of a
 * kind when the matching dispatch method runs. Adds and removes are synchronized on the hub, and
 * an add ignores null and listeners already present, so each listener is called once per dispatch.
 * Dispatch walks a copy taken under the same lock, so a listener may add or remove listeners
 * during its callback. The callbacks run outside the lock, on the dispatching thread.
 */
package com.prilania.mobile.leju.finance;

import com.prilania.mobile.leju.finance.ranking.listener.PositionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes app-wide events to the screens that listen: a tab to switch to, the unread count, the
 * page to select inside a tab, and the logged-in view's visibility.
 */
public class AppEventHub {

    public interface TabChangeListener {
        void onChangeTab(int tabId);
    }

    public interface IndexListener {
        void onIndexChanged(int count);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private static final AppEventHub INSTANCE = new AppEventHub();

    /**
     * ArrayLists keep registration order, which is the order in which dispatch calls the
     * listeners.
     */
    private final List<TabChangeListener> tabChangeListeners = new ArrayList<>();
    private final List<IndexListener> indexListeners = new ArrayList<>();
    private final List<PositionListener> positionListeners = new ArrayList<>();
    private final List<VisibilityListener> visibilityListeners = new ArrayList<>();

    public static AppEventHub getInstance() {
        return INSTANCE;
    }

    public synchronized void addTabChangeListener(TabChangeListener listener) {
        if (listener != null && !tabChangeListeners.contains(listener)) {
            tabChangeListeners.add(listener);
        }
    }

    public synchronized void removeTabChangeListener(TabChangeListener listener) {
        // Removing a listener that was never added, or null, leaves the list unchanged.
        tabChangeListeners.remove(listener);
    }

    public synchronized void addIndexListener(IndexListener listener) {
        if (listener != null && !indexListeners.contains(listener)) {
            indexListeners.add(listener);
        }
    }

    public synchronized void removeIndexListener(IndexListener listener) {
        indexListeners.remove(listener);
    }

    public synchronized void addPositionListener(PositionListener listener) {
        if (listener != null && !positionListeners.contains(listener)) {
            positionListeners.add(listener);
        }
    }

    public synchronized void removePositionListener(PositionListener listener) {
        positionListeners.remove(listener);
    }

    public synchronized void addVisibilityListener(VisibilityListener listener) {
        if (listener != null && !visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener);
        }
    }

    public synchronized void removeVisibilityListener(VisibilityListener listener) {
        visibilityListeners.remove(listener);
    }

    public void dispatchTabChange(int tabId) {
        // A listener removed during this loop is still called for this event, because the loop
        // walks the copy.
        for (TabChangeListener listener : copy(tabChangeListeners)) {
            listener.onChangeTab(tabId);
        }
    }

    public void dispatchIndex(int count) {
        for (IndexListener listener : copy(indexListeners)) {
            listener.onIndexChanged(count);
        }
    }

    public void dispatchPosition(int position) {
        for (PositionListener listener : copy(positionListeners)) {
            listener.onItemSelected(position);
        }
    }

    public void dispatchVisibility(boolean visible) {
        for (VisibilityListener listener : copy(visibilityListeners)) {
            listener.onVisibilityChanged(visible);
        }
    }

    /**
     * Synchronized so the copy never sees a list in the middle of an add or remove; the caller's
     * loop then needs no lock.
     */
    private synchronized <T> List<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }
}

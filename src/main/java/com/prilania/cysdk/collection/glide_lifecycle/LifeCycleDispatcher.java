/*
 * Holds the listeners of one lifecycle fragment and forwards each Fragment callback to them. Each
 * dispatch method walks the result of CollectionUtils.getSnapshot over the listener set.
 * Visibility, create and activity-created events reach only FragmentVisibilityListener instances,
 * while start, resume, pause, stop and destroy reach every listener. dispatchDestroy ends the
 * cycle by emptying the set.
 */
package com.prilania.cysdk.collection.glide_lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 将Fragment生命周期事件分发给已注册的监听器
 */
class LifeCycleDispatcher {

    /**
     * Backed by a WeakHashMap, so the set holds its listeners only weakly and a listener with no
     * other references can drop out. Adding a listener that is already present changes nothing.
     */
    private final Set<LifeCycleListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<LifeCycleListener, Boolean>());

    public void addListener(LifeCycleListener listener) {
        listeners.add(listener);
    }

    void dispatchUserVisibleHint(boolean isUserVisibleHint) {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            if (lifecycleListener instanceof FragmentVisibilityListener) {
                ((FragmentVisibilityListener) lifecycleListener).onUserVisibleHintChanged(isUserVisibleHint);
            }
        }
    }

    void dispatchHiddenChanged(boolean hidden) {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            if (lifecycleListener instanceof FragmentVisibilityListener) {
                ((FragmentVisibilityListener) lifecycleListener).onHiddenChanged(hidden);
            }
        }
    }

    /**
     * A plain LifeCycleListener gets no call here; it receives onCreate from dispatchCreateView
     * instead.
     */
    void dispatchCreate() {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            if (lifecycleListener instanceof FragmentVisibilityListener) {
                ((FragmentVisibilityListener) lifecycleListener).onCreate();
            }
        }
    }

    /**
     * Visibility listeners get onViewCreated here, while any other listener gets its onCreate.
     * This is the only place such listeners see a create event.
     */
    void dispatchCreateView() {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            if (lifecycleListener instanceof FragmentVisibilityListener) {
                ((FragmentVisibilityListener) lifecycleListener).onViewCreated();
            } else if (lifecycleListener instanceof LifeCycleListener) {
                lifecycleListener.onCreate();
            }
        }
    }

    void dispatchActivityCreated() {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            if (lifecycleListener instanceof FragmentVisibilityListener) {
                ((FragmentVisibilityListener) lifecycleListener).onActivityCreated();
            }
        }
    }

    void dispatchResume() {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            lifecycleListener.onResume();
        }
    }

    void dispatchStart() {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    public void dispatchPause() {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            lifecycleListener.onPause();
        }
    }

    void dispatchStop() {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }

    /**
     * Listeners are told of destruction first and then removed, so later events from this
     * dispatcher reach only listeners added afterwards.
     */
    void dispatchDestroy() {
        for (LifeCycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
        listeners.clear();
    }
}

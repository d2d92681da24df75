/*
 * Lets helper objects follow an activity's create, start, stop and destroy without subclassing it.
 * They register on a list, and each lifecycle override forwards the event to every listener in
 * registration order.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

abstract class MonitoredActivity extends Activity {
    /**
     * Order of registration is the order of the calls; the list is never cleared on destroy, so
     * listeners stay referenced until removed.
     */
    private final ArrayList<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();

    /**
     * The same listener is never added twice.
     */
    public void addLifeCycleListener(LifeCycleListener listener) {
        // The check uses equals, so two distinct objects that are equal count as one.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeLifeCycleListener(LifeCycleListener listener) {
        // Removing an absent listener does nothing.
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners must not add or remove listeners inside a callback, or the for-each iterator throws
        // ConcurrentModificationException.
        for (LifeCycleListener listener : listeners) {
            listener.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The activity's own destroy has already run when listeners are told.
        super.onDestroy();
        for (LifeCycleListener listener : listeners) {
            listener.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners registered after onStart miss that start and first hear onStop.
        for (LifeCycleListener listener : listeners) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleListener listener : listeners) {
            listener.onActivityStopped(this);
        }
    }

    /**
     * Each callback runs after the activity's own (super) lifecycle method.
     */
    public interface LifeCycleListener {
        public void onActivityDestroyed(MonitoredActivity activity);

        public void onActivityStopped(MonitoredActivity activity);

        public void onActivityStarted(MonitoredActivity activity);

        public void onActivityCreated(MonitoredActivity activity);
    }

    /**
     * No-op adapter, so overriding only the needed callbacks suffices.
     */
    public static class LifeCycleAdapter implements LifeCycleListener {
        public void onActivityDestroyed(MonitoredActivity activity) {
        }

        public void onActivityStopped(MonitoredActivity activity) {
        }

        public void onActivityStarted(MonitoredActivity activity) {
        }

        public void onActivityCreated(MonitoredActivity activity) {
        }
    }
}

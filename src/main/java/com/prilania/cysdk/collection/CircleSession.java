package com.prilania.cysdk.collection;

import com.prilania.cysdk.resource.MainLooperHolder;
import com.prilania.cysdk.utils.Logger2;

import java.util.List;

/**
 * A web tagging session for one room: while active, every recorded action runs the refresh task;
 * an action recorded before the session is ready runs the error task.
 */
public class CircleSession {
    private final String roomNumber;
    private final Runnable refreshRunnable;
    private final Runnable listenRunnable;
    private final Runnable errorRunnable;
    private boolean active;
    private boolean ready;

    public CircleSession(String roomNumber, Runnable refreshRunnable, Runnable listenRunnable, Runnable errorRunnable) {
        this.roomNumber = roomNumber;
        this.refreshRunnable = refreshRunnable;
        this.listenRunnable = listenRunnable;
        this.errorRunnable = errorRunnable;
    }

    public void start() {
        active = true;
        // start() sets both flags and stop() clears both, so they always change together.
        ready = true;
        Logger2.debug("CircleSession", "start room " + roomNumber);
        MainLooperHolder.post(refreshRunnable);
    }

    /**
     * Ends the session; the listen task is told that the room is closed.
     */
    public void stop() {
        // A second stop does nothing and posts no second listen task.
        if (active) {
            active = false;
            ready = false;
            // The pending refresh is dropped before listen is posted, so no queued refresh runs
            // after the room closes.
            MainLooperHolder.removeCallbacks(refreshRunnable);
            MainLooperHolder.post(listenRunnable);
        }
    }

    public boolean isActive() {
        return active;
    }

    public boolean isReady() {
        return ready;
    }

    public void record(String event, String message, List targetNodes, ViewNode node) {
        // Before start or after stop, an action posts the error task and never the refresh.
        if (!ready) {
            MainLooperHolder.post(errorRunnable);
            return;
        }
        Logger2.debug("CircleSession", "room " + roomNumber + " " + event + ": " + message);
        // Every action posts another refresh, so a burst of actions queues several.
        MainLooperHolder.post(refreshRunnable);
    }
}

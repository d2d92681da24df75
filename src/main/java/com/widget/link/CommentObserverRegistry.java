package com.widget.link;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Links every CommentView bound to the same source id, so a new comment count reaches all of them.
 * Kept apart from the praise registry, which uses the same ids.
 */
public class CommentObserverRegistry {
    private static CommentObserverRegistry instance = new CommentObserverRegistry();
    /**
     * Strong references: an observer stays here until it is unregistered.
     */
    private Map<String, List<StateObserver>> observers = new HashMap<>();

    private CommentObserverRegistry() {

    }

    public static CommentObserverRegistry getInstance() {
        return instance;
    }

    public void notifyState(boolean state, String key, int count) {
        List<StateObserver> group = observers.get(key);
        if (group != null) {
            // Iterating over a copy lets observers register or unregister during notification
            // without a ConcurrentModificationException.
            for (StateObserver observer : new ArrayList<>(group)) {
                observer.setState(state ? 1 : 0, count);
            }
        }
    }

    public void register(String key, StateObserver observer) {
        if (TextUtils.isEmpty(key) || observer == null) return;
        // A recycled view first leaves the group of its previous id.
        unregister(observer);
        List<StateObserver> group = observers.get(key);
        if (group == null) {
            group = new ArrayList<>();
            observers.put(key, group);
        }
        group.add(observer);
    }

    public void unregister(StateObserver observer) {
        // Each observer is in at most one group, so the search stops at the first hit. The empty
        // group is removed just before return, so the iterator is never used after the map
        // changes.
        for (Map.Entry<String, List<StateObserver>> item : observers.entrySet()) {
            if (item.getValue().remove(observer)) {
                if (item.getValue().isEmpty()) {
                    observers.remove(item.getKey());
                }
                return;
            }
        }
    }
}

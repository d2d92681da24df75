/*
 * Keeps one shared map from a non-empty string key to the group of StateObserver objects
 * registered under it, so that a boolean pushed for a key reaches every observer in that group as
 * 1 or 0 through setState(int). register first removes the observer from any group it is already
 * in, so an observer sits under at most one key at a time. unregister drops a group as soon as it
 * becomes empty. getFirstObserver returns the earliest-registered member of a group. The backing
 * HashMap has no locking of its own.
 */
package com.widget.link;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 状态注册器, 按key管理全局的状态观察者
 */
public class FollowObserverRegistry {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FollowObserverRegistry instance = new FollowObserverRegistry();
    /**
     * Each value list keeps registration order and holds no duplicates, because register checks
     * contains before adding.
     */
    private Map<String, List<StateObserver>> observers = new HashMap<>();

    private FollowObserverRegistry() {

    }
    public static FollowObserverRegistry getInstance() {
        return instance;
    }

    public void notifyState(boolean state, String key) {
        // An unknown key, an empty key or a null key does nothing. An exception thrown by one
        // observer ends the loop for the rest of its group, and the exception is logged.
        if (observers.containsKey(key)) {
            Iterator<Map.Entry<String, List<StateObserver>>> iterator = observers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<StateObserver>> next = iterator.next();
                if (TextUtils.equals(next.getKey(), key)) {
                    List<StateObserver> observers = next.getValue();
                    try {
                        for (StateObserver observer : observers) {
                            observer.setState(state ? 1 : 0);
                        }
                    } catch (Exception e) {
                        Log.e("FollowObserver", "notifyFollow: " + e.toString());
                    }
                    break;
                }
            }
        }
    }

    public void register(String key, StateObserver observer) {
        if (TextUtils.isEmpty(key) || observer == null) return;
        // 视图可能被复用, 先解除该对象之前的注册
        unregister(observer);
        // The branch for a key that is present but mapped to null rebuilds the list, so later adds
        // never hit a null group.
        if (observers.containsKey(key)) {
            // 同一个key可对应多个视图, 作为一组管理
            List<StateObserver> groupedObservers = observers.get(key);
            if (groupedObservers == null) {
                groupedObservers = new ArrayList<>();
                groupedObservers.add(observer);
                observers.put(key, groupedObservers);
            } else {
                if (!groupedObservers.contains(observer)) {
                    groupedObservers.add(observer);
                }
            }
        } else {
            List<StateObserver> newGroup = new ArrayList<>();
            newGroup.add(observer);
            observers.put(key, newGroup);
        }
    }

    /**
     * Returns null when the key has no group or the group is empty; otherwise returns index 0, the
     * oldest registration still in place.
     */
    public StateObserver getFirstObserver(String key) {
        if (observers.containsKey(key)) {
            List<StateObserver> stateObservers = observers.get(key);
            if (stateObservers != null && stateObservers.size() != 0) {
                return stateObservers.get(0);
            }
        }
        return null;
    }

    public void unregister(StateObserver observer) {
        for (Map.Entry<String, List<StateObserver>> item : observers.entrySet()) {
            List<StateObserver> groupedObservers = item.getValue();
            // The list and the map are modified inside the for-each loops, but the method returns
            // at once afterwards, so neither iterator is advanced again. The match uses identity
            // (==), not equals.
            for (StateObserver itemObserver : groupedObservers) {
                if (itemObserver == observer) {
                    groupedObservers.remove(itemObserver);
                    if (groupedObservers.size() == 0) {
                        observers.remove(item.getKey());
                    }
                    return;
                }
            }
        }
    }
}

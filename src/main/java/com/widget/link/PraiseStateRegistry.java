/*
 * Registry used by PraiseView to keep every view that shows the same source id in step. It is a
 * singleton map from key to observers, and each notifyState call pushes state as 1 or 0 plus a
 * count to the whole group through setState(int, int). register removes the observer from any
 * earlier group before adding it, and unregister deletes a group once it is empty. Because
 * PraiseView registers itself, a broadcast a view sends also comes back to that same view.
 */
package com.widget.link;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PraiseStateRegistry {
    private static PraiseStateRegistry instance = new PraiseStateRegistry();
    private Map<String, List<StateObserver>> observers = new HashMap<>();

    private PraiseStateRegistry() {

    }

    public static PraiseStateRegistry getInstance() {
        return instance;
    }

    /**
     * For example, notifyState(true, "a", 5) calls setState(1, 5) on each view registered under
     * "a". Keys with no group are ignored, and an exception from one view stops the loop and is
     * logged.
     */
    public void notifyState(boolean state, String key, int count) {
        if (observers.containsKey(key)) {
            Iterator<Map.Entry<String, List<StateObserver>>> iterator = observers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<StateObserver>> next = iterator.next();
                if (TextUtils.equals(next.getKey(), key)) {
                    List<StateObserver> observers = next.getValue();
                    try {
                        for (StateObserver observer : observers) {
                            observer.setState(state ? 1 : 0, count);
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
     * Called on detach. The group is deleted once its last view leaves, so getInstance's map never
     * keeps empty lists.
     */
    public void unregister(StateObserver observer) {
        for (Map.Entry<String, List<StateObserver>> item : observers.entrySet()) {
            List<StateObserver> groupedObservers = item.getValue();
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

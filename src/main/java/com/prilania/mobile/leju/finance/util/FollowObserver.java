/*
 * Keeps one process-wide registry that maps a follow id to the FollowView instances showing it, so
 * that a follow change can reach every view for that id. Views are added per id by registFollow
 * and removed by unRegistFollow. notifyFollow sends state 1 when isFollow is true, and 0
 * otherwise, to each view registered under the id.
 */
package com.prilania.mobile.leju.finance.util;

import android.text.TextUtils;
import android.util.Log;

import com.widget.FollowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FollowObserver {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FollowObserver instance = new FollowObserver();
    private Map<String, List<FollowView>> follows;

    private FollowObserver() {
        follows = new HashMap<>();
    }

    public static FollowObserver getInstance() {
        return instance;
    }

    /**
     * containsKey skips unknown ids. Otherwise the entries are walked until the key equals
     * followId, every view in that list is updated, and the method returns. If any updateState
     * throws, the exception is logged and the remaining views in the list are not updated.
     */
    public void notifyFollow(boolean isFollow, String followId) {
        if (follows.containsKey(followId)) {
            Set<Map.Entry<String, List<FollowView>>> entrys = follows.entrySet();
            Iterator<Map.Entry<String, List<FollowView>>> iterator = entrys
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<FollowView>> entry = iterator.next();
                String id = entry.getKey();
                if (TextUtils.equals(id, followId)) {
                    List<FollowView> followhViews = entry.getValue();
                    try {
                        for (FollowView followView : followhViews) {
                            followView.updateState(isFollow ? 1 : 0);
                        }
                    }catch (Exception exception){
                        Log.e("FollowObserver", "notifyFollow: "+exception.toString() );

                    }
                    return;
                }
            }
        }
    }

    public void registFollow(String followId, FollowView followView) {
        if (followView == null) {
            return;
        }
        // Registering the same view under one id twice is ignored. A key mapped to null gets a
        // fresh list.
        if (follows.containsKey(followId)) {
            List<FollowView> followViews = follows.get(followId);
            if (followViews == null) {
                followViews = new ArrayList<>();
                followViews.add(followView);
                follows.put(followId, followViews);
            } else if (!followViews.contains(followView)) {
                followViews.add(followView);
            }
        } else {
            List<FollowView> followViews = new ArrayList<>();
            followViews.add(followView);
            follows.put(followId, followViews);
        }
    }

    /**
     * Returns the first registered view for the id, or null when the id is absent or its list is
     * null or empty.
     */
    public FollowView getFollowView(String packageName) {
        if (follows.containsKey(packageName)) {
            List<FollowView> followViews = follows.get(packageName);
            if (followViews == null || followViews.size() == 0) {
                return null;
            } else {
                return followViews.get(0);
            }
        }
        return null;
    }

    /**
     * Removes the view and drops the id once its list is empty, so notifyFollow and getFollowView
     * stop finding it. An id with no list is simply removed.
     */
    public void unRegistFollow(String followId, FollowView followView) {
        List<FollowView> followViews = follows.get(followId);
        if (followViews == null) {
            follows.remove(followId);
        } else {
            followViews.remove(followView);
            if (followViews.size() == 0) {
                follows.remove(followId);
            }
        }
    }

}

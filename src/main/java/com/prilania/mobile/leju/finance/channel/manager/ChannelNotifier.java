package com.prilania.mobile.leju.finance.channel.manager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于通知频道编辑模块的改变
 */

public class ChannelNotifier {
    /**
     * Eagerly created singleton shared by the whole process.
     */
    private static ChannelNotifier instance = new ChannelNotifier();
    /**
     * Listeners are held weakly, so the singleton keeps no closed screen alive; their owners keep
     * them referenced. One that has been collected is dropped on the next notification.
     */
    private List<WeakReference<ChannelListener>> listeners = new ArrayList<>();


    private ChannelNotifier() {
    }

    public static ChannelNotifier getInstance() {
        return instance;
    }

    /**
     * Calls listeners in the order they were added; a listener that adds another during this loop
     * makes the iteration fail.
     */
    public void notifyListeners(boolean showingChecked, String id, String title, String is_new) {
        for (Iterator<WeakReference<ChannelListener>> it = listeners.iterator(); it.hasNext(); ) {
            ChannelListener listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else {
                listener.onChanged(showingChecked, id, title, is_new);
            }
        }
    }

    public void addListener(ChannelListener listener) {
        // Null is ignored; the same listener added twice is called twice.
        if (listener != null)
            listeners.add(new WeakReference<>(listener));
    }


    public interface ChannelListener {
        void onChanged(boolean showingChecked, String id, String title, String is_new);
    }
}

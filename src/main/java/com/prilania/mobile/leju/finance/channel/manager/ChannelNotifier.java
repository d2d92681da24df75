package com.prilania.mobile.leju.finance.channel.manager;

import java.util.ArrayList;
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
     * Listeners stay referenced by the singleton until they are removed with removeListener.
     */
    private List<ChannelListener> listeners = new ArrayList<>();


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
        for (ChannelListener listener : listeners) {
            listener.onChanged(showingChecked, id, title, is_new);
        }
    }

    public void addListener(ChannelListener listener) {
        // Null is ignored; the same listener added twice is called twice.
        if (listener != null)
            listeners.add(listener);
    }

    public void removeListener(ChannelListener listener) {
        listeners.remove(listener);
    }


    public interface ChannelListener {
        void onChanged(boolean showingChecked, String id, String title, String is_new);
    }
}
